/*
 * Robolectric tests that drive the app's screens, widget and reminder through clicks, menu items,
 * touches and dialogs, then check the views, the BASIC_PARAMS preferences, the clipboard, started
 * intents, toasts, speech, alarms and notifications. The book, chapter and verse screens are
 * opened with the extra number for the book and with chapter counted from 0, while the preferences
 * store the last chapter counted from 1. Each test starts with sSpeechAlert stored true and with
 * BibleStore.dailyVerses cleared.
 */
package project.SimpleBibleTAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private Application app;
    private SharedPreferences sp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sp = app.getSharedPreferences("BASIC_PARAMS", Context.MODE_PRIVATE);
        sp.edit().putBoolean("sSpeechAlert", true).apply();
        // Cleared because this static list outlives a single test, and
        // widgetShowsVerseOfDayAndLastRead sets it without clearing it.
        BibleStore.dailyVerses = null;
    }

    /**
     * Chapter counts from 0 here, so openVerses(43, 0) opens the first chapter of book 43; setup()
     * runs the activity through create, start and resume.
     */
    private VerseActivity openVerses(int book, int chapter) {
        Intent intent = new Intent(app, VerseActivity.class).putExtra("number", book).putExtra("chapter", chapter);
        return Robolectric.buildActivity(VerseActivity.class, intent).setup().get();
    }

    private ListView list(android.app.Activity a, int id) {
        ListView lv = a.findViewById(id);
        // Measuring and laying out at 1000 by 4000 pixels gives the list a size before its rows
        // are tapped.
        lv.measure(0, 0);
        lv.layout(0, 0, 1000, 4000);
        return lv;
    }

    private void tapVerse(ListView lv, int position) {
        // Builds a fresh row from the adapter and hands it to performItemClick, which calls the
        // list's item click listener for that position with id 0.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void bookListsSwitchTestament() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        ListView books = a.findViewById(R.id.bookListView);
        // The 39 Old Testament books show first; new_btn switches to the 27 New Testament books.
        assertEquals(39, books.getAdapter().getCount());
        // Runs the tasks posted to the main looper before the banner container's height is read.
        ShadowLooper.idleMainLooper();
        FrameLayout ads = a.findViewById(R.id.ad_view_container);
        // The stub AdView measures itself to its banner size's height in pixels, so the container
        // is exactly that high.
        assertEquals(((AdView) ads.getChildAt(0)).getAdSize().getHeightInPixels(a), ads.getHeight());
        // loadBanner returns a height, which must match the laid-out container.
        assertEquals(ads.getHeight(), new All(a).loadBanner(ads, a.getWindowManager().getDefaultDisplay()));
        assertTrue(books.getChildCount() > 0);
        // The list ends no lower than the top of the bar holding the testament buttons, so the two
        // do not overlap.
        assertTrue(books.getBottom() <= ((android.view.View) a.findViewById(R.id.old_btn).getParent()).getTop());
        a.findViewById(R.id.new_btn).performClick();
        assertEquals(27, ((ListView) a.findViewById(R.id.bookListView)).getAdapter().getCount());
        assertTrue(a.getTitle().toString().contains("新約"));
        // The privacy menu item ends in the gdrp_for_eu toast.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_gdrp));
        assertEquals(app.getString(R.string.gdrp_for_eu), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chapterListShowsTitlesAndTurnsBooks() {
        Intent intent = new Intent(app, ChapterActivity.class).putExtra("number", 1);
        ChapterActivity a = Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
        ListView lv = a.findViewById(R.id.chapterListView);
        // Genesis has 50 chapter rows, and its first row carries a section title.
        assertEquals(50, lv.getAdapter().getCount());
        TextView title = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvChapterTitle);
        assertEquals("創造", title.getText().toString());
        // prev_book from Genesis wraps to Revelation with 22 chapters; two next_book clicks then
        // go through Genesis to Exodus.
        a.findViewById(R.id.prev_book).performClick();
        assertEquals(22, lv.getAdapter().getCount());
        a.findViewById(R.id.next_book).performClick();
        a.findViewById(R.id.next_book).performClick();
        assertTrue(a.getTitle().toString().contains("出埃及記"));
    }

    @Test
    public void versesOfAChapterAndSwipeToNext() {
        VerseActivity a = openVerses(43, 0);
        ListView lv = a.findViewById(R.id.verseListView);
        // Chapter index 0 lists 3 rows under its section title; next_chp moves to the next
        // chapter, which lists 1 row.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("道成肉身", ((TextView) a.findViewById(R.id.sectionTitleView)).getText().toString());
        a.findViewById(R.id.next_chp).performClick();
        assertEquals(1, lv.getAdapter().getCount());
        // Last read is stored with the chapter counted from 1: chapter index 1 becomes
        // sLastChapter 2.
        assertEquals(43, sp.getInt("sLastBook", 0));
        assertEquals(2, sp.getInt("sLastChapter", 0));
        // A rightward drag from x 100 to 700 at y 500 within 30 ms, made of a down, two moves and
        // an up, turns back to the previous chapter with its 3 rows.
        float[] xs = {100, 300, 500, 700};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lv.dispatchTouchEvent(MotionEvent.obtain(0, i * 10L, action, xs[i], 500, 0));
        }
        assertEquals(3, lv.getAdapter().getCount());
    }

    @Test
    public void bookmarkIsAddedThenRemoved() {
        VerseActivity a = openVerses(43, 2);
        ListView lv = list(a, R.id.verseListView);
        // Tapping a verse selects it, and while one is selected prev_chp adds or removes a
        // bookmark, next_chp copies and chapter_btn reads aloud, as this and the following tests
        // show.
        tapVerse(lv, 0);
        a.findViewById(R.id.prev_chp).performClick();
        // A bookmark is stored as book:name:chapter:verse:text.
        assertEquals("43:約翰福音:3:1:約翰福音 3：1", sp.getString("sBookMark", ""));
        BookmarkActivity list = Robolectric.setupActivity(BookmarkActivity.class);
        ListView rows = list.findViewById(R.id.bookListView);
        assertEquals("約翰福音 3：1", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.textView2)).getText().toString());
        // Repeating the tap and prev_chp on the same verse asks for confirmation; accepting it
        // removes the only bookmark and leaves an empty string.
        tapVerse(lv, 0);
        a.findViewById(R.id.prev_chp).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", sp.getString("sBookMark", ""));
    }

    @Test
    public void copyPutsVerseOnClipboardAndShares() {
        VerseActivity a = openVerses(1, 0);
        ListView lv = list(a, R.id.verseListView);
        // Row 1 is Genesis 1:2; copying puts the name, reference and text on the clipboard and
        // starts a share chooser.
        tapVerse(lv, 1);
        a.findViewById(R.id.next_chp).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("創世記:1:2 創世記 1：2", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void readingAloudGoesOnIntoTheNextChapter() {
        VerseActivity a = openVerses(1, 0);
        // tts is private, so it is read by reflection; onInit is then called with SUCCESS as a
        // started engine would call it.
        TextToSpeech tts = ReflectionHelpers.getField(a, "tts");
        ShadowTextToSpeech shadow = shadowOf(tts);
        shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Registers a service answering INTENT_ACTION_TTS_SERVICE, so the package manager reports
        // an installed speech engine.
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = engine.serviceInfo.name = "tts.engine";
        engine.serviceInfo.applicationInfo = new ApplicationInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
        ListView lv = list(a, R.id.verseListView);
        // Reading from the third verse speaks its reference first, then, since it is the last
        // verse of the chapter, the heading of chapter 2 with its first verse.
        tapVerse(lv, 2);
        a.findViewById(R.id.chapter_btn).performClick();
        assertEquals("創世記 1：3", shadow.getLastSpokenText());
        // The second utterance only comes from tasks queued on the main looper, so they are run
        // one at a time until it appears.
        while (shadow.getSpokenTextList().size() < 2) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();  // the engine finishes
        }
        assertEquals("創世記第2章，創世記 2：1", shadow.getSpokenTextList().get(1));
    }

    @Test
    public void menuStoresThemeAndFontSize() {
        VerseActivity a = openVerses(1, 0);
        // Each menu choice is stored at once: dark mode as sIsDarkMode and the super large font as
        // sTextSize 40.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_dark_mode));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_super_large_font));
        assertTrue(sp.getBoolean("sIsDarkMode", false));
        assertEquals(40, sp.getInt("sTextSize", 0));
        // Accepting the speech settings dialog starts the system TTS settings screen.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_speech_setting));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void bookmarkListDeletesCheckedEntries() {
        // Two bookmarks joined by abc, each book:name:chapter:verse:text; checking row 0 and
        // deleting it leaves only John 3:16.
        sp.edit().putString("sBookMark", "1:創世記:1:1:起初abc43:約翰福音:3:16:神愛世人").apply();
        BookmarkActivity a = Robolectric.setupActivity(BookmarkActivity.class);
        ListView lv = a.findViewById(R.id.bookListView);
        ((android.widget.CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(R.id.checkBox)).setChecked(true);
        a.findViewById(R.id.del_btn).performClick();
        assertEquals("43:約翰福音:3:16:神愛世人", sp.getString("sBookMark", ""));
        // Opening a bookmark counts from 0: John 3:16 gives chapter 2 and startPosition 15.
        lv.getAdapter().getView(0, null, lv).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("chapter", 0));
        assertEquals(15, open.getIntExtra("startPosition", 0));
    }

    /**
     * Types the query into the view inside the dialog's custom frame, submits it and runs the work
     * posted to the main looper.
     */
    private void submitSearch(String query) {
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        FrameLayout custom = d.findViewById(androidx.appcompat.R.id.custom);
        ((android.widget.EditText) custom.getChildAt(0)).setText(query);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchFindsVersesAndRefusesBadInput() {
        // Runs AsyncTask work at once on the calling thread, so the results are in place as soon
        // as a query is submitted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SearchActivity a = Robolectric.setupActivity(SearchActivity.class);
        // The full-width stop gets the query refused, as RulesTest shows for a full-width comma.
        submitSearch("創世記。");
        assertEquals(app.getString(R.string.can_not_search), ShadowToast.getTextOfLatestToast());
        submitSearch("約翰福音");
        ListView lv = a.findViewById(R.id.listView);
        // A book name finds 23 verses; the first is in chapter 1 and has its match wrapped in a
        // red font tag.
        assertEquals(23, lv.getAdapter().getCount());
        SearchData first = (SearchData) lv.getAdapter().getItem(0);
        assertEquals(1, first.chapter);
        assertTrue(first.content.contains("<font color='#EE0000'>約翰福音</font>"));
        // A reference with a leading space and a full-width colon narrows the results to a single
        // verse.
        submitSearch(" 約翰福音 3：1");
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void reminderIsSeededArmedAndPosted() {
        // Without any reminder setting made by the test, the app has already stored the reminder
        // as on at hour 12 and armed one alarm.
        assertTrue(sp.getBoolean("sReminderOn", false));
        assertEquals(12, sp.getInt("sReminderHour", 0));
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        ReadingReminder.showReminder(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence("android.text").toString();
        // The text gives a name and chapter with a full-width colon and verse 1, then in brackets
        // the same reference with an ASCII colon.
        assertTrue(text, text.matches(".+ \\d+：1（.+ \\d+:1）"));
    }

    @Test
    public void widgetShowsVerseOfDayAndLastRead() {
        // With a single daily verse, John 3:16 must be the one picked; last read is Psalms 23.
        BibleStore.dailyVerses = Arrays.asList(new int[][]{{43, 3, 16}});
        sp.edit().putInt("sLastBook", 19).putInt("sLastChapter", 23).apply();
        AppWidgetManager mgr = AppWidgetManager.getInstance(app);
        int id = shadowOf(mgr).createWidget(VerseWidget.class, R.layout.widget_verse_small);
        VerseWidget.refreshWidgets(app, mgr, new int[]{id});
        android.view.View v = shadowOf(mgr).getViewFor(id);
        // The reference takes formatRef's ASCII colon, and the last-read title adds verse 1 to the
        // stored chapter.
        assertEquals("約翰福音 3:16", ((TextView) v.findViewById(R.id.widget_verse_ref)).getText().toString());
        assertEquals("詩篇 23:1", ((TextView) v.findViewById(R.id.widget_last_title)).getText().toString());
        v.findViewById(R.id.widget_verse_area).performClick();
        Intent verse = shadowOf(app).getNextStartedActivity();
        assertEquals(VerseActivity.class.getName(), verse.getComponent().getClassName());
        // The verse area opens John 3:16 as chapter 2 and startPosition 15, both counted from 0;
        // continue opens stored chapter 23 as 22.
        assertEquals(2, verse.getIntExtra("chapter", 0));
        assertEquals(15, verse.getIntExtra("startPosition", 0));
        v.findViewById(R.id.widget_continue).performClick();
        assertEquals(22, shadowOf(app).getNextStartedActivity().getIntExtra("chapter", 0));
    }
}
