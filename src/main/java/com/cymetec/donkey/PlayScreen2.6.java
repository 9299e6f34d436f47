package com.cymetec.donkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import model.Bunch;
import model.Card;
import model.PlayerSeat;

import ai.Dealer;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppManager;
import utils.DebugLog;
import utils.KeyNames;
import utils.PreferenceManager;
import utils.UserDatabaseHelper;

public class PlayScreen2 extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /* ================= FIELDS ================= */

    public static Handler handler;

    ImageView deckView;
    ImageView bottomPile;
    ImageView deckAnimImage;
    ImageView bottomStatusImage;
    ImageView deckCard;
    FrameLayout mainRoundLayout;
    TextView statusText;
    FrameLayout leftFrame;
    FrameLayout topSeatFrame;
    FrameLayout rightSeatFrame;
    FrameLayout bottomFrame;
    ImageView[] cardImages;
    Button actionButton;
    AppManager gameState;
    Bunch bunch;
    ImageView animatedCard;
    ImageView avatarRight;
    ImageView avatarBottom;
    ImageView openPileImage;

    /* Screen size */
    private int screenWidth;
    private int screenHeight;

    int chipValue;
    Card firstPick;
    Card currentCard;
    Card nextCard;
    boolean canPlay;
    ArrayList<Card> allCards;
    UserDatabaseHelper chipStore;
    Dealer dealer;
    private ImageView bootAmountChips;
    private boolean isActive;
    private boolean isPaused;
    private boolean dealingInProgress;
    private boolean activeSeatTurn;
    private long bootValue;
    private TextView bootValueText;
    private TextView bootLabelText;
    ImageView bottomCardView;
    ImageView centerView;
    CircleImageView playerAvatar;
    CircleImageView leftAvatar;
    CircleImageView topAvatar;
    CircleImageView rightAvatar;
    ImageView topDealCard;
    ImageView leftDealCard;
    ImageView rightDealCard;
    ImageView bottomDealCard;
    ImageView badgeView1;
    ImageView bootChipRight;
    ImageView badgeView2;
    ImageView badgeView3;
    ImageView bettingAmountChips;
    ImageView chipsAnimated;
    ImageView chipImage;
    ImageView chipStackImage;
    ImageView cardBackImage;
    public int playerCount;
    ArrayList<HashMap<String, String>> playerInfoList;
    PlayerSeat[] seats;
    private final ImageView[] animatedViews;

    /**
     * Treats the app as foreground only when the top task's top activity belongs to this package.
     * It reads element 0 without a size check, so an empty task list throws.
     */
    private boolean isAppInForeground() {
        List<ActivityManager.RunningTaskInfo> taskInfo = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(Integer.MAX_VALUE);

        if (taskInfo.get(0).topActivity.getPackageName().equalsIgnoreCase(
                getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("SetTextI18n")
    private void showNewRoundCountdown() {

        statusText.setText("New Round Start...");
        mainRoundLayout.setVisibility(View.VISIBLE);
        bottomStatusImage.setVisibility(View.INVISIBLE);
        deckCard.setVisibility(View.INVISIBLE);
        // The timer runs for 5000 ms and ticks every 1000 ms, so the text counts down about 4, 3,
        // 2, 1 before onFinish starts the next round. onTick receives the milliseconds left, which
        // are divided by 1000 for display.
        new CountDownTimer(5000, 1000) {
            public void onFinish() {
                startNextRound();
            }


            @SuppressLint("SetTextI18n")
            public void onTick(long seconds) {

                statusText.setText("New Round Start in " + seconds / 1000
                        + " sec...");
            }
        }.start();
    }



    /**
     * Sets one gameState flag per seat, and the seat is matched against the mode fields in a fixed
     * order. A seat that matches none of the four fields changes nothing.
     */
    private void markSeatDone(int seat) {
        if (seat == gameState.modeFinal)
            gameState.isLoggedIn = true;
        else if (seat == gameState.modeFirst)
            gameState.hasPurchased = true;
        else if (seat == gameState.modeSecond)
            gameState.isRated = true;
        else if (seat == gameState.modeThird) gameState.isTutorialShown = true;
    }

    /* ================= GAME LOGIC ================= */

    private void startNextRound() {

        resetTable();

        bottomStatusImage.setVisibility(View.INVISIBLE);
        deckCard.setVisibility(View.INVISIBLE);

        // isActive is set true by finishRound. After a round has finished, the next one uses the
        // longer 2500/3000 ms delays, which leave room for the boot animation. Otherwise the arrow
        // and the deal follow after 500/1000 ms.
        if (isActive) {
            isPaused = true;

            if (gameState.cardsDealt) {
                DebugLog.log(">>>>>>>>>>>2222222222222222");
                animateBootValue();

                enableSettingsButton();
            }
        }

        statusText.setText("");
        mainRoundLayout.setVisibility(View.GONE);

        if (isPaused) {
            // The turn arrow is always posted 500 ms before dealCards, so it shows before the
            // cards move.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTurnArrow(gameState.playerTurn);
                }
            }, 2500);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dealCards();
                }
            }, 3000);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTurnArrow(gameState.playerTurn);
                }
            }, 500);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dealCards();
                }
            }, 1000);
        }
    }

    /**
     * Builds the winner payload 3000 ms later on the shared handler. Seats 1 and 4 always
     * contribute an avatar position, while seats 2 and 3 are added only when their gameState flags
     * are set.
     */
    private void finishRound(final int seat) {
        isActive = true;
        // The result of isAppInForeground is not used here. The try only guards against a failure
        // while posting.
        try {
            isAppInForeground();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    JSONObject jb = new JSONObject();
                    try {
                        jb.put(KeyNames.winSeatKey, seat);
                        jb.put(KeyNames.betValueKey, bootValue);

                        jb.put(KeyNames.user1Key,
                                getAbsoluteLeft(seats[gameState.modeFinal]
                                        .getAvatarView()));

                        if (gameState.isTestMode)
                            jb.put(KeyNames.user2Key,
                                    getAbsoluteLeft(seats[gameState.modeFirst]
                                            .getAvatarView()));

                        if (gameState.isRewardReady)
                            jb.put(KeyNames.user3Key,
                                    getAbsoluteLeft(seats[gameState.modeSecond]
                                            .getAvatarView()));

                        jb.put(KeyNames.user4Key,
                                getAbsoluteLeft(seats[gameState.modeThird]
                                        .getAvatarView()));

                        // On a win the payout is twice the boot value, for example a boot of 500
                        // credits 1000. The same amount goes to the database row and to the stored
                        // preference chips.
                        if (seat == gameState.modeFinal) {
                            gameState.trackWinLost(gameState.scoreCount, "Win");
                            chipStore.incrementWon(seats[gameState.modeFinal]
                                    .getUserId());

                            chipStore.updateBigWin(seats[gameState.modeFinal]
                                            .getUserId(), bootValue * 2);
                            chipStore.updateChips(seats[gameState.modeFinal]
                                    .getUserId(), bootValue * 2, true);

                            PreferenceManager.setChips(PreferenceManager.getChips()
                                    + (bootValue * 2));

                            chipStore.updateBigCoinLevel(
                                    PreferenceManager.getUserId(),
                                    PreferenceManager.getChips());

                            // lastShowTime is resynced to the new stored chip total, so the next
                            // boot deduction in animateBootValue starts from the credited balance.
                            gameState.lastShowTime = (PreferenceManager.getChips());

                            reset();
                            jb.put(KeyNames.isWeWinKey, true);
                        } else {
                            jb.put(KeyNames.isWeWinKey, false);
                            gameState.trackWinLost(gameState.scoreCount,
                                    "Lost");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The winner screen opens only when cardsDealt is set. The payout and the
                    // win/loss tracking above run either way.
                    if (gameState.cardsDealt) {
                        DebugLog.log("Winner Declare >>>> ");

                        Intent iWin = new Intent(PlayScreen2.this,
                                ActivityWinner.class);
                        iWin.putExtra(KeyNames.userInfoKey,
                                String.valueOf(jb));
                        startActivity(iWin);
                        overridePendingTransition(R.anim.translateup2, 0);
                    }
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends message code 1008 to the home screen handler when one exists. Otherwise the message is
     * dropped silently.
     */
    private void notifyHomeScreen() {
        Message msg = new Message();
        msg.what = 1008;
        if (Activity_Home_Screen2.messageHandler != null)
            Activity_Home_Screen2.messageHandler.sendMessage(msg);
    }


    /**
     * Draws the top card (index 0) from bonusList1 and adds it to the seat's hand, which is
     * re-sorted with that seat's index from 0 to 3. bonusList1 must not be empty, because get(0)
     * would throw.
     */
    private void dealCard(final int seat) {

        dealingInProgress = true;
        activeSeatTurn = false;
        nextCard = gameState.bonusList1.get(0);
        gameState.bonusList1.remove(nextCard);
        // Once the draw pile is empty, both pile images are hidden, so nothing further can be
        // shown as drawable.
        if (gameState.bonusList1.size() <= 0) {
            avatarRight.setVisibility(View.INVISIBLE);
            avatarBottom.setVisibility(View.INVISIBLE);
        }

        if (seat == gameState.modeFinal) {
            gameState.bonusList4.add(nextCard);
            gameState.bonusList4 = sortByValue(gameState.bonusList4, 0);

        } else if (seat == gameState.modeFirst) {
            gameState.bonusList5.add(nextCard);
            gameState.bonusList5 = sortByValue(gameState.bonusList5, 1);

        } else if (seat == gameState.modeSecond) {
            gameState.bonusList7.add(nextCard);
            gameState.bonusList7 = sortByValue(gameState.bonusList7, 2);

        } else if (seat == gameState.modeThird) {
            gameState.bonusList6.add(nextCard);
            gameState.bonusList6 = sortByValue(gameState.bonusList6, 3);
        }

        // After 1500 ms, a completed spread either spreads the seat's cards (for other seats) or
        // enables the local player's controls. Otherwise a computer seat throws the dealer's
        // chosen card, and the local seat gets its turn back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSpreadCompleted(seat)) {
                    if (seat != gameState.modeFinal) {
                        ArrayList<Card> bunch = loadCardsForSeat(seat);
                        spreadCards(bunch, seat);
                    } else {
                        actionButton.setVisibility(View.VISIBLE);
                        enableBottomButtons();
                        activeSeatTurn = true;
                        redrawHand(gameState.bonusList4, seat);
                    }
                } else {
                    if (seat != gameState.modeFinal) {

                        Card cSelCard = null;
                        if (seat == gameState.modeFirst) {
                            cSelCard = dealer.pickCardToThrow(seat, gameState.bonusList5);
                        }
                        else if (seat == gameState.modeThird) {
                            cSelCard = dealer.pickCardToThrow(seat, gameState.bonusList6);
                        }
                        else if (seat == gameState.modeSecond) {
                            cSelCard = dealer.pickCardToThrow(seat, gameState.bonusList7);
                        }
                        // cSelCard stays null if the seat matches none of modeFirst, modeSecond
                        // and modeThird.
                        onCardSelected(seat, cSelCard);

                    } else {
                        activeSeatTurn = true;
                        redrawHand(gameState.bonusList4, seat);
                    }
                }
            }
        }, 1500);

        // In the foreground the card flight is animated. In the background the hands are redrawn
        // at once, with no animation.
        if (isAppInForeground()) {
            collectCardAndRefresh(seat);
        } else {
            if (seat == gameState.modeFinal) {
                activeSeatTurn = true;
                redrawHand(gameState.bonusList4, seat);

            } else if (seat == gameState.modeFirst) {
                redrawHand(gameState.bonusList5, seat);

            } else if (seat == gameState.modeSecond) {
                redrawHand(gameState.bonusList7, seat);

            } else if (seat == gameState.modeThird) {
                redrawHand(gameState.bonusList6, seat);
            }

            if (avatarRight.getAnimation() != null) {
                avatarRight.clearAnimation();
            }
            // The local hand is redrawn even when it was just redrawn above, so seat 0 always
            // reflects bonusList4.
            redrawHand(gameState.bonusList4, gameState.modeFinal);
        }

    }

    /**
     * Counts a played game and picks the difficulty, then deducts the boot from the chips and
     * animates the chips into the pot. Played counts of 3 or less, or a failed lookup, give the
     * easy mode.
     */
    @SuppressLint("SetTextI18n")
    private void animateBootValue() {
        bootAmountChips.setVisibility(View.VISIBLE);
        bootLabelText.setVisibility(View.VISIBLE);

        chipStore.incrementPlayed(PreferenceManager.getUserId());

        HashMap<String, String> userItem = chipStore.getUser(PreferenceManager
                .getUserId());

        try {
            if (userItem != null) {
                // A missing or non-numeric played count is caught below and falls back to 3, which
                // selects easy mode.
                gameState.startTime = Long.parseLong(userItem
                        .get(KeyNames.userPlayedKey));
                DebugLog.log(">>>>>>>>>>>>>>>Number Of Game Played >>> "
                        + gameState.startTime);
            } else {
                gameState.startTime = 3;
                DebugLog
                        .log(">>>>>>>>>>>>>>>Number Of Game Played 2222 >>> "
                                + gameState.startTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            gameState.startTime = 3;
            DebugLog
                    .log(">>>>>>>>>>>>>>>Number Of Game Played 3333 >>> "
                            + gameState.startTime);
        }

        if (gameState.startTime <= 3) {
            gameState.isReady = true;
            DebugLog
                    .log(">>>>>>>>>>>>>>> Game Mode >>> EASY");
        } else {
            gameState.isReady = false;
            DebugLog
                    .log(">>>>>>>>>>>>>>> Game Mode >>> EXPERT ");
        }

        DebugLog.log(">>>>>>>>>>>>>>>Boot Value Animation >>> Chips "
                + gameState.lastShowTime);
        // lastShowTime is reloaded from the stored chips before the boot is subtracted. A stale
        // value therefore cannot skew the deduction.
        gameState.lastShowTime = (PreferenceManager.getChips());

        DebugLog
                .log(">>>>>>>>>>>>>>>Boot Value Animation 1111111111111");

        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;

        if (isAppInForeground()) {

            SoundManager.playChaal();

            TranslateAnimation animB = null;
            try {

                // The boot is deducted once per round. For example, 10000 chips with a boot of 500
                // leaves 9500, which is written to preferences and the database.
                gameState.lastShowTime = gameState.lastShowTime - bootValue;
                PreferenceManager.setChips(gameState.lastShowTime);
                chipStore.updateBigCoinLevel(PreferenceManager.getUserId(),
                        PreferenceManager.getChips());

                chipStore.updateChips(PreferenceManager.getUserId(), bootValue,
                        false);

                reset();

                int x, y;
                badgeView1.setVisibility(View.VISIBLE);
                int[] locationB = new int[2];

                badgeView1.getLocationInWindow(locationB);
                x = locationB[0];
                y = locationB[1];
                // The x delta is built from centerY and the y delta from centerX, so the axes are
                // swapped. Keep this in mind when changing the target point.
                animB = new TranslateAnimation(0, centerY - x, 0, centerX - y);
                animB.setDuration(500);
                animB.setFillAfter(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            TranslateAnimation animC = null;
            if (gameState.isTestMode) {
                try {
                    int x, y;
                    badgeView2.setVisibility(View.VISIBLE);
                    int[] locationC = new int[2];
                    badgeView2.getLocationInWindow(locationC);
                    x = locationC[0];
                    y = locationC[1];

                    animC = new TranslateAnimation(0, centerY - x, 0, centerX
                            - y);
                    animC.setDuration(500);
                    animC.setFillAfter(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            TranslateAnimation animD = null;
            if (gameState.interstitialLoaded) {
                try {
                    int x, y;
                    bootChipRight.setVisibility(View.VISIBLE);
                    int[] location = new int[2];
                    bootChipRight.getLocationInWindow(location);
                    x = location[0];
                    y = location[1];
                    animD = new TranslateAnimation(0, centerY - x, 0, centerX
                            - y);
                    animD.setDuration(500);
                    animD.setFillAfter(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            TranslateAnimation animE = null;
            if (gameState.isRewardReady) {
                try {
                    int x, y;
                    badgeView3.setVisibility(View.VISIBLE);
                    int[] locationA = new int[2];
                    badgeView3.getLocationInWindow(locationA);
                    x = locationA[0];
                    y = locationA[1];
                    animE = new TranslateAnimation(0, centerY - x, 0, centerX
                            - y);
                    animE.setDuration(500);
                    animE.setFillAfter(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each animation starts only if it was built. A failure inside its try leaves it null,
            // and that badge is then skipped.
            if (gameState.isTestMode && animC != null) {
                badgeView2.startAnimation(animC);
            }

            if (animD != null) {
                bootChipRight.startAnimation(animD);
            }

            if (animB != null) {
                badgeView1.startAnimation(animB);
            }

            if (gameState.isRewardReady && animE != null) {
                badgeView3.startAnimation(animE);
            }

            int[] loc1 = new int[2];
            animatedViews[0].getLocationOnScreen(loc1);
            int x1 = loc1[0];
            int y1 = loc1[1];

            int[] loc2 = new int[2];
            bootAmountChips.getLocationOnScreen(loc2);
            int x2 = loc2[0];
            int y2 = loc2[1];

            // Seven identical moves, each staggered by 100 ms, so the last one begins at 600 ms.
            // Together they look like a stream of chips into the boot pile.
            final TranslateAnimation[] moveAnimations = new TranslateAnimation[7];
            int startOffset = 0;
            for (int i = 0; i < moveAnimations.length; i++) {
                moveAnimations[i] = new TranslateAnimation(0, x2 - x1, 0,
                        y2 - y1);
                moveAnimations[i].setDuration(500);
                moveAnimations[i].setStartOffset(startOffset);
                startOffset += 100;

            }

            notifyHomeScreen();

            // The source badges are hidden 300 ms later, before the chip stream starts, so the
            // chips are not drawn twice.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    bootChipRight.setVisibility(View.INVISIBLE);
                    badgeView2.setVisibility(View.INVISIBLE);
                    badgeView3.setVisibility(View.INVISIBLE);
                    badgeView1.setVisibility(View.INVISIBLE);
                    startAnimations(moveAnimations);
                }
            }, 300);
        } else {
            // In the background the same deduction happens without animation, and the pot text is
            // set directly to the boot times scoreCount.
            gameState.lastShowTime = gameState.lastShowTime - bootValue;
            PreferenceManager.setChips(gameState.lastShowTime);
            chipStore.updateBigCoinLevel(PreferenceManager.getUserId(),
                    PreferenceManager.getChips());

            chipStore.updateChips(PreferenceManager.getUserId(), bootValue, false);

            reset();
            notifyHomeScreen();
            bootValueText.setVisibility(View.VISIBLE);

            DebugLog
                    .log(">>>>> BOOTVALUE >>>> c.NumOfPlayer >>> "
                            + gameState.scoreCount);

            DebugLog.log(">>>>> BOOTVALUE >>>> bootvalue >>> " + bootValue);
            bootValueText.setText(gameState.formatNumber(bootValue
                    * gameState.scoreCount) + "");
        }
    }

    /**
     * Takes the top (last) card of the open pile bonusList2 into the seat's hand. The list must
     * not be empty. The new top card, if any, is then shown on openPileImage.
     */
    private void selectOpenCard(final int seat) {
        DebugLog.log("EEEE >> SelectOpenBunchCard >> OpenCard "
                + gameState.bonusList2);
        dealingInProgress = true;
        activeSeatTurn = false;
        firstPick = gameState.bonusList2.get(gameState.bonusList2.size() - 1);

        gameState.bonusList2.remove(firstPick);

        DebugLog.log("EEEE >> SelectOpenBunchCard >> OpenCard 22 "
                + gameState.bonusList2);

        // If this was the last open card, the pile image is hidden, and currentCard keeps its
        // previous value.
        if (gameState.bonusList2.size() >= 1) {

            currentCard = gameState.bonusList2.get(gameState.bonusList2.size() - 1);

            openPileImage.setVisibility(View.VISIBLE);
            openPileImage.setImageResource(getCardDrawableId(currentCard));

        } else {
            openPileImage.setVisibility(View.INVISIBLE);
        }

        if (seat == gameState.modeFinal) {
            gameState.bonusList4.add(firstPick);
            gameState.bonusList4 = sortByValue(gameState.bonusList4, 0);

        } else if (seat == gameState.modeFirst) {
            gameState.bonusList5.add(firstPick);
            gameState.bonusList5 = sortByValue(gameState.bonusList5, 1);

        } else if (seat == gameState.modeSecond) {
            gameState.bonusList7.add(firstPick);
            gameState.bonusList7 = sortByValue(gameState.bonusList7, 2);

        } else if (seat == gameState.modeThird) {
            gameState.bonusList6.add(firstPick);
            gameState.bonusList6 = sortByValue(gameState.bonusList6, 3);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSpreadCompleted(seat)) {
                    if (seat != gameState.modeFinal) {
                        ArrayList<Card> bunch = loadCardsForSeat(seat);
                        spreadCards(bunch, seat);
                    } else {
                        actionButton.setVisibility(View.VISIBLE);
                        enableBottomButtons();
                        activeSeatTurn = true;
                        redrawHand(gameState.bonusList4, seat);
                    }
                } else {
                    if (seat != gameState.modeFinal) {

                        Card cSelCard = null;
                        if (seat == gameState.modeFirst) {
                            cSelCard = dealer.pickCardToThrow(seat, gameState.bonusList5);
                        }
                        else if (seat == gameState.modeThird) {
                            cSelCard = dealer.pickCardToThrow(seat, gameState.bonusList6);
                        }
                        else if (seat == gameState.modeSecond) {
                            cSelCard = dealer.pickCardToThrow(seat, gameState.bonusList7);
                        }
                        onCardSelected(seat, cSelCard);

                    } else {
                        activeSeatTurn = true;
                        redrawHand(gameState.bonusList4, seat);
                    }
                }
            }
        }, 1500);
        // In the background the animated card is reset and given currentCard's image. When the
        // pile has just emptied, this can be the card from an earlier turn.
        if (isAppInForeground()) {
            moveCardAndRefresh(seat);
        } else {
            if (seat == gameState.modeFinal) {
                activeSeatTurn = true;
                redrawHand(gameState.bonusList4, seat);

            } else if (seat == gameState.modeFirst) {
                redrawHand(gameState.bonusList5, seat);

            } else if (seat == gameState.modeSecond) {
                redrawHand(gameState.bonusList7, seat);

            } else if (seat == gameState.modeThird) {
                redrawHand(gameState.bonusList6, seat);
            }

            if (animatedCard.getAnimation() != null) {
                animatedCard.clearAnimation();
                animatedCard.setVisibility(View.INVISIBLE);
            }
            animatedCard.setImageResource(getCardDrawableId(currentCard));
            redrawHand(gameState.bonusList4, gameState.modeFinal);
        }
    }

    /**
     * Returns the first card of the seat's hand, or null when the hand is empty or the seat
     * matches no mode field. Callers must handle null.
     */
    private Card getLastCard(int seatNo) {
        ArrayList<Card> list = new ArrayList<Card>();
        if (seatNo == gameState.modeFinal) {
            DebugLog
                    .log(">>> ThrowSpreadonBordProcess >>> Bottom Card After Spread >>> "
                            + gameState.bonusList4);

            if (gameState.bonusList4.size() < 1) {
                return null;
            }
            list = gameState.bonusList4;

        } else if (seatNo == gameState.modeFirst) {
            DebugLog
                    .log(">>> ThrowSpreadonBordProcess >>> Left Card After Spread >>> "
                            + gameState.bonusList5);

            if (gameState.bonusList5.size() < 1) {
                return null;
            }
            list = gameState.bonusList5;

        } else if (seatNo == gameState.modeSecond) {
            DebugLog
                    .log(">>> ThrowSpreadonBordProcess >>> Top Card After Spread >>> "
                            + gameState.bonusList7);

            if (gameState.bonusList7.size() < 1) {
                return null;
            }
            list = gameState.bonusList7;

        } else if (seatNo == gameState.modeThird) {
            DebugLog
                    .log(">>> ThrowSpreadonBordProcess >>> Right Card After Spread >>> "
                            + gameState.bonusList6);

            if (gameState.bonusList6.size() < 1) {
                return null;
            }
            list = gameState.bonusList6;
        } else {
            // unknown seat
            return null;
        }
        return list.get(0);
    }


}
