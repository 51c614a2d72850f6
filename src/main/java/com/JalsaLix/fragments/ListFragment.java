/*
 * Shows the articles of one section in one language as a scrolling list, and opens a tapped
 * article full screen. newInstance stores the section and language in the fragment arguments.
 * onCreateView builds the list and copies both values into fields. onActivityCreated then starts a
 * cursor loader that filters the article provider by both values, and the finished cursor is
 * handed to the adapter. onResume sets the action bar title from the section and language, and a
 * tap shows a full-screen ad through MainActivity before replacing the container with an
 * ArticleFragment in the same language.
 */
package com.JalsaLix.fragments;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.JalsaLix.MainActivity;
import com.JalsaLix.R;
import com.JalsaLix.adapters.ListAdapter;
import com.JalsaLix.db.PregnancyContract;
import com.JalsaLix.util.SimpleDividerItemDecoration;

/**
 * Acting as its own loader callbacks ties the cursor's lifetime to this fragment's LoaderManager.
 */
public class ListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Argument keys that newInstance writes and onCreateView reads; changing one side alone leaves
     * the fields null.
     */
    private static final String LANG_KEY = "lang";
    private static final String SECTION_KEY = "section";
    /**
     * Loader id within this fragment's LoaderManager; initLoader with an id already in use
     * reconnects to that loader instead of starting a new query.
     */
    private static final int PREGNANCY_LOADER = 0;
    private static final String TAG = "ListFragment.class";
    /**
     * Both come from the arguments in onCreateView, so they are null until then; onResume and
     * onCreateLoader run after it in the lifecycle and read them.
     */
    private String section;
    private String lang;
    private RecyclerView recyclerView;
    /**
     * Created in onCreateView and fed cursors only by the loader callbacks below.
     */
    private ListAdapter adapter;

    /**
     * Values go in the arguments Bundle rather than a constructor because the framework recreates
     * fragments through the no-argument constructor and restores the same Bundle.
     */
    public static ListFragment newInstance(String section, String lang) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        args.putString(SECTION_KEY, section);
        args.putString(LANG_KEY, lang);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title lookup has two levels: the language picks a branch, then the section key picks
        // a string resource. A null section or language, or a pair not listed, leaves the current
        // title unchanged; only the subtitle at the end is reset in every case.
        if (section != null) {
            if (lang != null && lang.equals("ru")) {
                // A key may appear under several languages with different titles: week gives
                // week_drawer here but pregnancy_week_by_week under en.
                if (section.equals("planirovanie")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.plan_drawer));
                } else if (section.equals("pregnancy")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.pregnancy_drawer));
                } else if (section.equals("rody")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.rod_drawer));
                } else if (section.equals("zdorove")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.health_drawer));
                } else if (section.equals("deti")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.children_drawer));
                } else if (section.equals("week")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.week_drawer));
                }
            } else if (lang != null && lang.equals("zh")) {
                // Under zh, only these two section keys set a title.
                if (section.equals("week1")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.week1));
                } else if (section.equals("birthcontrol1")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.birthcontrol1));
                }
            } else if (lang != null && lang.equals("it")) {
                // Italian keys map to resources whose names differ from the key, for example
                // fertile uses R.string.ph and concepimento uses R.string.childbirth.
                if (section.equals("week2")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.week));
                } else if (section.equals("fertile")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.ph));
                } else if (section.equals("concepimento")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.childbirth));
                } else if (section.equals("Infertilit")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.birthcontrol));
                } else if (section.equals("assistita")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.ps));
                } else if (section.equals("Alimentazione")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.newborn));
                } else if (section.equals("Benessere")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.babydevelopment));
                } else if (section.equals("sesso")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.babyhealth));
                }else if (section.equals("preparto")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.fertility));
                }else if (section.equals("Psicologia")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.postpartum));
                }else if (section.equals("esami")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.cesarean));
                }else if (section.equals("prenatale")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.breastfeedingtips));
                }else if (section.equals("Travaglio")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.parenting));
                }else if (section.equals("Partorire")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.fitness));
                }
            } else if (lang != null && lang.equals("en")) {
                // Under en, each key uses the resource of the same name, except week, which uses
                // pregnancy_week_by_week.
                if (section.equals("birthcontrol")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.birthcontrol));
                } else if (section.equals("week")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.pregnancy_week_by_week));
                } else if (section.equals("ph")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.ph));
                } else if (section.equals("babyhealth")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.babyhealth));
                } else if (section.equals("childbirth")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.childbirth));
                } else if (section.equals("ps")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.ps));
                } else if (section.equals("newborn")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.newborn));
                } else if (section.equals("babydevelopment")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.babydevelopment));
                }else if (section.equals("fertility")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.fertility));
                }else if (section.equals("postpartum")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.postpartum));
                }else if (section.equals("cesarean")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.cesarean));
                }else if (section.equals("breastfeedingtips")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.breastfeedingtips));
                }else if (section.equals("parenting")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.parenting));
                }else if (section.equals("fitness")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.fitness));
                }
            }
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // re-measuring.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The listener reads the lang field when a row is tapped, not when it is created, so it
        // sees the value assigned a few lines below.
        adapter = new ListAdapter(getActivity(), new OnArticleClickListener() {

            // The ad is shown before the article fragment is swapped in.
            @Override
            public void onClick(View view, String article) {
                ((MainActivity) getActivity()).showFullScreenAds();
                // replace removes the list from R.id.container. addToBackStack lets Back pop the
                // article, and the list's view is then created again through onCreateView.
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, ArticleFragment.newInstance(article, lang))
                        .addToBackStack(null)
                        .commit();
            }
        });

        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        // newInstance always supplies arguments; onCreateLoader needs section to be non-null.
        if (getArguments() != null) {
            section = getArguments().getString(SECTION_KEY);
            lang = getArguments().getString(LANG_KEY);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The loader starts here, after onCreateView, because onCreateLoader reads section and
        // lang, which are only set there.
        getLoaderManager().initLoader(PREGNANCY_LOADER, null, this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Only the week section is ordered by title; any other section gets a null sort, which
        // keeps the provider's own order. Example: section week with lang en loads the rows where
        // section is week and lang is en, by title ascending.
        String sortOrder;

        if (section.equals("week")) {
            sortOrder = "title ASC";
        } else {
            sortOrder = null;
        }

        // The two values are bound to the ? placeholders in order, section first and then lang;
        // the null projection asks for all columns.
        return new CursorLoader(getActivity(),
                PregnancyContract.ArticleEntry.CONTENT_URI,
                null,
                "section=? AND lang=?",
                new String[]{section, lang},
                sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The row count is logged for each result the loader delivers.
        Log.i(TAG, "onLoadFinished: " + data.getCount());
        // The adapter reads rows from this cursor, while the loader stays responsible for closing
        // it.
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader is about to close its cursor, so the adapter must let go of it first.
        adapter.swapCursor(null);
    }

    /**
     * Row-tap callback given to ListAdapter; the article string is passed straight to
     * ArticleFragment.newInstance. SearchResultFragment reuses this interface.
     */
    public interface OnArticleClickListener {

        void onClick(View v, String article);
    }
}
