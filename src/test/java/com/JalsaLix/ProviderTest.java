/*
 * Robolectric tests of the article content provider through the application's ContentResolver. The
 * query helper turns cursor rows into PregnancyArticle objects with convertCursorToArticle. The
 * article helper builds insert values for an English fitness article whose HTML is its title in an
 * h2. The tests cover selection and sort order over the bundled rows, the URI that insert returns,
 * replace-on-clash in bulkInsert with a single change notification, the directory MIME type, and
 * the exceptions for a clashing insert, an item URI and the favorites URI.
 */
package com.JalsaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.JalsaLix.db.PregnancyContract;
import com.JalsaLix.db.PregnancyContract.ArticleEntry;
import com.JalsaLix.model.PregnancyArticle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private List<PregnancyArticle> query(String selection, String[] args, String sortOrder) {
        List<PregnancyArticle> articles = new ArrayList<>();
        // try-with-resources closes the cursor even if a conversion throws; a null cursor would
        // fail at moveToNext.
        try (Cursor cursor = resolver.query(ArticleEntry.CONTENT_URI, null, selection, args, sortOrder)) {
            while (cursor.moveToNext()) {
                articles.add(PregnancyContract.convertCursorToArticle(cursor));
            }
        }
        return articles;
    }

    private static ContentValues article(String fileName, String title) {
        return PregnancyContract.convertArticleToContentValues(
                new PregnancyArticle("en", "fitness", title, fileName, "<h2>" + title + "</h2>"));
    }

    @Test
    public void queryReturnsTheBundledArticlesBySelectionAndOrder() {
        // Sorting the titles as text puts "Week 01" before "Week 10", so the zero-padded titles
        // come back in week order.
        List<PregnancyArticle> week = query("section=? AND lang=?", new String[]{"week", "en"}, "title ASC");
        assertEquals(3, week.size());
        assertEquals("Week 01", week.get(0).getTitle());
        assertEquals("Week 10", week.get(2).getTitle());
        assertEquals("en_week_01", week.get(0).getFileName());
    }

    @Test
    public void insertReturnsTheRowUriAndTheRowReadsBack() {
        // en_yoga is not among the bundled file names, so this insert adds a new row.
        Uri uri = resolver.insert(ArticleEntry.CONTENT_URI, article("en_yoga", "Yoga"));
        List<PregnancyArticle> rows = query("file_name=?", new String[]{"en_yoga"}, null);
        assertEquals(1, rows.size());
        PregnancyArticle row = rows.get(0);
        assertEquals("en", row.getLang());
        assertEquals("fitness", row.getSection());
        assertEquals("Yoga", row.getTitle());
        assertEquals("<h2>Yoga</h2>", row.getHtmlArticle());
        try (Cursor cursor = resolver.query(ArticleEntry.CONTENT_URI, new String[]{"_id"}, "file_name=?", new String[]{"en_yoga"}, null)) {
            cursor.moveToFirst();
            // The returned URI must equal buildArticleUri of the new row's _id.
            assertEquals(ArticleEntry.buildArticleUri(cursor.getLong(0)), uri);
        }
        // Insert must notify observers of the directory URI; only the first notification is
        // checked.
        assertTrue(shadowOf(resolver).getNotifiedUris().get(0).uri.equals(ArticleEntry.CONTENT_URI));
    }

    @Test
    public void bulkInsertReplacesAClashingRowAndCountsBoth() {
        // The second value reuses the bundled file name en_week_01 to force a clash on file_name.
        int count = resolver.bulkInsert(ArticleEntry.CONTENT_URI,
                new ContentValues[]{article("en_swimming", "Swimming"), article("en_week_01", "Week 01 again")});
        // The count includes the row that replaced the clashing one.
        assertEquals(2, count);
        List<PregnancyArticle> clashed = query("file_name=?", new String[]{"en_week_01"}, null);
        assertEquals(1, clashed.size());
        assertEquals("Week 01 again", clashed.get(0).getTitle());
        assertEquals(1, query("file_name=?", new String[]{"en_swimming"}, null).size());
        // A bulk insert of two rows sends one notification, not one per row.
        assertEquals(1, shadowOf(resolver).getNotifiedUris().size());
    }

    @Test
    public void getTypeIsTheDirectoryType() {
        assertEquals(ArticleEntry.CONTENT_TYPE, resolver.getType(ArticleEntry.CONTENT_URI));
    }

    @Test
    public void aClashingInsertAndOtherUrisThrow() {
        try {
            // Unlike bulkInsert, a single insert with a taken file_name throws SQLException
            // instead of replacing the row.
            resolver.insert(ArticleEntry.CONTENT_URI, article("en_week_01", "Duplicate"));
            fail("a clash on file_name must throw");
        } catch (SQLException expected) {
        }
        try {
            // Only the directory URI can be queried; an item URI throws
            // UnsupportedOperationException.
            resolver.query(ArticleEntry.buildArticleUri(1), null, null, null, null);
            fail("an item URI must throw");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            // The favorites URI is refused on insert with IllegalArgumentException.
            resolver.insert(PregnancyContract.FavoriteEntry.CONTENT_URI, article("en_other", "Other"));
            fail("the favorites URI must throw");
        } catch (IllegalArgumentException expected) {
        }
    }
}
