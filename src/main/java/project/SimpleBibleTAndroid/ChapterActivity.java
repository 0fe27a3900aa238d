/*
 * Lists the chapters of one book and lets the user step to the previous or next book. The current
 * book number comes from the "number" intent extra and is kept in the number field. Each change
 * looks the book up in the full BookList and rebuilds the adapter, which also refreshes the toast
 * and the title. Book numbers are 1-based, so getBookData subtracts one to index the list.
 */
package project.SimpleBibleTAndroid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ChapterActivity extends AppCompatActivity {

    private ListView listView;
    private ChapterAdapter adapter;
    private BookData bookData;

    private Context context;
    private All helper;

    private Button book_btn, next_book, prev_book;
    private ArrayList<BookData> bookList;
    int number;

    //ad
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_chapter);

        getWindow().setWindowAnimations(0);

        context = this;
        helper = new All(context);

        listView = findViewById(R.id.chapterListView);
        prev_book = findViewById(R.id.prev_book);
        next_book = findViewById(R.id.next_book);
        book_btn = findViewById(R.id.chapter_btn);

        BookList bl = new BookList();
        bookList = bl.getAllList();

        prev_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back from book 1 gives 0, which wraps round to 66, the last book.
                number--;
                if(number == 0) {
                    number = 66;
                }
                bookData = getBookData(number);
                setChapterAdapter();
            }
        });

        book_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        next_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping forward from book 66 gives 67, which wraps round to 1.
                number++;
                if(number == 67) {
                    number = 1;
                }
                bookData = getBookData(number);
                setChapterAdapter();
            }
        });

        // The button listeners above read number only when clicked, so it just has to be set here
        // before the first click.
        Intent intent = getIntent();
        number = intent.getIntExtra("number", 0);
        bookData = getBookData(number);
        setChapterAdapter();

        //AD
        adContainerView = findViewById(R.id.ad_view_container);
        helper.loadBanner(adContainerView, getWindowManager().getDefaultDisplay());
        helper.applyDisplayCutouts(findViewById(R.id.activity_chapter));
    }

    //ad
    @Override
    protected void onStart() {
        super.onStart();
        //AD
        helper.loadBanner(adContainerView, getWindowManager().getDefaultDisplay());
    }

    private void setChapterAdapter() {
        adapter = new ChapterAdapter(context, bookData);
        listView.setAdapter(adapter);

        // Books 1–39 come from getOldList, so this split matches BookList. For example, book 19
        // with 150 chapters gets the old_testament label, followed by its name, the total_of text,
        // 150 and the unit from getUnit.
        String tes = (bookData.number <= 39) ? getString(R.string.old_testament) : getString(R.string.new_testament);
        String msg = bookData.name + "  " + getString(R.string.total_of) + bookData.count + helper.getUnit(bookData.count);
        helper.quickShowToast(msg);
        setTitle("(" + tes + ") " + msg);

        adapter.notifyDataSetChanged();
    }

    private BookData getBookData(int number) {
        return bookList.get(number-1);
    }
}
