/*
 * Reads Bible text from the assets off the UI thread: whole books verse by verse, and the shared
 * list of daily verses.
 */
package project.SimpleBibleTAndroid;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BibleStore {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Object dailyVersesLock = new Object();
    /** Book, chapter and verse entries; null until loadDailyVerses has run. */
    public static volatile List<int[]> dailyVerses;

    /**
     * Hands every verse of the book asset to the collector. Field a is the chapter; the verse
     * number counts from 1 within each chapter.
     */
    public static void readBook(Context ctx, String source, VerseCollector collector) throws IOException {
        try (Reader reader = new InputStreamReader(ctx.getAssets().open(source), StandardCharsets.UTF_8)) {
            VerseList book = new Gson().fromJson(reader, VerseList.class);
            String chapter = null;
            int verse = 0;
            for (Verse v : book.verse) {
                verse = v.a.equals(chapter) ? verse + 1 : 1;
                chapter = v.a;
                collector.collect(Integer.parseInt(v.a), verse, v.b);
            }
        }
    }

    /** Reads daily_verses.json, a list of [book, chapter, verse]; an unreadable list is empty. */
    public static List<int[]> loadDailyVerses(Context ctx) {
        try (Reader reader = new InputStreamReader(ctx.getAssets().open("daily_verses.json"), StandardCharsets.UTF_8)) {
            int[][] refs = new Gson().fromJson(reader, int[][].class);
            return refs == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(refs));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
