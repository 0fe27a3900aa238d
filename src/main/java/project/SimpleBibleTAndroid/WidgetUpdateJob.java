/*
 * Background work of a widget update: fills the widgets, then ends the broadcast.
 */
package project.SimpleBibleTAndroid;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Carries a broadcast's PendingResult together with the widget ids to fill, so the refresh can run
 * after the receiver's own call has returned.
 */
public final class WidgetUpdateJob implements Runnable {
    private final Context ctx;
    private final AppWidgetManager mgr;
    private final int[] ids;
    private final BroadcastReceiver.PendingResult result;

    public WidgetUpdateJob(Context ctx, AppWidgetManager mgr, int[] ids, BroadcastReceiver.PendingResult result) {
        this.ctx = ctx;
        this.mgr = mgr;
        this.ids = ids;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            VerseWidget.refreshWidgets(ctx, mgr, ids);
        } finally {
            // Called in finally, so the broadcast is ended even when refreshWidgets throws; a
            // PendingResult may be finished only once.
            result.finish();
        }
    }
}
