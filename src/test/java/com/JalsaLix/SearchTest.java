/*
 * Robolectric tests of search from the toolbar. Each test opens the search view through the
 * action_search item, then either submits a query through the keyboard's search action or taps a
 * suggestion. Results go to their own RecyclerView, with the quoted query as the title and the
 * number of matches in the subtitle. The tests check result counts, the empty state, back
 * navigation, the remembered query and Chinese-locale search.
 */
package com.JalsaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainActivity activity;

    @Before
    public void startApp() {
        activity = AppRunner.start().get();
        // The app starts with the drawer open (see StartTest); back closes it so the search action
        // can be clicked.
        activity.onBackPressed();
        AppRunner.settle(activity);
    }

    private EditText openSearch() {
        activity.findViewById(R.id.action_search).performClick();
        AppRunner.settle(activity);
        // Fails here if the click did not reveal the search view, rather than later at a missing
        // input.
        assertTrue(activity.findViewById(R.id.searchView).isShown());
        return (EditText) activity.findViewById(R.id.searchEditText_input);
    }

    private void search(String query) {
        EditText input = openSearch();
        input.setText(query);
        // Delivers the search action to the field, as pressing search on the keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle(activity);
        // Submitting must hide the search view again.
        assertFalse(activity.findViewById(R.id.searchView).isShown());
    }

    private RecyclerView suggestions() {
        return (RecyclerView) activity.findViewById(R.id.recyclerView_result);
    }

    private RecyclerView results() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void submittingAQueryListsTheMatchingTitlesWithTheirCount() {
        search("Week");
        // The title is the query in double quotes, and the subtitle carries the number of matches.
        assertEquals("\"Week\"", activity.getSupportActionBar().getTitle());
        assertEquals("Search results: 3", activity.getSupportActionBar().getSubtitle());
        assertEquals(3, AppRunner.rows(results()).size());
        assertTrue(AppRunner.rows(results()).contains("Week 10"));

        results().getChildAt(0).performClick();
        AppRunner.settle(activity);
        assertTrue(activity.findViewById(R.id.textview).isShown());
        activity.onBackPressed();
        AppRunner.settle(activity);
        assertEquals("\"Week\"", activity.getSupportActionBar().getTitle());
        activity.onBackPressed();
        AppRunner.settle(activity);
        // The first back returns from the article to the results, and the second returns from the
        // results to the week list.
        assertEquals("Pregnancy week by week", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aQueryWithNoMatchShowsNothingFound() {
        search("zzz");
        assertEquals("Search results: 0", activity.getSupportActionBar().getSubtitle());
        assertTrue(activity.findViewById(R.id.nothing_relative_layout).isShown());
        // With no matches the result list is GONE, not shown empty.
        assertEquals(View.GONE, results().getVisibility());
    }

    @Test
    public void theSubmittedQueryIsSuggestedAndPrefilledOnTheNextOpen() {
        search("Week 0");
        EditText input = openSearch();
        assertEquals("Week 0", input.getText().toString());
        assertEquals(0, input.getSelectionStart());
        // Reopening selects the whole remembered query, 0 to 6 for the six characters of "Week 0",
        // so typing replaces it.
        assertEquals(6, input.getSelectionEnd());
        // The submitted query comes first, then the matching titles in the order the app lists
        // them.
        assertEquals(Arrays.asList("Week 0", "Week 02", "Week 01"), suggestionTexts());
    }

    private List<String> suggestionTexts() {
        return AppRunner.texts(suggestions(), R.id.textView_item_text);
    }

    @Test
    public void pickingASuggestionListsItsResults() {
        EditText input = openSearch();
        input.setText("labour");
        // Typing alone, without submitting, must fill the suggestion list once work settles.
        AppRunner.settle(activity);
        assertEquals(Arrays.asList("Signs of labour"), suggestionTexts());
        suggestions().getChildAt(0).performClick();
        AppRunner.settle(activity);
        assertEquals("\"Signs of labour\"", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Signs of labour"), AppRunner.rows(results()));
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseLocalesSearchTheChineseArticles() {
        search("孕期");
        assertEquals("Search results: 2", activity.getSupportActionBar().getSubtitle());
    }
}
