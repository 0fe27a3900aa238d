/*
 * Shows one chapter of a book as a list of verses and lets the user page through chapters with
 * buttons or horizontal swipes, pick a verse to bookmark, share or read aloud, and change theme
 * and font size. The launching intent picks the book number, the zero-based chapter and the verse
 * row to scroll to. setVerseAdapter reloads the book's JSON asset, keeps the current chapter's
 * verses and stores the position in the "BASIC_PARAMS" preferences. setBtnOnClick gives the three
 * bottom buttons one of two roles: chapter navigation and leaving when no verse is selected, or
 * bookmark, copy and read when one is. Reading aloud chains verses, because each finished
 * utterance calls reDoSpeak, which advances selectedVerse and speaks the next verse. The state
 * these paths share is held in selectedVerse, isUnSelected, bookData, chapter and number, and
 * notReadingUIStatus returns all of it to the idle state.
 */
package project.SimpleBibleTAndroid;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public class VerseActivity extends AppCompatActivity {

    private TextView sectionTitleView;

    /**
     * One utterance ID serves every spoken verse, so the progress listener treats each completed
     * utterance the same way.
     */
    private static final String TTS_UTTERANCE_ID = "UniqueID";
    private Context context;
    private SharedPreferences sp;
    private Button prev_chp, next_chp, chapter_btn;
    private TextToSpeech tts;
    private ListView lv;
    /**
     * One-based book number; the book's data is read with bookDatas.get(number - 1), and it wraps
     * between 1 and 66 when chapters run past a book's end.
     */
    private int number;
    private ArrayList<BookData> bookDatas;
    private BookData bookData;
    /**
     * chapter is one-based within the current book, and totalChapter is that book's chapter count,
     * used to detect the wrap into the next book.
     */
    private int chapter, totalChapter;
    private All helper;
    /**
     * Empty when no verse is selected; otherwise the book name followed by the verse label, which
     * startTts and reDoSpeak split on ':' and read as "name:chapter:verse".
     */
    private String selectedVerse = "";
    private boolean isDark;
    private int textSize;
    private VerseAdapter adapter;
    private ArrayList<Verse> versesArr;
    /**
     * Becomes false when the user selects a verse and true again on deselect or reset; reDoSpeak
     * reads it to decide whether to keep reading inside a chapter.
     */
    private boolean isUnSelected = true;
    /**
     * The three swipe thresholds are in pixels and are computed from screen density in
     * setSwipeGesture before the gesture detector can use them.
     */
    private int REL_SWIPE_MIN_DISTANCE;
    private int REL_SWIPE_MAX_OFF_PATH;
    private int REL_SWIPE_THRESHOLD_VELOCITY;
    /**
     * The six menu items stay null until onCreateOptionsMenu runs, which is why notReadingUIStatus
     * checks each one for null.
     */
    private MenuItem optionBtn_01;
    private MenuItem optionBtn_02;
    private MenuItem optionBtn_03;
    private MenuItem optionBtn_04;
    private MenuItem optionBtn_05;
    private MenuItem optionBtn_06;
    private List<String> bookMarkVerseList;
    /**
     * Chapter title lists parsed from the assets, keyed by book initial, so each book's title file
     * is parsed at most once while it parses successfully.
     */
    private final Map<String, List<String>> chpTitleCache = new HashMap<>();

    /**
     * Returns the title for a one-based chapter, or "" when the asset is missing or empty, the
     * JSON cannot be parsed, or the index falls outside the list. An empty asset is not cached, so
     * it is read again on the next call.
     */
    private String getChapterTitle(String bookInitial, int chapterNumber) {
        try {
            List<String> titles = chpTitleCache.get(bookInitial);
            if (titles == null) {
                String json = helper.readFileFromAssestsToString("chp/chp_" + bookInitial + ".json");
                if (json == null || json.trim().isEmpty()) {
                    return "";
                }
                JSONArray arr = new JSONArray(json);
                titles = new ArrayList<>(arr.length());
                for (int i = 0; i < arr.length(); i++) {
                    titles.add(arr.optString(i, ""));
                }
                chpTitleCache.put(bookInitial, titles);
            }

            // An empty first entry means the titles are indexed by chapter number directly
            int idx = chapterNumber - 1;
            if (!titles.isEmpty() && titles.get(0).isEmpty()) {
                // Example: titles ["", "A", "B"] with chapter 2 give index 2 and "B"; titles ["A",
                // "B"] with chapter 2 give index 1 and "B".
                idx = chapterNumber;
            }
            if (idx < 0 || idx >= titles.size()) {
                return "";
            }
            return titles.get(idx);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verse);
        sectionTitleView = findViewById(R.id.sectionTitleView);
        // Passing 0 turns off the window's open and close animations.
        getWindow().setWindowAnimations(0);
        context = this;
        helper = new All(context);
        sp = context.getSharedPreferences("BASIC_PARAMS", Context.MODE_PRIVATE);
        bookDatas = new BookList().getAllList();

        prev_chp = findViewById(R.id.prev_chp);
        next_chp = findViewById(R.id.next_chp);
        chapter_btn = findViewById(R.id.chapter_btn);
        lv = findViewById(R.id.verseListView);

        // The book number is one-based and is used right away, with minus one, to pick the book.
        number = getIntent().getIntExtra("number", 0);

        // Installs the navigation-mode listeners; their lambdas only read bookData when clicked,
        // so binding them before bookData is set is fine.
        setBtnOnClick(false, "");
        bookData = bookDatas.get(number - 1);
        // The intent's chapter is zero-based, so one is added to get the one-based chapter used
        // everywhere else.
        chapter = getIntent().getIntExtra("chapter", 0) + 1;
        totalChapter = bookData.count;
        isDark = sp.getBoolean("sIsDarkMode", false);
        // The value read here is later passed to the adapter, and the font menu stores 20, 30 or
        // 40 under the same key.
        textSize = sp.getInt("sTextSize", android.R.style.TextAppearance_Large);
        int startPosition = getIntent().getIntExtra("startPosition", 0);
        // When the caller asks for it, the starting verse is pre-selected so that the adapter
        // highlights it. Example: startPosition 4 in chapter 3 gives "name:3:5".
        if (getIntent().getBooleanExtra("whereFrom", false)) {
            selectedVerse = bookData.name + ":" + chapter + ":" + (startPosition + 1);
        }

        // goBack tells which screen opened this one; it only sets the label of chapter_btn, whose
        // idle action is to finish the activity.
        switch (getIntent().getIntExtra("goBack", 0)) {
            case 0:
                chapter_btn.setText(R.string.choose_chapter);
                break;
            case 1:
                chapter_btn.setText(R.string.book_list);
                break;
            case 2:
                chapter_btn.setText(R.string.bookmark_list);
                break;
            case 3:
                chapter_btn.setText(R.string.search_list);
                break;
            default:
                break;
        }

        setVerseAdapter(isDark);
        setItemClickForListView();
        setSwipeGesture(lv);
        // The adapter must be set first, since the selection is a row index into the list that
        // setVerseAdapter has just filled.
        lv.setSelection(startPosition);
        initTts();
        // The speech help dialog appears on every start until the user picks its "don't show
        // again" button, which sets sSpeechAlert.
        if (!sp.getBoolean("sSpeechAlert", false)) {
            speechAlertDialog(true);
        }

        adContainerView = findViewById(R.id.ad_view_container);
        helper.loadBanner(adContainerView, getWindowManager().getDefaultDisplay());
        helper.applyDisplayCutouts(findViewById(R.id.activity_verse));
    }

    private FrameLayout adContainerView;

    @Override
    protected void onStart() {
        // The banner is loaded again each time the activity becomes visible, on top of the load
        // already done in onCreate.
        super.onStart();
        helper.loadBanner(adContainerView, getWindowManager().getDefaultDisplay());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Speech is stopped and the reading UI is reset on any configuration change the activity
        // handles itself.
        if (tts.isSpeaking()) {
            stopSpeaking();
            notReadingUIStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both branches reset the UI, so leaving the screen always clears the selection and any
        // reading state; only the speaking case also has to stop the engine.
        if (tts.isSpeaking()) {
            stopSpeaking();
            notReadingUIStatus();
        } else {
            notReadingUIStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tts != null) {
            // Releases the speech engine, which was created in onCreate.
            tts.shutdown();
        }
    }

    private void initTts() {
        if (!sp.getBoolean("sSpeechAlert", false)) {
            sp.edit().putBoolean("sSpeechAlert", false).apply();
        }

        // The engine starts asynchronously. The language and the progress listener are set only
        // when initialisation succeeds, and without the listener verses do not chain.
        tts = new TextToSpeech(this, i -> {
            if (i == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
                tts.setOnUtteranceProgressListener(mProgressListener);
            }
        });
    }

    private void startTts(String versesString) {
        // Each ideographic full stop is replaced by a full-width comma before the text is handed
        // to the engine.
        String speakString = versesString.replace('\u3002', '\uFF0C');

        // QUEUE_FLUSH drops anything still queued or being spoken, so only this text plays.
        tts.speak(speakString, TextToSpeech.QUEUE_FLUSH, null, TTS_UTTERANCE_ID);

        // The third ':' field of selectedVerse is the one-based verse number, and minus one gives
        // the list row. Example: "name:3:5" scrolls to row 4.
        int verseIndex = Integer.parseInt(selectedVerse.split(":")[2]);
        lv.setSelection(verseIndex - 1);  // Scroll to the verse being read
    }


    private void stopSpeaking() {
        if (tts.isSpeaking()) {
            tts.stop();
        }
    }

    /**
     * Runs after each utterance finishes and picks what to speak next: the first verse of the next
     * chapter, the next verse, or nothing.
     */
    private void reDoSpeak() {
        String[] verseArr = selectedVerse.split(":");
        int i = Integer.parseInt(verseArr[2]);
        i++;

        // The current verse is the chapter's last when its number equals the count of verses
        // filtered for this chapter.
        if (Integer.parseInt(verseArr[2]) == versesArr.size()) {
            // nextChapter reloads the list and switches the buttons to navigation, so the lines
            // after it put back the verse-1 selection, the reading listeners and the reading UI.
            nextChapter();
            selectedVerse = bookData.name + ":" + chapter + ":" + 1;
            setBtnOnClick(true, "");
            readingUIStatus();
            adapter.setSelectedVerse(selectedVerse);
            adapter.notifyDataSetChanged();

            String firstStr = versesArr.get(0).b;

            String unit_name = getString(R.string.unit_name_01);
            if (getString(R.string.Psalms).equals(bookData.name)) {
                unit_name = getString(R.string.unit_name_02);
            }

            // The new chapter is announced before its first verse: book name, ordinal word,
            // chapter number and a unit word, where the book named Psalms uses the second unit
            // string.
            startTts(bookData.name + getString(R.string.number_of) + chapter + unit_name + "，" + firstStr);
        } else {
            //如都沒有離開閱讀模式，則繼續
            if (!isUnSelected) {
                selectedVerse = verseArr[0] + ":" + verseArr[1] + ":" + i;
                // The one-based number of the verse just read equals the zero-based row of the
                // next verse. Example: "name:3:5" moves to verse 6, row 5, and speaks
                // versesArr.get(5).
                lv.setSelection(Integer.parseInt(verseArr[2]));
                adapter.setSelectedVerse(selectedVerse);
                adapter.notifyDataSetChanged();

                String versesString = versesArr.get(Integer.parseInt(verseArr[2])).b;
                startTts(versesString);
            } else {
                stopSpeaking();
            }
        }
    }

    private UtteranceProgressListener mProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            runOnUiThread(VerseActivity.this::reDoSpeak);
        }

        @Override
        public void onError(String utteranceId) {
        }
    };

    /**
     * Keeps the screen on and locks navigation, list taps and every menu item while reading; it
     * expects the menu items to have been created already.
     */
    private void readingUIStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        chapter_btn.setText(R.string.stop_reading);
        next_chp.setEnabled(false);
        prev_chp.setEnabled(false);
        lv.setEnabled(false);
        optionBtn_01.setVisible(false);
        optionBtn_02.setVisible(false);

        optionBtn_03.setVisible(false);
        optionBtn_04.setVisible(false);
        optionBtn_05.setVisible(false);
        optionBtn_06.setVisible(false);
        next_chp.setTextColor(Color.DKGRAY);
        prev_chp.setTextColor(Color.DKGRAY);
    }

    /**
     * Returns to the idle state: it clears the selection, sets the navigation labels and listeners
     * again and turns controls back on. It can run before the menu exists, for example from
     * onPause.
     */
    private void notReadingUIStatus() {
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        selectedVerse = "";

        setButtonText();

        prev_chp.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        next_chp.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        chapter_btn.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

        setBtnOnClick(false, "");
        isUnSelected = true;
        next_chp.setEnabled(true);
        prev_chp.setEnabled(true);
        lv.setEnabled(true);

        if (optionBtn_01 != null) {
            optionBtn_01.setVisible(true);
        }
        if (optionBtn_02 != null) {
            optionBtn_02.setVisible(true);
        }
        if (optionBtn_03 != null) {
            optionBtn_03.setVisible(true);
        }
        if (optionBtn_04 != null) {
            optionBtn_04.setVisible(true);
        }
        if (optionBtn_05 != null) {
            optionBtn_05.setVisible(true);
        }
        if (optionBtn_06 != null) {
            optionBtn_06.setVisible(true);
        }
        // After all six items are made visible, this hides whichever theme item is not needed, so
        // only one theme toggle shows.
        setOptionBtnIsDarkMode();
        adapter.setSelectedVerse(selectedVerse);
        adapter.notifyDataSetChanged();
    }

    private void speechAlertDialog(boolean isFirstShowDialog) {
        AlertDialog.Builder a_builder = new AlertDialog.Builder(this);
        a_builder.setPositiveButton(R.string.goto_setting,
                (dialog, which) -> {
                    Intent intent = new Intent();
                    // Opens the system text-to-speech settings screen by its action string.
                    intent.setAction("com.android.settings.TTS_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });

        // The "don't show again" button is offered only for the automatic start-up dialog, not
        // when the dialog is opened from the menu.
        if (isFirstShowDialog) {
            a_builder.setNegativeButton(R.string.speech_alert_no_tips,
                    (dialog, which) -> sp.edit().putBoolean("sSpeechAlert", true).apply());
        }
        a_builder.setNeutralButton(R.string.close, (dialog, which) -> {
        });
        AlertDialog alert = a_builder.create();
        alert.setTitle(getString(R.string.speech_alert_title));
        alert.setMessage(getString(R.string.speech_alert_content));
        alert.show();
    }

    private void setItemClickForListView() {
        lv.setOnItemClickListener((adapterView, view, i, l) -> {
            TextView verseIndex = view.findViewById(R.id.textView1);
            TextView versesContentView = view.findViewById(R.id.textView2);
            // The tapped row's textView1 text is joined to the book name; the label must carry
            // chapter and verse for the ':' parsing in startTts and reDoSpeak.
            String versesString = bookData.name + ":" + verseIndex.getText().toString();

            //如點擊重複，則取消相關動作
            if (selectedVerse.equals(versesString)) {
                selectedVerse = "";
                setButtonText();
                prev_chp.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                next_chp.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                chapter_btn.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                setBtnOnClick(false, "");
                stopSpeaking();
                isUnSelected = true;
            } else {
                selectedVerse = versesString;
                prev_chp.setText(R.string.bookmark_verse);
                next_chp.setText(R.string.copy_verse);
                prev_chp.setTextColor(ContextCompat.getColor(this, R.color.colorSelectedSide));
                next_chp.setTextColor(ContextCompat.getColor(this, R.color.colorSelectedSide));
                chapter_btn.setTextColor(ContextCompat.getColor(this, R.color.colorSelectedSide));
                // The verse text is captured by the new listeners, and the bookmark, copy and read
                // actions use it.
                setBtnOnClick(true, versesContentView.getText().toString());
                chapter_btn.setText(R.string.start_reading);
                isUnSelected = false;
            }

            adapter.setSelectedVerse(selectedVerse);
            adapter.notifyDataSetChanged();
        });
    }


    /**
     * Moves forward one chapter, crossing into the next book after its last chapter and from book
     * 66 back to book 1. Example: book 5 with count 34 at chapter 34 becomes book 6, chapter 1.
     */
    private void nextChapter() {
        chapter++;
        if (chapter == (totalChapter + 1)) {
            number++;
            if (number == 67) {
                number = 1;
            }
            bookData = bookDatas.get(number - 1);
            totalChapter = bookData.count;
            chapter = 1;
        }
        prev_chp.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        next_chp.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        setBtnOnClick(false, "");
        setVerseAdapter(isDark);
    }

    /**
     * Moves back one chapter; chapter 0 means the previous book's last chapter, and book 0 wraps
     * to book 66.
     */
    private void prevChapter() {
        chapter--;
        if (chapter == 0) {
            number--;
            if (number == 0) {
                number = 66;
            }
            bookData = bookDatas.get(number - 1);
            // Both values take the new book's count, so navigation starts at the last chapter and
            // the wrap test in nextChapter stays correct.
            chapter = totalChapter = bookData.count;
        }
        prev_chp.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        next_chp.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        setBtnOnClick(false, "");
        setVerseAdapter(isDark);
    }

    /**
     * Rebinds all three buttons each time it is called; the lambdas capture isClickVerse and
     * nowVerse, so their behaviour is fixed until the next call.
     */
    private void setBtnOnClick(boolean isClickVerse, final String nowVerse) {
        prev_chp.setOnClickListener(v -> {
            if (isClickVerse) {
                // The bookmark key is book number, selectedVerse and verse text joined by ':'.
                // Example: book 43 with selectedVerse "N:3:5" gives "43:N:3:5:text".
                bookMarkVerse((bookData.number + ":" + selectedVerse + ":" + nowVerse));
                selectedVerse = "";
                setButtonText();
                prev_chp.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                next_chp.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                chapter_btn.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                setBtnOnClick(false, "");
                stopSpeaking();
                isUnSelected = true;
                adapter.setSelectedVerse(selectedVerse);
                adapter.notifyDataSetChanged();
            } else {
                prevChapter();
            }
        });

        next_chp.setOnClickListener(v -> {
            if (isClickVerse) {
                copyVerse(selectedVerse + " " + nowVerse);
            } else {
                nextChapter();
            }
        });
        chapter_btn.setOnClickListener(v -> {
            if (isClickVerse) {
                // Reading is refused when no speech engine is installed, which also takes the
                // screen out of verse mode.
                if (tts == null || tts.getEngines().isEmpty()) {
                    notReadingUIStatus();
                    helper.quickShowToast(getString(R.string.tts_not_available));
                    return;
                }

                // The same button starts reading the captured verse or stops speech that is
                // already running.
                if (!tts.isSpeaking()) {
                    startTts(nowVerse);
                    readingUIStatus();
                } else {
                    stopSpeaking();
                    notReadingUIStatus();
                }
            } else {
                // In navigation mode the button leaves this screen, shutting the engine down
                // first.
                isUnSelected = true;
                stopSpeaking();
                if (tts != null) {
                    tts.shutdown();
                }
                finish();
            }
        });
    }

    /**
     * Rebuilds the title, button labels, verse list, section title and adapter for the current
     * book and chapter; every chapter change, theme change or font change goes through here.
     */
    private void setVerseAdapter(boolean theme_black_gray) {
        // Books numbered 1 to 39 are labelled with the first testament string and all others with
        // the second.
        String title = "(" + (bookData.number <= 39 ? getString(R.string.old_testament) : getString(R.string.new_testament)) + ") "
                + bookData.name + " " + getString(R.string.number_of)
                + chapter
                + helper.getUnit(bookData.count);

        setTitle(title);
        setButtonText();
        // Saves the position on each rebuild so the last book and chapter read are kept.
        sp.edit().putInt("sLastBook", bookData.number).putInt("sLastChapter", chapter).apply();

        Gson gson = new GsonBuilder().create();
        // The whole book's JSON is parsed on every call, and the loop below keeps only the verses
        // whose chapter field equals the current chapter as text. Example: chapter 3 keeps verses
        // whose a is "3".
        String str = helper.readFileFromAssestsToString(bookData.initial + ".json");
        VerseList versesList = gson.fromJson(str, VerseList.class);

        // Keep only the verses of the current chapter
        ArrayList<Verse> versesArr = new ArrayList<>();
        ArrayList<Verse> verses = versesList.verse;
        for (Verse verse : verses) {
            if (verse.a.equals("" + chapter)) {
                versesArr.add(verse);
            }
        }
        // reDoSpeak reads this chapter-filtered list for verse counts and verse text.
        this.versesArr = versesArr;

        // Set section title (chp_<initial> json)
        String sectionTitle = "";
        sectionTitle = getChapterTitle(bookData.initial, chapter);

        if (sectionTitleView != null) {
            sectionTitleView.setText(sectionTitle == null ? "" : sectionTitle);
        }

        adapter = new VerseAdapter(this, versesArr, bookData.name, chapter, theme_black_gray);
        // Bookmarks are stored as one preference string joined with "abc" and are split back into
        // a list here.
        bookMarkVerseList = helper.explode(sp.getString("sBookMark", ""), "abc");
        adapter.setSelectedVerse(selectedVerse);
        adapter.setTextSize(textSize);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the key to the stored bookmarks if it is not there yet; an exact match opens a delete
     * dialog for that entry.
     */
    private void bookMarkVerse(String current) {
        int location = 0;
        boolean isbookMarked = false;
        bookMarkVerseList = helper.explode(sp.getString("sBookMark", ""), "abc");
        if (bookMarkVerseList.size() != 0) {
            for (String currMarkBook : bookMarkVerseList) {
                if (currMarkBook.equals(current)) {
                    isbookMarked = true;
                    break;
                }
                // location is increased only after a non-match, so on a match it equals the
                // entry's index.
                location++;
            }
        }

        if (!isbookMarked) {
            bookMarkVerseList.add(current);
            String allMarkBook = helper.implode(bookMarkVerseList, "abc");
            sp.edit().putString("sBookMark", allMarkBook).apply();
            helper.quickShowToast(getString(R.string.save_as_bookmark));
        } else {
            showAlertDialog(location);
        }
    }

    private void setButtonText() {
        int goBack = getIntent().getIntExtra("goBack", 0);

        // A book with 150 chapters gets the second pair of prev and next labels; all other books
        // get the first pair.
        if (bookData.count != 150) {
            prev_chp.setText(R.string.prev_chp_1);
            next_chp.setText(R.string.next_chp_1);

        } else {
            prev_chp.setText(R.string.prev_chp_2);
            next_chp.setText(R.string.next_chp_2);

        }

        switch (goBack) {
            case 0:
                chapter_btn.setText(R.string.choose_chapter);
                break;
            case 1:
                chapter_btn.setText(R.string.book_list);
                break;
            case 2:
                chapter_btn.setText(R.string.bookmark_list);
                break;
            case 3:
                chapter_btn.setText(R.string.search_list);
                break;
            default:
                break;
        }
    }

    /**
     * Asks whether to delete the bookmark at the given index. The dialog cannot be cancelled, so
     * the user must pick delete or keep.
     */
    private void showAlertDialog(final int locationOfArr) {
        AlertDialog.Builder a_builder = new AlertDialog.Builder(context);
        a_builder.setMessage(getString(R.string.do_delete))
                .setTitle(getString(R.string.is_in_bookmark))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.delete),
                        (dialog, whichButton) -> {
                            // The list is read fresh and the index comes from bookMarkVerse's own
                            // fresh read, so it points at the matched entry unless the stored
                            // string changes in between.
                            bookMarkVerseList = helper.explode(sp.getString("sBookMark", ""), "abc");
                            bookMarkVerseList.remove(locationOfArr);
                            String allMarkBook = helper.implode(bookMarkVerseList, "abc");
                            sp.edit().putString("sBookMark", allMarkBook).apply();
                            helper.quickShowToast(getString(R.string.removed_from_bookmark));
                        })
                .setNegativeButton(getString(R.string.preserve),
                        (dialog, which) -> dialog.dismiss());

        AlertDialog alert = a_builder.create();
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the optionBtn; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_verse_menu, menu);
        // The items are kept so the reading and idle states can hide and show them later.
        optionBtn_01 = menu.findItem(R.id.action_light_mode);
        optionBtn_02 = menu.findItem(R.id.action_dark_mode);

        optionBtn_03 = menu.findItem(R.id.action_small_font);
        optionBtn_04 = menu.findItem(R.id.action_large_font);
        optionBtn_05 = menu.findItem(R.id.action_super_large_font);

        optionBtn_06 = menu.findItem(R.id.action_speech_setting);
        setOptionBtnIsDarkMode();
        return true;
    }

    /**
     * Shows only the toggle for the other theme: in dark mode the light item is visible, otherwise
     * the dark item.
     */
    private void setOptionBtnIsDarkMode() {
        if (optionBtn_01 != null && optionBtn_02 != null) {
            if (sp.getBoolean("sIsDarkMode", false)) {
                optionBtn_01.setVisible(true);
                optionBtn_02.setVisible(false);
            } else {
                optionBtn_01.setVisible(false);
                optionBtn_02.setVisible(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection by its id
        notReadingUIStatus();
        switch (item.getItemId()) {
            case R.id.action_light_mode: //Theme Light
                isDark = false;
                sp.edit().putBoolean("sIsDarkMode", isDark).apply();
                setVerseAdapter(isDark);
                setOptionBtnIsDarkMode();
                return true;
            case R.id.action_dark_mode: //Theme Dark
                isDark = true;
                sp.edit().putBoolean("sIsDarkMode", isDark).apply();
                setVerseAdapter(isDark);
                setOptionBtnIsDarkMode();
                return true;
            case R.id.action_small_font: //Font Normal
                // The chosen size is stored and the adapter rebuilt so the list picks it up at
                // once; the next two cases do the same with 30 and 40.
                textSize = 20;
                sp.edit().putInt("sTextSize", textSize).apply();
                setVerseAdapter(isDark);
                setOptionBtnIsDarkMode();
                return true;
            case R.id.action_large_font: //Font large
                textSize = 30;
                sp.edit().putInt("sTextSize", textSize).apply();
                setVerseAdapter(isDark);
                setOptionBtnIsDarkMode();
                return true;
            case R.id.action_super_large_font: //Font Super large
                textSize = 40;
                sp.edit().putInt("sTextSize", textSize).apply();
                setVerseAdapter(isDark);
                setOptionBtnIsDarkMode();
                return true;
            case R.id.action_speech_setting: //set speech option
                speechAlertDialog(false);
                setVerseAdapter(isDark);
                setOptionBtnIsDarkMode();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setSwipeGesture(View swipe_view) {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Density-independent values are turned into pixels as dp × densityDpi / 160, rounded.
        // Example at 480 dpi: 30 px minimum distance, 750 px off-path limit and 600 px/s velocity.
        REL_SWIPE_MIN_DISTANCE = (int) (10.0f * dm.densityDpi / 160.0f + 0.5);
        REL_SWIPE_MAX_OFF_PATH = (int) (250.0f * dm.densityDpi / 160.0f + 0.5);
        REL_SWIPE_THRESHOLD_VELOCITY = (int) (200.0f * dm.densityDpi / 160.0f + 0.5);
        final GestureDetector gDetector = new GestureDetector(context, new MyGestureDetector());
        // The touch listener returns the detector's result; since onFling returns false, a fling
        // is not consumed and the list still gets it.
        swipe_view.setOnTouchListener((v, event) -> gDetector.onTouchEvent(event));
    }

    /**
     * Puts the text on the clipboard and also opens a share chooser with the same text.
     */
    private void copyVerse(String msg1) {
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("verse", msg1);
        clipboard.setPrimaryClip(clip);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, msg1);
        this.startActivity(Intent.createChooser(intent, getString(R.string.copy_to)));
    }

    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            // A fling that drifts vertically by more than the off-path limit is ignored.
            if (Math.abs(e1.getY() - e2.getY()) > REL_SWIPE_MAX_OFF_PATH) {
                return false;
            }

            // Only mostly horizontal swipes change the chapter
            if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                // A finger moving right goes to the previous chapter and a finger moving left goes
                // to the next, each needing the minimum distance and speed. Example at 480 dpi:
                // 100 px right at 900 px/s with 20 px vertical drift goes back one chapter.
                if (e2.getX() - e1.getX() > REL_SWIPE_MIN_DISTANCE && Math.abs(vX) > REL_SWIPE_THRESHOLD_VELOCITY) {
                    notReadingUIStatus();
                    prevChapter();
                } else if (e1.getX() - e2.getX() > REL_SWIPE_MIN_DISTANCE && Math.abs(vX) > REL_SWIPE_THRESHOLD_VELOCITY) {
                    notReadingUIStatus();
                    nextChapter();
                }
            }

            return false;
        }
    }

}
