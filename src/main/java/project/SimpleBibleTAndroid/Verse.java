package project.SimpleBibleTAndroid;

//Verse content; field names match the JSON keys read by Gson
public class Verse {
    /**
     * a is the chapter number as text, parsed during search; b is the verse text.
     */
    String a;
    String b;

    public Verse (String a, String b) {
        this.a = a;
        this.b = b;
    }
}
