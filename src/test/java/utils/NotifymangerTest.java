package utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cymetec.donkey.HostStart;
import com.cymetec.donkey.PlayScreen2;
import com.cymetec.donkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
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
        assertEquals(PlayScreen2.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(Calendar.getInstance().get(Calendar.DATE), PreferenceManager.getDate());

        // the same day, a second broadcast posts nothing
        manager.cancelAll();
        reminder.onReceive(context, new Intent());
        assertEquals(0, notifications.size());
    }
}
