/*
 * Robolectric tests of the rules behind the screens: the book table, the All helper's units,
 * splitting and search checks, the reminder's time range and next trigger, the daily verse choice
 * with its fallback, chapter and section titles, and the widget's verse cache. The tests share the
 * BASIC_PARAMS preferences and the static BibleStore.dailyVerses, which the daily verse test
 * clears again at its end.
 */
package project.SimpleBibleTAndroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = app.getSharedPreferences("BASIC_PARAMS", Context.MODE_PRIVATE);

    @Test
    public void bookListNumbersAllBooksWithTheirChapterCounts() {
        // Book numbers run from 1, one past the list index: index 18 is Psalms with 150 chapters
        // and initial ps, read from ps.json, and index 39 is book 40.
        ArrayList<BookData> all = new BookList().getAllList();
        assertEquals(66, all.size());
        assertEquals(150, all.get(18).count);
        assertEquals(40, all.get(39).number);
        assertEquals("ps", all.get(18).initial);
    }

    @Test
    public void allUnitsSplitsJoinsAndChecksSearchStrings() {
        All helper = new All(app);
        // The unit name follows the chapter count: 150 gives unit_name_02, 50 gives unit_name_01.
        assertEquals(app.getString(R.string.unit_name_02), helper.getUnit(150));
        assertEquals(app.getString(R.string.unit_name_01), helper.getUnit(50));
        // Splitting a, abc, b, abc, c on abc gives a, b and c, and joining them with abc gives
        // back the input.
        List<String> parts = helper.explode("aabcbabcc", "abc");
        assertEquals(Arrays.asList("a", "b", "c"), parts);
        assertEquals("aabcbabcc", helper.implode(parts, "abc"));
        assertTrue(helper.isSearchStringOk("神愛世人"));
        // Empty and blank queries are refused, and so is one holding a full-width comma.
        assertFalse(helper.isSearchStringOk(""));
        assertFalse(helper.isSearchStringOk("   "));
        assertFalse(helper.isSearchStringOk("神，愛"));
    }

    @Test
    public void reminderTimeOutOfRangeFallsBack() {
        // 24 and 60 are out of range and fall back to 12 and 0; 23 and 59 are the largest values
        // kept.
        sp.edit().putInt("sReminderHour", 24).putInt("sReminderMinute", 60).apply();
        assertEquals(12, ReadingReminder.readHour(sp));
        assertEquals(0, ReadingReminder.readMinute(sp));
        sp.edit().putInt("sReminderHour", 23).putInt("sReminderMinute", 59).apply();
        assertEquals(23, ReadingReminder.readHour(sp));
        assertEquals(59, ReadingReminder.readMinute(sp));
    }

    @Test
    public void pickVerseFallsBackToTheSample() {
        ArrayList<BookData> books = new BookList().getAllList();
        // An empty list, a book number past 66, and chapter 51 of the 50 in Genesis each fall back
        // to sampleVerse; the valid Psalms 23:1 is returned as it is.
        BibleStore.dailyVerses = Collections.emptyList();
        assertArrayEquals(VerseWidget.sampleVerse, VerseWidget.pickVerse(app, books));
        BibleStore.dailyVerses = Collections.singletonList(new int[]{67, 1, 1});
        assertArrayEquals(VerseWidget.sampleVerse, VerseWidget.pickVerse(app, books));
        BibleStore.dailyVerses = Collections.singletonList(new int[]{1, 51, 1});
        assertArrayEquals(VerseWidget.sampleVerse, VerseWidget.pickVerse(app, books));
        BibleStore.dailyVerses = Collections.singletonList(new int[]{19, 23, 1});
        assertArrayEquals(new int[]{19, 23, 1}, VerseWidget.pickVerse(app, books));
        // Cleared so later tests see the list as not yet loaded.
        BibleStore.dailyVerses = null;
    }

    private String title(android.app.Activity a, int row) {
        ListView lv = a.findViewById(R.id.chapterListView);
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.tvChapterTitle)).getText().toString();
    }

    /**
     * Opens the verse screen with the chapter counted from 0 and returns the section title shown
     * above the verses.
     */
    private String sectionTitle(int book, int chapter) {
        Intent intent = new Intent(app, VerseActivity.class).putExtra("number", book).putExtra("chapter", chapter);
        VerseActivity a = Robolectric.buildActivity(VerseActivity.class, intent).setup().get();
        return ((TextView) a.findViewById(R.id.sectionTitleView)).getText().toString();
    }

    @Test
    public void chapterTitlesSkipAnEmptyFirstEntry() {
        // Stored true before the screens are opened, as JobsTest's setUp does.
        sp.edit().putBoolean("sSpeechAlert", true).apply();
        Intent intent = new Intent(app, ChapterActivity.class).putExtra("number", 43);
        ChapterActivity a = Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
        // John's first row has a section title, while row 20 and chapter index 20 show the plain
        // 第21章 with the chapter counted from 1; Genesis index 1 likewise shows 第2章.
        assertEquals("道成肉身", title(a, 0));
        assertEquals("第21章", title(a, 20));
        assertEquals("第21章", sectionTitle(43, 20));
        assertEquals("第2章", sectionTitle(1, 1));
    }

    @Test
    public void reminderTimeAlreadyPastMovesToTomorrow() {
        // Armed for the current minute, the reminder is already past by the elapsed seconds, so it
        // moves to that minute tomorrow: at 14:05:30 it fires at 14:05:00.000 the next day.
        Calendar now = Calendar.getInstance();
        sp.edit().putBoolean("sReminderOn", true).putInt("sReminderHour", now.get(Calendar.HOUR_OF_DAY))
                .putInt("sReminderMinute", now.get(Calendar.MINUTE)).apply();
        ReadingReminder.scheduleAlarm(app);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        now.add(Calendar.DAY_OF_YEAR, 1);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(now.getTimeInMillis(), shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void psalmHeadingIsCutAndTheVerseCached() {
        BookData psalms = new BookList().getAllList().get(18);
        BibleVersion bible = new BibleVersion(app);
        // Psalms 3:1 yields just its reference text here, and the cache key stored for it ends
        // with book, chapter and verse.
        assertEquals("詩篇 3：1", VerseWidget.getVerseText(app, bible, sp, psalms, 3, 1));
        assertTrue(sp.getString("sWidgetVerseId", "").endsWith("|19:3:1"));
        // Replacing the cached text shows that the cache is read for the same verse; Psalms 4:1
        // has another key, so it is read from the book again.
        sp.edit().putString("sWidgetVerseText", "cached").apply();
        assertEquals("cached", VerseWidget.getVerseText(app, bible, sp, psalms, 3, 1));
        assertEquals("詩篇 4：1", VerseWidget.getVerseText(app, bible, sp, psalms, 4, 1));
    }
}
