/*
 * The Bible text the app reads: its id tags cached verses, and each book is the asset named by
 * the book's initial.
 */
package project.SimpleBibleTAndroid;

import android.content.Context;

public final class BibleVersion {
    private static Context appContext;
    private final String id;

    public static void init(Context ctx) {
        appContext = ctx.getApplicationContext();
    }

    public BibleVersion(Context ctx) {
        id = (appContext != null ? appContext : ctx).getString(R.string.bible_version);
    }

    public String id() {
        return id;
    }

    public static String bookSource(String initial) {
        return initial + ".json";
    }

    /** For example chapter 3, 約翰福音, verse 16 gives "約翰福音 3:16". */
    public static String formatRef(int chapter, String bookName, int verse) {
        return bookName + " " + chapter + ":" + verse;
    }
}
