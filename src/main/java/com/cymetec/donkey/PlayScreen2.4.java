package com.cymetec.donkey;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import model.PlayerSeat;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import utils.DebugLog;
import utils.FlipAnimation;

public class PlayScreen2 extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    ImageView
    avatarLeft, bottomDealCardBack, avatarRight, avatarD, leftCard, rightCard, topCard, bottomPile, deckCard, bottomCardView, animatedCard, bottomStatusImage, centerPile, statusView, bootChipRight, bottomDealCard, overlayImage, markerImage;
    CircleImageView
    avatar1, avatarLeft2, avatarRight2;
    ImageView[] cardImages;
    FlipAnimation flipAnimation;
    utils.AppManager gameState;
    model.Card nextCard, firstPick;
    game.Dealer dealer;
    ArrayList<model.Card> cardHistory;
    FrameLayout cardsBoard, thambalaBoard, statusBoard, bottomBoard;

    boolean dealFinished;
    int chipValue;
    TextView statusView2;
    public static Handler handler;
    int cardsPerDeal = 16;
    ArrayList<HashMap<String, String>> playerDataList;
    private AnimationSet leftAnimation, rightAnimation, bottomAnimation, fadeSet;
    private boolean isFinalRound;

    private int cardsDealtCount, currentSeat;
    private final int[] screenLocation;
    PlayerSeat[] seats;


    //#################################################################################

    //###  ANIMATIONS CALLBACK
    //#################################################################################
    private void startDealingAnimation(int seat){
        DebugLog.log(" >>>> StartDealingAnimation() Call >>> ");
        // A fresh list per deal, so cards recorded in an earlier deal never show up in the bottom
        // seat's redraw.
        cardHistory = new ArrayList<>();
        cardHistory.clear() ;
        animatedCard.setVisibility(View.INVISIBLE);
        avatarRight.setVisibility(View.VISIBLE);
        dealFinished = false;
        // cardsDealtCount counts cards across all seats together. It is compared with
        // cardsPerDeal, so with 16 and four seats each seat gets four cards before the deal ends.
        cardsDealtCount = 0;
        // chipValue is the next index into bonusList4 that will be copied into cardHistory as the
        // bottom seat's cards land.
        chipValue = 0;

        final int[] location = new int[2];
        final int[] location4 = new int[2];
        final int[] location6 = new int[2];
        final int[] location7 = new int[2];

        int X_ADDED, Y_ADDED;

        // bringToFront
        avatarLeft.bringToFront();

        // Drops any leftover flight from an earlier deal before new animations are attached to the
        // same view.
        if (avatarLeft.getAnimation() != null) {
            avatarLeft.clearAnimation();
            avatarLeft.setVisibility(View.INVISIBLE);
        }

// Define Result Animations

        avatarLeft.getLocationOnScreen(screenLocation);

//Get Screen location

        int SourceX = screenLocation[0];
        int SourceY = screenLocation[1];
        DebugLog.log(">>> SourceX: " + SourceX + " SourceY: " + SourceY);
        // This one scale instance is shared by the left, right and top sets, so a change to it
        // affects all three flights.
        Animation scale = new ScaleAnimation(1.0f, 0.38f, 1.0f, 0.38f, Animation.RELATIVE_TO_SELF, 0.38f, Animation.RELATIVE_TO_SELF, 0.38f);
        // 1500 / 10 is 150 ms per flight, and every animation in this method uses the same value.
        // Sets with matching lengths end together, so the translate's end marks the end of the
        // whole flight.
        scale.setDuration(1500 / 10);// Adjust the values
        // With fill-after off, the view snaps back to the deck spot when a flight ends, so the
        // next flight again starts from SourceX and SourceY.
        scale.setFillAfter(false);

        Animation rotate = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1500 / 10);// Adjust the values
        rotate.setFillAfter(false);


// Bottom Animation

        bottomCardView.getLocationOnScreen(location);

        X_ADDED = scaleHeight(23);
        Y_ADDED = scaleWidth(38);

        // The target is the seat view's screen corner pulled up and left by a scaled offset, so
        // the shrunk card lands inside that seat's area.
        int xDestBottom = location[0] - X_ADDED;
        int yDestBottom = location[1] - Y_ADDED;
        DebugLog.log(">>> DBottomX: " + xDestBottom + " DBottomY: " + yDestBottom);
        Animation translateBottom = new TranslateAnimation(0.0f, xDestBottom - SourceX, 0.0f, yDestBottom - SourceY);
        translateBottom.setDuration(1500 / 10);// Adjust the values
        translateBottom.setFillAfter(false);

        Animation resultBottom = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
        resultBottom.setDuration(1500 / 10);// Adjust the values
        resultBottom.setFillAfter(false);

        // Passing true makes both children share the set's interpolator. Index 0 is the scale and
        // index 1 is the translate, and the listeners below rely on that order.
        bottomAnimation = new AnimationSet(true);

        bottomAnimation.addAnimation(resultBottom);
        bottomAnimation.addAnimation(translateBottom);


// Left Animation
        bottomDealCard.getLocationOnScreen(location6);

        X_ADDED = scaleHeight(15);
        Y_ADDED = scaleWidth(19);

        int xDestLeft = location6[0] - X_ADDED;
        int yDestLeft = location6[1] - Y_ADDED;
        DebugLog.log(">>> DLeftX: " + xDestLeft + " DLeftY: " + yDestLeft);
        Animation translateLeft = new TranslateAnimation(0.0f, xDestLeft - SourceX, 0.0f, yDestLeft - SourceY);
        translateLeft.setDuration(1500 / 10);// Adjust the values
        translateLeft.setFillAfter(false);

        leftAnimation = new AnimationSet(true);
        leftAnimation.addAnimation(scale);
        leftAnimation.addAnimation(translateLeft);

// Right Animation
        rightCard.getLocationOnScreen(location7);

        X_ADDED = scaleHeight(10);

        Y_ADDED = scaleWidth(15);

        int xDestRight = location7[0] - X_ADDED;
        int yDestRight = location7[1] - Y_ADDED;
        DebugLog.log(">>> DRightX: " + xDestRight + " DRightY: " + yDestRight);
        Animation translateRight = new TranslateAnimation(0.0f, xDestRight - SourceX, 0.0f, yDestRight - SourceY);
        translateRight.setDuration(1500 / 10);// Adjust the values
        translateRight.setFillAfter(false);

        rightAnimation = new AnimationSet(true);
        rightAnimation.addAnimation(scale);
        rightAnimation.addAnimation(translateRight);

// Top Animation
        bottomDealCardBack.getLocationOnScreen(location4);

        X_ADDED = scaleHeight(14);
        Y_ADDED = scaleWidth(19);

        int xDestTop = location4[0] - X_ADDED;
        int yDestTop = location4[1] - Y_ADDED;
        DebugLog.log(">>> DTopX: " + xDestTop + " DTopY: " + yDestTop);
        Animation translateTop = new TranslateAnimation(0.0f, xDestTop - SourceX, 0.0f, yDestTop - SourceY);
        translateTop.setDuration(1500 / 10);// Adjust the values
        translateTop.setFillAfter(false);


        fadeSet = new AnimationSet(true);
        fadeSet.addAnimation(scale);
        fadeSet.addAnimation(translateTop);

        // Picks the first flight from the starting seat. A seat matching none of the four modes
        // starts nothing, and the deal never begins.
        if (seat == gameState.modeFinal) {
            avatarLeft.startAnimation(bottomAnimation);
        } else if (seat == gameState.modeFirst) {
            avatarLeft.startAnimation(leftAnimation);
        } else if (seat == gameState.modeSecond) {
            avatarLeft.startAnimation(fadeSet);
        } else if (seat == gameState.modeThird) {
            avatarLeft.startAnimation(rightAnimation);
        }

        if (bottomAnimation != null) {
            // Listeners go on the translate, index 1, of each set. Its end is when the card has
            // reached the seat.
            bottomAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    // The dealing sound plays only while the app is in the foreground.
                    if(isAppInForeground()) {
                        SoundManager.playCardDealing();
                    }

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears the finished flight so the next startAnimation on the same view
                    // starts from a clean state.
                    if (avatarLeft.getAnimation() != null) avatarLeft.clearAnimation();

                    // Only the bottom seat's list is copied card by card, and the index is bounded
                    // by bonusList4's size, so extra laps add nothing once that list runs out.
                    if(chipValue<gameState.bonusList4.size()) {
                        cardHistory.add(gameState.bonusList4.get(chipValue));
                        chipValue++;
                    }

                    cardsDealtCount++;
                    bottomCardView.setVisibility(View.INVISIBLE);

                    if(!isFinalRound) {


                        // When the shared count reaches cardsPerDeal, every hand is redrawn from
                        // its full list and the first card is revealed. The count and cardHistory
                        // are reset so the next deal starts from zero.
                        if (cardsDealtCount >= cardsPerDeal) {
                            dealFinished = true;

                            avatarLeft.setVisibility(View.GONE);
                            cardsDealtCount = 0;

                            bottomDealCard.setVisibility(View.INVISIBLE);
                            rightCard.setVisibility(View.INVISIBLE);
                            bottomCardView.setVisibility(View.INVISIBLE);
                            bottomDealCardBack.setVisibility(View.INVISIBLE);
                            cardHistory.clear();
                            cardHistory = new ArrayList<>();
                            chipValue = 0;

                            redrawHand(gameState.bonusList4, gameState.modeFinal);
                            redrawHand(gameState.bonusList6, gameState.modeThird);
                            redrawHand(gameState.bonusList7, gameState.modeSecond);
                            redrawHand(gameState.bonusList5, gameState.modeFirst);
                            revealNextCard(seat);


                        } else {
                             // Mid-deal, only the bottom hand is redrawn, showing the cards that
                             // have landed there so far.
                             redrawHand(cardHistory, gameState.modeFinal);

                            // After the bottom seat, the next flight goes left in test mode and
                            // right otherwise. Together with the left and right callbacks, this
                            // fixes the order of the seats.
                            if (gameState.isTestMode) {



                                    if (leftAnimation == null) {
                                        // With the next set missing, the chain stops here and the
                                        // deal never reaches cardsPerDeal.
                                        return;
                                    }else
                                    avatarLeft.startAnimation(leftAnimation);


                            } else {
                                if (rightAnimation == null) {
                                    return;
                                }else
                                avatarLeft.startAnimation(rightAnimation);
                            }

                        }
                    } else {
                        // Final Turn non animated
                        if (avatarLeft.getAnimation() != null) avatarLeft.clearAnimation();

                        avatarLeft.setImageResource(getCardDrawableId(gameState.bonusList1.get(0)));

                        gameState.bonusList1.get(0).setImageView(avatarLeft);


                    }


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (leftAnimation != null) {
            leftAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    if(isAppInForeground()) {
                        SoundManager.playCardDealing();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (avatarLeft.getAnimation() != null) avatarLeft.clearAnimation();
                    cardsDealtCount++;
                    bottomDealCard.setVisibility(View.INVISIBLE);

                    if(!isFinalRound) {

                        if (cardsDealtCount >= cardsPerDeal) {
                            dealFinished = true;
                            avatarLeft.setVisibility(View.GONE);
                            cardsDealtCount = 0;
                            bottomDealCard.setVisibility(View.INVISIBLE);
                            rightCard.setVisibility(View.INVISIBLE);
                            bottomCardView.setVisibility(View.INVISIBLE);
                            bottomDealCardBack.setVisibility(View.INVISIBLE);

                            redrawHand(gameState.bonusList4, gameState.modeFinal);
                            redrawHand(gameState.bonusList6, gameState.modeThird);
                            redrawHand(gameState.bonusList7, gameState.modeSecond);
                            redrawHand(gameState.bonusList5, gameState.modeFirst);
                            revealNextCard(seat);


                        } else {

                            // From the left seat, the next flight goes to the top when
                            // isRewardReady is set, and otherwise straight to the right seat.
                            if (gameState.isRewardReady) {
                                if (fadeSet == null) {
                                    return;
                                }
                                avatarLeft.startAnimation(fadeSet);
                            } else {
                                if (rightAnimation == null) {
                                    return;
                                }
                                avatarLeft.startAnimation(rightAnimation);
                            }

                        }
                    } else {
                        // Final Turn non animated

                        if (avatarLeft.getAnimation() != null) avatarLeft.clearAnimation();

                        avatarLeft.setImageResource(getCardDrawableId( gameState.bonusList1.get(0)));

                        gameState.bonusList1.get(0).setImageView(avatarLeft);


                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (fadeSet != null) {
            fadeSet.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    if(isAppInForeground()) {
                        SoundManager.playCardDealing();
                    }

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (avatarLeft.getAnimation() != null) avatarLeft.clearAnimation();
                    cardsDealtCount++;
                    bottomDealCardBack.setVisibility(View.INVISIBLE);

                    if(!isFinalRound) {

                        if (cardsDealtCount >= cardsPerDeal) {
                            dealFinished = true;
                            avatarLeft.setVisibility(View.GONE);
                            cardsDealtCount = 0;
                            bottomDealCard.setVisibility(View.INVISIBLE);
                            rightCard.setVisibility(View.INVISIBLE);
                            bottomCardView.setVisibility(View.INVISIBLE);
                            bottomDealCardBack.setVisibility(View.INVISIBLE);

                            redrawHand(gameState.bonusList4, gameState.modeFinal);
                            redrawHand(gameState.bonusList6, gameState.modeThird);
                            redrawHand(gameState.bonusList7, gameState.modeSecond);
                            redrawHand(gameState.bonusList5, gameState.modeFirst);
                            revealNextCard(seat);


                        } else {

                            // The top seat is always followed by the right seat.
                            if (rightAnimation == null) {
                                return;
                            }
                            avatarLeft.startAnimation(rightAnimation);
                        }
                    } else {
                        // Final Turn non animated
                        if (avatarLeft.getAnimation() != null) avatarLeft.clearAnimation();

                        avatarLeft.setImageResource(getCardDrawableId(gameState.bonusList1.get(0)));

                        gameState.bonusList1.get(0).setImageView(avatarLeft);


                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (rightAnimation != null) {
            rightAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    if(isAppInForeground()) {
                        SoundManager.playCardDealing();
                    }

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (avatarLeft.getAnimation() != null) avatarLeft.clearAnimation();
                    cardsDealtCount++;
                    rightCard.setVisibility(View.INVISIBLE);

                    if(!isFinalRound) {

                        if (cardsDealtCount >= cardsPerDeal) {
                            dealFinished = true;
                            avatarLeft.setVisibility(View.GONE);
                            cardsDealtCount = 0;
                            bottomDealCard.setVisibility(View.INVISIBLE);
                            rightCard.setVisibility(View.INVISIBLE);
                            bottomCardView.setVisibility(View.INVISIBLE);
                            bottomDealCardBack.setVisibility(View.INVISIBLE);

                            redrawHand(gameState.bonusList4, gameState.modeFinal);
                            redrawHand(gameState.bonusList6, gameState.modeThird);
                            redrawHand(gameState.bonusList7, gameState.modeSecond);
                            redrawHand(gameState.bonusList5, gameState.modeFirst);
                            revealNextCard(seat);


                        } else {

                            // The right seat always hands back to the bottom seat, which closes
                            // one lap of the deal.
                            if (bottomAnimation == null) {
                                return;
                            }
                            avatarLeft.startAnimation(bottomAnimation);

                        }
                    } else {
                        // Final Turn non animated
                        if (avatarLeft.getAnimation() != null) avatarLeft.clearAnimation();

                        avatarLeft.setImageResource(getCardDrawableId(gameState.bonusList1.get(0)));

                        gameState.bonusList1.get(0).setImageView(avatarLeft);


                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }




    /**
     * Message 1001 starts the next round. Message 1003 leaves the table. Returning false lets the
     * Handler pass the message on to its own handleMessage as well.
     */
    private void setupGameHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // start the next round
                    case 1001:
                        startNextRound();
                        break;
                    // leave the game and tell the home screen
                    case 1003:
                        // These flags are set before the home screen is told, so any code that
                        // reads shared state after message 1005 sees the game as stopped.
                        gameState.isMuted = true;
                        gameState.cardsDealt = false;
                        gameState.isPaused = true;
                        Message exitMsg = new Message();
                        exitMsg.what = 1005;
                        if (Activity_Home_Screen2.messageHandler != null)
                            Activity_Home_Screen2.messageHandler.sendMessage(exitMsg);
                        resetTable();

                        // Removing all callbacks drops the delayed runnables posted by
                        // revealNextCard, so none of them touch views after finish.
                        handler.removeCallbacksAndMessages(null);
                        DebugLog.log(">>>>> FINISH >>>> 3333") ;
                        finish();
                        break;



                }
                return false;
            }
        });
    }
    //================================================================================

    private void revealNextCard(final int seat) {
        // In the foreground the reveal is animated on timers. In the background the same state
        // changes happen right away with no delays.
        if(isAppInForeground()) {

            // The flip starts 2000 ms after the deal ends and lasts FLIP_DURATION, so it is done
            // at 3000 ms, before the main round starts at 3800 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    int FLIP_DURATION = 1000;

                    currentSeat = seat;

                    animatedCard.setVisibility(View.INVISIBLE);
                    avatarRight.setVisibility(View.VISIBLE);

                    avatarLeft.setVisibility(View.INVISIBLE);

                    animatedCard.clearAnimation();

                    int xf = getAbsoluteLeft(avatarLeft);
                    int yf = totalTopOffset(avatarLeft);

                    int xt1 = getAbsoluteLeft(animatedCard);
                    int yt1 = totalTopOffset(animatedCard);

                    // The card starts at avatarLeft's position and slides back to its own place.
                    // The offset is the difference of the two absolute positions, for example 40
                    // minus 240 gives a start at -200 on x.
                    Animation animation = new TranslateAnimation((xf - xt1), 0.0f, (yf - yt1), 0.0f);

                    animation.setDuration(FLIP_DURATION);
                    animation.setFillAfter(true);

                    // The flip turns from 180 degrees to 0 about the centre, so the card starts
                    // face down and ends face up.
                    flipAnimation = new FlipAnimation(180, 0, avatarRight.getWidth() / 2, avatarLeft.getHeight() / 2, 0, true);

                    flipAnimation.setDuration(FLIP_DURATION);
                    flipAnimation.setFillAfter(true);
                    flipAnimation.setInterpolator(new LinearInterpolator());

                    AnimationSet set = new AnimationSet(true);
                    set.addAnimation(flipAnimation);
                    set.addAnimation(animation);
                    set.setFillAfter(true);

                    // The end is tracked on the translate, index 1, since both parts last
                    // FLIP_DURATION.
                    set.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                            animatedCard.setVisibility(View.VISIBLE);

                            animatedCard.setImageResource(R.drawable.card);

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // The list changes happen only when the slide ends. If the flight is
                            // cleared early, the cards stay where they are.
                            gameState.bonusList2.add(gameState.bonusList1.get(0));

                            firstPick = gameState.bonusList2.get(gameState.bonusList2.size()-1);
                            animatedCard.clearAnimation();
                            // Resets the Y rotation so the card face is not drawn mirrored once
                            // the animation is cleared.
                            animatedCard.setRotationY(0.0f);

                            animatedCard.setImageResource(getCardDrawableId (gameState.bonusList1.get(0)));

                            avatarLeft.setImageResource(R.drawable.card);
                            gameState.bonusList1.get(0).setImageView(animatedCard);

                            deckCard.setVisibility(View.GONE);
                            bottomStatusImage.setVisibility(View.GONE);

                            avatarRight.setVisibility(View.VISIBLE);
                            avatarLeft.setVisibility(View.VISIBLE);
                            animatedCard.setVisibility(View.VISIBLE);

                            gameState.bonusList1.remove(0);
                            nextCard = gameState.bonusList1.get(0);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    animatedCard.startAnimation(set);

                    // Runs 500 ms after the flip starts, 2500 ms after the call. It only shows the
                    // current top card of bonusList1 if cards have been dealt and the list is not
                    // empty.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if(gameState.cardsDealt) {

                                if(gameState.bonusList1.size()==0){
                                    return ;
                                }

                                animatedCard.setImageResource(getCardDrawableId (gameState.bonusList1.get(0)));
                                gameState.bonusList1.get(0).setImageView(animatedCard);
                            }


                        }
                    }, 500);

                }
            }, 2000);

            // 3800 ms is counted from the call itself, not from the flip. Lengthening the 2000 ms
            // delay or the flip past 3800 ms would start the round before the reveal finishes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMainRound(nextSeat(gameState.playerTurn));

                }
            }, 3800);

        }else {

            gameState.bonusList2.add(gameState.bonusList1.get(0));

            firstPick = gameState.bonusList2.get(gameState.bonusList2.size()-1);


            // In the background path the face is set straight from firstPick, which is the same
            // card the animated path reads from bonusList1 before removing it.
            animatedCard.setImageResource(getCardDrawableId (firstPick));
            gameState.bonusList1.get(0).setImageView(animatedCard);


            gameState.bonusList1.remove(0);
            nextCard = gameState.bonusList1.get(0);

            // Clears any Y rotation left on the deck view, since no flip runs here to reset it.
            avatarLeft.setRotationY(0.0f);


            avatarLeft.setImageResource(R.drawable.card);
            deckCard.setVisibility(View.GONE);

            bottomStatusImage.setVisibility(View.GONE);
            avatarRight.setVisibility(View.VISIBLE);
            avatarLeft.setVisibility(View.VISIBLE);
            animatedCard.setVisibility(View.VISIBLE);

            startMainRound(nextSeat(gameState.playerTurn));

        }
    }
}
