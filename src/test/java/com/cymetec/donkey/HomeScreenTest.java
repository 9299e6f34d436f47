/*
 * Starts the manifest's launcher activity the same way HostStart does and checks what start-up
 * leaves behind. AppManager holds the screen size, a daily alarm aims at Notifymanger, and the
 * guest user row holds 10000 chips among at least three rows. A second launch must add no rows.
 * The test then taps each home button and matches the activity each one starts. Finally it drives
 * the static messageHandler with codes 1012 and 1008 after changing the stored chips, checking
 * that the latest launch's chips view and toasts follow.
 */
package com.cymetec.donkey;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import utils.AppManager;
import utils.KeyNames;
import utils.Notifymanger;
import utils.PreferenceManager;
import utils.UserDatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeScreenTest {

    /** Launches the activity the manifest names as the launcher, as HostStart does. */
    static Activity launch() throws Exception {
        // Looks the launch intent up through the package manager, so whichever activity the
        // manifest marks as launcher is built. The top task is set first so that the app counts as
        // the front app.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        HostStart.setTopTask(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    private static long rows(Context context) {
        // Counts the rows of the User table through a fresh helper, reading the same database the
        // activity wrote.
        return DatabaseUtils.queryNumEntries(new UserDatabaseHelper(context).getReadableDatabase(), "User");
    }

    @Test
    public void startWritesRowsOnceShowsChipsAndOpensEveryScreen() throws Exception {
        Activity home = launch();
        AppManager appManager = AppManager.getInstance();
        assertEquals(1280, appManager.screenWidth);
        assertEquals(720, appManager.screenHeight);
        // The next scheduled alarm must repeat every day, and its PendingIntent must name the
        // Notifymanger class.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager)
                home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(Notifymanger.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        UserDatabaseHelper db = new UserDatabaseHelper(home);
        assertEquals("Guest", db.getUser(PreferenceManager.getUserCode()).get(KeyNames.userNameKey));
        assertEquals("10000", db.getUser(PreferenceManager.getUserCode()).get(KeyNames.userChipsKey));
        assertTrue(db.getAllUsers().size() >= 3);
        // Row count after the first start; the second launch must leave it unchanged, so start-up
        // does not insert the rows again.
        long written = rows(home);
        launch();
        assertEquals(written, rows(home));

        TextView chips = home.findViewById(R.id.tv_chips);
        // The chips are shown with thousands separators: 10000 becomes "10,000".
        assertEquals("10,000", chips.getText().toString());
        assertEquals("Guest", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());

        int[] buttons = {R.id.btn_play_now, R.id.btn_private_table, R.id.btn_setting, R.id.btn_share,
                R.id.btn_store, R.id.btn_profile};
        Class<?>[] screens = {PlayScreen2.class, Activity_Private_Table.class, Activity_Setting.class,
                Activity_Share.class, PurchaseScreen.class, Activity_User_Profile2.class};
        // buttons and screens are paired by index. getNextStartedActivity consumes each intent, so
        // every click is checked against the activity it started itself.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // 10000 chips cover twice a boot of 5000, not of 10000.
        assertEquals(5000, appManager.selectedBoot);

        // The handler belongs to the latest launch.
        Activity latest = launch();
        // The handler is static, so its messages reach the activity from the last launch; reading
        // that launch's chips view checks this.
        TextView latestChips = latest.findViewById(R.id.tv_chips);
        PreferenceManager.setChips(0);
        // With 0 chips stored, message 1012 redraws the chips as "0" and shows the chips-over
        // toast.
        Activity_Home_Screen2.messageHandler.sendEmptyMessage(1012);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", latestChips.getText().toString());
        assertEquals(latest.getString(R.string.home_chips_over), ShadowToast.getTextOfLatestToast());

        PreferenceManager.setChips(2500);
        // With 2500 chips, message 1008 only redraws the text; the toast count stays at 1, so no
        // toast is added.
        Activity_Home_Screen2.messageHandler.sendEmptyMessage(1008);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2,500", latestChips.getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
