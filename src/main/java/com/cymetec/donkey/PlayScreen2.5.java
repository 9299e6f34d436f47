package com.cymetec.donkey;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cards.Card;

import game.Dealer;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Collections;

import utils.AppManager;
import utils.DebugLog;
import utils.FlipAnimation;
import utils.PreferenceManager;

/**
 * Game screen for one table of up to four seats. The deck, discard pile and every hand live in the
 * list fields of gameState, and all delayed steps run on the static handler.
 */
public class PlayScreen2 extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static Handler handler;
    ImageView cardImageTwelve;
    ImageView bottomCardView;
    ImageView bottomDealCard;
    ImageView rightCard;
    ImageView bottomDealCardBack;
    ImageView bottomStatusImage;
    ImageView deckCard;
    FrameLayout mainRoundLayout;
    TextView statusText;
    FrameLayout secondSeatFrame;
    FrameLayout thirdSeatFrame;
    FrameLayout fourthSeatFrame;
    ImageView[] firstSeatCards;
    ImageView[] secondSeatCards;
    ImageView[] thirdSeatCards;
    ImageView[] fourthSeatCards;
    Button passButton;
    Button callButton;
    Button checkButton;
    Button actionButton;
    AppManager gameState;
    ImageView animatedCard;
    ImageView avatarLeft;
    ImageView avatarRight;
    ImageView avatarBottom;
    private int screenWidth;
    private int screenHeight;
    FlipAnimation flipAnimation;
    Animation fadeInAnim;
    Card firstPick;
    Card nextCard;
    boolean isDealing;
    boolean cardsDealt;
    ArrayList<Card> allCards;
    Dealer dealer;
    private ImageView bootAmountChips;
    private boolean isActive;
    private boolean isPaused;
    private boolean isFirstRound;
    private boolean dealingInProgress;
    private boolean activeSeatTurn;
    private int currentSeat;
    private long bootValue;
    private TextView bootValueText;
    private TextView bootLabelText;
    private Animation dealerAnim;
    ImageView deckView;
    ImageView avatarB;
    ImageView avatarC;
    ImageView avatarD;
    CircleImageView avatar1;
    CircleImageView avatar2;
    CircleImageView avatarLeft2;
    CircleImageView avatarRight2;
    ImageView centerView;
    ImageView bottomPile;
    ImageView chipImage2;
    ImageView chipImage4;
    ImageView badgeView1;
    ImageView badgeView3;
    ImageView badgeView4;
    ImageView cardImageSix;
    ImageView cardImageSeven;
    ImageView cardImageNine;
    ImageView cardImageEight;
    ImageView cardBack1;
    ImageView cardImageTen;
    ImageView cardImageEleven;
    private ImageView[] seatCardViewsA = new ImageView[7];
    ArrayList<Card> cardHistory;
    int cardsPerSeat;
    String currentCardLabel;
    String lastStatus;
    public int playerCount;
    private final ImageView[] animatedViews;

    /**
     * Ends a round. If the stored chip count still covers the boot, a new round is offered;
     * otherwise the home screen gets message 1012 and this activity closes.
     */
    private void finishRound() {
        resetTable();
        // The comparison is >=, so a player whose chips exactly equal the boot value may play
        // another round.
        if (PreferenceManager.getChips() >= bootValue) {
            showNewRoundCountdown();
            return;
        }
        // These flags are set before the message is sent so that callbacks still queued for this
        // round see a stopped game.
        gameState.isMuted = true;
        gameState.cardsDealt = false;
        gameState.isPaused = true;
        Message msg = new Message();
        msg.what = 1012;
        if (Activity_Home_Screen2.messageHandler != null) {
            Activity_Home_Screen2.messageHandler.sendMessage(msg);
        }
        // The table is reset a second time right before the handler queue is emptied, to clear any
        // view state a callback changed in between.
        resetTable();
        // Passing null removes every pending runnable and message on this handler. A delayed turn
        // step therefore cannot run after finish().
        handler.removeCallbacksAndMessages(null);
        DebugLog.log(">>>>> FINISH >>>> 1111");

        finish();
    }

    @SuppressLint("SetTextI18n")
    @TargetApi(19)
    private void startMainRound(int seat) {
        statusText.setText("Main Round Start...");
        mainRoundLayout.setVisibility(View.VISIBLE);
        // A new list is assigned, so any other reference to the old bonusList8 keeps its contents.
        // The clear() on the next line has no effect on a list that is already new.
        gameState.bonusList8 = new ArrayList<>();
        gameState.bonusList8.clear();
        playerCount = 0;

        currentSeat = seat;
        startTurn(seat);
    }

    /**
     * Puts the table back to its pre-deal state: buttons hidden, seat card images blanked, every
     * gameState list replaced with a new empty list, and seat flags set back to their defaults. It
     * assumes all view fields and seat arrays are already bound, and that each seat array holds at
     * least four views.
     */
    private void resetTable() {
        callButton.setVisibility(View.GONE);
        passButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        checkButton.setVisibility(View.GONE);
        centerView.setVisibility(View.INVISIBLE);
        chipImage2.setVisibility(View.INVISIBLE);
        chipImage4.setVisibility(View.INVISIBLE);
        bottomPile.setVisibility(View.INVISIBLE);
        lastStatus = "";
        deckCard.setImageResource(0);
        deckCard.clearAnimation();
        bottomStatusImage.setImageResource(0);
        bottomStatusImage.clearAnimation();
        bottomPile.clearAnimation();
        chipImage2.clearAnimation();
        chipImage4.clearAnimation();
        centerView.clearAnimation();
        // isDealing is left true while the other round flags are cleared.
        isDealing = true;
        isFirstRound = false;
        dealingInProgress = false;
        cardsDealt = false;
        activeSeatTurn = false;
        isPaused = false;
        cardImageSix.setVisibility(View.GONE);
        cardImageEight.setVisibility(View.GONE);
        cardImageSeven.setVisibility(View.GONE);
        cardImageNine.setVisibility(View.GONE);
        bottomDealCard.setVisibility(View.INVISIBLE);
        rightCard.setVisibility(View.INVISIBLE);
        bottomCardView.setVisibility(View.INVISIBLE);
        bottomDealCardBack.setVisibility(View.INVISIBLE);
        firstSeatCards[0].setVisibility(View.INVISIBLE);
        firstSeatCards[1].setVisibility(View.INVISIBLE);
        firstSeatCards[2].setVisibility(View.INVISIBLE);
        firstSeatCards[3].setVisibility(View.INVISIBLE);
        secondSeatCards[0].setVisibility(View.INVISIBLE);
        secondSeatCards[1].setVisibility(View.INVISIBLE);
        secondSeatCards[2].setVisibility(View.INVISIBLE);
        secondSeatCards[3].setVisibility(View.INVISIBLE);
        thirdSeatCards[0].setVisibility(View.INVISIBLE);
        thirdSeatCards[1].setVisibility(View.INVISIBLE);
        thirdSeatCards[2].setVisibility(View.INVISIBLE);
        thirdSeatCards[3].setVisibility(View.INVISIBLE);
        fourthSeatCards[0].setVisibility(View.INVISIBLE);
        fourthSeatCards[1].setVisibility(View.INVISIBLE);
        fourthSeatCards[2].setVisibility(View.INVISIBLE);
        fourthSeatCards[3].setVisibility(View.INVISIBLE);
        firstSeatCards[0].setImageResource(0);
        firstSeatCards[1].setImageResource(0);
        firstSeatCards[2].setImageResource(0);
        firstSeatCards[3].setImageResource(0);
        secondSeatCards[0].setImageResource(0);
        secondSeatCards[1].setImageResource(0);
        secondSeatCards[2].setImageResource(0);
        secondSeatCards[3].setImageResource(0);
        thirdSeatCards[0].setImageResource(0);
        thirdSeatCards[1].setImageResource(0);
        thirdSeatCards[2].setImageResource(0);
        thirdSeatCards[3].setImageResource(0);
        fourthSeatCards[0].setImageResource(0);
        fourthSeatCards[1].setImageResource(0);
        fourthSeatCards[2].setImageResource(0);
        fourthSeatCards[3].setImageResource(0);

        // These four gameState flags are cleared on every reset. In dealCards, isTestMode and
        // isRated decide whether the second and third seats get a hand, so a reset changes what
        // the next deal does.
        gameState.isLoggedIn = false;
        gameState.hasPurchased = false;
        gameState.isRated = false;
        gameState.isTutorialShown = false;

        animatedCard.setVisibility(View.INVISIBLE);
        avatarRight.setVisibility(View.INVISIBLE);
        avatarBottom.setVisibility(View.INVISIBLE);
        avatarLeft.setVisibility(View.INVISIBLE);
        deckCard.setImageResource(R.drawable.card);
        bottomStatusImage.setImageResource(R.drawable.card_bunch);
        allCards = new ArrayList<>();
        gameState.bonusList4 = new ArrayList<>();
        gameState.bonusList6 = new ArrayList<>();
        gameState.bonusList5 = new ArrayList<>();
        gameState.bonusList7 = new ArrayList<>();
        gameState.bonusList1 = new ArrayList<>();
        gameState.bonusList2 = new ArrayList<>();
        gameState.bonusList3 = new ArrayList<>();
        cardHistory = new ArrayList<>();
        gameState.bonusList8 = new ArrayList<>();

        cardHistory.clear();
        gameState.bonusList1.clear();
        gameState.bonusList2.clear();
        gameState.bonusList3.clear();
        gameState.bonusList4.clear();
        gameState.bonusList7.clear();
        gameState.bonusList5.clear();
        gameState.bonusList6.clear();
        gameState.bonusList8.clear();
        allCards.clear();
        resetRoundCards();

        // The views in animatedViews and seatCardViewsA must all be non-null; a null entry throws
        // NullPointerException during the reset.
        for (ImageView iv : animatedViews) {
            if (iv.getAnimation() != null) iv.clearAnimation();
            iv.setVisibility(View.INVISIBLE);
        }
        for (ImageView iv : seatCardViewsA) {
            iv.setImageResource(0);
            iv.setVisibility(View.GONE);
        }
        mainRoundLayout.setVisibility(View.GONE);

        gameState.selectedIndex = 0;
        gameState.selectedCount = 0;
        playerCount = 0;
        deckView.clearAnimation();
        cardBack1.clearAnimation();
        avatarB.clearAnimation();
        cardImageTen.clearAnimation();
        avatarC.clearAnimation();
        cardImageEleven.clearAnimation();
        avatarD.clearAnimation();
        cardImageTwelve.clearAnimation();
        gameState.modeRound = 0;
        gameState.modeMulti =
                gameState.modeSingle =
                        gameState.modeNone = 0;
        // Every seat begins the next round active and allowed to throw, pick and play.
        gameState.seat3Active = true;
        gameState.seat1Active =
                gameState.seat2Active =
                        gameState.seat4Active = true;
        gameState.seat3CanThrow = true;
        gameState.seat1CanThrow =
                gameState.seat2CanThrow =
                        gameState.seat4CanThrow = true;
        gameState.seat3CanPick = true;
        gameState.seat1CanPick =
                gameState.seat2CanPick =
                        gameState.seat4CanPick = true;
        gameState.seat3CanPlay = true;
        gameState.seat1CanPlay =
                gameState.seat2CanPlay =
                        gameState.seat4CanPlay = true;
        // The boot display is cleared only while isActive is set.
        if (isActive) {
            bootAmountChips.setVisibility(View.INVISIBLE);
            bootValueText.setText("");
            bootLabelText.setVisibility(View.INVISIBLE);
        }
        disableAllButtons();
        disableCheckAndCall();
    }

    /**
     * Runs one turn for the given seat. It does nothing until gameState.cardsDealt is true. If the
     * deck (bonusList1) is empty, it first refills the deck and then calls itself again.
     */
    private void startTurn(final int seat) {
        DebugLog.log("EEEE >> TurnMainRoundStart >> Seat " + seat + "\n\n");
        if (!gameState.cardsDealt) {
            return;
        }
        // Deck is empty: shuffle the discard pile back into it, then start the turn again
        if (gameState.bonusList1.size() <= 0) {
            // The discard pile becomes the new deck. bonusList2 is then replaced, so the discards
            // do not remain in both lists.
            gameState.bonusList1.addAll(gameState.bonusList2);
            Collections.shuffle(gameState.bonusList1);
            Collections.shuffle(gameState.bonusList1);
            gameState.bonusList2.clear();
            gameState.bonusList2 = new ArrayList<>();
            if (isAppInForeground()) {

                animatedCard.setVisibility(View.INVISIBLE);
                avatarBottom.setVisibility(View.INVISIBLE);
                avatarRight.setVisibility(View.INVISIBLE);
                avatarLeft.setVisibility(View.INVISIBLE);
                animatedCard.clearAnimation();

                // The animation starts at the offset between animatedCard and avatarLeft and ends
                // at 0, so the card slides from the discard spot onto the deck spot.
                int frontX = getAbsoluteLeft(avatarLeft);
                int frontY = totalTopOffset(avatarLeft);
                int backX = getAbsoluteLeft(animatedCard);
                int backY = totalTopOffset(animatedCard);

                TranslateAnimation translateAnimation = new TranslateAnimation(
                        backX - frontX, 0,
                        backY - frontY, 0);
                translateAnimation.setDuration(1000);
                translateAnimation.setFillAfter(true);

                // The flip pivot takes its x from avatarRight's width and its y from avatarLeft's
                // height, both halved. It relies on the two views having the same size.
                flipAnimation =
                        new FlipAnimation(0, 180, avatarRight.getWidth() / 2, avatarLeft.getHeight() / 2,
                                0.0f, true);
                flipAnimation.setDuration(1000);
                flipAnimation.setFillAfter(false);
                flipAnimation.setInterpolator(new LinearInterpolator());
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(flipAnimation);
                set.addAnimation(translateAnimation);
                set.setFillAfter(true);
                // The listener is attached to index 1, the translate, because it was added second.
                // If the order of addAnimation changes, the listener ends up on the flip.
                set.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        avatarLeft.setVisibility(View.VISIBLE);
                        avatarLeft.setImageResource(getCardDrawableId(firstPick));
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        avatarLeft.clearAnimation();
                        avatarLeft.setRotationY(0);
                        avatarLeft.setImageResource(R.drawable.card);
                        deckCard.setVisibility(View.GONE);
                        bottomStatusImage.setVisibility(View.GONE);
                        avatarRight.setVisibility(View.VISIBLE);
                        avatarLeft.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                avatarLeft.startAnimation(set);

                // The check at the halfway point skips the face change when the round has ended or
                // the deck has emptied again in the meantime.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (gameState.cardsDealt) {
                            if (gameState.bonusList1.size() == 0) {
                                return;
                            }
                            avatarLeft.setRotationY(180);
                            avatarLeft.setImageResource(R.drawable.card_bunch);
                            gameState.bonusList1.get(0).applyTo(animatedCard);
                        }
                    }
                }, 500L);

            } else {

                avatarLeft.clearAnimation();
                avatarLeft.setRotationY(0);
                avatarLeft.setImageResource(R.drawable.card);
                deckCard.setVisibility(View.GONE);
                bottomStatusImage.setVisibility(View.GONE);
                avatarRight.setVisibility(View.VISIBLE);
                avatarLeft.setVisibility(View.VISIBLE);

            }
            // After 1200 ms the top deck card is turned up as the new open card. At 1000 ms per
            // animation, the refill animation has finished by then.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (isAppInForeground()) {
                        animatedCard.setVisibility(View.INVISIBLE);
                        avatarBottom.setVisibility(View.INVISIBLE);
                        avatarRight.setVisibility(View.VISIBLE);
                        avatarLeft.setVisibility(View.VISIBLE);
                        animatedCard.clearAnimation();
                        animatedCard.setVisibility(View.INVISIBLE);
                        avatarRight.setVisibility(View.VISIBLE);
                        avatarLeft.setVisibility(View.VISIBLE);
                        animatedCard.clearAnimation();

                        int startXmain = getAbsoluteLeft(avatarLeft);
                        int startYmain = totalTopOffset(avatarLeft);
                        int endXmain = getAbsoluteLeft(animatedCard);
                        int endYmain = totalTopOffset(animatedCard);

                        TranslateAnimation translateAnimation =
                                new TranslateAnimation(0.0f, (float) (endXmain - startXmain), 0.0f, (float) (endYmain - startYmain));
                        translateAnimation.setDuration(1000);
                        translateAnimation.setFillAfter(true);

                        flipAnimation =
                                new FlipAnimation(180, 0, avatarRight.getWidth() / 2, avatarLeft.getHeight() / 2,
                                        0.0f, true);
                        flipAnimation.setDuration(1000);
                        flipAnimation.setFillAfter(false);
                        flipAnimation.setInterpolator(new LinearInterpolator());
                        AnimationSet set = new AnimationSet(true);
                        set.addAnimation(flipAnimation);
                        set.addAnimation(translateAnimation);
                        set.setFillAfter(true);
                        set.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                avatarLeft.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The top deck card moves onto the discard pile, and firstPick
                                // becomes that card. The turn logic later checks firstPick against
                                // each seat's hand.
                                gameState.bonusList2.add(gameState.bonusList1.get(0));
                                firstPick = gameState.bonusList2.get(gameState.bonusList2.size() - 1);

                                avatarLeft.clearAnimation();
                                avatarLeft.setRotationY(0);
                                animatedCard.setImageResource(getCardDrawableId(gameState.bonusList1.get(0)));
                                gameState.bonusList1.get(0).applyTo(animatedCard);
                                deckCard.setVisibility(View.GONE);
                                bottomStatusImage.setVisibility(View.GONE);
                                avatarRight.setVisibility(View.VISIBLE);
                                animatedCard.setVisibility(View.VISIBLE);
                                // After the card is removed, get(0) throws if the deck held only
                                // one card.
                                gameState.bonusList1.remove(0);
                                nextCard = gameState.bonusList1.get(0);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        avatarLeft.startAnimation(set);

                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (gameState.cardsDealt) {
                                    if (gameState.bonusList1.size() == 0) {
                                        return;
                                    }
                                    avatarLeft.setImageResource(getCardDrawableId(gameState.bonusList1.get(0)));
                                    gameState.bonusList1.get(0).applyTo(animatedCard);

                                }
                            }
                        }, 500L);

                    } else {

                        gameState.bonusList2.add(gameState.bonusList1.get(0));
                        firstPick = gameState.bonusList2.get(gameState.bonusList2.size() - 1);
                        avatarLeft.clearAnimation();
                        avatarLeft.setRotationY(0);
                        animatedCard.setImageResource(getCardDrawableId(gameState.bonusList1.get(0)));
                        avatarLeft.setImageResource(R.drawable.card);
                        gameState.bonusList1.get(0).applyTo(animatedCard);
                        deckCard.setVisibility(View.GONE);
                        bottomStatusImage.setVisibility(View.GONE);
                        avatarRight.setVisibility(View.VISIBLE);
                        avatarLeft.setVisibility(View.VISIBLE);
                        animatedCard.setVisibility(View.VISIBLE);
                        gameState.bonusList1.remove(0);
                        nextCard = gameState.bonusList1.get(0);

                    }
                }
            }, 1200L);
            // After 2500 ms, which is later than both the 1200 ms step and its 1000 ms animation,
            // the turn is retried. The deck is no longer empty by then, so the recursion stops
            // after one refill.
            handler.postDelayed(new Runnable() {
                public void run() {
                    avatarLeft.setVisibility(View.VISIBLE);
                    avatarLeft.setImageResource(R.drawable.card);

                    startTurn(seat);

                }
            }, 2500L);
            return;
        }
        passButton.setVisibility(View.GONE);
        callButton.setVisibility(View.GONE);
        checkButton.setVisibility(View.GONE);
        isFirstRound = false;
        centerView.clearAnimation();
        chipImage2.clearAnimation();
        chipImage4.clearAnimation();
        bottomPile.clearAnimation();
        // playerCount goes up once for each turn that actually runs; the refill path returns
        // before reaching this line.
        playerCount++;
        disableAllButtons();
        disableCheckAndCall();
        statusText.setText("");
        mainRoundLayout.setVisibility(View.GONE);
        cardsDealt = true;
        redrawHand(gameState.bonusList4, gameState.modeFinal);

        // modeFinal is the local player's seat. That seat gets the buttons and a cue, and no
        // automatic move is made for it.
        if (seat == gameState.modeFinal) {
            activeSeatTurn = true;
            centerView.startAnimation(fadeInAnim);
            enableTopButtons();
            enableBottomButtons();
            callButton.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
            DebugLog.log(">>> Cards Bottom >>> " + gameState.bonusList4);
            // In the foreground the player gets a 500 ms vibration (if enabled) and a sound. In
            // the background a notification is shown instead.
            if (isAppInForeground()) {
                if (PreferenceManager.isVibrate()) {
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    assert vibrator != null;
                    vibrator.vibrate(500L);
                }
                SoundManager.playUserTurn();
                redrawHand(gameState.bonusList4, gameState.modeFinal);
                return;
            }
            redrawHand(gameState.bonusList4, gameState.modeFinal);
            showTurnNotification();
            return;
        }
        // Other seats play automatically. If their hand matches the open card (firstPick) they
        // take it through selectOpenCard; otherwise dealCard runs for them.
        if (seat == gameState.modeFirst) {
            chipImage2.startAnimation(fadeInAnim);
            if (dealer.hasMatchingCard(gameState.bonusList5, firstPick)) {
                selectOpenCard(seat);
                return;
            }
        } else if (seat == gameState.modeSecond) {
            chipImage4.startAnimation(fadeInAnim);
            if (dealer.hasMatchingCard(gameState.bonusList7, firstPick)) {
                selectOpenCard(seat);
                return;
            }
        } else {
            // A seat number that matches none of the known seats ends the turn with no action.
            if (seat != gameState.modeThird) {
                return;
            }
            bottomPile.startAnimation(fadeInAnim);
            if (dealer.hasMatchingCard(gameState.bonusList6, firstPick)) {
                selectOpenCard(seat);
                return;
            }
        }
        dealCard(seat);
    }

    /**
     * Builds a new deck from cardCodes, shuffles it, and deals cardsPerSeat cards to each seat in
     * use. The local hand and the bonusList6 hand are always dealt. bonusList5 is dealt only when
     * isTestMode is set, and bonusList7 only when isRated is set.
     */
    private void dealCards() {
        statusText.setText("");
        mainRoundLayout.setVisibility(View.GONE);
        gameState.bonusList1 = new ArrayList<>();
        gameState.bonusList3 = new ArrayList<>();
        gameState.bonusList4 = new ArrayList<>();
        gameState.bonusList7 = new ArrayList<>();
        gameState.bonusList5 = new ArrayList<>();
        gameState.bonusList6 = new ArrayList<>();
        gameState.bonusList8 = new ArrayList<>();
        gameState.bonusList3.clear();
        gameState.bonusList1.clear();
        gameState.bonusList4.clear();
        gameState.bonusList7.clear();
        gameState.bonusList5.clear();
        gameState.bonusList6.clear();
        gameState.bonusList8.clear();
        resetRoundCards();

        allCards = new ArrayList<>();
        // Every Card is added to both allCards and bonusList1 (the deck) and to bonusList3, so all
        // three lists share the same objects.
        for (String name : cardCodes) {
            Card newCard = new Card(name);
            newCard.setImageId(getCardDrawableId(newCard));
            allCards.add(newCard);
            gameState.bonusList1.add(newCard);
            gameState.bonusList3.add(newCard);
        }

        Collections.shuffle(gameState.bonusList1);
        Collections.shuffle(gameState.bonusList1);

        // Deal player hand
        for (int i = 0; i < cardsPerSeat; i++) gameState.bonusList4.add(gameState.bonusList1.get(i));
        gameState.bonusList1 = new ArrayList<>(subtractCards(gameState.bonusList4, gameState.bonusList1));
        if (gameState.isTestMode) {
            for (int i = 0; i < cardsPerSeat; i++) gameState.bonusList5.add(gameState.bonusList1.get(i));
            gameState.bonusList1 = new ArrayList<>(subtractCards(gameState.bonusList5, gameState.bonusList1));
        }
        if (gameState.isRated) {
            for (int i = 0; i < cardsPerSeat; i++) gameState.bonusList7.add(gameState.bonusList1.get(i));
            gameState.bonusList1 = new ArrayList<>(subtractCards(gameState.bonusList7, gameState.bonusList1));
        }

        for (int i = 0; i < cardsPerSeat; i++) gameState.bonusList6.add(gameState.bonusList1.get(i));
        gameState.bonusList1 = new ArrayList<>(subtractCards(gameState.bonusList6, gameState.bonusList1));

        Collections.shuffle(gameState.bonusList1);
        Collections.shuffle(gameState.bonusList1);
        Collections.shuffle(gameState.bonusList1);
        Collections.shuffle(gameState.bonusList1);

        gameState.bonusList4 = sortByValue(gameState.bonusList4, 0);
        gameState.bonusList5 = sortByValue(gameState.bonusList5, 1);
        gameState.bonusList7 = sortByValue(gameState.bonusList7, 2);
        gameState.bonusList6 = sortByValue(gameState.bonusList6, 3);
        // The top card after the final shuffle becomes the first open card. This throws if all
        // cards were dealt out.
        currentCardLabel = gameState.bonusList1.get(0).getCode();
        firstPick = gameState.bonusList1.get(0);

        gameState.tableSize = filterLeadingGroup(gameState.playerTurn);

        // Without the app in the foreground, the hands are drawn at once and the open card is
        // revealed, skipping the animation.
        if (isAppInForeground()) {
            startDealingAnimation(gameState.tableSize);
            return;
        }
        bottomStatusImage.setVisibility(View.VISIBLE);
        redrawHand(gameState.bonusList4, gameState.modeFinal);
        redrawHand(gameState.bonusList6, gameState.modeThird);
        redrawHand(gameState.bonusList5, gameState.modeFirst);
        redrawHand(gameState.bonusList7, gameState.modeSecond);

        revealNextCard(gameState.tableSize);
    }

    /**
     * Shows the marker image for the given seat and attaches dealerAnim to it. An unknown seat
     * shows nothing.
     */
    private void showTurnArrow(int seat) {
        ImageView dealerBadge;
        if (seat == gameState.modeFinal) {
            cardImageSix.setVisibility(View.VISIBLE);
            dealerBadge = cardImageSix;
        } else if (seat == gameState.modeSecond) {
            cardImageEight.setVisibility(View.VISIBLE);
            dealerBadge = cardImageEight;
        } else if (seat == gameState.modeThird) {
            cardImageSeven.setVisibility(View.VISIBLE);
            dealerBadge = cardImageSeven;
        } else {
            if (seat != gameState.modeFirst) {
                return;
            }
            cardImageNine.setVisibility(View.VISIBLE);
            dealerBadge = cardImageNine;
        }
        // setAnimation only schedules the animation; it plays the next time the view is drawn.
        dealerBadge.setAnimation(dealerAnim);
    }

    /**
     * Scales a length given for a 720-pixel-wide design to the real screen width. With a
     * 1080-pixel screen, 100 becomes 150. The multiplication happens first, so the integer
     * division loses no precision.
     */
    private int scaleWidth(int value) {
        return screenWidth * value / 720;
    }

    /**
     * Posts a notification that brings this screen back when tapped. It is used only when it is
     * the player's turn and the app is in the background, and only if notifications are enabled.
     */
    private void showTurnNotification() {
        DebugLog.log(">>>>>>>>>>NNNNNNNNNNNNN>>>>>>>>>>");
        if (PreferenceManager.isNotificationEnabled()) {
            DebugLog.log(">>>>>>>>>>NNNNNNNNNNNNN>>>>>>>>>>" + PreferenceManager.isNotificationEnabled());

            SoundManager.playNotification();
            Intent intent = new Intent(this, PlayScreen2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            // The request code is 0 and the flags are 0, so each new PendingIntent matches and
            // reuses the existing one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            Notification notification = buildTurnNotification(this, pendingIntent);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            assert notificationManager != null;
            // Notification id 0 is always used, so a new turn alert replaces the previous one
            // instead of piling up.
            notificationManager.notify(0, notification);
        }
    }

    /**
     * Scales a length given for a 1280-pixel-tall design to the real screen height. With a
     * 1920-pixel screen, 64 becomes 96.
     */
    private int scaleHeight(int value) {
        return screenHeight * value / 1280;
    }

}
