/*
 * Robolectric tests of the private-table setup screen on a landscape 1280x720 configuration. Each
 * test builds Activity_Private_Table, moves its boot seek bar, and checks three things: the boot
 * label, the shared AppManager.selectedBoot, and the intent the create button starts toward
 * PlayScreen2. Chips are stored through PreferenceManager before a screen opens, so the boot range
 * the screen offers follows that stored value.
 */
package com.cymetec.donkey;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import utils.AppManager;
import utils.KeyNames;
import utils.PreferenceManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PrivateTableTest {

    /**
     * AppManager is a singleton, so this field and the screens under test share one object, and
     * the test reads selectedBoot straight back from it.
     */
    private final AppManager state = AppManager.getInstance();

    @Before
    public void setUp() {
        // Screen size and a SoundManager are put in place before any screen is built in each test.
        state.screenWidth = 1280;
        state.screenHeight = 720;
        new SoundManager(RuntimeEnvironment.getApplication());
    }

    private Activity open() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        return Robolectric.buildActivity(Activity_Private_Table.class).setup().get();
    }

    /** Moves the boot bar to its far end and returns the boot shown. */
    private String topBoot(Activity screen) {
        SeekBar bar = screen.findViewById(R.id.seek_bar);
        // The label is read only after the progress changes, because the test expects the label to
        // follow the bar.
        bar.setProgress(bar.getMax());
        return ((TextView) screen.findViewById(R.id.tv_bootvalue)).getText().toString();
    }

    @Test
    public void bootChoicesFollowTheChips() {
        PreferenceManager.setChips(10000);
        Activity screen = open();
        // With 10000 chips the bar runs from 100 to 5000, but with 0 chips the top still reads
        // 500, so the range does not shrink below that.
        assertEquals("5000", topBoot(screen));
        assertEquals(5000, state.selectedBoot);
        ((SeekBar) screen.findViewById(R.id.seek_bar)).setProgress(0);
        assertEquals("100", ((TextView) screen.findViewById(R.id.tv_bootvalue)).getText().toString());

        PreferenceManager.setChips(0);
        assertEquals("500", topBoot(open()));
    }

    @Test
    public void twoThreeOrFourPlayersReachTheTable() {
        // Indexed by player count: slots 0 and 1 are unused, and slot 2 is never clicked, so two
        // players must be what the screen picks on open.
        int[] label = {0, 0, R.id.tv_player_2, R.id.tv_player_3, R.id.rb_plsyer_4};
        for (int players = 2; players <= 4; players++) {
            Activity screen = open();
            if (players > 2) {
                screen.findViewById(label[players]).performClick();
            }
            String boot = topBoot(screen);
            screen.findViewById(R.id.btn_create_now).performClick();
            Intent table = shadowOf(screen).getNextStartedActivity();
            assertEquals(PlayScreen2.class.getName(), table.getComponent().getClassName());
            // The default of 3 given here means a missing extra would fail the checks for 2 and 4
            // players.
            assertEquals(players, table.getIntExtra(KeyNames.playersKey, 3));
            // The boot shown on the label must equal the boot the screen stored for the table.
            assertEquals(boot, "" + state.selectedBoot);
            assertTrue(screen.isFinishing());
        }
    }
}
