/*
 * Sets up to three wake-up alarms per day that broadcast the clock action to NoticeReceiver. The
 * three trigger times are held as epoch milliseconds for one calendar day. scheduleReminders
 * refreshes them when needed and registers only the ones still ahead of the current time, each
 * with its own PendingIntent. The class is used as a lazy singleton bound to the application
 * context.
 */
package com.app.wantoutiao.share;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.receiver.NoticeReceiver;

import java.util.Calendar;

/**
 * 提醒调度器，每天早、中、晚三个时间点发送提醒广播
 */
public class ShareReminderScheduler {
    /**
     * These hold the epoch milliseconds of the three times for the stored day; a value of 0 is
     * treated by scheduleReminders as not yet set.
     */
    private long morningTime;
    private long noonTime;
    private long eveningTime;


    private AlarmManager alarmManager;
    /**
     * The application context is taken when the instance is created and used for the alarm service
     * and the broadcast intents.
     */
    private Context context = AppApplication.getInstance();
    private static  ShareReminderScheduler instance;

    /**
     * 配置提醒时间点，当前设定上午11:15、下午5:15、晚上9:15
     */
    public ShareReminderScheduler(){
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        initTimes();
    }

    /**
     * Reuses one Calendar set to the current date and changes only the hour, minute and second, so
     * on any day the three values become that day's 11:15:10, 17:15:10 and 21:15:10 in local time.
     */
    private void initTimes(){
        Calendar instance = Calendar.getInstance();
        instance.set(instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH),
                instance.get(Calendar.DAY_OF_MONTH),
                11,15,10);
        morningTime = instance.getTimeInMillis();

        instance.set(instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH),
                instance.get(Calendar.DAY_OF_MONTH),
                17,15,10);
        noonTime = instance.getTimeInMillis();

        instance.set(instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH),
                instance.get(Calendar.DAY_OF_MONTH),
                21,15,10);
        eveningTime = instance.getTimeInMillis();
    }


    /**
     * The instance is created lazily. Its times are computed again by scheduleReminders once the
     * stored day has passed.
     */
    public static ShareReminderScheduler getInstance() {
        if (instance == null){
            instance = new ShareReminderScheduler();
        }
        return instance;
    }

    /**
     * 为今天尚未到达的提醒时间点设置闹钟
     */
    public void scheduleReminders() {

        Intent intent1 = new Intent(context,NoticeReceiver.class);
        intent1.setAction("com.wantoutiao.clock_action");
        // The three intents are identical. Request codes 0, 1 and 2 make them separate
        // PendingIntents, so setting one alarm does not replace another.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent1, 0);

        Intent intent2 = new Intent(context,NoticeReceiver.class);
        intent2.setAction("com.wantoutiao.clock_action");
        PendingIntent pi2 = PendingIntent.getBroadcast(context, 1, intent2, 0);

        Intent intent3 = new Intent(context,NoticeReceiver.class);
        intent3.setAction("com.wantoutiao.clock_action");
        PendingIntent pi3 = PendingIntent.getBroadcast(context, 2, intent3, 0);

        // The current time is read once and compared against all three stored times, so the
        // refresh and the branch choice use the same instant.
        long now = System.currentTimeMillis();
        // Recompute when a time was never set or when the stored day's last time has passed.
        if (morningTime == 0 || noonTime == 0 || eveningTime == 0 || now >= eveningTime){
            initTimes();
        }

        // Only times still ahead are set. At 14:00, for example, the morning time has passed, so
        // only the 17:15:10 and 21:15:10 alarms are registered.
        if (now < morningTime) {
            // From API 19, set() may be deferred, so setWindow with a zero-length window is used
            // to request delivery at the given time.
            if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, morningTime, 0, pi);
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, noonTime, 0, pi2);
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, eveningTime, 0, pi3);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, morningTime, pi);
                alarmManager.set(AlarmManager.RTC_WAKEUP, noonTime, pi2);
                alarmManager.set(AlarmManager.RTC_WAKEUP, eveningTime, pi3);
            }

        }else if (now < noonTime){
            if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, noonTime, 0, pi2);
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, eveningTime, 0, pi3);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, noonTime, pi2);
                alarmManager.set(AlarmManager.RTC_WAKEUP, eveningTime, pi3);
            }

        }else if (now < eveningTime){
            if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, eveningTime, 0, pi3);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, eveningTime, pi3);
            }

        }
    }
}
