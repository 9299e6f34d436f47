/*
 * Posts a reminder notification at most once per day of the month when this broadcast arrives.
 * onReceive compares today's day of the month with the one stored through PreferenceManager. It
 * posts only when they differ, no running task has this app's activity on top, and the
 * notification preference is on; the notification opens PlayScreen2, and today's day is then
 * stored. Every read and write goes through PreferenceManager, so its preferences must already be
 * loaded.
 */
package utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.cymetec.donkey.PlayScreen2;
import com.cymetec.donkey.R;

import java.util.Calendar;
import java.util.List;

public class Notifymanger extends BroadcastReceiver {
    /**
     * Scans the running tasks and returns true as soon as one task's top activity belongs to this
     * app's package, compared case-insensitively. With no match, or an empty list, it returns
     * false. Integer.MAX_VALUE asks for as many tasks as the system will report.
     */
    private boolean isAppInForeground(Context context) {

        final Context applicationContext = context.getApplicationContext();

        final ActivityManager activityManager = (ActivityManager) applicationContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
                .getRunningTasks(Integer.MAX_VALUE);

        for (int i = 0; i < runningTasks.size(); i++) {
            if (runningTasks.get(i).topActivity.getPackageName()
                    .toString()
                    .equalsIgnoreCase(
                            applicationContext.getPackageName().toString())) {

                return true;
            }
        }

        return false;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {

        Calendar calendar = Calendar.getInstance();

        // Calendar.DATE is the day of the month, 1 to 31, so the stored value records only which
        // day of the month the last reminder went out. For example, a stored 14 stops every later
        // broadcast on a day whose date is 14.
        int date = calendar.get(Calendar.DATE);

        // The stored day changes only after a notification is actually posted. A broadcast skipped
        // because the app is open or notifications are off leaves it unchanged, so a later
        // broadcast that same day can still notify.
        if(date == PreferenceManager.getDate()){
            return;
        }

        // Resources and system services come from the application context rather than the
        // short-lived receiver context.
        Context context = receiverContext.getApplicationContext();



        DebugLog.log("RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR NNNNNNNNNNNNNNNNNNNN");
        Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification = new Notification(R.drawable.ic_stat_notify,
                    context.getResources().getString(R.string.daily_noti),
                    System.currentTimeMillis());
        } else {
            notification = new Notification(R.drawable.ic_stat_notify,
                    context.getResources().getString(R.string.daily_noti),
                    System.currentTimeMillis());
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        boolean notificationsOn = PreferenceManager.isNotificationEnabled();

        boolean dbCollected = PreferenceManager.isDbCollected();

        DebugLog.log(">>>>>>> is_game_on =" + isAppInForeground(context) + ";;"
                + "get push notification-" + notificationsOn + ";;"
                + "get current date of PreferenceManager.GetDBDate() " + PreferenceManager.getDbDate() + ";;"
                + "and current date = " + date);

        // The foreground check runs again here. The reminder goes out only when no task has this
        // app on top and the notification preference, which defaults to on, is still set.
        if (isAppInForeground(context) == false && notificationsOn == true) {

            DebugLog.log(">>>>>>>>>>>>   noti avyu..........");
            String notificationTitle = context.getResources().getString(
                    R.string.app_name);
            String notificationText = context.getResources().getString(
                    R.string.daily_noti);

            // Tapping the notification starts PlayScreen2 with the reminder text in the "msg"
            // extra. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from outside an
            // activity.
            Intent notificationIntent = new Intent(context,
                    PlayScreen2.class);
            notificationIntent.putExtra("msg", notificationText);

            notificationIntent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(context, 0, notificationIntent, 0);
            Notification.Builder builder = new Notification.Builder(context);
            int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

            // The small icon is always set; the large app icon is added only on Lollipop and
            // later, whatever the hour.
            if ((hours == 13 || hours == 21) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
                builder.setSmallIcon(R.drawable.ic_stat_notify).setLargeIcon(appIcon);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.ic_stat_notify).setLargeIcon(appIcon);
            } else {
                builder.setSmallIcon(R.drawable.ic_stat_notify);
            }
            builder.setContentTitle(notificationTitle).setContentText(
                    notificationText).setContentIntent(pendingIntent).setAutoCancel(true);
            // The notification built here replaces the one created above, so only the builder's
            // icon, title, text, intent and auto-cancel are shown.
            notification = builder.getNotification();
            // Default sound and vibration are OR-ed into the finished notification, on top of what
            // the builder set.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            // The id is fixed at 0, so a new reminder replaces one still showing instead of
            // stacking a second entry.
            notificationManager.notify(0, notification);
            // Recording today's day only after notify is what stops a second broadcast on the same
            // day from posting again.
            PreferenceManager.setDate(date);
        } else {

            DebugLog.log(">>>>>>>>>>>>   noti no .avyu..===========.");
        }
    }
}
