/*
 * Robolectric tests of the first screen in each locale. They check that the drawer is open, the
 * action-bar title and the visible row titles in order, with the @Config qualifier choosing the
 * resource locale.
 */
package com.JalsaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MainActivity startAndCheck(String title, String... rows) {
        MainActivity activity = AppRunner.start().get();
        assertTrue(activity.drawer.isDrawerOpen(Gravity.START));
        assertEquals(title, activity.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The rows are compared as a list, so their order matters.
        assertEquals(Arrays.asList(rows), AppRunner.rows(list));
        return activity;
    }

    @Test
    public void englishStartsWithTheWeekListSortedByTitle() {
        MainActivity activity = startAndCheck("Pregnancy week by week", "Week 1", "Week 2", "Week 10");
        // A first launch stores launch_count 1 and a positive date_time; ServicesTest seeds
        // launch_count to imitate later launches.
        assertEquals(1, activity.sharedPreferences.getInt("launch_count", 0));
        assertTrue(activity.sharedPreferences.getLong("date_time", 0) > 0);
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianStartsWithThePlanningList() {
        startAndCheck("Планирование", "Подготовка к беременности", "Питание до зачатия");
    }

    @Test
    @Config(qualifiers = "it")
    public void italianStartsWithTheItalianWeekList() {
        // The Italian list shows Settimana 2 before Settimana 1, an order that differs from the
        // English list.
        startAndCheck("Settimana per settimana", "Settimana 2", "Settimana 1");
    }
}
