package com.cymetec.donkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.Card;

import c.Dealer;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import utils.AppManager;
import utils.DebugLog;
import utils.FlipAnimation;

/**
 * Activity for a four-seat card table. Each seat id (gameState.modeFinal, modeFirst, modeSecond,
 * modeThird) pairs with one hand list: bonusList4, bonusList5, bonusList7 and bonusList6 in that
 * order. Every method here relies on that pairing.
 */
public class PlayScreen2 extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so the delayed redraws and Activity_Home_Screen2 can reach it. The leave action
     * clears all its pending callbacks before finishing, so none of them run against a finished
     * screen.
     */
    public static Handler handler;
    ImageView  bottomCardView;
    ImageView  bottomDealCard;
    ImageView  rightCard;
    ImageView  bottomDealCardBack;
    TextView statusText;
    FrameLayout bottomSeatFrame;
    FrameLayout leftSeatFrame;
    FrameLayout topSeatFrame;
    ImageView[]          cardImages;
    AppManager gameState;
    ImageView  animatedCard;
    private Typeface typeface;
    FlipAnimation      flipAnimation;
    Card       currentCard;
    Dealer     dealer;
    private Dialog                          confirmDialog;
    private AnimationSet                    leftAnimation;
    private AnimationSet                    rightAnimation;
    private AnimationSet                    bottomAnimation;
    private AnimationSet                    fadeSet;
    private boolean                         isFinalRound;
    ImageView  deckView;
    CircleImageView avatarLeft2;
    CircleImageView avatarTop2;
    CircleImageView avatarRight2;
    ImageView  topView;
    ImageView  leftView;
    ImageView  bottomView;
    ImageView  bottomBackView;
    ImageView  bottomPile;
    ImageView  redBetBoot;
    ImageView  blueBetBoot;
    ImageView  chipLeft;
    ImageView  chipRight;
    ImageView  menuIcon;
    ArrayList<Card>                         cardHistory;
    /**
     * Reused by every deal animation to read animatedCard's screen position, so no new array is
     * made on each call.
     */
    private final int[]           screenLocation;

    /**
     * True once the hand paired with the seat holds at least four cards, as counted by
     * countGroupSize. An unknown seat leaves count at 0 and so always returns false.
     */
    private boolean isSpreadCompleted(int seat) {
        int count = 0;
        if (seat == gameState.modeFinal) {
            count = countGroupSize(gameState.bonusList4);
        } else if (seat == gameState.modeFirst) {
            count = countGroupSize(gameState.bonusList5);
        } else if (seat == gameState.modeSecond) {
            count = countGroupSize(gameState.bonusList7);
        } else if (seat == gameState.modeThird) {
            count = countGroupSize(gameState.bonusList6);
        }
        DebugLog.log(">>> isSpreadCompleted >>>" + " Count >>>" + count + " s: " + seat);
        return count >= 4;
    }

    private void reset() {
    }



    /**
     * Starts the deal animation, then after 700 ms redraws all four hands. The 700 ms wait is
     * longer than the 600 ms animation, so the redraw comes after the card has landed.
     */
    private void moveCardAndRefresh(int seat) {
        animateCardToSeat(seat);
        handler.postDelayed(new Runnable() {
            public void run() {
                redrawHand(gameState.bonusList4, gameState.modeFinal);
                redrawHand(gameState.bonusList7, gameState.modeSecond);
                redrawHand(gameState.bonusList6, gameState.modeThird);
                redrawHand(gameState.bonusList5, gameState.modeFirst);
            }
        }, 700);
    }

    /**
     * The immersive-sticky flags exist only from API 19 on. Older devices keep the default system
     * bars.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView()
                       .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Same as moveCardAndRefresh, but uses the animateCardToSeat2 animation. All four hands are
     * still redrawn after 700 ms.
     */
    private void collectCardAndRefresh(int seat) {
        animateCardToSeat2(seat);
        handler.postDelayed(new Runnable() {
            public void run() {
                redrawHand(gameState.bonusList4, gameState.modeFinal);
                redrawHand(gameState.bonusList7, gameState.modeSecond);
                redrawHand(gameState.bonusList6, gameState.modeThird);
                redrawHand(gameState.bonusList5, gameState.modeFirst);
            }
        }, 700);
    }

    // =========================================================================
    // LEAVE GAME DIALOG
    // =========================================================================

    /**
     * Shows a dialog asking the player to confirm leaving the game.
     */

    @SuppressLint("SetTextI18n")
    private void showLeaveDialog() {
        // The second half of this test adds nothing, because the first half already covers it. Any
        // earlier dialog is dismissed and dropped before a new one is built, so two leave dialogs
        // never stack.
        if (confirmDialog != null || (confirmDialog != null && confirmDialog.isShowing())) {
            if (confirmDialog.isShowing()) confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new Dialog(this, R.style.Theme_Transparent);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        confirmDialog.setContentView(R.layout.dialog_new);
        TextView title = (TextView) confirmDialog.findViewById(R.id.tvTitle);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX. The size is given in raw pixels from the screen
        // scaling helpers, not in sp.
        title.setTextSize(0,scaleHeight(38));
        title.setTypeface(typeface);

        TextView message = (TextView) confirmDialog.findViewById(R.id.tvMessage);
        message.setTypeface(typeface);
        message.setTextSize(0,scaleHeight(36));

        Button button1 = (Button) confirmDialog.findViewById(R.id.button1);
        button1.setTypeface(typeface);
        button1.setTextSize(0,scaleHeight(32));
        Button button2 = (Button) confirmDialog.findViewById(R.id.button2);
        button2.setTypeface(typeface);
        button2.setTextSize(0,scaleHeight(32));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) confirmDialog.findViewById(R.id.main_dialog).getLayoutParams();
        // Height is scaled with scaleWidth and width with scaleHeight. This swapped pairing is
        // used the same way for every dialog dimension, so keep it if you add more.
        params.height = scaleWidth(520);
        params.width = scaleHeight(820);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) confirmDialog.findViewById(R.id.tvTitle).getLayoutParams();
        titleParams.height = scaleWidth(100);
        titleParams.topMargin = scaleWidth(15);


            FrameLayout.LayoutParams messageParams = (FrameLayout.LayoutParams) confirmDialog.findViewById(R.id.tvMessage).getLayoutParams();
            messageParams.topMargin = scaleWidth(80);
        messageParams.width = scaleHeight(600);
        LinearLayout.LayoutParams button1Params = (LinearLayout.LayoutParams) confirmDialog.findViewById(R.id.button1).getLayoutParams();
        button1Params.height = scaleWidth(86);
        button1Params.width = scaleHeight(254);
        LinearLayout.LayoutParams button2Params = (LinearLayout.LayoutParams) confirmDialog.findViewById(R.id.button2).getLayoutParams();
        button2Params.height = scaleWidth(86);
        button2Params.width = scaleHeight(254);
        // button3 gets the same size as the other two buttons, but it is given no text and no
        // listener.
        LinearLayout.LayoutParams button3Params = (LinearLayout.LayoutParams) confirmDialog.findViewById(R.id.button3).getLayoutParams();
        button3Params.height = scaleWidth(86);
        button3Params.width = scaleHeight(254);
        FrameLayout.LayoutParams buttonsParams = (FrameLayout.LayoutParams) confirmDialog.findViewById(R.id.llButtons).getLayoutParams();
        buttonsParams.bottomMargin = scaleWidth(50);
        title.setText("Leave Game");
        message.setText("If you leave this game you will lose your bet chips.");
        button2.setText("Cancel");
        button1.setText("Leave");

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playButtonClick();
                confirmDialog.dismiss();
                // Muting and pausing before the home screen is told means any sound or deal step
                // still in flight sees the game as stopped.
                gameState.isMuted = true;

                gameState.cardsDealt = false;
                gameState.isPaused = true;
                Message msg2 = new Message();
                // Message 1005 is sent to the home screen only if its handler exists. If the home
                // screen is gone, the leave still goes ahead.
                msg2.what = 1005;
                if (Activity_Home_Screen2.messageHandler != null) {
                    Activity_Home_Screen2.messageHandler.sendMessage(msg2);
                }

                // A null token removes every pending Runnable and Message on this handler,
                // including the 700 ms redraws posted above.
                handler.removeCallbacksAndMessages(null);
                resetTable();
                DebugLog.log(">>>>> FINISH >>>> 2222");
                finish();
                overridePendingTransition(R.anim.slide_in_left1, android.R.anim.slide_out_right);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playButtonClick();


                confirmDialog.dismiss();
            }
        });
        // Showing a dialog on a finishing activity can throw a window-token error, so the show is
        // skipped in that case.
        if (!PlayScreen2.this.isFinishing()) {
            confirmDialog.show();
        }
    }

    // =========================================================================
    // CARD ANIMATION - DEAL (to player seat)
    // =========================================================================

    /**
     * Animates a card from the deck/source to a player's seat on the table.
     *
     * @param targetSeat The seat index to animate the card toward
     */
    private void animateCardToSeat(int targetSeat) {
        // One array per possible target. Only the one matching targetSeat is filled.
        int[] bottomPilePos = new int[2];
        int[] leftPilePos = new int[2];
        int[] rightPilePos = new int[2];
        int[] bottomBackPos = new int[2];

        // If an earlier deal is still running, it is cut short and the card hidden. The start
        // point read next is then the view's resting position, not a spot in the middle of a move.
        if (animatedCard.getAnimation() != null) {
            animatedCard.clearAnimation();
            animatedCard.setVisibility(View.INVISIBLE);
        }
        animatedCard.getLocationOnScreen(screenLocation);
        int sourceX = screenLocation[0];
        int sourceY = screenLocation[1];

        animatedCard.bringToFront();
        DebugLog.log(">>> SourceX: " + sourceX + " SourceY: " + sourceY);

        // Shrinks the card to half size around its centre over 600 ms. The same instance is shared
        // by the left, right and top sets, and only one of them is built per call.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(false);

        if (targetSeat == gameState.modeFinal) {
            bottomCardView.getLocationOnScreen(bottomPilePos);
            // The landing point is the pile's top-left corner shifted by scaled offsets.
            // TranslateAnimation takes deltas, so the source position is subtracted. Example: pile
            // at x=400, offset 23, source x=100 gives a delta of 277.
            int dBottomX = bottomPilePos[0] - scaleHeight(23);
            int dBottomY = bottomPilePos[1] - scaleWidth(38);
            DebugLog.log(">>> DBottomX: " + dBottomX + " DBottomY: " + dBottomY);

            TranslateAnimation moveTranslation = new TranslateAnimation(0, (dBottomX - sourceX), 0,
                    (dBottomY - sourceY));
            moveTranslation.setDuration(600);
            moveTranslation.setFillAfter(false);

            // A scale from 1.0 to 1.0 keeps the bottom seat's card at full size, while the other
            // seats shrink it to half.
            ScaleAnimation scaleExpand = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            scaleExpand.setDuration(600);
            scaleExpand.setFillAfter(false);
            bottomAnimation = new AnimationSet(true);
            bottomAnimation.addAnimation(scaleExpand);
            bottomAnimation.addAnimation(moveTranslation);

            // The set was assigned just above, so this check is always true.
            if (bottomAnimation != null) {
                // The listener goes on index 1, the translation, whose end marks the card's
                // arrival. Index 0 is the scale.
                bottomAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAppInForeground();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (animatedCard.getAnimation() != null) {
                            animatedCard.clearAnimation();
                        }
                        bottomCardView.setVisibility(View.INVISIBLE);
                        // While bonusList2 still has cards, the moving card shows the face of
                        // currentCard. Once bonusList2 is empty, the card is hidden instead.
                        if (gameState.bonusList2.size() > 0) {
                            int currentResource = getCardDrawableId(currentCard);
                            animatedCard.setImageResource(currentResource);
                        } else {
                            animatedCard.setVisibility(View.INVISIBLE);
                        }
                        // Outside the final round, all four seat placeholders are hidden after
                        // each deal. In the final round they are left as they are.
                        if (!isFinalRound) {
                            bottomDealCard.setVisibility(View.INVISIBLE);
                            rightCard.setVisibility(View.INVISIBLE);
                            bottomCardView.setVisibility(View.INVISIBLE);
                            bottomDealCardBack.setVisibility(View.INVISIBLE);
                        } else if (animatedCard.getAnimation() != null) {
                            animatedCard.clearAnimation();
                        }
                        // Only the hand for the seat that was dealt to is redrawn. The full
                        // four-hand redraw happens separately, in the delayed Runnable in
                        // moveCardAndRefresh and collectCardAndRefresh.
                        redrawHand(gameState.bonusList4, gameState.modeFinal);

                    }
                });
            }

        }
        if (targetSeat == gameState.modeFirst) {
            bottomDealCard.getLocationOnScreen(leftPilePos);
            int dLeftX = leftPilePos[0] - scaleHeight(25);
            int dLeftY = leftPilePos[1] - scaleWidth(38);
            DebugLog.log(">>> DLeftX: " + dLeftX + " DLeftY: " + dLeftY);
            TranslateAnimation toLeft = new TranslateAnimation(0, (dLeftX - sourceX), 0, (dLeftY - sourceY));
            toLeft.setDuration(600);
            toLeft.setFillAfter(false);
            leftAnimation = new AnimationSet(true);
            leftAnimation.addAnimation(scaleAnimation);
            leftAnimation.addAnimation(toLeft);

            if (leftAnimation != null) {

                leftAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        isAppInForeground();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (animatedCard.getAnimation() != null) {
                            animatedCard.clearAnimation();
                        }
                        bottomDealCard.setVisibility(View.INVISIBLE);
                        if (gameState.bonusList2.size() > 0) {
                            int currentResource = getCardDrawableId(currentCard);
                            animatedCard.setImageResource(currentResource);
                        } else {
                            animatedCard.setVisibility(View.INVISIBLE);
                        }
                        if (!isFinalRound) {
                            bottomDealCard.setVisibility(View.INVISIBLE);
                            rightCard.setVisibility(View.INVISIBLE);
                            bottomCardView.setVisibility(View.INVISIBLE);
                            bottomDealCardBack.setVisibility(View.INVISIBLE);
                        } else if (animatedCard.getAnimation() != null) {
                            animatedCard.clearAnimation();
                        }
                        redrawHand(gameState.bonusList5, gameState.modeFirst);
                    }
                });
            }
        }
        if (targetSeat == gameState.modeThird) {
            rightCard.getLocationOnScreen(rightPilePos);
            int dRightX = rightPilePos[0] - scaleHeight(25);
            int dRightY = rightPilePos[1] - scaleWidth(38);
            DebugLog.log(">>> DRightX: " + dRightX + " DRightY: " + dRightY);
            TranslateAnimation moveRight = new TranslateAnimation(0, (dRightX - sourceX), 0, (dRightY - sourceY));
            moveRight.setDuration(600);
            moveRight.setFillAfter(false);
            rightAnimation = new AnimationSet(true);
            rightAnimation.addAnimation(scaleAnimation);
            rightAnimation.addAnimation(moveRight);

            if (rightAnimation != null) {
                rightAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        isAppInForeground();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (animatedCard.getAnimation() != null) {
                            animatedCard.clearAnimation();
                        }
                        rightCard.setVisibility(View.INVISIBLE);
                        if (gameState.bonusList2.size() > 0) {
                            int currentResource = getCardDrawableId(currentCard);
                            animatedCard.setImageResource(currentResource);
                        } else {
                            animatedCard.setVisibility(View.INVISIBLE);
                        }

                        // For the right-hand target, a non-final round redraws the modeSecond hand
                        // (bonusList7). Only the final round redraws this seat's own hand,
                        // bonusList6.
                        if (!isFinalRound) {
                            bottomDealCard.setVisibility(View.INVISIBLE);
                            rightCard.setVisibility(View.INVISIBLE);
                            bottomCardView.setVisibility(View.INVISIBLE);
                            bottomDealCardBack.setVisibility(View.INVISIBLE);
                            redrawHand(gameState.bonusList7, gameState.modeSecond);
                        } else {

                            if (animatedCard.getAnimation() != null) animatedCard.clearAnimation();
                            redrawHand(gameState.bonusList6, gameState.modeThird);


                        }

                    }
                });
            }
        }
        if (targetSeat == gameState.modeSecond) {
                bottomDealCardBack.getLocationOnScreen(bottomBackPos);
                // The offset for the top seat is 28 scaled units, while the left and right seats
                // use 25 and the bottom seat uses 23.
                int dTopX = bottomBackPos[0]  - scaleHeight(28);
                int dTopY = bottomBackPos[1] - scaleWidth(38);
                DebugLog.log(">>> DTopX: " + dTopX + " DTopY: " + dTopY);
                TranslateAnimation moveTop = new TranslateAnimation(0, (dTopX - sourceX), 0, (dTopY - sourceY));
                moveTop.setDuration(600);
                moveTop.setFillAfter(false);
                fadeSet = new AnimationSet(true);
                fadeSet.addAnimation(scaleAnimation);
                fadeSet.addAnimation(moveTop);

                if (fadeSet != null) {
                    fadeSet.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                            isAppInForeground();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (animatedCard.getAnimation() != null) {
                                animatedCard.clearAnimation();
                            }
                            bottomDealCardBack.setVisibility(View.INVISIBLE);
                            if (gameState.bonusList2.size() > 0) {
                                int currentResource = getCardDrawableId(currentCard);
                                animatedCard.setImageResource(currentResource);
                            } else {
                                animatedCard.setVisibility(View.INVISIBLE);
                            }
                            if (!isFinalRound) {
                                bottomDealCard.setVisibility(View.INVISIBLE);
                                rightCard.setVisibility(View.INVISIBLE);
                                bottomCardView.setVisibility(View.INVISIBLE);
                                bottomDealCardBack.setVisibility(View.INVISIBLE);
                            } else if (animatedCard.getAnimation() != null) {
                                animatedCard.clearAnimation();
                            }

                            redrawHand(gameState.bonusList7, gameState.modeSecond);


                        }
                    });
                }
            }


        // The animation is started only after all listeners are attached. If the seat matches none
        // of the four ids, no animation runs.
        if (targetSeat == gameState.modeFinal) {
            animatedCard.startAnimation(bottomAnimation);
        } else if (targetSeat == gameState.modeFirst) {
            animatedCard.startAnimation(leftAnimation);
        } else if (targetSeat == gameState.modeSecond) {
            animatedCard.startAnimation(fadeSet);
        } else if (targetSeat == gameState.modeThird) {
            animatedCard.startAnimation(rightAnimation);
        }
    }

    /**
     * Returns the seat whose flag is set in the game state, or 0 when none is.
     */
    private int getActiveSeat() {
        // When more than one flag is set, the first one wins, in the order shown here. A result of
        // 0 only means "no seat" if no seat id is itself 0.
        if (gameState.isLoggedIn) return gameState.modeFinal;
        else if (gameState.hasPurchased) return gameState.modeFirst;
        else if (gameState.isRated) return gameState.modeSecond;
        else if (gameState.isTutorialShown) return gameState.modeThird;
        return 0;
    }
}
