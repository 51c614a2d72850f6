// Stand-in for the search view library's SearchHistoryTable: the submitted queries in a SQLite
// table, without duplicates, newest first.
package com.lapism.searchview;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryTable extends SQLiteOpenHelper {
    private static final String TABLE = "search_history";
    private static final String COLUMN_TEXT = "text";

    public SearchHistoryTable(Context context) {
        super(context, "searchHistory.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TEXT + " TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A query already stored moves to the top instead of standing twice. */
    public void addItem(SearchItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TEXT, item.getText().toString());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** This stand-in keeps one history: the key the caller passes is not used. */
    public List<SearchItem> getAllItems(int key) {
        List<SearchItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_TEXT}, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                items.add(new SearchItem(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
