/*
 * Launch screen that lists the books of one testament and routes to the verse, bookmark and search
 * screens. Only setBookAdapter binds the list: it picks the old or new list from BookList by a
 * boolean where true means old, builds the title and disables the button of the testament already
 * shown. The testament starts from the "sTestament" preference, and the two buttons switch it
 * afterward. The bookmark button reads the "sBookMark" preference and jumps straight to the one
 * saved verse, shows a toast when there are none, or opens BookmarkActivity when there are
 * several.
 */
package project.SimpleBibleTAndroid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    //Basic
    private Context context;
    /**
     * True selects the old testament and false the new one; setBookAdapter reads this field when
     * it builds the adapter, so it has to be set before that call.
     */
    private boolean testament;
    private All helper;

    //Ads
    private FrameLayout adContainerView;

    //Preferences
    private SharedPreferences preferences;

    //Widgets
    private Button old_btn, new_btn;
    private ListView listView;

    //Adapters
    private BookAdapter bookAdapter;

    //Model
    private BookList bookList;

    /**
     * Both orientations only log the same message; nothing is rebuilt here, so the list and title
     * stay as they were.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("my_tts" , "newOrientation"  );
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("my_tts" , "newOrientation"  );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);

        context = this;

        // A value of 0 means the window uses no animation resource when it appears or disappears.
        getWindow().setWindowAnimations(0);

        //Get helper
        helper = new All(context);

        //Get GDPR Consent
        helper.showConsentForm(this);

        //Get preferences
        preferences = context.getSharedPreferences("BASIC_PARAMS", MODE_PRIVATE);

        //Get Widgets
        listView = (ListView) findViewById(R.id.bookListView);
        old_btn = (Button) findViewById(R.id.old_btn);
        new_btn = (Button) findViewById(R.id.new_btn);
        Button book_mark_btn = (Button) findViewById(R.id.bookmark_btn);


        //Set Listener
        old_btn.setOnClickListener(v -> {
            // setBookAdapter rebuilds the adapter from the flag just set, so the adapter created
            // on the next line is replaced right away.
            testament = true;
            bookAdapter = new BookAdapter(context, bookList.getOldList(), testament);
            setBookAdapter(testament);
            helper.quickShowToast(getString(R.string.old_testament));
        });

        new_btn.setOnClickListener(v -> {
            testament = false;
            bookAdapter = new BookAdapter(context, bookList.getNewList(), testament);
            setBookAdapter(testament);
            helper.quickShowToast(getString(R.string.new_testament));
        });

        book_mark_btn.setOnClickListener(v -> {
            //Set intent
            String bookmark = preferences.getString("sBookMark", "");
            // Several bookmarks are stored in one preference string joined by "abc", so the size
            // of this list tells how many are saved.
            List<String> bookmarks = helper.explode(bookmark, "abc");
            // A single bookmark is a colon-joined record: element 0 is the book number, 1 is shown
            // in the toast, 2 is the chapter and 3 the verse, both one-based.
            if (bookmarks.size() == 1) {
                bookmark = bookmarks.get(0);
                List<String> elements = helper.explode(bookmark, ":");
                helper.quickShowToast(elements.get(1) + " " + elements.get(2) + ":" + elements.get(3));

                Intent intent = new Intent(context, VerseActivity.class);
                // A caller-specific goBack code travels with the intent: 1 here, while
                // SearchAdapter sends 3.
                intent.putExtra("whereFrom", true);
                intent.putExtra("goBack", 1);
                intent.putExtra("number", Integer.parseInt(elements.get(0)));
                // Chapter and verse are sent zero-based, so "12:X:5:3" opens book 12 with chapter
                // 4 and startPosition 2; a record with fewer than four parts would fail on get.
                intent.putExtra("chapter", (Integer.parseInt(elements.get(2)) - 1));
                intent.putExtra("startPosition", (Integer.parseInt(elements.get(3)) - 1));

                context.startActivity(intent);
            } else if (bookmarks.isEmpty()){
                helper.quickShowToast(getString(R.string.no_bookmarks));
            }  else {
                // Two or more bookmarks go to the full bookmark screen instead of choosing one
                // here.
                context.startActivity(new Intent(context, BookmarkActivity.class));
            }
        });

        //Get preferences testatment version
        testament = preferences.getBoolean("sTestament", true);

        //Set book list
        bookList = new BookList();

        //Set adapter
        setBookAdapter(testament);

        //Initialize Ads
        adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is placed in the container found just above, so that lookup has to come
        // first.
        helper.loadBanner(adContainerView,
                getWindowManager().getDefaultDisplay());

        //Set cutout
        helper.applyDisplayCutouts(findViewById(R.id.activity_main));
    }

    /**
     * onStart also runs each time the screen becomes visible again, for example on returning from
     * VerseActivity, so the banner is requested again then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //Initialize Ads
        helper.loadBanner(adContainerView,
                getWindowManager().getDefaultDisplay());
    }

    /**
     * The parameter only chooses the list, title text and button states; the adapter's own
     * testament argument comes from the field, and callers keep the two equal.
     */
    private void setBookAdapter(boolean sTestament) {
        int old_or_new;
        if (sTestament) {
            bookAdapter = new BookAdapter(context, bookList.getOldList(), testament);
            old_or_new = R.string.old_testament;
            // Disabling the button of the testament on screen stops it from reloading the same
            // list, while the other button stays active.
            old_btn.setClickable(false);
            new_btn.setClickable(true);
        } else {
            bookAdapter = new BookAdapter(context, bookList.getNewList(), testament);
            old_or_new = R.string.new_testament;
            old_btn.setClickable(true);
            new_btn.setClickable(false);
        }
        // Example title with the old testament: app name, " - ", version, then " (" old-testament
        // text ")".
        setTitle(getString(R.string.app_name) + " - " + getString(R.string.bible_version)
                + " (" + getString(old_or_new) + ")");
        listView.setAdapter(bookAdapter);
        // Without this call, a list view that already has data would not be asked to redraw.
        bookAdapter.notifyDataSetChanged();
    }

    @Override
    public void openOptionsMenu() {
        super.openOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search opens its own screen, which shows its query dialog at once.
        if (item.getItemId() == R.id.action_search) {
            context.startActivity(new Intent(context, SearchActivity.class));
            return true;
        } //R.id.action_gdrp
        else if (item.getItemId() == R.id.action_gdrp){
            // The consent form is shown again on request, with a toast explaining that it applies
            // to the EU.
            helper.showConsentFormAgain(this);
            helper.quickShowToast(getString(R.string.gdrp_for_eu));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
