/*
 * Tests the profile screen and the avatar it stores. The test writes play records for the current
 * user into UserDatabaseHelper, then opens Activity_User_Profile2 from the home screen's profile
 * button and checks the record labels. It then picks an avatar from the grid and opens a table,
 * checking that the same drawable shows on PlayScreen2's bottom profile image. openTable builds
 * the table from the intent the home screen's play button started.
 */
package com.cymetec.donkey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import utils.AppManager;
import utils.PreferenceManager;
import utils.UserDatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UserProfileTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Activity openTable(Activity home) {
        home.findViewById(R.id.btn_play_now).performClick();
        Intent table = shadowOf(home).getNextStartedActivity();
        // Building from the started intent keeps whatever extras home put on it.
        return Robolectric.buildActivity(PlayScreen2.class, table).setup().get();
    }

    @Test
    public void profileShowsRecordsAndTheChosenAvatarReachesTheTable() throws Exception {
        Activity home = HomeScreenTest.launch();
        String uid = PreferenceManager.getUserCode();
        UserDatabaseHelper db = new UserDatabaseHelper(home);
        // Two plays, one win and a biggest win of 7000 are written before the profile opens, so
        // its labels read 2, 1 and 7000.
        db.incrementPlayed(uid);
        db.incrementPlayed(uid);
        db.incrementWon(uid);
        db.updateBigWin(uid, 7000);

        home.findViewById(R.id.btn_profile).performClick();
        // The isFromPlaying extra is added to the intent home started before the profile is built
        // from it.
        Intent intent = shadowOf(home).getNextStartedActivity().putExtra("isFromPlaying", true);
        Activity profile = Robolectric.buildActivity(Activity_User_Profile2.class, intent).setup().get();
        // The name Guest and 10000 chips are what HomeScreenTest.launch leaves for this user.
        assertEquals("Guest", text(profile, R.id.tv_name));
        assertEquals("Chips: 10000", text(profile, R.id.tv_chips));
        assertEquals("Games played: 2", text(profile, R.id.tv_played));
        assertEquals("Games won: 1", text(profile, R.id.tv_won));
        assertEquals("Biggest win: 7000", text(profile, R.id.tv_big_win));

        // Grid position 3 is expected to show avatarImageIds[3], so grid order and array order
        // line up.
        int chosen = AppManager.getInstance().avatarImageIds[3];
        GridView grid = profile.findViewById(R.id.grid_avatars);
        assertEquals(10, grid.getCount());
        // The shadow creates the child views, which the grid would otherwise only get from a real
        // layout pass.
        shadowOf(grid).populateItems();
        View cell = grid.getChildAt(3);
        assertEquals(chosen, shadowOf(cell.findViewById(R.id.user_profile).getBackground()).getCreatedFromResId());
        // Cell 3 shows no price button, and clicking it stores that avatar at once.
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.btn_price).getVisibility());
        shadowOf(grid).performItemClick(3);
        assertEquals(chosen, PreferenceManager.getProfilePic());
        ImageView shown = profile.findViewById(R.id.iv_avatar);
        // The large avatar on the profile switches to the chosen drawable as soon as it is picked.
        assertEquals(chosen, shadowOf(shown.getDrawable()).getCreatedFromResId());
        profile.findViewById(R.id.btn_close).performClick();
        assertTrue(profile.isFinishing());

        Activity table = openTable(home);
        // Idling the main looper for 100 ms runs the table's pending work before its bottom
        // profile image is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Drawable avatar = ((ImageView) table.findViewById(R.id.ivProfileImagebottom)).getDrawable();
        assertEquals(chosen, shadowOf(avatar).getCreatedFromResId());
    }
}
