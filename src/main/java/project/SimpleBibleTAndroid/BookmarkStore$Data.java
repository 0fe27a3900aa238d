/*
 * Container for bookmark items, tagged with a schema number that starts at 2.
 */
package project.SimpleBibleTAndroid;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkStore$Data {
    public int schema = 2;
    public List<BookmarkStore$Item> items = new ArrayList<>();
}
