/*
 * Robolectric tests of the rate prompt on back, outside links, the offline notice and the ad
 * placeholders, run against the ad and Firebase stubs. startAsLaunch stores launch_count one below
 * the wanted launch, because start-up raises it (StartTest expects 1 after a first launch). It
 * then closes the drawer, so the next back reaches the prompt. backShowsRatePrompt and backLeaves
 * compare ShadowDialog's latest dialog before and after back to tell a new prompt from the
 * activity finishing.
 */
package com.JalsaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @After
    public void clearConsole() {
        // The console map is static and outlives a test; without clearing it, a value put in one
        // test would move the prompt in later ones.
        FirebaseRemoteConfig.console.clear();
    }

    /** Starts the app as its launch number, with the drawer closed. */
    private MainActivity startAsLaunch(int launch) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
                .edit().putInt("launch_count", launch - 1).commit();
        MainActivity activity = AppRunner.start().get();
        activity.onBackPressed();
        AppRunner.settle(activity);
        assertFalse(activity.drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        return activity;
    }

    private MaterialDialog backShowsRatePrompt(MainActivity activity) {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        AppRunner.settle(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The identity comparison with the earlier latest dialog proves a new dialog appeared, not
        // one left over from start-up.
        assertTrue(dialog != before && dialog instanceof MaterialDialog && dialog.isShowing());
        assertFalse(activity.isFinishing());
        return (MaterialDialog) dialog;
    }

    private void backLeaves(MainActivity activity) {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back without a prompt finishes the activity and opens no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void ratePromptRateOpensTheMarket() {
        MaterialDialog dialog = backShowsRatePrompt(startAsLaunch(2));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.PregnancyENG", market.getDataString());
    }

    @Test
    public void ratePromptExitFinishes() {
        MainActivity activity = startAsLaunch(4);
        backShowsRatePrompt(activity).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dontAskAgainStopsThePrompt() {
        MainActivity activity = startAsLaunch(2);
        MaterialDialog dialog = backShowsRatePrompt(activity);
        ((CheckBox) dialog.findViewById(R.id.checkBox)).setChecked(true);
        // Dismissing with the box checked must record the choice, so the next back leaves without
        // a prompt.
        dialog.dismiss();
        backLeaves(activity);
    }

    @Test
    public void noPromptWhenTheLaunchCountDoesNotDivide() {
        // Launch 3 shows no prompt with the default frequency, while launches 2 and 4 do in the
        // tests above.
        backLeaves(startAsLaunch(3));
    }

    @Test
    public void remoteConfigFrequencyMovesThePrompt() {
        // The console value 3 makes launch 3 prompt, once the app fetches and activates it, where
        // by default it would not.
        FirebaseRemoteConfig.console.put("like_dialog_frequency", "3");
        backShowsRatePrompt(startAsLaunch(3));
    }

    @Test
    public void outsidePageItemsOpenTheirUrl() {
        MainActivity activity = AppRunner.start().get();
        // calken is one of the items the drawer test skips; it starts a view intent instead of
        // listing rows.
        activity.navigationView.getMenu().performIdentifierAction(R.id.calken, 0);
        AppRunner.settle(activity);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the start of the URL is checked, so the rest of the page address can change without
        // breaking the test.
        assertTrue(page.getDataString().startsWith("https://calcsoft.com/"));
        assertFalse(activity.drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void offlineNoticeShowsOnceAndNotAgainAfterRecreation() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = AppRunner.start();
        InfoDialog notice = (InfoDialog) controller.get().getFragmentManager().findFragmentByTag("infoDialog");
        assertNotNull(notice);
        notice.dismiss();
        controller.pause().resume();
        // After the notice is dismissed, pause, resume and recreate must not show it again;
        // recreate replaces the activity, so the check reads controller.get() again.
        controller.recreate();
        AppRunner.settle(controller.get());
        assertNull(controller.get().getFragmentManager().findFragmentByTag("infoDialog"));
    }

    @Test
    public void noOfflineNoticeWhenOnline() {
        MainActivity activity = AppRunner.start().get();
        assertNull(activity.getFragmentManager().findFragmentByTag("infoDialog"));
    }

    @Test
    public void adsShowOnTheMainAndArticleScreens() {
        MainActivity activity = startAsLaunch(1);
        // The AdView stub shows "Ad" once loadAd is called, so this text shows the main screen
        // asked for a banner.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText());
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        AppRunner.settle(activity);
        // The article screen has a NativeExpressAdView, whose stub shows the same text.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.NativeAdView)).getText());
    }
}
