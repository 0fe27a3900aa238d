/*
 * Keeps a once-daily reading reminder armed and turns it into a notification. saveReminder stores
 * the switch and time in "BASIC_PARAMS", and scheduleAlarm reads them, cancels the previous alarm
 * and sets the next occurrence. The alarm broadcast reaches onReceive, which hands the work to a
 * background job, and showReminder builds the notification from the verse VerseWidget picks for
 * the day. Other broadcasts re-arm the alarm and refresh widgets.
 */
package project.SimpleBibleTAndroid;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Calendar;

public class ReadingReminder extends BroadcastReceiver {
    /**
     * Channel ids from earlier builds; showReminder deletes any that still exist and posts on
     * "reading_reminder_sound" instead.
     */
    public static final String[] channelIds = new String[] {"reading_reminder", "reading_reminder_high"};
    /**
     * Cancel and set use the same request code and action, so a reschedule replaces the alarm
     * instead of adding a second one.
     */
    private static final int REQ_ALARM = 100;
    private static final String ALARM_ACTION = "project.reading.REMIND";
    /** One id for every reminder, so a new one replaces the last. */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Out-of-range hours fall back to noon: a stored 25 or -1 gives 12.
     */
    public static int readHour(SharedPreferences sp) {
        int h = PrefReader.getInt(sp, "sReminderHour", 12);
        return (h < 0 || h > 23) ? 12 : h;
    }

    /**
     * Minutes outside 0 to 59 likewise become 0.
     */
    public static int readMinute(SharedPreferences sp) {
        int mi = PrefReader.getInt(sp, "sReminderMinute", 0);
        return (mi < 0 || mi > 59) ? 0 : mi;
    }

    /**
     * When on is false only the switch is written and the old hour and minute stay stored; the
     * alarm is rescheduled right away either way.
     */
    public static void saveReminder(Context ctx, boolean on, int hour, int minute) {
        SharedPreferences.Editor ed = ctx.getSharedPreferences("BASIC_PARAMS", Context.MODE_PRIVATE).edit()
                .putBoolean("sReminderOn", on);
        if (on) {
            ed.putInt("sReminderHour", hour).putInt("sReminderMinute", minute);
        }
        ed.apply();
        scheduleAlarm(ctx);
    }

    // 기존 알람을 취소하고, 알림이 켜져 있으면 다음 알림 시각에 다시 예약
    public static void scheduleAlarm(Context ctx) {
        // Any failure is only logged, so app start-up and the receiver never see an exception from
        // here.
        try {
            Context app = ctx.getApplicationContext();
            SharedPreferences sp = app.getSharedPreferences("BASIC_PARAMS", Context.MODE_PRIVATE);
            AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                return;
            }
            Intent i = new Intent(app, ReadingReminder.class);
            i.setAction(ALARM_ACTION);
            PendingIntent pi = PendingIntent.getBroadcast(app, REQ_ALARM, i,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Cancelling before the on/off check lets disabling the reminder remove an alarm that
            // is already pending.
            am.cancel(pi);
            if (!PrefReader.getBoolean(sp, "sReminderOn", false)) {
                return;
            }
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, readHour(sp));
            cal.set(Calendar.MINUTE, readMinute(sp));
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long trigger = cal.getTimeInMillis();
            // A time already reached moves to tomorrow: at 12:30 with a 12:00 setting the trigger
            // is 12:00 the next day, as is a setting equal to the current millisecond; adding to
            // DAY_OF_YEAR rolls over month and year ends.
            if (trigger <= System.currentTimeMillis()) {
                cal.add(Calendar.DAY_OF_YEAR, 1);
                trigger = cal.getTimeInMillis();
            }
            // 정확한 알람이 허용되지 않으면 10분 창으로 예약
            boolean can = Build.VERSION.SDK_INT < 31 || am.canScheduleExactAlarms();
            if (can) {
                try {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, pi);
                    return;
                } catch (SecurityException e) {
                    // fall through
                    Log.w("ReadingReminder", "exact alarm not allowed, fall back to window", e);
                }
            }
            // Reached when exact alarms are not allowed or setting one threw; the alarm may fire
            // anywhere from trigger to trigger plus 600000 ms.
            am.setWindow(AlarmManager.RTC_WAKEUP, trigger, 10 * 60 * 1000L, pi);
        } catch (Throwable t) {
            Log.w("ReadingReminder", "schedule failed", t);
        }
    }

    /**
     * Returns before touching channels when notifications are disabled; otherwise it reads
     * preferences and Bible data on the calling thread.
     */
    public static void showReminder(Context ctx) {
        NotificationManagerCompat nm = NotificationManagerCompat.from(ctx);
        if (!nm.areNotificationsEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager mgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mgr != null) {
                // 예전 쓰던 채널들: sound를 못 바꾸니 지우고 새 채널 사용
                for (String id : channelIds) {
                    if (mgr.getNotificationChannel(id) != null) {
                        mgr.deleteNotificationChannel(id);
                    }
                }

                // The channel is created only when absent, so later changes to its name, sound or
                // importance here do not reach a device that already has it.
                if (mgr.getNotificationChannel("reading_reminder_sound") == null) {
                    String channelname = ctx.getString(R.string.reminder_channel);
                    NotificationChannel ch = new NotificationChannel("reading_reminder_sound", channelname, NotificationManager.IMPORTANCE_HIGH);
                    ch.setSound(getSoundUri(ctx),
                            new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                    ch.enableVibration(true);
                    mgr.createNotificationChannel(ch);
                }
            }
        }

        // 위젯의 구절 뽑는 건 VerseWidget.pickVerse를 그대로 사용
        BibleVersion bible = new BibleVersion(ctx);
        SharedPreferences sp = ctx.getSharedPreferences("BASIC_PARAMS", Context.MODE_PRIVATE);
        ArrayList<BookData> books = new BookList().getAllList();
        // v is book, chapter, verse with a one-based book number, hence the minus one when
        // indexing books.
        int[] v = VerseWidget.pickVerse(ctx, books);
        BookData bk = books.get(v[0] - 1);
        String verseText = VerseWidget.getVerseText(ctx, bible, sp, bk, v[1], v[2]);
        String verseRef = BibleVersion.formatRef(v[1], bk.name, v[2]);
        // With no text, v becomes the sample triple too, so tapping the notification opens the
        // verse that was displayed.
        if (verseText == null || verseText.isEmpty()) {
            verseText = ctx.getString(R.string.widget_sample_verse);
            verseRef = ctx.getString(R.string.widget_sample_ref);
            v = VerseWidget.sampleVerse;
        }
        String body = ctx.getString(R.string.fmt_reminder_body, verseText, verseRef);

        // The priority, sound, vibration and light settings below apply before API 26; on newer
        // devices the channel settings govern.
        NotificationCompat.Builder b = new NotificationCompat.Builder(ctx, "reading_reminder_sound");
        b.setSmallIcon(R.drawable.ic_bar_book_open);
        b.setContentTitle(ctx.getString(R.string.reminder_title));
        b.setContentText(body);

        b.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        b.setAutoCancel(true);

        b.setPriority(NotificationCompat.PRIORITY_HIGH);
        b.setCategory(NotificationCompat.CATEGORY_REMINDER);
        b.setSound(getSoundUri(ctx));
        b.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        // Request code 3 keeps this PendingIntent apart from the widget's verse and last-read
        // taps.
        b.setContentIntent(VerseWidget.createOpenIntent(ctx, 3, v[0], v[1], v[2], true));
        try {
            // A SecurityException from posting is logged and the reminder is dropped.
            nm.notify(NOTIFICATION_ID, b.build());
        } catch (SecurityException e) {
            Log.w("ReadingReminder", "no notification permission", e);
        }
    }

    /**
     * The channel and the notification share this sound URI, built from the package name and a
     * numeric resource id.
     */
    public static Uri getSoundUri(Context ctx) {
        return Uri.parse("android.resource://" + ctx.getPackageName() + "/2131689472");
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        Context app = ctx.getApplicationContext();
        String action = (intent != null) ? intent.getAction() : null;
        if (ALARM_ACTION.equals(action)) {
            // 알람 시각: 알림 생성은 백그라운드에서 처리
            PendingResult pr = goAsync();
            BibleStore.executor.execute(new ReminderJob(app, pr));
        } else {
            // A null intent or any other action re-arms the alarm and refreshes placed widgets.
            scheduleAlarm(app);
            VerseWidget.requestUpdate(app);
        }
    }
}
