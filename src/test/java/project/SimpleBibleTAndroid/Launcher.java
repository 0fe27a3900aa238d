/*
 * Starts the app under Robolectric the way a launcher does, then prints the screen's title and
 * the rows of its book list. Run it as the README says.
 */
package project.SimpleBibleTAndroid;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println(activity.getTitle());
        ListAdapter books = ((ListView) activity.findViewById(R.id.bookListView)).getAdapter();
        for (int i = 0; i < books.getCount(); i++) {
            TextView row = books.getView(i, null, null).findViewById(R.id.textView);
            System.out.println((i + 1) + ". " + row.getText());
        }
    }
}
