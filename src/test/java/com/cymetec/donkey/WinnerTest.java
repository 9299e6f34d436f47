/*
 * Builds ActivityWinner through Robolectric from a JSON payload in its intent, then reads back its
 * texts, an avatar and the results of its buttons. setUp and winnerScreen write the screen size
 * and seat layout into the shared AppManager instance before each screen is built, so each screen
 * in a test is built after its own winnerScreen call has set the layout. The text helpers turn the
 * four winner slots into one line, with null for a slot that is not shown. That way one assertion
 * checks order, number formatting and visibility together.
 */
package com.cymetec.donkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.PlayerSeat;
import utils.AppManager;
import utils.KeyNames;
import utils.PreferenceManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class WinnerTest {

    private final AppManager state = AppManager.getInstance();

    @Before
    public void setUp() {
        // 1280 by 720 px matches the w1280dp-h720dp mdpi qualifier of the class, where one dp is
        // one pixel.
        state.screenWidth = 1280;
        state.screenHeight = 720;
        // Only what the constructor does counts here, because the object is not kept.
        new SoundManager(RuntimeEnvironment.getApplication());
    }

    /** A robot seat as the table reads it from a player record. */
    private static PlayerSeat robot(String name, long chips, int image, int seat) {
        HashMap<String, String> row = new HashMap<>();
        row.put(KeyNames.userNameKey, name);
        // Ids get a robot- prefix, so the seat-1 robot R1 has id robot-R1.
        row.put(KeyNames.userIdKey, "robot-" + name);
        row.put(KeyNames.userChipsKey, "" + chips);
        row.put(KeyNames.userImageKey, "" + image);
        return new PlayerSeat(row, seat);
    }

    /** Seats as PlayScreen2.setPlayerCount places them, payload as PlayScreen2.finishRound writes it. */
    private Activity winnerScreen(int players, int winSeat, long boot) throws Exception {
        state.seatCount = players;
        state.bottomSeat = 0;
        // Sides not in play get index 4, which lies past the four-slot seat array. Two players
        // give left 4, top 4 and right 1. Three give left 1, top 4 and right 2. Four give left 1,
        // top 2 and right 3.
        state.leftSeat = players > 2 ? 1 : 4;
        state.topSeat = players == 4 ? 2 : 4;
        state.rightSeat = players - 1;
        state.leftSeatInPlay = players > 2;
        state.topSeatInPlay = players == 4;
        PlayerSeat[] seats = new PlayerSeat[4];
        seats[0] = new PlayerSeat(PreferenceManager.getUserName(), PreferenceManager.getUserCode(), 10000, 0);
        for (int s = 1; s < players; s++) {
            // Robot chips are 1000 × seat + 234 (seat 1 has 1,234 and seat 3 has 3,234), and the
            // image is seat + 1, so each robot's figures can be told apart in the expected
            // strings.
            seats[s] = robot("R" + s, 1000L * s + 234, s + 1, s);
        }
        JSONObject jb = new JSONObject();
        jb.put(KeyNames.winSeatKey, winSeat);
        jb.put(KeyNames.betValueKey, boot);
        // user1 and user4 are always written, while user2 and user3 are written only for sides in
        // play, so a two-player payload holds just the bottom and right seats.
        jb.put(KeyNames.user1Key, new JSONObject(seats[state.bottomSeat].toMap()));
        if (state.leftSeatInPlay) jb.put(KeyNames.user2Key, new JSONObject(seats[state.leftSeat].toMap()));
        if (state.topSeatInPlay) jb.put(KeyNames.user3Key, new JSONObject(seats[state.topSeat].toMap()));
        jb.put(KeyNames.user4Key, new JSONObject(seats[state.rightSeat].toMap()));
        // True only when the player's own seat 0 wins; the tests show this pairs with the You Win
        // title and false with You Lost.
        jb.put(KeyNames.isWeWinKey, winSeat == state.bottomSeat);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWinner.class)
                .putExtra(KeyNames.userInfoKey, String.valueOf(jb));
        // setup() drives the activity through create, start and resume to a visible state before
        // returning it.
        return Robolectric.buildActivity(ActivityWinner.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        // isShown is false when the view or any of its parents is not visible. A hidden slot
        // therefore reads as null, which shown() prints as the word null.
        return view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    /** What the screen shows: title, then for each slot shown the seat's chips and the amount. */
    private static String shown(Activity screen) {
        return text(screen, R.id.tvTittle)
                + " | " + text(screen, R.id.tvFirstWinnername) + " " + text(screen, R.id.tvFirstWinnerChip)
                + " | " + text(screen, R.id.tvSecondWinnername) + " " + text(screen, R.id.tvSecondWinnerChip)
                + " | " + text(screen, R.id.tvThirdWinnername) + " " + text(screen, R.id.tvThirdWinnerChip)
                + " | " + text(screen, R.id.tvFourWinnername) + " " + text(screen, R.id.tvFourWinnerChip);
    }

    @Test
    public void showsTwoThreeAndFourPlayersWithTheirAmounts() throws Exception {
        Activity two = winnerScreen(2, 0, 500);
        // The winner's slot comes first with its chips, then boot × players (500 × 2 = 1,000).
        // Each loser shows its chips and minus the boot, and all numbers carry comma grouping.
        assertEquals("You Win | 10,000 1,000 | 1,234 -500 | null null | null null", shown(two));
        // the robot shows the avatar of its record (image 2)
        assertEquals(R.drawable.avatar_2, shadowOf(((ImageView) two.findViewById(R.id.ivSecondWinner)).getDrawable()).getCreatedFromResId());
        // Seat 1 wins 1000 × 3 = 3,000 and is listed first. The others follow in seat order, seat
        // 0 (10,000) then seat 2 (2,234), and the fourth slot stays hidden.
        assertEquals("You Lost | 1,234 3,000 | 10,000 -1,000 | 2,234 -1,000 | null null",
                shown(winnerScreen(3, 1, 1000)));
        assertEquals("You Lost | 2,234 20,000 | 10,000 -5,000 | 1,234 -5,000 | 3,234 -5,000",
                shown(winnerScreen(4, 2, 5000)));
    }

    @Test
    public void continueAndExitTellTheTable() throws Exception {
        List<Integer> received = new ArrayList<>();
        // Replaces the static handler with one that records the what code of each message it
        // receives.
        PlayScreen2.handler = new Handler(Looper.getMainLooper(), msg -> received.add(msg.what));
        Activity screen = winnerScreen(3, 0, 500);
        screen.findViewById(R.id.btnContinue).performClick();
        assertTrue(screen.isFinishing());
        screen = winnerScreen(3, 0, 500);
        screen.findViewById(R.id.btnExit).performClick();
        assertTrue(screen.isFinishing());
        // Posted messages reach the list only when the main looper runs them, so the looper is
        // idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Continue and exit arrive as 1001 and 1003, in click order.
        assertEquals(List.of(1001, 1003), received);
        // Cleared so that later tests do not post into this test's list.
        PlayScreen2.handler = null;
    }
}
