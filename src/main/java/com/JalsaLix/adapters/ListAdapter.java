/*
 * Shows article rows in a RecyclerView from a cursor supplied by swapCursor. Each bind moves the
 * shared cursor to its row, turns that row into a PregnancyArticle, tidies the title, pulls a
 * thumbnail URL out of the article HTML for Picasso, and wires a click that hands the article's
 * file name to the listener. Row 0 can carry a welcome header, shown only for the planning section
 * and never in search mode.
 */
package com.JalsaLix.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.JalsaLix.R;
import com.JalsaLix.db.PregnancyContract;
import com.JalsaLix.fragments.ListFragment;
import com.JalsaLix.model.PregnancyArticle;
import com.squareup.picasso.Picasso;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListViewHolder> {

    private static final String TAG = "ListAdapter.class";
    private Context context;
    private Cursor cursor;
    private ListFragment.OnArticleClickListener listener;
    /**
     * Set only by the three-argument constructor; when true the welcome header is never shown.
     */
    private boolean isSearchFragment = false;

    public ListAdapter(Context context, ListFragment.OnArticleClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public ListAdapter(Context context, ListFragment.OnArticleClickListener listener, boolean isSearchFragment) {
        this.context = context;
        this.listener = listener;
        this.isSearchFragment = isSearchFragment;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // getItem repositions the shared cursor, so the conversion must follow it directly, before
        // anything else moves the cursor.
        final PregnancyArticle pregnancyArticle = PregnancyContract.convertCursorToArticle(getItem(position));

        // Strip leading zeros from numbered titles
        String titleString = pregnancyArticle.getTitle();
        // A leading zero costs the title only its first character: "05 Tips" becomes "5 Tips".
        if (titleString.startsWith("0")) {
            titleString = titleString.substring(1, titleString.length());
        } else if (titleString.endsWith("01")
                || titleString.endsWith("02")
                || titleString.endsWith("03")
                || titleString.endsWith("04")
                || titleString.endsWith("05")
                || titleString.endsWith("06")
                || titleString.endsWith("07")
                || titleString.endsWith("08")
                || titleString.endsWith("09")) {
            // Only the zero that leads the last number is dropped: "Week 09" becomes "Week 9",
            // while "Day 105" stays as it is.
            titleString = titleString.replaceAll("(?<!\\d)0(?=\\d$)", "");
        }

        // Holders are recycled, so the header and divider are hidden for every other row;
        // otherwise a holder that once showed row 0 would keep the welcome text. Layouts without
        // these views leave the fields null and skip both branches.
        if (position == 0 && holder.firstTextView != null && pregnancyArticle.getSection().equals("planning") && !isSearchFragment) {
            holder.firstTextView.setVisibility(View.VISIBLE);
            holder.firstTextView.setText(Html.fromHtml("<h2>Welcome</h2>Press the \"Menu\" button in the left corner, or \"Search\" in the right"));
            if (holder.divider != null) holder.divider.setVisibility(View.VISIBLE);
        } else if (holder.firstTextView != null) {
            holder.firstTextView.setVisibility(View.GONE);
            if (holder.divider != null) holder.divider.setVisibility(View.GONE);
        }

        holder.titleTextView.setText(titleString);

        // Use the first image source in the article as the thumbnail
        String imagePath = pregnancyArticle.getHtmlArticle();
        // The URL runs from just after src=" to the next quote found at least ten characters past
        // the start of src: for <img src="pic/a.png"> srcIndex is 5, the substring starts at 10,
        // the quote is found at 19, giving pic/a.png.
        if (imagePath.contains("src=\"")){
            int srcIndex = imagePath.indexOf("src=\"");
            String imageUrl = imagePath.substring(srcIndex + 5, imagePath.indexOf("\"", srcIndex + 10));
            Log.i(TAG, "ENG " + imageUrl);
            imagePath = imageUrl;
        }

        Picasso.with(context)
                .load(imagePath)
                .into(holder.imageView);

        // The listener receives the clicked view and the file name of the article bound at this
        // moment, not whatever row the cursor is on later.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, pregnancyArticle.getFileName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no cursor yet the list is empty.
        return cursor != null ? cursor.getCount() : 0;
    }

    /**
     * Replaces the reference and redraws every row; the earlier cursor is not closed here, and
     * null empties the list.
     */
    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    /**
     * Moves the cursor to the row only when it is open; the cursor is returned either way, so
     * callers read whatever row it is on.
     */
    private Cursor getItem(int position) {
        if (cursor != null && !cursor.isClosed()){
            cursor.moveToPosition(position);
        }
        return cursor;
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;
        TextView firstTextView;
        ImageView imageView;
        View mainView;
        View divider;

        /**
         * Views missing from the inflated layout come back null; the adapter checks firstTextView
         * and divider before use.
         */
        ListViewHolder(View itemView) {
            super(itemView);

            titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
            firstTextView = (TextView) itemView.findViewById(R.id.first_text_view);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            divider = itemView.findViewById(R.id.view_divider);
            mainView = itemView;
        }

    }

}
