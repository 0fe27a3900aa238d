/*
 * Builds the widget views that the launcher picks from by size.
 */
package unnamed;

import android.util.SizeF;
import android.widget.RemoteViews;

import java.util.Map;

public final class WidgetViews {
    private WidgetViews() {
    }

    public static RemoteViews sized(Map<SizeF, RemoteViews> views) {
        return new RemoteViews(views);
    }
}
