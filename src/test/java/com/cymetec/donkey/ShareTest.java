/*
 * Tests the share screen. addSender registers fake apps that answer a plain-text ACTION_SEND;
 * Activity_Share then lists some of them, and a tap on one sends the Play Store link to that app's
 * package. Four senders are registered but only two appear, in the order they were registered, so
 * the screen filters the resolved apps by package.
 */
package com.cymetec.donkey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.AppManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ShareTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private void addSender(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        // The activity name is built from the package, so each fake entry is distinct.
        info.activityInfo.name = packageName + ".Send";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        // The label is a plain string on the application info, so showing it needs no resource
        // lookup.
        info.activityInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    @Test
    public void listsAllowedAppsAndSendsTheStoreLinkToTheOneTapped() {
        // Screen size and a SoundManager are set before the share screen is built.
        AppManager.getInstance().screenWidth = 1280;
        AppManager.getInstance().screenHeight = 720;
        new SoundManager(app);
        // Only com.whatsapp and org.telegram.messenger are expected on screen; the two org.example
        // entries are there to be filtered out.
        addSender("org.example.notes", "Notes");
        addSender("com.whatsapp", "WhatsApp");
        addSender("org.example.drive", "Drive");
        addSender("org.telegram.messenger", "telegram");

        Activity screen = Robolectric.buildActivity(Activity_Share.class).setup().get();
        ListView list = screen.findViewById(R.id.list_apps);
        ListAdapter adapter = list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh through the adapter, with no recycled view, and its name is
            // read from textadaptermm.
            TextView name = adapter.getView(i, null, list).findViewById(R.id.textadaptermm);
            shown.add(name.getText().toString());
        }
        // The lowercase "telegram" shows that the label appears exactly as registered.
        assertEquals(Arrays.asList("WhatsApp", "telegram"), shown);

        // Position 1 of the filtered list is telegram, so the send must target
        // org.telegram.messenger.
        list.performItemClick(adapter.getView(1, null, list), 1, 1);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("org.telegram.messenger", sent.getPackage());
        // The sent text is the share_msg string, a space, then the store URL for this app's id.
        assertEquals(app.getString(R.string.share_msg)
                        + " https://play.google.com/store/apps/details?id=com.cymetec.donkey",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        // The share screen finishes once it has handed the text off.
        assertTrue(screen.isFinishing());
    }
}
