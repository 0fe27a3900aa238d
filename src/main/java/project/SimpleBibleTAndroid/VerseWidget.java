/*
 * Shows a verse of the day and the last reading position in a home-screen widget, and supplies the
 * verse lookup the reminder notification reuses. pickVerse picks a reference from a shared daily
 * list by date, getVerseText reads its text with a one-entry cache in "BASIC_PARAMS", and
 * createOpenIntent builds the tap targets. Update and resize callbacks go through goAsync to a
 * background WidgetUpdateJob, and requestUpdate triggers the same path by broadcasting an update
 * for placed widgets. refreshWidgets fills a small and a large layout for each widget.
 */
package project.SimpleBibleTAndroid;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SizeF;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VerseWidget extends AppWidgetProvider {
    /**
     * Fallback book, chapter and verse, used when the daily list is empty, its pick is out of
     * range, or the verse text is empty.
     */
    public static final int[] sampleVerse = new int[] {43, 3, 16};

    // 캐시된 구절이 있으면 그대로 쓰고, 없으면 읽어서 캐시
    public static String getVerseText(Context ctx, BibleVersion bible, SharedPreferences sp, BookData bk, int ch, int vs) {
        // The key is "2|" plus the version id plus "|19:1:1"-style book, chapter and verse. Only
        // one verse is cached at a time, so another verse or version overwrites it, and an empty
        // cached text counts as a miss.
        String bibleParam = "2|" + bible.id() + "|";
        String key = bibleParam + bk.number + ":" + ch + ":" + vs;
        if (key.equals(PrefReader.getString(sp, "sWidgetVerseId", ""))) {
            String cached = PrefReader.getString(sp, "sWidgetVerseText", "");
            if (!cached.isEmpty())
                return cached;
        }
        // VerseCollector gets this one-slot array to write into; the text stays null unless it
        // does, and read failures are only logged.
        final String[] holder = new String[]{null};
        try {
            BibleStore.readBook(ctx, BibleVersion.bookSource(bk.initial), new VerseCollector(ch, vs, holder));
        } catch (Throwable t) {
            Log.w("VerseWidget", "read verse failed", t);
        }

        // 시편(19): 1절(또는 '<'로 시작하는 절) 앞의 괄호 표제를 잘라냄
        String s = holder[0];
        switch (bk.number) {
            case 19:
                if (s == null) break;
                int j = 0;
                while (j < s.length() && Character.isWhitespace(s.charAt(j))) {
                    ++j;
                }
                if (j >= s.length()) break;
                char o = s.charAt(j);
                char close = 0;
                if (o == '\uff08') close = '\uff09';
                else if (o == '\u3014') close = '\u3015';
                else if (o == '(') close = ')';
                else if (o == '<') close = '>';
                else break;
                // Verse 1 strips any of the four bracket kinds, while later verses strip only an
                // angle-bracket heading: "<Heading> text" on verse 5 becomes "text", while "(note)
                // text" stays.
                if (vs != 1 && o != '<') break;
                int e = s.indexOf(close, j);
                if (e < 0) break;
                int k = e + 1;
                while (k < s.length() && Character.isWhitespace(s.charAt(k))) {
                    ++k;
                }
                // Whitespace after the heading goes too; a text that was only a heading becomes
                // empty, is not cached, and callers fall back to the sample verse.
                s = s.substring(k);
                break;
        }
        holder[0] = s;
        // Null or empty text is never cached, so the next call reads the book again.
        if (holder[0] != null && !holder[0].isEmpty()) {
            sp.edit().putString("sWidgetVerseId", key).putString("sWidgetVerseText", holder[0]).apply();
        }
        return holder[0];
    }

    /**
     * Tapping opens MainActivity with VerseActivity on top; NEW_TASK and CLEAR_TASK replace any
     * existing task, so backing out lands on the main screen.
     */
    public static PendingIntent createOpenIntent(Context ctx, int rc, int book, int chap, int vs, boolean fromVerse) {
        Intent home = new Intent(ctx, MainActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent action = new Intent(ctx, VerseActivity.class);
        action.putExtra("number", book);
        // VerseActivity gets zero-based positions: chapter 3 verse 16 becomes chapter 2,
        // startPosition 15, and a verse of 0 or less gives 0.
        action.putExtra("chapter", chap - 1);
        action.putExtra("startPosition", Math.max(0, vs - 1));
        action.putExtra("whereFrom", fromVerse);
        action.putExtra("goBack", 1);
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with the same rc, so
        // distinct rc values keep the targets apart.
        return PendingIntent.getActivities(ctx, rc, new Intent[]{home, action},
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** 배치된 위젯이 있으면 갱신 브로드캐스트를 보냄 */
    public static void requestUpdate(Context ctx) {
        try {
            Context app = ctx.getApplicationContext();
            AppWidgetManager mgr = AppWidgetManager.getInstance(app);
            if (mgr == null) {
                return;
            }
            int[] ids = mgr.getAppWidgetIds(new ComponentName(app, VerseWidget.class));
            if (ids == null || ids.length == 0) {
                return;
            }
            Intent i = new Intent(app, VerseWidget.class);
            // AppWidgetProvider routes this action with the ids to onUpdate, so the refresh runs
            // on the background path.
            i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            app.sendBroadcast(i);
        } catch (Throwable t) {
            Log.w("VerseWidget", "requestUpdate failed", t);
        }
    }

    // 날짜(연도*366 + 연중 일자)로 목록에서 오늘의 구절을 고름
    public static int[] pickVerse(Context ctx, ArrayList<BookData> books) {
        // The list is loaded on first use and kept in BibleStore.dailyVerses for later calls and
        // other threads.
        List<int[]> refs = BibleStore.dailyVerses;
        if (refs == null) {
            synchronized (BibleStore.dailyVersesLock) {
                // 락을 잡은 뒤 다시 확인
                refs = BibleStore.dailyVerses;
                if (refs == null) {
                    refs = BibleStore.dailyVerses = BibleStore.loadDailyVerses(ctx.getApplicationContext());
                }
            }
        }
        if (refs.isEmpty()) {
            return sampleVerse;
        }
        Calendar cal = Calendar.getInstance();
        // The seed grows each day and never repeats, because a day of year is at most 366: year Y
        // ends at Y*366+366 at most and the next year starts at Y*366+367. A seed of 1000 with 7
        // entries picks index 6, and within a year the pick steps one entry per day, wrapping at
        // the end.
        int seed = cal.get(Calendar.YEAR) * 366 + cal.get(Calendar.DAY_OF_YEAR);
        int[] chosen = refs.get(seed % refs.size());
        // Entries are book, chapter, verse; a book outside the loaded list or a chapter past that
        // book's count yields the sample.
        if (chosen[0] < 1 || chosen[0] > books.size() || chosen[1] > books.get(chosen[0] - 1).count) {
            return sampleVerse;
        }
        // A copy keeps callers from altering the shared list entry.
        return chosen.clone();
    }

    public static void refreshWidgets(Context ctx, AppWidgetManager mgr, int[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        BibleVersion bible = new BibleVersion(ctx);
        SharedPreferences sp = ctx.getSharedPreferences("BASIC_PARAMS", Context.MODE_PRIVATE);
        ArrayList<BookData> books = new BookList().getAllList();

        // 오늘의 구절 pick
        int[] v = pickVerse(ctx, books);
        BookData bk = books.get(v[0] - 1);
        String verseText = getVerseText(ctx, bible, sp, bk, v[1], v[2]);
        String verseRef = BibleVersion.formatRef(v[1], bk.name, v[2]);
        // v switches to the sample too, so the verse tap opens what is shown.
        if (verseText == null || verseText.isEmpty()) {
            verseText = ctx.getString(R.string.widget_sample_verse);
            verseRef = ctx.getString(R.string.widget_sample_ref);
            v = sampleVerse;
        }

        // 마지막으로 읽은 위치
        int lbookNo = PrefReader.getInt(sp, "sLastBook", 0);
        // sLastBook is one-based; the default 0 or a number past the list means there is no last
        // position, so book one at 1:1 is shown with the start labels.
        boolean hasLast = lbookNo >= 1 && lbookNo <= books.size();
        BookData lbk = hasLast ? books.get(lbookNo - 1) : books.get(0);
        int lch = hasLast ? PrefReader.getInt(sp, "sLastChapter", 1) : 1;
        // A chapter outside 1 to the chapter count resets to 1; the verse is only raised to at
        // least 1.
        if (lch < 1 || lch > lbk.count) {
            lch = 1;
        }
        int lvs = hasLast ? Math.max(1, PrefReader.getInt(sp, "sLastVerse", 1)) : 1;
        String lastTitle = BibleVersion.formatRef(lch, lbk.name, lvs);
        CharSequence day = DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMd"), new Date());
        CharSequence dow = DateFormat.format("EEEE", new Date());

        // Codes 1 and 2 separate the verse tap from the last-read tap, which passes fromVerse
        // false.
        PendingIntent versePi = createOpenIntent(ctx, 1, v[0], v[1], v[2], true);
        PendingIntent lastPi = createOpenIntent(ctx, 2, lbk.number, lch, lvs, false);
        PendingIntent clockPi = null;
        // If building the alarm-list intent throws, the clock area just gets no click handler.
        try {
            Intent alarms = new Intent("android.intent.action.SHOW_ALARMS");
            alarms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            clockPi = PendingIntent.getActivity(ctx, 3,
                    alarms, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Throwable t) {
            Log.w("VerseWidget", "clock intent failed", t);
        }

        for (int id : ids) {
            // Each widget id gets fresh small and large layouts filled with the same text and
            // targets.
            RemoteViews[] views = new RemoteViews[]{new RemoteViews(ctx.getPackageName(), R.layout.widget_verse_small),
                    new RemoteViews(ctx.getPackageName(), R.layout.widget_verse)};
            for (RemoteViews rv : views) {
                rv.setTextViewText(R.id.widget_date, day);
                rv.setTextViewText(R.id.widget_weekday, dow);
                rv.setTextViewText(R.id.widget_verse_text, verseText);
                rv.setTextViewText(R.id.widget_verse_ref, verseRef);
                rv.setTextViewText(R.id.widget_last_label, hasLast ? ctx.getString(R.string.widget_last_read) : ctx.getString(R.string.widget_start_label));
                rv.setTextViewText(R.id.widget_last_title, lastTitle);
                rv.setTextViewText(R.id.widget_continue, hasLast ? ctx.getString(R.string.widget_continue) : ctx.getString(R.string.widget_start));
                rv.setOnClickPendingIntent(R.id.widget_verse_area, versePi);
                rv.setOnClickPendingIntent(R.id.widget_last_area, lastPi);
                rv.setOnClickPendingIntent(R.id.widget_continue, lastPi);
                if (clockPi != null) {
                    rv.setOnClickPendingIntent(R.id.widget_clock_area, clockPi);
                }
            }
            // Before API 26 the line limits are set here: 2 for small and 4 for large.
            if (Build.VERSION.SDK_INT < 26) {
                views[0].setInt(R.id.widget_verse_text, "setMaxLines", 2);
                views[1].setInt(R.id.widget_verse_text, "setMaxLines", 4);
            }
            // From API 31 both layouts go together keyed by minimum size, with the large one
            // taking over from a height of 165.
            if (Build.VERSION.SDK_INT >= 31) {
                HashMap<SizeF, RemoteViews> map = new HashMap<>();
                map.put(new SizeF(0f, 0f), views[0]);
                map.put(new SizeF(0f, 165f), views[1]);
                mgr.updateAppWidget(id, new RemoteViews(map));
            } else {
                // Older versions choose from the reported max height: 180 picks the large layout,
                // while 120 or missing options pick the small one.
                Bundle opts = mgr.getAppWidgetOptions(id);
                int maxHeight = (opts == null) ? 0 : opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0);
                RemoteViews pick = (maxHeight >= 165) ? views[1] : views[0];
                mgr.updateAppWidget(id, pick);
            }
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context ctx, AppWidgetManager mgr, int appWidgetId, Bundle newOptions) {
        onUpdate(ctx, mgr, new int[]{appWidgetId});
    }

    @Override
    public final void onUpdate(Context ctx, AppWidgetManager mgr, int[] ids) {
        // goAsync keeps the broadcast alive after onUpdate returns, letting the work run on
        // BibleStore.executor.
        BroadcastReceiver.PendingResult pr = goAsync();
        final Context app = ctx.getApplicationContext();
        BibleStore.executor.execute(new WidgetUpdateJob(app, mgr, ids, pr));
    }
}
