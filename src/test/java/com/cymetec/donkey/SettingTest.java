/*
 * Tests the settings screen: the sound and vibrate check boxes, the restore item, and the menu
 * items that start other screens or outside apps. Each check builds a fresh Activity_Setting
 * through open(). tap() opens a new screen for each click and returns the intent it started, so
 * the menu checks never share a screen. The sound test reads both PreferenceManager and
 * SoundManager's static muted flag, which must stay in step.
 */
package com.cymetec.donkey;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utils.AppManager;
import utils.PreferenceManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SettingTest {

    /**
     * The application context from Robolectric, used for string resources, SoundManager and the
     * package manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppManager.getInstance().screenWidth = 1280;
        AppManager.getInstance().screenHeight = 720;
        new SoundManager(app);
    }

    private Activity open() {
        return Robolectric.buildActivity(Activity_Setting.class).setup().get();
    }

    private Intent tap(int frameId) {
        Activity screen = open();
        screen.findViewById(frameId).performClick();
        // If the click started nothing this returns null, and the callers' getComponent or
        // getAction would throw.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void soundAndVibrateAreKeptAndReadBack() {
        Activity screen = open();
        CheckBox sound = screen.findViewById(R.id.sound_check);
        CheckBox vibrate = screen.findViewById(R.id.vibrate_check);
        // With nothing stored, both boxes start checked and sound is not muted.
        assertTrue(sound.isChecked() && vibrate.isChecked());
        assertFalse(SoundManager.muted);

        // Unchecking sound stores mute and also sets the static muted flag at once, without a new
        // SoundManager; unchecking vibrate stores vibrate off.
        sound.performClick();
        vibrate.performClick();
        assertTrue(PreferenceManager.isMute());
        assertFalse(PreferenceManager.isVibrate());
        assertTrue(SoundManager.muted);

        // A new screen and a new SoundManager read the kept choice back.
        screen = open();
        assertFalse(((CheckBox) screen.findViewById(R.id.sound_check)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.vibrate_check)).isChecked());
        // A new SoundManager reads the stored mute into the static flag again.
        new SoundManager(app);
        assertTrue(SoundManager.muted);

        ((CheckBox) screen.findViewById(R.id.sound_check)).performClick();
        // Checking sound again clears both the stored mute and the static flag.
        assertFalse(PreferenceManager.isMute());
        assertFalse(SoundManager.muted);
    }

    @Test
    public void restoreTellsWhetherAPackWasPaid() {
        // frm_menu_1 is restore; with no purchase recorded it shows the RESTORE dialog saying none
        // was bought, and ads stay enabled.
        open().findViewById(R.id.frm_menu_1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("RESTORE", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("You have not purchased any Pack",
                ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        assertTrue(PreferenceManager.isAddEnabled());

        // What the remove-ads purchase writes (PurchaseScreen.grantCoins(4)).
        PreferenceManager.setAddEnabled(false);
        // Restore reads the add-enabled flag; with it false, the dialog reports ads removed and
        // restore leaves the flag false.
        open().findViewById(R.id.frm_menu_1).performClick();
        assertEquals("Remove Ads Successfully",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(PreferenceManager.isAddEnabled());
    }

    @Test
    public void menuOpensRulesStoreMailAndTerms() {
        // frm_menu_2 opens the rules screen and frm_menu_0 opens the store.
        assertEquals(Activity_Game_Rules.class.getName(), tap(R.id.frm_menu_2).getComponent().getClassName());
        assertEquals(PurchaseScreen.class.getName(), tap(R.id.frm_menu_0).getComponent().getClassName());

        // frm_menu_4 hands the terms URL from resources to any viewer through ACTION_VIEW.
        Intent terms = tap(R.id.frm_menu_4);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(Uri.parse(app.getString(R.string.termNpolicySite)), terms.getData());

        // No mail client known: a chooser around the mail.
        Intent chooser = tap(R.id.frm_menu_3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The message/rfc822 type limits handlers to mail apps; the recipient comes from the email
        // string resource.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{app.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // With Gmail installed the mail goes straight to it.
        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "com.google.android.gm.ComposeActivityGmail";
        gmail.activityInfo.applicationInfo = new ApplicationInfo();
        // The registered intent must match the action and type the screen queries; only then does
        // the package manager report this app as a handler.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("message/rfc822"), gmail);
        mail = tap(R.id.frm_menu_3);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // On the direct path the component targets the Gmail package, and the recipient must still
        // be set.
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        assertArrayEquals(new String[]{app.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
