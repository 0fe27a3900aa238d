/*
 * Holds one search hit: book number and name, one-based chapter and verse, highlighted HTML text,
 * and a "book chapter:verse" title built at construction.
 */
package project.SimpleBibleTAndroid;

public class SearchData {
    String title;
    String book;
    int chapter;
    int verse;
    String content;
    int number;

    public SearchData(int number, String book, int chapter, int verse, String content) {
        this.number = number;
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
        this.content = content;
        this.title = book + " " + chapter + ":" + verse;
    }
}
