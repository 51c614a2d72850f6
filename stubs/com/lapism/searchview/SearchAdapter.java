// Stand-in for the search view library's SearchAdapter: shows the items of the given list that
// contain the typed text, and reports a click with the row's view and position.
package com.lapism.searchview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private final List<SearchItem> items;
    private final List<SearchItem> shown = new ArrayList<>();
    private OnItemClickListener listener;

    public SearchAdapter(Context context, List<SearchItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The list may change after it was handed in, so the items are matched again each time. */
    void filter(CharSequence text) {
        String typed = text.toString().toLowerCase(Locale.getDefault());
        shown.clear();
        for (SearchItem item : items) {
            if (item.getText().toString().toLowerCase(Locale.getDefault()).contains(typed)) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textView.setText(shown.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView_item_text);
        }
    }
}
