/*
 * Holds one book's number, initial, display name and count, set by the constructor.
 */
package project.SimpleBibleTAndroid;

public class BookData {
    int number;
    String name;
    String initial;
    int count;
    public BookData(int number,String initial,String name,int count){
        this.number=number;
        this.name=name;
        this.initial=initial;
        this.count=count;
    }
}
