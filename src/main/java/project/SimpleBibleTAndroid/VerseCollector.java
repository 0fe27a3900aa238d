/*
 * Receives the verses of a book from BibleStore.readBook and keeps the text of one of them in
 * holder[0].
 */
package project.SimpleBibleTAndroid;

public final class VerseCollector {
    private final int chapter;
    private final int verse;
    private final String[] holder;

    public VerseCollector(int chapter, int verse, String[] holder) {
        this.chapter = chapter;
        this.verse = verse;
        this.holder = holder;
    }

    public void collect(int chapter, int verse, String text) {
        if (chapter == this.chapter && verse == this.verse) {
            holder[0] = text;
        }
    }
}
