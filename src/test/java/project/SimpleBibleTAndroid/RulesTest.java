package project.SimpleBibleTAndroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.BibleStore;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = app.getSharedPreferences("BASIC_PARAMS", Context.MODE_PRIVATE);

    @Test
    public void bookListNumbersAllBooksWithTheirChapterCounts() {
        ArrayList<BookData> all = new BookList().getAllList();
        assertEquals(66, all.size());
        assertEquals(150, all.get(18).count);
        assertEquals(40, all.get(39).number);
        assertEquals("ps", all.get(18).initial);
    }

    @Test
    public void allUnitsSplitsJoinsAndChecksSearchStrings() {
        All helper = new All(app);
        assertEquals(app.getString(R.string.unit_name_02), helper.getUnit(150));
        assertEquals(app.getString(R.string.unit_name_01), helper.getUnit(50));
        List<String> parts = helper.explode("aabcbabcc", "abc");
        assertEquals(Arrays.asList("a", "b", "c"), parts);
        assertEquals("aabcbabcc", helper.implode(parts, "abc"));
        assertTrue(helper.isSearchStringOk("神愛世人"));
        assertFalse(helper.isSearchStringOk(""));
        assertFalse(helper.isSearchStringOk("   "));
        assertFalse(helper.isSearchStringOk("神，愛"));
    }

    @Test
    public void reminderTimeOutOfRangeFallsBack() {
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
        BibleStore.dailyVerses = Collections.emptyList();
        assertArrayEquals(VerseWidget.sampleVerse, VerseWidget.pickVerse(app, books));
        BibleStore.dailyVerses = Collections.singletonList(new int[]{67, 1, 1});
        assertArrayEquals(VerseWidget.sampleVerse, VerseWidget.pickVerse(app, books));
        BibleStore.dailyVerses = Collections.singletonList(new int[]{1, 51, 1});
        assertArrayEquals(VerseWidget.sampleVerse, VerseWidget.pickVerse(app, books));
        BibleStore.dailyVerses = Collections.singletonList(new int[]{19, 23, 1});
        assertArrayEquals(new int[]{19, 23, 1}, VerseWidget.pickVerse(app, books));
        BibleStore.dailyVerses = null;
    }
}
