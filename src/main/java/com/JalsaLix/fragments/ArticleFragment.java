/*
 * Displays one article chosen by file name. Once the activity is created a CursorLoader queries
 * the provider for that file name; onLoadFinished sets the action bar title, rewrites a few HTML
 * tags and renders the HTML into the TextView, with this fragment acting as both image getter and
 * tag handler. Images arrive asynchronously into placeholders, and each arrival re-sets the text
 * so the TextView lays out again. A native ad is requested on each start and destroyed with the
 * fragment.
 */
package com.JalsaLix.fragments;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.JalsaLix.R;
import com.JalsaLix.db.PregnancyContract;
import com.JalsaLix.model.PregnancyArticle;
import com.JalsaLix.util.MakeLinksClickable;
import com.JalsaLix.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;

import org.xml.sax.XMLReader;

public class ArticleFragment extends Fragment implements Html.TagHandler, LoaderManager.LoaderCallbacks<Cursor>, Html.ImageGetter {
    private static final int ARTICLE_LOADER = 1;

    TextView textView;

    public final static String FILE_NAME = "filename";
    public final static String LANG = "lang";
    private String fileName;
    private String lang;

    private static final String TAG = "ArticleFragment.class";

    NativeExpressAdView nativeAdView;
    Picasso picasso;

    /**
     * Arguments travel in the Bundle so they survive re-creation of the fragment; onCreateView
     * reads them back.
     */
    public static ArticleFragment newInstance(String filename, String lang) {
        ArticleFragment articleFragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FILE_NAME, filename);
        bundle.putString(LANG, lang);
        articleFragment.setArguments(bundle);
        return articleFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);

        if (getArguments() != null) {
            fileName = getArguments().getString(FILE_NAME);
            lang = getArguments().getString(LANG);
        }

        nativeAdView = (NativeExpressAdView) view.findViewById(R.id.NativeAdView);

        textView = (TextView) view.findViewById(R.id.textview);

        picasso = Picasso.with(getActivity());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Requested in onStart, so a fresh ad request goes out each time the fragment starts
        // again.
        AdRequest adRequest = new AdRequest.Builder().build();
        nativeAdView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        if (nativeAdView != null) nativeAdView.destroy();
        super.onDestroy();
    }

    // Returns a placeholder at once and fills it with the image scaled to screen width once loaded
    @Override public Drawable getDrawable(final String source) {
        Log.i(TAG, source);
        // Html.fromHtml calls this for each img tag and needs a Drawable at once, so an empty
        // placeholder is returned and filled later.
        final BitmapDrawablePlaceHolder result = new BitmapDrawablePlaceHolder();
        new AsyncTask<Void, Void, Bitmap>(){
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    // Picasso's get() loads synchronously, which is why it runs in doInBackground;
                    // any failure yields a null bitmap.
                    return picasso.load(source).get();
                } catch (Exception e){
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Everything runs inside a try: any exception, for example getActivity() returning
                // null once the fragment is detached, leaves the placeholder with zero bounds and
                // nothing to draw.
                try {
                    BitmapDrawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    int intrinsicHeight = drawable.getIntrinsicHeight();

                    // The image is scaled to the screen width minus one horizontal margin, keeping
                    // its aspect ratio: a 400x300 bitmap on a 1080-pixel screen with a 16-pixel
                    // margin gets width 1064 and height 300 / 400 * 1064 = 798.
                    int leftPadding = getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
                    int width = getResources().getDisplayMetrics().widthPixels - leftPadding;
                    int destHeight = (int) ((double) intrinsicHeight / intrinsicWidth * width);

                    drawable.setBounds(0, 0, width, destHeight);
                    result.setDrawable(drawable);
                    result.setBounds(0, 0, width, destHeight);
                    // Setting the same text again makes the TextView measure again, so the
                    // placeholder's new bounds take up space.
                    textView.setText(textView.getText());
                } catch (Exception e) { }
            }
        }.execute((Void) null);

        return result;
    }

    /**
     * Drawable handed to the TextView before the image exists; it draws nothing until setDrawable
     * supplies the scaled image.
     */
    class BitmapDrawablePlaceHolder extends BitmapDrawable {
        protected Drawable drawable;

        @Override
        public void draw(final Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

    }

    /**
     * Tag-handler state kept across calls of one fromHtml pass: parent is the most recent list
     * tag, index the next ordered-list number, first whether the next li call is treated as an
     * opening one.
     */
    String parent = null;
    int index = 1;
    boolean first = true;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The opening flag is not consulted; first flips on each li call instead, so calls are
        // taken as alternating opening and closing tags. ul and ol tags only record the list kind.
        if (tag.equals("ul")) parent = "ul";
        else if (tag.equals("ol")) {
            parent = "ol";
            index = 1;
        }
        if (tag.equals("li")) {
            // Unordered items get a line break on both their opening and closing call, and no
            // bullet.
            if (parent.equals("ul")) {
                if (first) {
                    output.append("\n");
                    first = false;
                } else {
                    first = true;
                    output.append("\n");
                }
            } else {
                if (first) {
                    // The third item of an ordered list gets the prefix "3. ". index restarts at 1
                    // with each ol tag.
                    output.append("\n" + index + ". ");
                    first = false;
                    index++;
                } else {
                    first = true;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Starts or reconnects to the article loader; onCreateLoader runs only if no loader with
        // this id exists yet.
        getLoaderManager().initLoader(ARTICLE_LOADER, null, this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Filters the article table by file name through a bound argument; the null projection
        // returns every column, which convertCursorToArticle needs.
        return new CursorLoader(getActivity(),
                PregnancyContract.ArticleEntry.CONTENT_URI,
                null,
                PregnancyContract.ArticleEntry.COLUMN_FILE_NAME + "=?" ,
                new String[] {fileName},
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Log.i(TAG, "onLoadFinished: " + data.getCount());
        // An empty cursor leaves the view untouched.
        if (data.moveToFirst()) {
            PregnancyArticle pregnancyArticle = PregnancyContract.convertCursorToArticle(data);
            String titleString = pregnancyArticle.getTitle();
            // Same title tidying as the list rows: a leading 0 is cut, otherwise a lone 0 before
            // the final digit is dropped.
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
                titleString = titleString.replaceAll("(?<!\\d)0(?=\\d$)", "");
            }

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(titleString);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");

            // blockquote tags are removed and each h2 heading is wrapped in a font tag with a
            // fixed color before rendering; the two this arguments supply image loading and
            // list-tag handling.
            Spanned f = Html.fromHtml(pregnancyArticle.getHtmlArticle().replace("<blockquote>", "").replace("</blockquote>", "").replace("<h2>", "<h2><font color=\"#008000\">").replace("</h2>", "</font></h2>"), this, this);
            SpannableString sp = new SpannableString(f);
            textView.setText(sp);
            textView.setLinksClickable(true);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = textView.getText();
            if (text instanceof Spannable) {
                // This local lang shadows the field and is taken from the device locale instead: a
                // language in the Utils ru, zh or it list maps to that code, anything else to en,
                // and the result goes to MakeLinksClickable.reformatText with the current text.
                String lang;
                if (Utils.getRuLangArrayList().contains(getResources().getConfiguration().locale.getLanguage())) {
                    lang = "ru";
                } else if (Utils.getZhLangArrayList().contains(getResources().getConfiguration().locale.getLanguage())) {
                    lang = "zh";
                } else if (Utils.getItLangArrayList().contains(getResources().getConfiguration().locale.getLanguage())) {
                    lang = "it";
                } else {
                    lang = "en";
                }
                textView.setText(MakeLinksClickable.reformatText(text, getActivity(), lang));
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
