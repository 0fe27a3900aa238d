/*
 * Collects the fields of a notification. What the caller sets on notification directly, such as
 * icon, flags and sound, is kept by build.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationBuilder {
    private static final int MAX_LENGTH = 5 * 1024;
    private final Context ctx;
    private final String channelId;
    private TextStyle style;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int priority;
    public String category;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context ctx, String channelId) {
        this.ctx = ctx;
        this.channelId = channelId;
    }

    /** Text past 5120 characters is cut off. */
    public static CharSequence limitLength(CharSequence text) {
        return (text != null && text.length() > MAX_LENGTH) ? text.subSequence(0, MAX_LENGTH) : text;
    }

    public void setStyle(TextStyle style) {
        this.style = style;
    }

    public Notification build() {
        Notification.Builder builder = new Notification.Builder(ctx, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(priority)
                .setCategory(category)
                .setContentIntent(contentIntent);
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.text));
        }
        Notification n = builder.build();
        n.flags |= notification.flags;
        n.defaults = notification.defaults;
        n.sound = notification.sound;
        n.audioStreamType = notification.audioStreamType;
        n.audioAttributes = notification.audioAttributes;
        return n;
    }
}
