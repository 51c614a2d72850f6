/*
 * Turns the link spans of a styled text into in-app navigation. reformatText copies the text and
 * replaces each URLSpan with a CustomTextClick that holds the link, the activity and the language.
 * When a link is tapped, its last path segment decides what goes into R.id.container: either a
 * list screen or an article screen. The change is added to the back stack, and then the activity,
 * cast to MainActivity, is asked to show a full-screen ad.
 */
package com.JalsaLix.util;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

import com.JalsaLix.MainActivity;
import com.JalsaLix.R;
import com.JalsaLix.fragments.ArticleFragment;
import com.JalsaLix.fragments.ListFragment;

public class MakeLinksClickable {
    private final static String LOG = "MakeLinksClickable";

    public static SpannableStringBuilder reformatText(CharSequence text, Activity activity, String currentLang) {

        int end = text.length();
        // The input must already carry spans, because a plain String fails this cast with
        // ClassCastException.
        Spannable spannable = (Spannable) text;
        URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        for (URLSpan span : urlSpans) {
            // Removing the original span leaves only the custom click handler on that range.
            ssb.removeSpan(span);
            // The offsets are read from the source text, and the copy keeps the same positions.
            ssb.setSpan(new CustomTextClick(span.getURL(),activity, currentLang), spannable.getSpanStart(span), spannable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return ssb;
    }

    /**
     * Clickable span class to handle url clicks inside the TextView
     *
     */
    public static class CustomTextClick extends ClickableSpan {
        String mUrl;
        String lang;
        Activity activity;
        public CustomTextClick(String url, Activity activity, String lang) {

            this.mUrl = url;
            this.activity = activity;
            this.lang = lang;
        }

        @Override
        public void onClick(View view) {
            Log.i(LOG, "url clicked: "+ mUrl);

            String [] parts = mUrl.split("/");
            String fileName = parts[parts.length-1];

            if (fileName.equals("index.html")) {

                // Any link ending in index.html opens the list with fixed arguments and ignores
                // lang.
                activity.getFragmentManager().beginTransaction()
                        .replace(R.id.container, ListFragment.newInstance("planirovanie", "ru"))
                        .addToBackStack(null)
                        .commit();

            } else {
                activity.getFragmentManager().beginTransaction()
                        .replace(R.id.container, ArticleFragment.newInstance(fileName, lang))
                        .addToBackStack(null)
                        .commit();
            }
            ((MainActivity) activity).showFullScreenAds();
        }
    }
}
