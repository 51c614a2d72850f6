/*
 * Read-and-insert content provider over the article table in the database opened by
 * PregnancyDbOpenHelper. The UriMatcher recognizes only the article path, and any other URI throws
 * in query, getType, insert and bulkInsert. Queries register the request URI for change
 * notification and both insert paths notify it, so cursor loaders watching that URI reload after
 * writes. Delete and update change nothing and report zero rows.
 */
package com.JalsaLix.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ArticleProvider extends ContentProvider {

    private PregnancyDbOpenHelper articleDbHelper;


    /**
     * FAVORITES is not registered with the matcher, so match never returns it.
     */
    static private final int ARTICLE = 100;
    static private final int FAVORITES = 102;

    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(PregnancyContract.CONTENT_AUTHORITY,
                PregnancyContract.PATH_ARTICLE,
                ARTICLE);
        return uriMatcher;
    }

    @Override
    public boolean onCreate() {
        // The helper is only constructed here; the database itself is opened by the first
        // getReadableDatabase or getWritableDatabase call.
        articleDbHelper = new PregnancyDbOpenHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor retCursor;
        switch (sUriMatcher.match(uri)) {
            case ARTICLE:
                // No grouping or having clause; projection, selection, arguments and sort order
                // pass straight through to SQLite.
                retCursor = articleDbHelper.getReadableDatabase().query(
                        PregnancyContract.ArticleEntry.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Lets the resolver tell observers of this URI, such as a CursorLoader, to requery when
        // notifyChange is later called on it.
        retCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return retCursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        final int match = sUriMatcher.match(uri);

        switch (match) {
            case ARTICLE:
                return PregnancyContract.ArticleEntry.CONTENT_TYPE;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        SQLiteDatabase db = articleDbHelper.getWritableDatabase();
        long id = -1;
        Uri finalUri;

        switch (sUriMatcher.match(uri)) {
            case ARTICLE:
                id = db.insert(PregnancyContract.ArticleEntry.TABLE_NAME,null,values);
                finalUri = PregnancyContract.ArticleEntry.buildArticleUri(id);
                break;


            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);

        }
        // SQLiteDatabase.insert returns -1 when the row is not written, which is turned into an
        // SQLException here.
        if (id <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return finalUri;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        int insertedRowsCount = 0;
        SQLiteDatabase db = articleDbHelper.getWritableDatabase();

        switch (sUriMatcher.match(uri)) {
            case ARTICLE:
                // One transaction around the loop commits the batch once, and an exception
                // escaping the loop ends it without setTransactionSuccessful, so nothing is kept.
                db.beginTransaction();

                try {
                    for (ContentValues value : values) {
                        // CONFLICT_REPLACE turns a row that collides with an existing unique key
                        // into a replacement instead of an error; only rows given a positive row
                        // id are counted.
                        long _id = db.insertWithOnConflict(PregnancyContract.ArticleEntry.TABLE_NAME, null, value, SQLiteDatabase.CONFLICT_REPLACE);
                        if (_id > 0) {
                            insertedRowsCount++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;

            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }

        // A single notification after the whole batch, sent even when no rows were counted.
        getContext().getContentResolver().notifyChange(uri, null);
        return insertedRowsCount;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
