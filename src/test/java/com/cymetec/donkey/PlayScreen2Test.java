/*
 * Plays the table activity end to end under Robolectric. openTable starts the launcher, taps Play
 * and builds PlayScreen2 from the intent that Play started. The tests then read and rearrange the
 * shared AppManager state (hands, deck and open pile) and tap views, idling the main looper in
 * virtual time. waitForDeal fixes the hands once they are dealt, and waitForTurn idles until the
 * Draw button shows or a winner screen has been started. playTurn and throwCard play one turn as
 * the player. layOut moves cards only by swapping, so the cards stay spread over the piles.
 */
package com.cymetec.donkey;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.model.Card;
import utils.AppManager;
import utils.KeyNames;
import utils.PreferenceManager;
import utils.UserDatabaseHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The table: from the launcher's Play button through the turns to the winner screen, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayScreen2Test {
    /**
     * The player's card slot views: throwCard and the slot lookups take the id at a card's index
     * in bottomHand as the view that shows that card.
     */
    private static final int[] HAND = {R.id.ivCard1, R.id.ivCard2, R.id.ivCard3, R.id.ivCard4, R.id.ivCard5, R.id.ivCard6, R.id.ivCard7};
    private Activity home;
    private ActivityController<PlayScreen2> controller;
    private PlayScreen2 table;
    /**
     * The singleton the activity plays on, so the test reads and changes live game state through
     * it.
     */
    private AppManager game;

    private static void idle(long ms) {
        // Runs every task that falls due within ms of virtual looper time, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the launcher, taps Play and builds the table it starts; players > 0 is put as the private table does. */
    private void openTable(int players) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        HostStart.setTopTask(context.getPackageName());
        // The same launch path as HostStart; the idle then lets delayed start-up work run before
        // Play is tapped.
        home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        idle(1500);
        home.findViewById(R.id.btn_play_now).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayScreen2.class.getName(), play.getComponent().getClassName());
        // With 0 the extra is left out and the table picks its own seat count, which the first
        // test expects to be three.
        if (players > 0) {
            play.putExtra(KeyNames.playersKey, players);
        }
        // setup runs create, start and resume. The controller is kept so that closeTable and the
        // notification test can pause, resume and destroy.
        controller = Robolectric.buildActivity(PlayScreen2.class, play).setup();
        table = controller.get();
        game = AppManager.getInstance();
    }

    private View view(int id) {
        return table.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tap(int id) {
        // The message is the view's resource entry name, so a tap on a hidden or disabled view
        // fails and names it instead of clicking silently.
        assertTrue(table.getResources().getResourceEntryName(id), view(id).isShown() && view(id).isEnabled());
        view(id).performClick();
        // 1600 ms lets the click's animations and follow-up posts finish before the next step.
        idle(1600);
    }

    /** Idles until the cards are dealt, then lays out pair-free hands, so no seat can spread within two laps. */
    private void waitForDeal() {
        // Up to 100 steps of 250 ms, 25 s of looper time; the hand is null or short until dealing
        // is done.
        for (int i = 0; i < 100 && (game.bottomHand == null || game.bottomHand.size() < 4); i++) {
            idle(250);
        }
        assertEquals(4, game.bottomHand.size());
        // No value repeats within a hand: the player holds 7, 9, 12 and 14, and each robot holds
        // 8, 10, 11 and 13. Seats missing at a smaller table have empty hands, and layOut stops at
        // the list size, so nothing is placed there.
        layOut(game.bottomHand, "k-7", "c-9", "f-12", "l-14");
        layOut(game.leftHand, "c-8", "l-10", "k-11", "f-13");
        layOut(game.rightHand, "l-8", "c-10", "f-11", "k-13");
        layOut(game.topHand, "k-8", "f-10", "c-11", "l-13");
    }

    /** Idles until the player's turn (Draw shown); false when the winner screen was started first. */
    private boolean waitForTurn() {
        // peekNextStartedActivity does not consume the intent, so the caller can still take the
        // winner intent afterwards.
        for (int i = 0; i < 200 && shadowOf(table).peekNextStartedActivity() == null; i++) {
            if (view(R.id.btnnewcard).isShown()) {
                return true;
            }
            idle(250);
        }
        // Reached only when the loop ran out: with no winner intent either, the test fails with
        // this message.
        assertNotNull("the player's turn never came", shadowOf(table).peekNextStartedActivity());
        return false;
    }

    /** Taps the hand card once, which only selects it, then plays it with a second tap or Throw. */
    private void throwCard(Card card, boolean pass) {
        // The slot comes from the card's index; the first tap must leave the drawn fifth card in
        // the hand.
        int id = HAND[game.bottomHand.indexOf(card)];
        tap(id);
        assertEquals(5, game.bottomHand.size());
        assertTrue(view(R.id.btnPasscard).isEnabled());
        // pass plays with the Throw button, otherwise with a second tap on the same slot; both
        // must take the card out of the hand.
        tap(pass ? R.id.btnPasscard : id);
        assertEquals(4, game.bottomHand.size());
        assertFalse(game.bottomHand.contains(card));
    }

    private int count(int value) {
        int n = 0;
        for (Card card : game.bottomHand) {
            n += card.getValue() == value ? 1 : 0;
        }
        return n;
    }

    /** The player keeps its biggest group: it draws, or takes the open card (second turn, or when it fits), then spreads or throws. */
    private Card biggestGroup() {
        // The comparison is strict, so on a tie the earlier card is kept: in 9, 7, 9, 7 the first
        // 9 wins.
        Card keep = game.bottomHand.get(0);
        for (Card card : game.bottomHand) {
            keep = count(card.getValue()) > count(keep.getValue()) ? card : keep;
        }
        return keep;
    }

    private void playTurn(int turn) {
        Card open = game.openCards.get(game.openCards.size() - 1);
        Card keep = biggestGroup();
        // Turn 0 always draws, turn 1 always takes the open card, and later turns take it only
        // when its value matches the kept group: keep 9 and open 9 takes it, open 5 draws.
        boolean takeOpen = turn == 1 || (turn > 1 && open.getValue() == keep.getValue());
        tap(takeOpen ? R.id.btnpickcard : R.id.btnnewcard);
        assertEquals(5, game.bottomHand.size());
        // Holding the open card must match the choice: a draw from the deck must not bring it into
        // the hand.
        assertEquals(takeOpen, game.bottomHand.contains(open));
        // An enabled Spread ends the turn by spreading, with no throw.
        if (view(R.id.btnSpreadcard).isEnabled()) {
            tap(R.id.btnSpreadcard);
            return;
        }
        keep = biggestGroup();
        Card out = null;
        for (Card card : game.bottomHand) {
            // Picks the first card of the smallest group below the kept one. In 9, 9, 7, 12, 14
            // the counts are 2, 2, 1, 1, 1, so out is the 7. When every group has the same size,
            // out stays null.
            if (count(card.getValue()) < count(keep.getValue()) && (out == null || count(card.getValue()) < count(out.getValue()))) {
                out = card;
            }
        }
        // With no card chosen, the fifth slot is thrown. takeOpen decides whether Throw or a
        // second tap plays it.
        throwCard(out == null ? game.bottomHand.get(4) : out, takeOpen);
    }

    private List<ArrayList<Card>> piles() {
        // Every card list of the game, in the order layOut searches them.
        return Arrays.asList(game.deckCards, game.openCards, game.bottomHand, game.leftHand, game.rightHand, game.topHand);
    }

    /** Lays out a list: each code's card is swapped into place from wherever it lies. */
    private void layOut(ArrayList<Card> list, String... codes) {
        // For each code, the card with that code is swapped with the list's i-th card, wherever it
        // lies. With c-9 at deck index 5 and X at bottom index 0, layOut(bottomHand, "c-9") leaves
        // c-9 at bottom 0 and X at deck 5. Codes beyond the list's size are ignored.
        for (int i = 0; i < codes.length && i < list.size(); i++) {
            for (ArrayList<Card> from : piles()) {
                for (int j = 0; j < from.size(); j++) {
                    if (from.get(j).getCode().equals(codes[i])) {
                        Card card = from.get(j);
                        from.set(j, list.get(i));
                        list.set(i, card);
                        // Clears any group the moved card carried from an earlier grouping.
                        card.setGroup(0);
                    }
                }
            }
        }
    }

    private int shownDrawable(int id) {
        // The resource id the shown drawable was created from, compared with the id looked up by
        // name.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private int drawable(String name) {
        // getIdentifier returns 0 for an unknown name, so a missing resource makes the comparison
        // fail.
        return table.getResources().getIdentifier(name, "drawable", table.getPackageName());
    }

    private void closeTable() {
        // The handler is static and outlives the activity; clearing it stops this table's pending
        // posts from running against the next table.
        PlayScreen2.handler.removeCallbacksAndMessages(null);
        controller.pause().stop().destroy();
    }

    @Test
    public void tableFromLaunchToWinner() throws Exception {
        openTable(0);
        // Chips before the boot is taken, so the first turn's check sees exactly one boot gone.
        long chips = PreferenceManager.getChips();
        waitForDeal();
        int turns = 0;
        // Each pass plays one turn; the loop ends once the winner screen has been started.
        while (waitForTurn()) {
            if (turns == 0) {
                // Boot taken, four cards a seat, the open card turned.
                assertEquals(chips - game.selectedBoot, PreferenceManager.getChips());
                assertEquals(3, game.seatCount);
                assertEquals(4, game.leftHand.size());
                assertEquals(4, game.rightHand.size());
                // A 32-card deck less 12 cards dealt, four to each of three seats.
                assertEquals(32 - 12, game.deckCards.size() + game.openCards.size());
                assertTrue(view(R.id.btnpickcard).isShown());
                View root = table.getWindow().getDecorView();
                // Draws the table at the first turn into target/table.png.
                Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(shot));
                try (FileOutputStream out = new FileOutputStream("target/table.png")) {
                    shot.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // Caps the game at 60 turns so a round that never ends fails here.
            assertTrue("no winner after " + turns + " turns", turns < 60);
            playTurn(turns++);
        }
        Intent winner = shadowOf(table).getNextStartedActivity();
        assertEquals(ActivityWinner.class.getName(), winner.getComponent().getClassName());
        JSONObject info = new JSONObject(winner.getStringExtra(KeyNames.userInfoKey));
        int seat = info.getInt(KeyNames.winSeatKey);
        assertEquals(game.winnerSeat, seat);
        // isWeWin is true only when seat 0, the player, won.
        assertEquals(seat == 0, info.getBoolean(KeyNames.isWeWinKey));
        assertEquals(game.selectedBoot, info.getLong(KeyNames.betValueKey));
        assertEquals(PreferenceManager.getUserCode(), info.getJSONObject(KeyNames.user1Key).getString(KeyNames.userIdKey));
        // With three players the info holds user1, user2 and user4 but not user3; the two robots'
        // ids start with "robot".
        assertTrue(info.getJSONObject(KeyNames.user2Key).getString(KeyNames.userIdKey).startsWith("robot"));
        assertTrue(info.getJSONObject(KeyNames.user4Key).getString(KeyNames.userIdKey).startsWith("robot"));
        assertFalse(info.has(KeyNames.user3Key));
        // The winner's four cards lie on its board.
        int[] board = {R.id.ivmiddleBoardOnebottom, R.id.ivmiddleBoardOneLeft, R.id.ivmiddleBoardOneRight};
        assertTrue(view(board[seat]).isShown());

        ActivityWinner screen = Robolectric.buildActivity(ActivityWinner.class, winner).setup().get();
        assertEquals(seat == 0 ? "You Win" : "You Lost", ((TextView) screen.findViewById(R.id.tvTittle)).getText().toString());
        assertTrue(screen.findViewById(R.id.lnrThirdmain).isShown());
        // Chips after the round is settled; Continue deals a new round, which must take exactly
        // one more boot.
        long before = PreferenceManager.getChips();
        screen.findViewById(R.id.btnContinue).performClick();
        assertTrue(screen.isFinishing());
        idle(1000);
        waitForDeal();
        assertTrue(waitForTurn());
        assertEquals(before - game.selectedBoot, PreferenceManager.getChips());
        assertEquals(4, game.bottomHand.size());
    }

    @Test
    public void playerSpreadsFourOfAKindAndIsPaid() throws Exception {
        openTable(0);
        waitForDeal();
        assertTrue(waitForTurn());
        long boot = game.selectedBoot;
        long chips = PreferenceManager.getChips();
        // Three 9s are in hand and f-9 is on top of the deck, so the draw makes four of a kind;
        // k-14 is left over as the card thrown.
        layOut(game.bottomHand, "c-9", "l-9", "k-9", "k-14");
        layOut(game.deckCards, "f-9");
        tap(R.id.btnnewcard);
        tap(R.id.btnSpreadcard);
        // The four lie on the board and the last card is thrown.
        assertEquals(0, game.bottomHand.size());
        assertTrue(view(R.id.ivmiddleBoardFourbottom).isShown());
        idle(5000);
        // A win pays twice the boot on top of the balance after the boot was taken: with boot 5000
        // and 15000 chips, 25000.
        assertEquals(chips + 2 * boot, PreferenceManager.getChips());
        HashMap<String, String> row = new UserDatabaseHelper(table).getUser(PreferenceManager.getUserCode());
        assertEquals("" + (chips + 2 * boot), row.get(KeyNames.userChipsKey));
        // The stored row records one win, and the biggest win as the same two boots.
        assertEquals("1", row.get(KeyNames.userWonKey));
        assertEquals("" + 2 * boot, row.get(KeyNames.userBigWinKey));
        Intent winner = shadowOf(table).getNextStartedActivity();
        assertTrue(new JSONObject(winner.getStringExtra(KeyNames.userInfoKey)).getBoolean(KeyNames.isWeWinKey));
        // Exit on the winner screen leaves the table; the launcher shows the chips won.
        Robolectric.buildActivity(ActivityWinner.class, winner).setup().get().findViewById(R.id.btnExit).performClick();
        idle(500);
        assertTrue(table.isFinishing());
        // After Exit, the launcher's chips view shows the new balance in the same format the game
        // uses.
        assertEquals(game.formatNumber(chips + 2 * boot), ((TextView) home.findViewById(R.id.tv_chips)).getText().toString());
    }

    @Test
    public void handRules() throws Exception {
        openTable(0);
        waitForDeal();
        assertTrue(waitForTurn());
        // Two pairs and a single: the pairs take the two group tints, no spread.
        layOut(game.bottomHand, "c-7", "l-7", "c-9", "l-9");
        // k-12 on top of the deck becomes the fifth card, and its value matches none in the hand.
        layOut(game.deckCards, "k-12");
        tap(R.id.btnnewcard);
        assertFalse(view(R.id.btnSpreadcard).isEnabled());
        // Expected drawables are found by name, so the two pairs and the single must each show the
        // resource named for them in slot order.
        assertEquals(drawable("bc7"), shownDrawable(R.id.ivCard1));
        assertEquals(drawable("bl7"), shownDrawable(R.id.ivCard2));
        assertEquals(drawable("gc9"), shownDrawable(R.id.ivCard3));
        assertEquals(drawable("gl9"), shownDrawable(R.id.ivCard4));
        assertEquals(drawable("k12"), shownDrawable(R.id.ivCard5));
        // The single is thrown with the Throw button, ending the turn.
        throwCard(game.bottomHand.get(4), true);
        // A single below four of a kind: the four still count.
        assertTrue(waitForTurn());
        // With f-9 drawn the hand holds four 9s and one 7, so Spread must be enabled.
        layOut(game.bottomHand, "c-7", "c-9", "l-9", "k-9");
        layOut(game.deckCards, "f-9");
        tap(R.id.btnnewcard);
        assertTrue(view(R.id.btnSpreadcard).isEnabled());
        // The slot thrown from with Throw last turn is not left armed: one tap there only selects.
        throwCard(game.bottomHand.get(4), true);
    }

    @Test
    public void seatsTurnsAndTableFor2To4Players() throws Exception {
        // Chips and table names are paired by index with 2, 3 and 4 players; the boot chosen from
        // each balance must fall in the named table.
        long[] chips = {2000, 10000, 1400000};
        String[] tables = {"Bronze", "Silver", "Royal"};
        // The robot seats expected to act in the first lap, in order, for 2, 3 and 4 players.
        String[][] order = {{"right"}, {"left", "right"}, {"left", "top", "right"}};
        for (int players = 2; players <= 4; players++) {
            PreferenceManager.setChips(chips[players - 2]);
            openTable(players);
            waitForDeal();
            // Seat number 4 marks a seat not at the table; the seats in use run from 1 up to
            // players - 1, going left, top, right.
            assertEquals(players > 2 ? 1 : 4, game.leftSeat);
            assertEquals(players == 4 ? 2 : 4, game.topSeat);
            assertEquals(players - 1, game.rightSeat);
            assertEquals(players > 2, view(R.id.fmUserleft).getVisibility() == View.VISIBLE);
            assertEquals(players == 4, view(R.id.fmUsertop).getVisibility() == View.VISIBLE);
            // The deck left after four cards are dealt to each seat.
            assertEquals(32 - 4 * players, game.deckCards.size());
            // The first lap: the robot seats in turn, then the player.
            List<String> seen = new ArrayList<>();
            while (!view(R.id.btnnewcard).isShown()) {
                idle(100);
                // A robot holding five cards is mid-turn; only its first sighting is recorded,
                // giving the order of play.
                String seat = game.leftHand.size() == 5 ? "left" : game.topHand.size() == 5 ? "top" : game.rightHand.size() == 5 ? "right" : null;
                if (seat != null && !seen.contains(seat)) {
                    seen.add(seat);
                }
            }
            assertEquals(Arrays.asList(order[players - 2]), seen);
            // The table the boot falls in, as the table info shows it.
            tap(R.id.StandUp_Btn);
            tap(R.id.tableInfoText);
            assertEquals(tables[players - 2], text(R.id.tvTableNameGti));
            assertEquals(game.formatNumber(game.selectedBoot), text(R.id.tvBootAmtGti));
            // Closed before the next pass builds another table.
            closeTable();
        }
    }

    @Test
    public void robotTakesTheOpenCardInSight() throws Exception {
        openTable(2);
        waitForDeal();
        assertTrue(waitForTurn());
        // The player draws c-8 and throws it; the right robot holds k-8 and takes it.
        layOut(game.rightHand, "k-8", "c-10", "f-11", "k-13");
        layOut(game.deckCards, "c-8");
        tap(R.id.btnnewcard);
        int slot = 0;
        // Found by code, because the drawn card's slot is not fixed.
        while (!game.bottomHand.get(slot).getCode().equals("c-8")) {
            slot++;
        }
        // The first tap only selects c-8; the click after the animation starts plays it.
        tap(HAND[slot]);
        // An earlier flight of the open card is still running when the robot takes it.
        AlphaAnimation flight = new AlphaAnimation(1f, 1f);
        flight.setDuration(5000);
        view(R.id.ivOpenCardtable).startAnimation(flight);
        view(HAND[slot]).performClick();
        // Up to 300 steps of 10 ms, until the right hand has five cards and the open card view has
        // no animation left.
        for (int i = 0; i < 300 && (game.rightHand.size() < 5 || view(R.id.ivOpenCardtable).getAnimation() != null); i++) {
            idle(10);
        }
        assertTrue(game.rightHand.toString().contains("c-8"));
        // The card flew in sight, and once it lands the right hand shows it, before the full redraw.
        assertEquals(View.VISIBLE, view(R.id.ivOpenCardtable).getVisibility());
        assertTrue(view(R.id.ivCardRR5).isShown());
    }

    @Test
    public void deckRefilledFromOpenPile() throws Exception {
        openTable(0);
        waitForDeal();
        assertTrue(waitForTurn());
        // All of the deck but its top card goes under the open pile; the player draws that last card and throws.
        while (game.deckCards.size() > 1) {
            game.openCards.add(0, game.deckCards.remove(1));
        }
        tap(R.id.btnnewcard);
        assertEquals(0, game.deckCards.size());
        // The open pile plus the card about to be thrown: the cards expected to form the new deck.
        ArrayList<Card> pile = new ArrayList<>(game.openCards);
        pile.add(game.bottomHand.get(0));
        throwCard(game.bottomHand.get(0), false);
        assertTrue(waitForTurn());
        // The pile became the deck: only the card turned up and the two robots' draws left it.
        int back = 0;
        for (Card card : pile) {
            back += game.deckCards.contains(card) ? 1 : 0;
        }
        // At most three of those cards may be missing from the new deck: the card turned up and
        // the two robots' draws.
        assertTrue(back >= pile.size() - 3);
        assertTrue(game.openCards.size() <= 3);
        HashSet<String> all = new HashSet<>();
        for (ArrayList<Card> list : piles()) {
            for (Card card : list) {
                all.add(card.getCode());
            }
        }
        assertEquals(32, all.size());
        // 12 cards are in the hands at four per seat, so the deck and the open pile together hold
        // the other 20.
        assertEquals(32 - 12, game.deckCards.size() + game.openCards.size());
        assertTrue(view(R.id.ivDistrubuteCardtable).isShown());
    }

    @Test
    public void timeBonusCollected() throws Exception {
        openTable(0);
        waitForDeal();
        assertTrue(waitForTurn());
        // The countdown shows minutes and seconds under two minutes, such as "01:59".
        assertTrue(text(R.id.tv_magic_text).matches("0[01]:\\d\\d"));
        // Two minutes of looper time lets the countdown run out.
        idle(120000);
        assertEquals("Collect Chips", text(R.id.tv_magic_text));
        long chips = PreferenceManager.getChips();
        tap(R.id.tv_magic_text);
        // Collecting adds 100 chips, and the stored row must match the new balance.
        assertEquals(chips + 100, PreferenceManager.getChips());
        HashMap<String, String> row = new UserDatabaseHelper(table).getUser(PreferenceManager.getUserCode());
        assertEquals("" + (chips + 100), row.get(KeyNames.userChipsKey));
        // The next bonus is 250 chips after 240 s.
        assertEquals(1, game.bonusStep);
        // The next countdown shows 03 or 04 minutes.
        assertTrue(text(R.id.tv_magic_text).matches("0[34]:\\d\\d"));
    }

    @Test
    public void menuSwitchesInfoLeaveAndTurnNotice() throws Exception {
        openTable(0);
        waitForDeal();
        assertTrue(waitForTurn());
        // Back opens and closes the menu, as its button does.
        table.onBackPressed();
        assertTrue(view(R.id.back_menu_frame).isShown());
        table.onBackPressed();
        assertFalse(view(R.id.back_menu_frame).isShown());
        tap(R.id.StandUp_Btn);
        boolean mute = PreferenceManager.isMute();
        boolean vibrate = PreferenceManager.isVibrate();
        tap(R.id.sound_text);
        tap(R.id.vibrate_text);
        assertEquals(!mute, PreferenceManager.isMute());
        assertEquals(!vibrate, PreferenceManager.isVibrate());
        tap(R.id.tableInfoText);
        assertTrue(view(R.id.llTableInfo).isShown());
        // The table info shows twice the boot as the minimum chips.
        assertEquals(game.formatNumber(2 * game.selectedBoot), text(R.id.tvMinChipsGti));
        // The info panel hides itself within four seconds of looper time.
        idle(4000);
        assertFalse(view(R.id.llTableInfo).isShown());
        // The avatar opens the profile.
        tap(R.id.ivProfileImagebottom);
        // Tapping the avatar starts the profile activity.
        assertEquals(Activity_User_Profile2.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());

        // With another app in front, the player's next turn is told by a notification.
        playTurn(0);
        // Another package is put on top and the table is paused, so the next turn has to be
        // announced by a notification.
        HostStart.setTopTask("com.example.other");
        controller.pause();
        NotificationManager notices = (NotificationManager) table.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitForTurn());
        // Exactly one notification is posted; resuming in front must clear it.
        assertEquals(1, shadowOf(notices).size());
        assertEquals("Its your turn, please take your turn..", shadowOf(notices).getAllNotifications().get(0).extras.getString("android.text"));
        HostStart.setTopTask(table.getPackageName());
        controller.resume();
        assertEquals(0, shadowOf(notices).size());
        // Back in front, a round still runs to its end and the next one is dealt.
        layOut(game.bottomHand, "c-9", "l-9", "k-9", "k-14");
        // The same four-of-a-kind setup as the spread test, to finish the round after resuming.
        layOut(game.deckCards, "f-9");
        tap(R.id.btnnewcard);
        tap(R.id.btnSpreadcard);
        idle(5000);
        Intent winner = shadowOf(table).getNextStartedActivity();
        // Continue must deal a new round that reaches the player's turn again.
        Robolectric.buildActivity(ActivityWinner.class, winner).setup().get().findViewById(R.id.btnContinue).performClick();
        idle(1000);
        waitForDeal();
        assertTrue(waitForTurn());

        // Leave: Cancel keeps the table, Leave closes it.
        tap(R.id.StandUp_Btn);
        tap(R.id.exit_text);
        // The most recently shown dialog, which is the leave prompt.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Leave Game", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // button2 cancels: the dialog closes and the table stays open.
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing() || table.isFinishing());
        tap(R.id.StandUp_Btn);
        tap(R.id.exit_text);
        // button1 leaves: the table finishes and the game no longer counts its cards as dealt.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(table.isFinishing());
        assertFalse(game.cardsDealt);
    }
}
