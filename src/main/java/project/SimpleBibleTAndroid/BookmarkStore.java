package project.SimpleBibleTAndroid;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkStore {
    /*
     * Container for bookmark items, tagged with a schema number that starts at 2.
     */
    public static final class Data {
        public int schema = 2;
        public List<Item> items = new ArrayList<>();
    }

    /*
     * One bookmarked verse: book, chapter and verse numbers, its text, a ver string, and a timestamp.
     */
    public static final class Item {
        public int book, chapter, verse;
        public String text, ver;
        public long t;

        public Item() {
        }

        public Item(int book, int chapter, int verse, String text, String ver) {
            this.book = book;
            this.chapter = chapter;
            this.verse = verse;
            this.text = text;
            this.ver = ver;
            // t is epoch milliseconds at creation; the no-arg constructor leaves it 0.
            t = System.currentTimeMillis();
        }
    }
}
