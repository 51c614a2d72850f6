// Stand-in for the search view library's SearchItem: the text of one suggestion.
package com.lapism.searchview;

public class SearchItem {
    private final CharSequence text;

    public SearchItem(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
