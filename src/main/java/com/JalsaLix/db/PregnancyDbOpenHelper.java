/*
 * Opens articles.db through SQLiteAssetHelper, which supplies the database prepackaged in the
 * app's assets; schema version 2.
 */
package com.JalsaLix.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class PregnancyDbOpenHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "articles.db";
    private static final int DATABASE_VERSION = 2;

    public PregnancyDbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
