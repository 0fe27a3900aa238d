/*
 * Runs a full-text search over every book and shows the hits in a list. A dialog collects the
 * query into the searchString field; if the helper accepts it, an AsyncTask runs doSearch off the
 * UI thread and then binds a SearchAdapter. doSearch parses each book's JSON asset with Gson,
 * rebuilds chapter and verse numbers from verse order, and wraps each occurrence of the query in a
 * red font tag that the adapter renders as HTML. A rejected query shows a toast and reopens the
 * dialog, and cancelling reveals the button row after a short delay.
 */
package project.SimpleBibleTAndroid;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog opens once on creation and again from the search button, so a new query always
 * replaces the previous results.
 */
public class SearchActivity extends AppCompatActivity {

    //Context and Helper
    private Context context;
    private All helper;

    //Widgets and Adapters
    private ListView listView;
    /**
     * The progress bar and the list swap visibility while a search runs.
     */
    private ProgressBar progressBar;
    /**
     * This row with the book and search buttons is made visible once the dialog is cancelled.
     */
    private LinearLayout button_layout;
    private SearchAdapter searchAdapter;

    //String
    private String searchString;

    //Ads
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_search);

        getWindow().setWindowAnimations(0);

        //Context
        context = this;

        //Helper
        helper = new All(context);

        //Get Widgets
        listView = (ListView) findViewById(R.id.listView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        button_layout = (LinearLayout) findViewById(R.id.button_layout);

        //Get buttons
        Button book_btn = (Button) findViewById(R.id.book_btn);
        Button search_btn = (Button) findViewById(R.id.search_btn);

        //Set click listeners
        book_btn.setOnClickListener(v -> finish());

        search_btn.setOnClickListener(v -> showSearchDialog());

        //Data
        searchString = "";

        setTitle(getString(R.string.app_name) + " - " + getString(R.string.search));

        //Show search dialog
        showSearchDialog();

        //Initialize Ads
        adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
        helper.loadBanner(adContainerView,
                getWindowManager().getDefaultDisplay());

        //Set cutout
        helper.applyDisplayCutouts(findViewById(R.id.activity_search));

    }

    @Override
    protected void onStart() {
        super.onStart();

        //Initialize Ads
        helper.loadBanner(adContainerView,
                getWindowManager().getDefaultDisplay());
    }

    private void showSearchDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(getString(R.string.search_verse));
        final EditText editText = new EditText(context);
        alert.setView(editText);
        // Once the query is read from the field, it is searched only if the helper accepts it;
        // otherwise a toast appears and a new dialog opens.
        alert.setPositiveButton(getString(R.string.search), (dialog, whichButton) -> {
            searchString = editText.getText().toString();
            if (helper.isSearchStringOk(searchString)) {
                setTitle(getString(R.string.app_name) + " - "
                        + getString(R.string.search) + "\""
                        + searchString + "\"");
                // A fresh task is made for each search, because an AsyncTask instance can be
                // executed only once.
                new GetVerseProgress().execute();
            } else {
                helper.quickShowToast(getString(R.string.can_not_search));
                showSearchDialog();
            }
            dialog.dismiss();
        });
        alert.setNegativeButton(getString(R.string.cancel), (dialog, whichButton) -> {
            dialog.dismiss();

            // The 500 ms pause runs on a worker thread so the UI thread is never blocked; the
            // visibility change is then posted back because views may only be touched from the UI
            // thread.
            new Thread(() -> {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(() -> button_layout.setVisibility(View.VISIBLE));
            }).start();
        });
        alert.create().show();
    }

    /**
     * Hides the list and shows progress before the search, then restores them and binds the
     * results afterward; the String types and the null result are not used.
     */
    private class GetVerseProgress extends AsyncTask<String, Integer, String> {

        private List<SearchData> list;

        @Override
        protected void onPreExecute() {
            //Actions before execution
            listView.setEnabled(false);
            listView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception is printed and the list is not assigned.
                list = doSearch(searchString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            //Actions after execution
            listView.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.app_name) + " - " + getString(R.string.total_of)
                    + list.size() + getString(R.string.data_unit));

            // With zero hits the list is hidden and the count title is replaced by the no-match
            // message, though an empty adapter is still bound.
            if (list.size() == 0) {
                listView.setVisibility(View.INVISIBLE);
                setTitle(getString(R.string.app_name) + " - " + getString(R.string.no_match_search_result));
            }

            searchAdapter = new SearchAdapter(context, list);
            listView.setAdapter(searchAdapter);

        }
    }

    /**
     * Only leading and trailing whitespace is removed from the query, so a phrase of several words
     * is searched with its spaces. Matching is case-sensitive.
     */
    public List<SearchData> doSearch(String allString) {
        String searchString = allString.trim();

        List<SearchData> list = new ArrayList<>();

        //Read the entire verse and set each activity data, which can then be displayed to the verse list in the next activity.
        Gson gson = new GsonBuilder().create();

        List<BookData> books = new BookList().getAllList();
        for (BookData book : books) {
            // Each book is read from its asset named by its initial plus ".json"; field a of a
            // verse holds the chapter number and field b the text.
            VerseList verseList = gson.fromJson(helper.readFileFromAssestsToString(book.initial + ".json"), VerseList.class);
            List<Verse> verses = verseList.verse;

            // Chapter and position are counted rather than read, and position restarts at 1 on a
            // chapter change. With a values "1","1","2" the verses become 1:1, 1:2 and 2:1. The
            // counter rises by one for each verse whose a differs, so it follows a only when
            // chapters come in order one step apart.
            int chapter = 1;
            int position = 1;
            for (Verse verse : verses) {
                if (chapter != Integer.parseInt(verse.a)) {
                    ++chapter;
                    position = 1;
                }
                if (isFoundInString(verse.b, searchString)) {
                    // replace marks every occurrence of the exact query in the verse, not only the
                    // first, so one hit can have several red spans.
                    String content = verse.b.replace(searchString, "<font color=\'#EE0000\'>" + searchString + "</font>");
                    list.add(new SearchData(book.number, book.name, chapter, position, content));
                }
                ++position;
            }


        }

        return list;
    }

    /**
     * Matching and highlighting use the same exact substring; if only this test were loosened, a
     * match whose case differs would get no highlight from replace in doSearch.
     */
    public boolean isFoundInString(String string, String subString) {
        return string.contains(subString);
    }
}
