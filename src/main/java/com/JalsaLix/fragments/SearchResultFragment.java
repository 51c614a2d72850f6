/*
 * Lists the articles whose titles contain a search query, in a language picked from the device
 * locale, and shows a placeholder when nothing matches. The query arrives through the arguments
 * and is read in onCreate. onCreateView builds the list and sets the language, and
 * onActivityCreated then starts a LIKE query. Its result fills the adapter, the action bar title
 * and the empty-state toggle, and tapping a result opens it as ListFragment does, ad first and on
 * the back stack.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.JalsaLix.MainActivity;
import com.JalsaLix.R;
import com.JalsaLix.adapters.ListAdapter;
import com.JalsaLix.db.PregnancyContract;
import com.JalsaLix.util.SimpleDividerItemDecoration;
import com.JalsaLix.util.Utils;

import java.util.Locale;

public class SearchResultFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String QUERY = "query";
    /**
     * Loader id, scoped to this fragment's own LoaderManager.
     */
    private static final int ARTICLE_LOADER = 4;
    ListAdapter adapter;
    private String query;
    private RecyclerView recyclerView;
    private RelativeLayout nothingRelativeLayout;
    /**
     * Set in initRecyclerView, before the loader reads it.
     */
    private String lang;

    public static SearchResultFragment newInstance(String query) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(QUERY, query);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query is read here, before any view or loader exists, so it is ready for
        // onCreateLoader and onLoadFinished.
        if (getArguments() != null) {
            query = getArguments().getString(QUERY);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_result, container, false);

        initRecyclerView(rootView);
        nothingRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.nothing_relative_layout);
        return rootView;
    }

    /**
     * Besides wiring the list, this sets lang from the locale, so it must run before
     * onActivityCreated starts the loader.
     */
    void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        Locale locale = getResources().getConfiguration().locale;
        // The lists are checked in the order ru, zh, it, and the first one holding the locale's
        // language code wins; a code found in none of them gives en.
        if (Utils.getRuLangArrayList().contains(locale.getLanguage())) {
            lang = "ru";
        }else if (Utils.getZhLangArrayList().contains(locale.getLanguage())) {
            lang = "zh";
        }else if (Utils.getItLangArrayList().contains(locale.getLanguage())) {
            lang = "it";
        }else {
            lang = "en";
        }

        adapter = new ListAdapter(getActivity(), new ListFragment.OnArticleClickListener() {

            @Override
            public void onClick(View view, String article) {
                ((MainActivity) getActivity()).showFullScreenAds();
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, ArticleFragment.newInstance(article, lang))
                        .addToBackStack(null)
                        .commit();
            }
        }, true);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getLoaderManager().initLoader(ARTICLE_LOADER, null, this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // the search text is passed as an argument, not spliced into the SQL
        String selection = "title LIKE ? AND lang=?";
        // Wrapping the query in % makes it a substring match: milk becomes %milk%, which matches
        // any title containing milk. A % or _ typed in the query also acts as a wildcard.
        String[] selectionArgs = {"%" + query + "%", lang};

        return new CursorLoader(getActivity(),
                PregnancyContract.ArticleEntry.CONTENT_URI,
                null,
                selection,
                selectionArgs,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // After the swap, the title shows the query in quotes, and the subtitle appends the match
        // count to the search_results string; with 3 matches that string is followed by 3.
        adapter.swapCursor(data);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("\"" + query + "\"");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(getResources().getString(R.string.search_results) + data.getCount());

        // Only one of the two views is visible: the list when rows came back, the placeholder when
        // the count is zero.
        if (data.getCount() > 0) {
            nothingRelativeLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            nothingRelativeLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader is about to close its cursor, so the adapter must drop it first.
        adapter.swapCursor(null);
    }
}
