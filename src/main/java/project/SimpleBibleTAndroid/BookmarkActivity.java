/*
 * Shows the saved bookmarks, stored as one delimited string under "sBookMark" in the
 * "BASIC_PARAMS" preferences, and deletes the checked ones. setAdapter reads and splits that
 * string into the bookmarks field. It then builds a new BookmarkAdapter whose chks array lines up
 * index for index with that list. The delete handler relies on that alignment and writes the
 * remaining entries back with the same "abc" delimiter. It then closes the screen when none are
 * left, or rebuilds the list from preferences.
 */
package project.SimpleBibleTAndroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class BookmarkActivity extends AppCompatActivity {

    private Button book_btn, del_btn;
    private ListView listView;
    private SharedPreferences prefs;
    private BookmarkAdapter adapter;
    private Context context;
    private All helper;
    private List<String> bookmarks;

    //ad
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Applied before setContentView so the inflated layout picks up the theme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_bookmark);
        context = this;

        getWindow().setWindowAnimations(0);
        helper = new All(context);
        prefs = context.getSharedPreferences(
                "BASIC_PARAMS", Context.MODE_PRIVATE);

        listView = findViewById(R.id.bookListView);
        book_btn = findViewById(R.id.book_btn);
        del_btn = findViewById(R.id.del_btn);


        book_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps each bookmark whose checkbox is unchecked, in its original order. chks[i]
                // and bookmarks.get(i) describe the same row because both came from the same
                // setAdapter call.
                List<String> list = new ArrayList<>();
                int i=0;
                for(boolean chk : adapter.chks) {
                    if(!chk) {
                        list.add(bookmarks.get(i));
                    }
                    i++;
                }
                bookmarks = list;
                prefs.edit()
                        .putString("sBookMark", helper.implode(bookmarks, "abc"))
                        .apply();

                if(bookmarks.size() == 0) {
                    helper.quickShowToast(getString(R.string.no_bookmarks));
                    finish();
                } else {
                    // SharedPreferences.apply updates the in-memory values at once, so setAdapter
                    // reads back the string just written. The new adapter starts with every
                    // checkbox cleared.
                    setAdapter();
                }
            }
        });

        setAdapter();

        setTitle(getString(R.string.app_name) + " - " + getString(R.string.bookmark_list));

        //AD
        adContainerView = findViewById(R.id.ad_view_container);
        helper.loadBanner(adContainerView, getWindowManager().getDefaultDisplay());
        helper.applyDisplayCutouts(findViewById(R.id.activity_bookmark));

    }

    //ad
    @Override
    protected void onStart() {
        super.onStart();
        //AD
        helper.loadBanner(adContainerView, getWindowManager().getDefaultDisplay());
    }

    private void setAdapter() {

        String bmstring = prefs.getString("sBookMark", "");
        bookmarks = helper.explode(bmstring, "abc");

        adapter = new BookmarkAdapter(context, bookmarks);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
