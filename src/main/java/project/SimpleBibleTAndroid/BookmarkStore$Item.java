/*
 * One bookmarked verse: book, chapter and verse numbers, its text, a ver string, and a timestamp.
 */
package project.SimpleBibleTAndroid;

public final class BookmarkStore$Item {
    public int book, chapter, verse;
    public String text, ver;
    public long t;

    public BookmarkStore$Item() {
    }

    public BookmarkStore$Item(int book, int chapter, int verse, String text, String ver) {
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
        this.text = text;
        this.ver = ver;
        // t is epoch milliseconds at creation; the no-arg constructor leaves it 0.
        t = System.currentTimeMillis();
    }
}
