/*
 * Names the provider authority, paths, tables and columns shared by the provider, loaders and
 * adapter, and converts articles to ContentValues and back from cursor rows. ArticleEntry
 * describes the article table the provider serves; FavoriteEntry defines a favorites table and URI
 * that the provider's matcher does not register.
 */
package com.JalsaLix.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.JalsaLix.model.PregnancyArticle;

public class PregnancyContract {
    public static final String CONTENT_AUTHORITY = "com.PregnancyENG";
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final String PATH_ARTICLE = "article";
    public static final String PATH_FAVORITES = "favorites";

    public static final class ArticleEntry implements BaseColumns {
        public static final String TABLE_NAME = "pregnancy";

        public static final String COLUMN_LANG = "lang";
        public static final String COLUMN_SECTION = "section";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_FILE_NAME = "file_name";
        public static final String COLUMN_HTML_ARTICLE = "html";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ARTICLE).build();

        /**
         * CURSOR_DIR_BASE_TYPE is vnd.android.cursor.dir, giving
         * vnd.android.cursor.dir/com.PregnancyENG/article, which getType returns.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ARTICLE;
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_ARTICLE;

        public static Uri buildArticleUri(long articleID) {
            return ContentUris.withAppendedId(CONTENT_URI, articleID);
        }

    }

    public static final class FavoriteEntry implements BaseColumns {
        public static final String TABLE_NAME = "favorites";

        public static final String COLUMN_ID = "artist_id";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_FAVORITES).build();

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_FAVORITES;

        public static Uri buildFavoriteUri(long favoriteID) {
            return ContentUris.withAppendedId(CONTENT_URI, favoriteID);
        }
    }

    /**
     * Writes the same five columns that convertCursorToArticle reads; the two must change
     * together.
     */
    public static ContentValues convertArticleToContentValues(PregnancyArticle pregnancyArticle) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(ArticleEntry.COLUMN_LANG, pregnancyArticle.getLang());
        contentValues.put(ArticleEntry.COLUMN_SECTION, pregnancyArticle.getSection());
        contentValues.put(ArticleEntry.COLUMN_TITLE, pregnancyArticle.getTitle());
        contentValues.put(ArticleEntry.COLUMN_FILE_NAME, pregnancyArticle.getFileName());
        contentValues.put(ArticleEntry.COLUMN_HTML_ARTICLE, pregnancyArticle.getHtmlArticle());
        return contentValues;
    }

    /**
     * Reads the row the cursor is currently on, so the cursor must already sit on a valid row. A
     * projection lacking any of the five columns makes getColumnIndex return -1, and getString
     * then fails.
     */
    public static PregnancyArticle convertCursorToArticle(final Cursor cursor) {
        return new PregnancyArticle(
                cursor.getString(cursor.getColumnIndex(ArticleEntry.COLUMN_LANG)),
                cursor.getString(cursor.getColumnIndex(ArticleEntry.COLUMN_SECTION)),
                cursor.getString(cursor.getColumnIndex(ArticleEntry.COLUMN_TITLE)),
                cursor.getString(cursor.getColumnIndex(ArticleEntry.COLUMN_FILE_NAME)),
                cursor.getString(cursor.getColumnIndex(ArticleEntry.COLUMN_HTML_ARTICLE))
        );
    }

}
