/*
 * Posts the reminder notification, always under one id so a new reminder replaces the last.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationPoster {
    private static final int NOTIFICATION_ID = 1;
    public final NotificationManager manager;

    public NotificationPoster(Context ctx) {
        manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void post(Notification notification) {
        manager.notify(NOTIFICATION_ID, notification);
    }
}
