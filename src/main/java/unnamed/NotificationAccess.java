/*
 * Tells whether the user lets the app post notifications.
 */
package unnamed;

import android.app.NotificationManager;

public final class NotificationAccess {
    private NotificationAccess() {
    }

    public static boolean isEnabled(NotificationManager manager) {
        return manager != null && manager.areNotificationsEnabled();
    }
}
