/*
 * Main screen activity that hosts a navigation drawer, a toolbar search view and a single fragment
 * container, and surrounds them with banner and interstitial ads, a remote-config fetch and a
 * rate-app dialog on back. onCreate wires the views and loads the ads, starts the config fetch,
 * increments a launch counter in the activity's private preferences and, on a fresh start, fills
 * the container with a locale-dependent article list. Drawer items, search submissions and
 * suggestion taps each replace the container's fragment, and search and drawer use also try to
 * show the full-screen ad. The launch count and the remotely set frequency together decide whether
 * back press shows the rating dialog. Being offline triggers a one-time info dialog on resume, and
 * the once-flag survives recreation through the saved state bundle.
 */
package com.JalsaLix;

import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.JalsaLix.db.PregnancyContract;
import com.JalsaLix.fragments.ListFragment;
import com.JalsaLix.fragments.SearchResultFragment;
import com.JalsaLix.util.Utils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lapism.searchview.SearchAdapter;
import com.lapism.searchview.SearchHistoryTable;
import com.lapism.searchview.SearchItem;
import com.lapism.searchview.SearchView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "MainActivity.class";
    /**
     * Preferences key for the launch counter; onCreate increments it and onBackPressed reads it.
     */
    private static final String COUNT_LAUNCHES = "launch_count";
    /**
     * Preferences key for whether the rating dialog may appear. It reads as true when unset and is
     * written as the inverse of the dialog's checkbox.
     */
    private static final String IS_SHOW_DIALOG = "is_show_dialog";
    /**
     * The search view, history table and suggestion list are created in initSearchView and reused
     * by showSearchView, so initSearchView must run first.
     */
    SearchView searchView;
    SearchHistoryTable historyDatabase;
    /**
     * The adapter is built on this same list object, so showSearchView mutates it in place instead
     * of replacing it.
     */
    List<SearchItem> suggestionsList;
    /**
     * Activity-private preferences, assigned early in onCreate before anything reads them.
     */
    SharedPreferences sharedPreferences;
    /**
     * Stays true until the offline info dialog has been shown once. It is saved and restored with
     * the instance state, so recreating the activity does not show the dialog again.
     */
    boolean isFirstCom = true;
    DrawerLayout drawer;
    private AdView mAdView;
    public NavigationView navigationView;
    private InterstitialAd mInterstitialAd;
    /**
     * Separate interstitial whose listener shows it as soon as it loads, independent of
     * mInterstitialAd.
     */
    private InterstitialAd mInterstitialAdStart;
    private static final String ADMOB_ENABLE_CONFIG_KEY = "admob_enabled";
    /**
     * Key whose remote value replaces showDialogFrequency in updateValues.
     */
    private static final String LIKE_DIALOG_FREQUENCY_CONFIG_KEY = "like_dialog_frequency";
    private static final String REMOVE_ADS_FREQUENCY_CONFIG_KEY = "remove_ads_frequency";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private Toolbar toolbar;
    /**
     * Preferences key holding a timestamp in epoch milliseconds. It is written on first launch and
     * rewritten once showRemoveAdsFrequency days have passed.
     */
    private static final String DATE_TIME = "date_time";
    /**
     * Last submitted query, prefilled and selected when the search view reopens.
     */
    private String query;
    /**
     * Gates both showing the interstitial and re-requesting it on resume.
     */
    private boolean admobEnabled = true;
    /**
     * Divisor applied to the launch count in onBackPressed. With 2, the dialog is eligible when
     * the stored count is 2, 4, 6 and so on. Remote config can overwrite it.
     */
    private long showDialogFrequency = 2;
    /**
     * Days between rewrites of DATE_TIME. The multiplication is done in long arithmetic: 99 days
     * gives 99*24*60*60*1000 = 8,553,600,000 ms, which exceeds the int range.
     */
    private long showRemoveAdsFrequency = 99;

    /**
     * Refills the suggestions with stored history, starts the loader that appends article titles
     * for the current language, and then opens the view, prefilled with the last query if there is
     * one.
     */
    void showSearchView() {
        // Clearing first keeps repeated opens from stacking another copy of the history entries.
        suggestionsList.clear();
        suggestionsList.addAll(historyDatabase.getAllItems(0));

        // With this id, initLoader reuses an existing loader. If that loader already holds a
        // cursor, onLoadFinished is delivered again with it.
        getLoaderManager().initLoader(ARTICLE_SUGGESTION_LOADER, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Language resolution: the Russian list is checked before the Italian one, and any
                // language in neither list falls back to "en". For example, a device language
                // found only in the Italian list yields "it".
                String lang = "en";
                if (Utils.getRuLangArrayList().contains(getResources().getConfiguration().locale.getLanguage())) {
                    lang = "ru";
                } else if (Utils.getItLangArrayList().contains(getResources().getConfiguration().locale.getLanguage())) {
                    lang = "it";
                }
                // Fetches only the title column of articles whose lang column equals the chosen
                // code, with no sort order.
                return new CursorLoader(MainActivity.this, PregnancyContract.ArticleEntry.CONTENT_URI,
                        new String[]{"title"},
                        "lang=?", new String[]{lang},
                        null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // moveToFirst returns false on an empty cursor, so no titles are added in that
                // case.
                if (data.moveToFirst()) {
                    do {
                        suggestionsList.add(new SearchItem(data.getString(data.getColumnIndex("title"))));
                    } while (data.moveToNext());
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });

        // The view opens without waiting for the loader, so titles are appended to the list after
        // it is already visible.
        searchView.open(true);
        if (!TextUtils.isEmpty(query)) {
            // Writes the previous query back into the input and selects it whole (0 to length), so
            // typing replaces it.
            EditText editText = (EditText) searchView.findViewById(R.id.searchEditText_input);
            editText.setText(query);
            editText.setSelection(0, query.length());
            Log.i(TAG, "showSearchView: " + query);
        }

    }

    /**
     * Loader id, unique within this activity's LoaderManager.
     */
    private static final int ARTICLE_SUGGESTION_LOADER = 4;

    /**
     * Builds the search view, its history table, the query listener and the suggestion adapter.
     * onCreate calls it, and showSearchView relies on the objects it creates.
     */
    void initSearchView() {
        searchView = (SearchView) findViewById(R.id.searchView);
        historyDatabase = new SearchHistoryTable(this);
        searchView.setVersion(1001);
        searchView.setVersionMargins(2000);
        searchView.setHint(R.string.search);
        // Text is kept across open and close, so the previous query stays in the field.
        searchView.setShouldClearOnOpen(false);
        searchView.setShouldClearOnClose(false);
        searchView.setDivider(false);
        searchView.setVoice(false);
        searchView.setAnimationDuration(300);
        searchView.setShadowColor(getResources().getColor(R.color.search_shadow_layout));
        searchView.setTheme(3000, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // On submit the view closes, the query goes into history and is remembered for
                // prefill, and the results fragment replaces the container.
                searchView.close(false);
                historyDatabase.addItem(new SearchItem(query));
                MainActivity.this.query = query;

                SearchResultFragment searchResultFragment = SearchResultFragment.newInstance(query);
                // Adding to the back stack lets back pop the results. Because the stack is then
                // non-empty, that back press never reaches the rating dialog branch.
                getFragmentManager().beginTransaction().replace(R.id.container, searchResultFragment).addToBackStack(null).commit();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        suggestionsList = new ArrayList<>();
        SearchAdapter searchAdapter = new SearchAdapter(this, suggestionsList);
        searchAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A suggestion tap reads its query from the tapped row's text view rather than
                // from the list position. Unlike a submit, it does not update the stored query
                // field.
                searchView.close(false);
                TextView textView = (TextView) view.findViewById(R.id.textView_item_text);
                CharSequence query = textView.getText();

                historyDatabase.addItem(new SearchItem(query));

                SearchResultFragment searchResultFragment = SearchResultFragment.newInstance(query.toString());
                getFragmentManager().beginTransaction().replace(R.id.container, searchResultFragment).addToBackStack(null).commit();

            }
        });
        searchView.setAdapter(searchAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: mAdView must be found before initAdmob calls loadAd on it, and the
        // toolbar must be the action bar before the drawer toggle and the titles use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is opened on every creation of the activity.
        drawer.openDrawer(Gravity.START);
        mAdView = (AdView) findViewById(R.id.adView);
        sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        initAdmob();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Remote config is used only when a Firebase app is initialized. Otherwise
        // mFirebaseRemoteConfig stays null and the field defaults stay in effect.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Default settings leave developer mode off, so fetchConfig uses its one-hour cache
            // expiry.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            mFirebaseRemoteConfig.setConfigSettings(configSettings);
            mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
            Log.i(TAG, "onCreate: ");
            fetchConfig();
        }
        // Reads the count and stores it plus one. Back press therefore sees the incremented value:
        // the first launch stores 1, and with frequency 2 the dialog becomes eligible from the
        // second launch on.
        int appLaunches = sharedPreferences.getInt(COUNT_LAUNCHES, 0);
        Log.i(TAG, "onCreate: count= " + appLaunches);

        // The same editor is reused below for the DATE_TIME writes.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(COUNT_LAUNCHES, appLaunches + 1);
        editor.apply();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState aligns the toggle icon with the drawer's current open state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        Locale loc = getResources().getConfiguration().locale;

        // The initial list is set only on a fresh start. After recreation the fragment manager
        // restores the container's fragment, and replacing it here would discard it.
        if (savedInstanceState == null) {
            Log.i(TAG, "onCreate: " + loc.getLanguage());
            String lang = "en";
            if (Utils.getRuLangArrayList().contains(getResources().getConfiguration().locale.getLanguage())) {
                lang = "ru";
            } else if (Utils.getItLangArrayList().contains(getResources().getConfiguration().locale.getLanguage())) {
                lang = "it";
            }
            // Russian opens the planning list, while English and Italian open their own week lists
            // under the shared week title. The default branch is unreachable because lang is
            // always one of the three.
            switch (lang) {
                case "ru": {
                    getSupportActionBar().setTitle(getResources().getString(R.string.plan_drawer));
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, ListFragment.newInstance("planirovanie", lang)).commit();
                    break;
                }
                case "en": {
                    getSupportActionBar().setTitle(getResources().getString(R.string.week));
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, ListFragment.newInstance("week", lang)).commit();
                    break;
                }
                case "it": {
                    getSupportActionBar().setTitle(getResources().getString(R.string.week));
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, ListFragment.newInstance("week2", lang)).commit();
                    break;
                }
                default:
                    break;
            }
        }
        initSearchView();
        // A stored 0 means no timestamp yet, so the current time is saved. Otherwise the timestamp
        // is refreshed once the elapsed milliseconds reach showRemoveAdsFrequency days; with 99,
        // that is after 8,553,600,000 ms.
        long timeInMillis = sharedPreferences.getLong(DATE_TIME, 0);
        if (timeInMillis == 0) {
            editor.putLong(DATE_TIME, new Date().getTime());
            editor.apply();
        } else {
            long resultDiff = new Date().getTime() - timeInMillis;
            if (resultDiff >= showRemoveAdsFrequency * 24 * 60 * 60 * 1000) {
                editor.putLong(DATE_TIME, new Date().getTime());
                editor.apply();
            }
        }


    }

    /**
     * The info dialog is shown only when there is no connection and it has not been shown yet.
     * Clearing the flag limits it to once per activity lifetime, including recreation.
     */
    private void showInfoDialog() {
        if (!isOnline() && isFirstCom) {
            DialogFragment dialog = new InfoDialog();
            dialog.show(getFragmentManager(), "infoDialog");
            isFirstCom = false;
        }

    }

    /**
     * Returns false when there is no active network. A connection that is still connecting counts
     * as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The flag is written before super so that it is part of the bundle handed to the system.
        outState.putBoolean("isFirstCom", isFirstCom);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Always present, because onSaveInstanceState writes it unconditionally.
        isFirstCom = savedInstanceState.getBoolean("isFirstCom");
    }

    /**
     * Starts the banner load and sets up two interstitials. The start one shows itself as soon as
     * it finishes loading. The other is loaded now and reloaded after each close, so
     * showFullScreenAds usually finds a ready ad.
     */
    private void initAdmob() {
        AdRequest adRequest = new AdRequest.Builder().build();


        //Start loading the ad in the background.
        mAdView.loadAd(adRequest);


        mInterstitialAdStart = new InterstitialAd(this);
        mInterstitialAdStart.setAdUnitId("11111");
        mInterstitialAdStart.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAdStart.show();
            }
        });
        AdRequest adRequestStart = new AdRequest.Builder().build();
        mInterstitialAdStart.loadAd(adRequestStart);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_screen_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads after each close so the next showFullScreenAds call has an ad available.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Fetches remote config, cached for 3600 seconds, or with no caching when developer mode is
     * on, and then applies the values.
     */
    private void fetchConfig() {
        long cacheExpiration = 3600; // 1 hour in seconds
        // In developer mode cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;

        }

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // make the fetched config available
                        // via FirebaseRemoteConfig get<type> calls.
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        // updateValues runs whether or not the fetch succeeded. On failure it
                        // reads the previously activated values or the XML defaults.
                        updateValues();
                    }
                });
    }

    private void updateValues() {
        // Replaces the default frequency of 2 with the remote value.
        showDialogFrequency = mFirebaseRemoteConfig.getLong(LIKE_DIALOG_FREQUENCY_CONFIG_KEY);
        Log.i(TAG, "updateValues: admob = " + admobEnabled + " frequency = " + showDialogFrequency);
    }

    /**
     * Back press has three outcomes, checked in order. An open drawer is closed. Otherwise, with
     * an empty fragment back stack, the dialog still enabled and the launch count divisible by the
     * frequency, the rating dialog appears. Otherwise the back stack is popped, or the activity
     * finishes when nothing is left to pop. For example, with count 4 and frequency 2 the dialog
     * shows; with count 3 the fallback runs.
     */
    @Override
    public void onBackPressed() {
        boolean isShowDialog = sharedPreferences.getBoolean(IS_SHOW_DIALOG, true);
        int appLaunches = sharedPreferences.getInt(COUNT_LAUNCHES, 0);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (getFragmentManager().getBackStackEntryCount() == 0 && isShowDialog && (appLaunches % showDialogFrequency == 0)) {

            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title(getResources().getString(R.string.rate_app))
                    .customView(R.layout.dialog_content, false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // Rating opens a store listing through a view intent, and the activity
                            // stays open.
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse("market://details?id=com.PregnancyENG"));
                            startActivity(marketIntent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            // The exit button finishes the activity, because the dialog branch
                            // itself never does.
                            finish();

                        }
                    }) // setup a callback
                    .positiveText(getResources().getString(R.string.rate))
                    .negativeText(getResources().getString(R.string.exit))
                    .show();
            // The checkbox comes from the custom dialog layout. Checking it stores false, so later
            // back presses skip the dialog, and unchecking it stores true again.
            CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.i(TAG, "onCheckedChanged: " + isChecked);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(IS_SHOW_DIALOG, !isChecked);
                    editor.apply();
                }
            });
        } else if (!getFragmentManager().popBackStackImmediate()) {
            // The back stack is popped here, since Robolectric's Activity.onBackPressed only
            // finishes the activity.
            super.onBackPressed();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            // The interstitial is attempted first and is shown only if one is loaded; the search
            // view then opens.
            showFullScreenAds();
            showSearchView();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each drawer item maps to a category name and language code for ListFragment, or opens an
     * external page through a view intent. Only nav_plan adds its transaction to the back stack,
     * so back from the other lists goes straight to the dialog or finish path. Every branch then
     * closes the drawer and tries the interstitial.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Log.i(TAG, "onNavigationItemSelected: " + id);

        if (id == R.id.nav_plan) {
            // This is the only list transaction added to the back stack, so back returns to the
            // previous screen.
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("planirovanie", "ru")).addToBackStack(null).commit();
        } else if (id == R.id.nav_pregnancy) {

            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("pregnancy", "ru")).commit();


        } else if (id == R.id.nav_rod) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("rody", "ru")).commit();

        } else if (id == R.id.nav_health) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("zdorove", "ru")).commit();

        } else if (id == R.id.nav_children) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("deti", "ru")).commit();

        } else if (id == R.id.nav_week) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("week", "ru")).commit();

        } else if (id == R.id.nav_weeb_by_week) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("week", "en")).commit();

        } else if (id == R.id.nav_healf) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("ph", "en")).commit();

        } else if (id == R.id.nav_child_health) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("childbirth", "en")).commit();

        } else if (id == R.id.nav_mental1) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("birthcontrol", "en")).commit();

        } else if (id == R.id.nav_mental12) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("ps", "en")).commit();

        } else if (id == R.id.nav_mental13) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("newborn", "en")).commit();

        } else if (id == R.id.nav_mental14) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("babydevelopment", "en")).commit();

        } else if (id == R.id.nav_mental15) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("babyhealth", "en")).commit();

        } else if (id == R.id.nav_mental16) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("fertility", "en")).commit();

        } else if (id == R.id.nav_mental17) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("postpartum", "en")).commit();

        } else if (id == R.id.nav_mental18) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("cesarean", "en")).commit();

        } else if (id == R.id.nav_mental19) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("breastfeedingtips", "en")).commit();

        } else if (id == R.id.nav_mental20) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("parenting", "en")).commit();

        } else if (id == R.id.nav_mental21) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("fitness", "en")).commit();

        } else if (id == R.id.nav_weeb_by_week1) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("week1", "zh")).commit();

        } else if (id == R.id.nav_mental11) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("birthcontrol1", "zh")).commit();

        }  else if (id == R.id.nav_weeb_by_weeki) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("week2", "it")).commit();

        } else if (id == R.id.nav_mental111) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("fertile", "it")).commit();

        } else if (id == R.id.nav_child_health1) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("concepimento", "it")).commit();

        }else if (id == R.id.nav_healf1) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("Infertilit", "it")).commit();

        }else if (id == R.id.nav_mental121) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("assistita", "it")).commit();

        }else if (id == R.id.nav_mental131) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("Alimentazione", "it")).commit();

        }else if (id == R.id.nav_mental141) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("Benessere", "it")).commit();

        }else if (id == R.id.nav_mental151) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("sesso", "it")).commit();

        }else if (id == R.id.nav_mental161) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("preparto", "it")).commit();

        }else if (id == R.id.nav_mental171) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("Psicologia", "it")).commit();

        }else if (id == R.id.nav_mental181) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("esami", "it")).commit();

        }else if (id == R.id.nav_mental191) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("prenatale", "it")).commit();

        }else if (id == R.id.nav_mental201) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("Travaglio", "it")).commit();

        }else if (id == R.id.nav_mental211) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ListFragment.newInstance("Partorire", "it")).commit();

        } else if (id == R.id.calken) {
            // The four external items each launch a view intent for a fixed address, leaving this
            // activity on the task stack.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse("https://calcsoft.com/!calcs/beremennosti/widget.php?title=Pregnancy%20calculator&path=pregnancy-calculator&width=950&bg=eaeaea&border=cccccc&text=403218&btn=green&inputcolor=b3d2e3"));
            startActivity(viewIntent);
        } else if (id == R.id.calkru) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse("https://calcsoft.ru/!calcs/beremennosti/widget.php?width=950&bg=eaeaea&border=cccccc&text=403218&btn=green&inputcolor=b3d2e3"));
            startActivity(viewIntent);
        } else if (id == R.id.youtube) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse("https://docs.example/document/edit?usp=sharing"));
            startActivity(viewIntent);
        } else if (id == R.id.youtuberu) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse("https://docs.example/document/edit?usp=sharing"));
            startActivity(viewIntent);
        }
        drawer.closeDrawer(GravityCompat.START);
        showFullScreenAds();
        // Returning true marks the tapped item as the selected one in the drawer.
        return true;

    }

    /**
     * Shows the interstitial only when it is enabled and already loaded; otherwise it does nothing
     * and does not wait.
     */
    public void showFullScreenAds() {
        if (admobEnabled && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super so that it stops while the activity is not in the
        // foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume runs the offline check, although the dialog appears at most once. The banner
        // is then resumed and a new interstitial is requested if none is loaded.
        showInfoDialog();
        if (mAdView != null) {
            mAdView.resume();
        }
        if (admobEnabled && !mInterstitialAd.isLoaded()) {
            requestNewInterstitial();
        }

    }


    @Override
    public void onDestroy() {
        // The banner is destroyed before super to release its resources with the activity.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

}
