/*
 * Drives the Notifymanger broadcast receiver directly and inspects what it posts through
 * Robolectric's notification shadow. The first test shows the reminder is posted only when another
 * package is the top task, and not again on the same day, with the day kept in PreferenceManager.
 * The second follows a tap on the reminder into PlayScreen2 when no screen size is set. It checks
 * that the failed start, once passed to the default uncaught handler, leads to the home screen in
 * a new task.
 */
package utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cymetec.donkey.Activity_Home_Screen2;
import com.cymetec.donkey.HostStart;
import com.cymetec.donkey.PlayScreen2;
import com.cymetec.donkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class NotifymangerTest {

    @Test
    public void remindsOnceADayWhileTheAppIsBehind() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        Notifymanger reminder = new Notifymanger();

        HostStart.setTopTask(context.getPackageName());
        reminder.onReceive(context, new Intent());
        assertEquals(0, notifications.size());

        HostStart.setTopTask("com.other.app");
        reminder.onReceive(context, new Intent());
        assertEquals(1, notifications.size());
        Notification posted = notifications.getNotification(0);
        assertEquals(context.getString(R.string.daily_noti), shadowOf(posted).getContentText());
        // a tap clears it
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(PlayScreen2.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // The stored value is the day of the month (1 to 31), not a full date.
        assertEquals(Calendar.getInstance().get(Calendar.DATE), PreferenceManager.getDate());

        // the same day, a second broadcast posts nothing
        manager.cancelAll();
        reminder.onReceive(context, new Intent());
        assertEquals(0, notifications.size());
    }

    @Test
    public void reminderTappedInAFreshProcessEndsOnTheStartScreen() {
        Context context = RuntimeEnvironment.getApplication();
        HostStart.setTopTask("com.other.app");
        new Notifymanger().onReceive(context, new Intent());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();

        // A width of 0 stands for a process in which no screen has recorded its size yet, and this
        // is what makes the create below throw.
        AppManager.getInstance().screenWidth = 0;
        // Saved so the process-wide default can be put back after the create, which may install
        // its own.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        RuntimeException crash = null;
        try {
            Robolectric.buildActivity(PlayScreen2.class, tap).create();
        } catch (RuntimeException e) {
            crash = e;
        }
        assertNotNull(crash);
        // Hands the crash to the default handler by hand, as the runtime would for an uncaught
        // exception. That handler is what starts the next screen checked below.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        Thread.setDefaultUncaughtExceptionHandler(before);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_Home_Screen2.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
