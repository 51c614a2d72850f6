/*
 * Robolectric tests of browsing. They pick drawer items, tap list rows and article links, and
 * press back, then check the action-bar title and subtitle, the rows the RecyclerView shows and
 * the styled article text. Every action that starts work is followed by AppRunner.settle, so
 * loaders, animations and image loads finish before assertions read the views. The helpers pick,
 * openFirstRow and tapLink pair an action with that settle.
 */
package com.JalsaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.ImageView;
import android.widget.TextView;

import com.JalsaLix.fragments.ArticleFragment;
import com.JalsaLix.util.MakeLinksClickable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private MainActivity activity;

    /**
     * Runs before each test, so every test begins from a freshly launched activity with its
     * start-up work settled.
     */
    @Before
    public void startApp() {
        activity = AppRunner.start().get();
    }

    private void pick(int itemId) {
        // Goes through the menu so the activity's item-selection handling runs; flag 0 asks for no
        // special behaviour.
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        AppRunner.settle(activity);
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private TextView article() {
        return (TextView) activity.findViewById(R.id.textview);
    }

    private void openFirstRow() {
        // Clicks the first child on screen, which is the first row only while the list is scrolled
        // to its top.
        list().getChildAt(0).performClick();
        AppRunner.settle(activity);
    }

    @Test
    public void everyDrawerSectionShowsItsRowsAndTitle() {
        Menu menu = activity.navigationView.getMenu();
        int sections = 0;
        for (int g = 0; g < menu.size(); g++) {
            // Each top-level item must carry a submenu; getSubMenu gives null otherwise and the
            // loop fails on language.size().
            SubMenu language = menu.getItem(g).getSubMenu();
            for (int i = 0; i < language.size(); i++) {
                MenuItem item = language.getItem(i);
                int id = item.getItemId();
                // These four items are left out of the row check; ServicesTest shows calken starts
                // a view intent rather than a list.
                if (id == R.id.calken || id == R.id.calkru || id == R.id.youtube || id == R.id.youtuberu) {
                    continue;
                }
                pick(id);
                sections++;
                // Picking a section must close the drawer, which is open on launch (see
                // StartTest).
                assertFalse(activity.drawer.isDrawerOpen(Gravity.START));
                assertEquals(item.getTitle(), activity.getSupportActionBar().getTitle());
                assertTrue(item.getTitle() + " has no rows", list().getChildCount() > 0);
            }
        }
        // 36 is the number of list sections across all language submenus after the four skips;
        // adding or removing a drawer item changes it.
        assertEquals(36, sections);
        pick(R.id.nav_weeb_by_week);
        assertEquals(Arrays.asList("Week 1", "Week 2", "Week 10"), AppRunner.rows(list()));
        ImageView thumbnail = (ImageView) list().getChildAt(0).findViewById(R.id.image_view);
        // A drawable on the first row's image view shows the thumbnail was set during settle.
        assertNotNull(thumbnail.getDrawable());
    }

    @Test
    public void tappingARowOpensTheArticleAndBackReturns() {
        pick(R.id.nav_weeb_by_week);
        openFirstRow();
        assertEquals("Week 1", activity.getSupportActionBar().getTitle());
        // The subtitle must be the empty string, not null.
        assertEquals("", activity.getSupportActionBar().getSubtitle());
        Spanned text = (Spanned) article().getText();
        assertTrue(text.toString().contains("Pregnancy is dated from the first day"));
        ForegroundColorSpan[] green = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // 0xFF008000 is opaque green in ARGB; the first foreground-colour span of the article must
        // carry it.
        assertEquals(0xFF008000, green[0].getForegroundColor());
        ImageSpan image = text.getSpans(0, text.length(), ImageSpan.class)[0];
        int margin = activity.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        // The first inline image is scaled to the screen width minus one horizontal margin; for
        // example, 320 px wide with a 16 px margin gives 304 px.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels - margin, image.getDrawable().getBounds().width());

        activity.onBackPressed();
        AppRunner.settle(activity);
        assertEquals("Pregnancy week by week", activity.getSupportActionBar().getTitle());
        // Back pops the article and restores the list with the same title and the same three rows.
        assertEquals(Arrays.asList("Week 1", "Week 2", "Week 10"), AppRunner.rows(list()));
    }

    /** Html hands list tags to the fragment on Android before 7.0; each item starts a line and each ordered list counts from 1. */
    @Test
    public void listItemsStartNewLinesAndEachOrderedListCountsFromOne() {
        pick(R.id.nav_weeb_by_week);
        openFirstRow();
        ArticleFragment fragment = (ArticleFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        Editable out = new SpannableStringBuilder();
        for (String list : new String[] {"ol", "ul", "ol"}) {
            // Passing null for the XMLReader works because handleTag is driven directly here,
            // without Html parsing.
            fragment.handleTag(true, list, out, null);
            for (int i = 0; i < 2; i++) {
                fragment.handleTag(true, "li", out, null);
                out.append("item");
                fragment.handleTag(false, "li", out, null);
            }
            fragment.handleTag(false, list, out, null);
        }
        // Both ordered lists are numbered 1 and 2, and the unordered items carry no number. The
        // second ol starts again at 1, so the counter must reset for each list.
        assertEquals("\n1. item\n2. item\nitem\n\nitem\n\n1. item\n2. item", out.toString());
    }

    private void tapLink(String label) {
        Spanned text = (Spanned) article().getText();
        for (MakeLinksClickable.CustomTextClick link : text.getSpans(0, text.length(), MakeLinksClickable.CustomTextClick.class)) {
            // Matches spans whose covered text equals the label exactly and clicks every match. If
            // no span matches, nothing is clicked and the next title check fails.
            if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals(label)) {
                // Calls onClick on the span directly instead of simulating a touch on the text.
                link.onClick(article());
            }
        }
        AppRunner.settle(activity);
    }

    @Test
    public void articleLinksOpenTheLinkedArticleOrThePlanningList() {
        pick(R.id.nav_weeb_by_week);
        openFirstRow();
        tapLink("Next: week 2");
        assertEquals("Week 2", activity.getSupportActionBar().getTitle());
        assertTrue(article().getText().toString().contains("Ovulation happens"));

        activity.onBackPressed();
        AppRunner.settle(activity);
        // Back from a linked article returns to the article it was opened from, not to the list.
        assertEquals("Week 1", activity.getSupportActionBar().getTitle());
        tapLink("Planning (in Russian)");
        // The Russian planning link opens the plan_drawer list, even though this test runs in the
        // default locale.
        assertEquals(activity.getString(R.string.plan_drawer), activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Подготовка к беременности", "Питание до зачатия"), AppRunner.rows(list()));
    }
}
