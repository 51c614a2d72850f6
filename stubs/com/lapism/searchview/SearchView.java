// Stand-in for the search view library's SearchView: a view over the toolbar, hidden until open()
// and hidden again by close(), with a search field (typing reports onQueryTextChange, the
// keyboard's search or enter reports onQueryTextSubmit) and the adapter's suggestions under it.
// The look setters that have no effect here are accepted.
package com.lapism.searchview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SearchView extends FrameLayout {
    private final EditText editText;
    private final RecyclerView recyclerView;
    private SearchAdapter adapter;
    private OnQueryTextListener listener;
    private boolean shouldClearOnOpen;
    private boolean shouldClearOnClose;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
        editText = (EditText) findViewById(R.id.searchEditText_input);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.filter(s);
                }
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || enter) && listener != null) {
                    listener.onQueryTextSubmit(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setAdapter(SearchAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    public void setShadowColor(int color) {
        setBackgroundColor(color);
    }

    public void setShouldClearOnOpen(boolean shouldClearOnOpen) {
        this.shouldClearOnOpen = shouldClearOnOpen;
    }

    public void setShouldClearOnClose(boolean shouldClearOnClose) {
        this.shouldClearOnClose = shouldClearOnClose;
    }

    /**
     * The animate flag is ignored and the view simply becomes visible, while the library's
     * SearchView plays its opening animation when the flag is true.
     */
    public void open(boolean animate) {
        if (shouldClearOnOpen) {
            editText.setText("");
        }
        if (adapter != null) {
            adapter.filter(editText.getText());
        }
        setVisibility(VISIBLE);
        editText.requestFocus();
    }

    /**
     * The animate flag is ignored here as well, so the view is hidden at once instead of being
     * animated closed as the library does when the flag is true.
     */
    public void close(boolean animate) {
        if (shouldClearOnClose) {
            editText.setText("");
        }
        setVisibility(GONE);
    }

    public void setVersion(int version) {
    }

    public void setVersionMargins(int versionMargins) {
    }

    public void setDivider(boolean divider) {
    }

    public void setVoice(boolean voice) {
    }

    public void setAnimationDuration(int animationDuration) {
    }

    public void setTheme(int theme, boolean tint) {
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }
}
