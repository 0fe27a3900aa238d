/*
 * Runs at each process start: it initializes BibleVersion, seeds the reminder settings once, then
 * arms the daily reminder alarm from whatever settings are stored.
 */
package project.SimpleBibleTAndroid;

import android.app.Application;
import android.content.SharedPreferences;

public class BibleApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        BibleVersion.init(this);
        SharedPreferences prefs = getSharedPreferences("BASIC_PARAMS", MODE_PRIVATE);
        // 알림 설정이 아직 없으면: 새로 설치한 경우에만 켜고 12:00으로 설정
        if (!prefs.contains("sReminderOn")) {
            // An empty preference file is the fresh-install test; the block runs only while
            // sReminderOn is missing, so a later user choice is never overwritten.
            boolean freshInstall = prefs.getAll().isEmpty();
            SharedPreferences.Editor editor = prefs.edit().putBoolean("sReminderOn", freshInstall);
            if (freshInstall) {
                editor.putInt("sReminderHour", 12).putInt("sReminderMinute", 0);
            }
            editor.apply();
        }
        // Runs on every start, and scheduleAlarm cancels first, so re-arming never duplicates the
        // alarm.
        ReadingReminder.scheduleAlarm(this);
    }
}
