/*
 * Background work of the reminder alarm: posts the notification, then ends the broadcast.
 */
package project.SimpleBibleTAndroid;

import android.content.BroadcastReceiver;
import android.content.Context;

public final class ReminderJob implements Runnable {
    private final Context ctx;
    private final BroadcastReceiver.PendingResult result;

    public ReminderJob(Context ctx, BroadcastReceiver.PendingResult result) {
        this.ctx = ctx;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            ReadingReminder.showReminder(ctx);
            ReadingReminder.scheduleAlarm(ctx);
        } finally {
            result.finish();
        }
    }
}
