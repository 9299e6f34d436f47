/*
 * Runs one table of the card game for the local player and up to three automatic seats, from
 * paying the boot to the winner screen. onCreate binds and sizes the views, fills the seats,
 * starts the bonus countdown and calls offerNextRound, which leads through startNextRound,
 * takeBoot, dealCards, the deal flights, revealFirstOpenCard and startMainRound into a loop of
 * startTurn calls. Each turn draws from deckCards or takes the top of openCards, then either
 * spreads four equal cards through spreadCards or throws one card; throwCardToPile then waits 700
 * ms and starts the next seat's turn or, once a seat is marked done, calls declareWinner. Most
 * steps call isAppInForeground and choose between an animated path, whose end callbacks carry the
 * game on, and a direct path that sets the same state at once. Timed steps are posted on the
 * static handler and read shared flags such as isPlayerTurn, seatPickedCard, playerPickedCard and
 * wentToBackground, so their order and delays matter.
 */
package com.cymetec.donkey;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Bunch;
import app.model.Card;
import app.model.PlayerSeat;

import app.robot.Dealer;

import com.e.a.ParticleSystem;
import com.e.a.b.AlphaModifier;
import com.e.a.b.ScaleModifier;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppManager;
import utils.BaseActivity;
import utils.DebugLog;
import utils.ExceptionHandler;
import utils.FlipAnimation;
import utils.KeyNames;
import utils.PreferenceManager;
import utils.UserDatabaseHelper;

/**
 * Game table screen for one table of up to four seats. Each seat id on appManager (bottomSeat,
 * leftSeat, topSeat, rightSeat) indexes seats, picks which card view a thrown card flies to and
 * pairs with one hand list: bottomHand, leftHand, topHand and rightHand in that order. Every
 * method here relies on that pairing.
 *
 * The deck, discard pile and every hand live in the list fields of appManager, and all delayed
 * steps run on the static handler. It binds every seat's views once and routes taps on cards,
 * avatars, buttons and settings rows to this activity's own listeners; it is also the
 * checked-change listener of the two menu check boxes set up in applyLayoutParams().
 */
public class PlayScreen2 extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Created in setupGameHandler, which onCreate calls before offerNextRound posts anything.
     * Every delayed game step is posted here and the codes 1001 and 1003 are handled here, so
     * removeCallbacksAndMessages(null) on it drops all pending turns, flights and round starts at
     * once, as the exit paths do before finish.
     */
    public static Handler handler;
    /**
     * Deck image outside the table views; resetTable restores its card back image, and the reveal
     * and refill steps set it GONE once the table deck views take over.
     */
    ImageView deckCardImage;
    /**
     * Landing spot for the local seat. Its screen position is the target of deal and draw flights
     * and the start of throw and spread flights for that seat.
     */
    ImageView bottomLandingSlot;
    ImageView leftLandingSlot;
    ImageView rightLandingSlot;
    ImageView topLandingSlot;
    /**
     * Stack image paired with deckCardImage; resetTable restores its image and the reveal and
     * refill steps set it GONE.
     */
    ImageView deckStackImage;
    ImageView dealSpinImage;
    TextView seatLabel1;
    TextView seatLabel2;
    TextView seatLabel3;
    TextView seatLabel4;
    /**
     * Banner holding messageText for round texts; startTurn, dealCards and resetTable hide it
     * again.
     */
    FrameLayout messageFrame;
    TextView topNameView;
    FrameLayout bottomBoardFrame;
    FrameLayout leftBoardFrame;
    FrameLayout rightBoardFrame;
    FrameLayout topBoardFrame;
    /**
     * Four board views per seat for a spread. onCreate creates these arrays with length 4 before
     * bindViews fills them, and animateSpread and spreadCards read cards.get(i) for each index, so
     * a spread must pass at least four cards.
     */
    ImageView[] bottomBoardCards;
    ImageView[] leftBoardCards;
    ImageView[] rightBoardCards;
    ImageView[] topBoardCards;
    Button throwButton;
    Button takeButton;
    Button drawButton;
    Button spreadButton;
    /**
     * Shared singleton state: seat ids and flags, the deck (deckCards), the open pile (openCards),
     * every hand list, chips and the bonus step. Methods here replace these lists rather than
     * keeping copies of their own.
     */
    AppManager appManager;
    /**
     * Set in onCreate by findTableForBoot and read only for its name in the table info panel; it
     * is null when no tier fits the boot.
     */
    Bunch tableTier;
    FrameLayout mainFrame;
    /**
     * Card that flies from the deck to a seat during the deal and on each draw, and that flips
     * onto the open pile when a card is revealed.
     */
    ImageView tableDeckCardView;
    /**
     * Face-down deck image on the table; shown once dealing starts and hidden when drawCard takes
     * the last deck card.
     */
    ImageView tableDeckStackView;
    /**
     * Second pile view. A thrown card's flight starts and ends on it, and after a take it shows
     * the card now on top (openCardAfterTake).
     */
    ImageView openCardBelowView;
    /**
     * Face of the top open card. takeOpenCard flies this view to the taking seat, and the reveal
     * steps flip a deck card onto it.
     */
    ImageView openCardView;
    ImageView selectedCardImage;
    TextView magicBoxText;
    TextView magicTimer;
    /**
     * False from resetTable until the first startTurn; redrawHand uses it to choose between its
     * pre-turn rule and its in-turn rule for the local hand.
     */
    boolean turnsStarted;
    Animation collectAnimation;
    ImageView chestImage;
    private int screenWidth;
    private int screenHeight;
    private Typeface typeface;
    int bottomDealIndex;
    FlipAnimation flipAnimation;
    Animation fadeOutAnimation;
    Animation menuInAnim;
    Animation pulseAnimation;
    /**
     * Card left on top of openCards after a take. The open-card flight and the background take
     * path show this face; it keeps its old value when a take empties the pile.
     */
    Card openCardAfterTake;
    /**
     * Newest card on the open pile. throwCardToPile, takeOpenCard and the reveal steps update it,
     * automatic seats test their hand against it, and redrawHand dims the local card whose code
     * matches it.
     */
    Card openCard;
    /**
     * Card chosen by the last tap on the local hand; the throw button and a second tap on the same
     * slot throw it.
     */
    Card selectedCard;
    /**
     * Card at index 0 of deckCards after each reveal, and the card just drawn inside drawCard.
     */
    Card deckTopCard;
    boolean dealFinished;
    boolean isDealing;
    ArrayList<Card> allCards;
    ArrayList<ImageView> selectedViews;
    ImageView tappedCardView;
    UserDatabaseHelper userDatabase;
    /**
     * Opponent logic used here through isOpenBunchUsable, chooseCard and its grouper, which
     * arrangeGroups fills.
     */
    Dealer dealer;
    private Animation dealerAnim;
    private FrameLayout handLayout;
    /**
     * Opens the back menu; while it is disabled, onBackPressed ignores Back. enableMenuButton
     * turns it on in startNextRound.
     */
    private ImageView menuButton;
    private TextView minChipsText;
    private TextView bootAmountText;
    private TextView bottomNameView;
    private TextView rightNameView;
    private CheckBox soundCheck;
    private CheckBox vibrateCheck;
    private Dialog leaveDialog;
    private TextView tableNameText;
    private TextView messageText;
    private TextView leftNameView;
    private LinearLayout tableInfoLayout;
    private ImageView placeholderImage;
    /**
     * Set when the local player presses draw or take, cleared by startTurn and resetTable. With
     * isPlayerTurn it switches redrawHand to the rule that lets the player pick a card to throw.
     */
    private boolean playerPickedCard;
    /**
     * Set in onPause when the app has left the front and cleared by clearWentToBackground.
     * Animation end callbacks read it to choose their background branch.
     */
    private boolean wentToBackground;
    private AnimationSet leftAnimation;
    private AnimationSet rightAnimation;
    private AnimationSet bottomAnimation;
    private AnimationSet topAnimation;
    /**
     * Countdown for the bonus box; startBonusTimer cancels any earlier one before starting a new
     * one, and onDestroy cancels it.
     */
    private CountDownTimer bonusTimer;
    private FrameLayout backMenuFrame;
    private FrameLayout leftHandFrame;
    private FrameLayout rightHandFrame;
    private FrameLayout topHandFrame;
    private FrameLayout bottomPlayerFrame;
    private FrameLayout leftPlayerFrame;
    private FrameLayout topPlayerFrame;
    /**
     * Set by drawCard and takeOpenCard for any seat and cleared by resetTable. Before turnsStarted
     * it makes redrawHand dim and lower the local card matching openCard.
     */
    private boolean seatPickedCard;
    /**
     * Seat that opened the main round, set by revealFirstOpenCard and startMainRound. redrawHand
     * applies the lead-suit rule only when the seat it redraws differs from this one.
     */
    private int currentSeat;
    private boolean isTopPromotionActive;
    private boolean isRoundOver;
    /**
     * True while the local player may act: set when startTurn reaches bottomSeat and after the
     * local pick delay, cleared by throwCard, drawCard, takeOpenCard and resetTable.
     */
    private boolean isPlayerTurn;
    /**
     * Flights finished in the current deal, shared by all four deal callbacks. When it reaches
     * cardsPerDeal the deal ends and it goes back to 0.
     */
    private int cardsDealtCount;
    private long lastDealTime;
    private TextView totalBetText;
    private TextView totalBetLabel;
    private Animation menuOutAnim;
    private Animation buttonPressedAnim;
    private Animation fadeAnim;
    /**
     * Ring animated with turnRingAnim while it is that seat's turn; startTurn, throwCardToPile and
     * resetTable clear the animation on all four rings.
     */
    ImageView bottomTurnRing;
    ImageView bottomDealerTag;
    ImageView bottomWinRound;
    ImageView infoIcon;
    CircleImageView bottomAvatar;
    CircleImageView rightAvatar;
    CircleImageView avatar3;
    CircleImageView avatar4;
    ImageView chipImage1;
    ImageView rightTurnRing;
    ImageView chipImage3;
    ImageView rightDealerTag;
    ImageView bottomBootChip;
    ImageView leftTurnRing;
    ImageView topBootChip;
    ImageView badgeView4;
    ImageView leftBootChip;
    ImageView rightBootChip;
    ImageView cardImage1;
    ImageView cardImage2;
    ImageView cardImage3;
    ImageView cardImage4;
    ImageView cardImage5;
    /**
     * Seven slots for the local hand, each wired to cardClickListener in bindViews. Slot i always
     * shows bottomHand.get(i), which the click listener relies on to find the tapped card.
     */
    private ImageView[] bottomHandViews = new ImageView[7];
    /**
     * Seven face views each for the left, right and top hands. redrawHand fills the first
     * cards.size() of them and hides the rest; they get no click listener.
     */
    private ImageView[] leftHandViews = new ImageView[7];
    private ImageView[] rightHandViews = new ImageView[7];
    private ImageView[] topHandViews = new ImageView[7];
    /**
     * 32 codes: four letter prefixes, each followed by the numbers 7 to 14. dealCards builds one
     * Card per code, and getCardDrawableId turns a code into a drawable name by dropping the dash,
     * so "c-7" looks up "c7".
     */
    private final String[] cardCodes = {"c-7", "c-8", "c-9", "c-10",
            "c-11", "c-12", "c-13", "c-14", "l-7", "l-8", "l-9", "l-10",
            "l-11", "l-12", "l-13", "l-14", "k-7", "k-8", "k-9", "k-10",
            "k-11", "k-12", "k-13", "k-14", "f-7", "f-8", "f-9", "f-10",
            "f-11", "f-12", "f-13", "f-14"};
    /**
     * Number of deal flights in one deal. setPlayerCount makes it seatCount * 4, so three seats
     * end the deal after 12 flights; the starting value 16 fits four seats.
     */
    int cardsPerDeal = 16;
    final int maxBonusMillis;
    ArrayList<Card> bottomDealtCards;
    /**
     * Cards each seat receives in dealCards, and the size of the four-card group that a spread
     * places on the board.
     */
    int cardsPerSeat;
    String firstOpenCode;
    /**
     * Suit compared by redrawHand for the local hand; resetTable sets it back to an empty string.
     */
    String leadSuit;
    int dimColor;
    int clearColor;
    /**
     * Turns started in the current main round; startMainRound and resetTable set it to 0 and
     * startTurn adds one per turn that runs.
     */
    public int turnCount;
    /**
     * Stored users from the database, shuffled in fillSeats; entries 0, 1 and 2 become the right,
     * left and top opponents.
     */
    ArrayList<HashMap<String, String>> playerDataList;
    /**
     * Indexed by seat id, so it needs length 4 for ids 0 to 3. Seats not in play stay null.
     */
    PlayerSeat[] seats;
    /**
     * Seven chips that fly into the pot in takeBoot; each index pairs with the animation of the
     * same index in animateChipsToPot.
     */
    private final ImageView[] potChipViews;
    /**
     * Four settings rows in the back menu, looked up by the names lnr_setting_0 to lnr_setting_3;
     * onClick maps row 0 to leave, 1 to sound, 2 to vibrate and 3 to table info.
     */
    private FrameLayout[] menuRows;
    /**
     * Row n - 1 holds one rotation per card for an n-card local hand, so row 3 serves a four-card
     * hand. All values are 0, so the fan has no tilt.
     */
    float[][] handCardAngles;
    /**
     * Same row layout as handCardAngles, in unscaled top-margin units; redrawHand multiplies each
     * by handOffsetScale and passes the result through scaleWidth.
     */
    int[][] handCardOffsets;
    float handOffsetScale;
    /**
     * Reused by every deal animation to read openCardView's screen position, so no new array is
     * made on each call.
     */
    private final int[] screenLocation;
    /**
     * Taps on the same slot in a row. The second tap on one slot throws the card and resets this
     * count and lastTappedIndex.
     */
    int repeatTapCount;
    /**
     * Index of the last tapped slot; 8 matches none of the seven slots 0 to 6, so the next tap
     * always counts as a first tap.
     */
    int lastTappedIndex;
    public View.OnClickListener cardClickListener;
    /**
     * Time of the last accepted tap, shared by cardClickListener with its 500 ms window and
     * onClick with its 1000 ms window, so a tap in either one restarts the window of both.
     */
    private long lastClickTime;
    /**
     * Seconds left on the bonus countdown, lowered in onTick and taken from bonusWaitSeconds at
     * each restart.
     */
    int bonusSeconds;
    /**
     * True only after the countdown finishes and before the player taps the box; onClick collects
     * only while it is set.
     */
    boolean bonusReady;
    /**
     * Wait before each bonus, indexed by appManager.bonusStep from 0 to 5.
     */
    int[] bonusWaitSeconds;
    /**
     * Chips paid for each bonus, indexed by the same bonusStep as bonusWaitSeconds, from 100 up to
     * 5000.
     */
    int[] bonusAmounts;
    ImageView[] cardImages;
    /**
     * Boot for this table, copied from appManager.selectedBoot in onCreate. Each round takes it
     * from the local chips, a local win credits twice it, and the pot shows it times seatCount.
     */
    private long bootValue;
    CircleImageView leftAvatar;
    CircleImageView topAvatar;
    TextView infoText;
    ImageView primaryImage;
    ImageView secondaryImage;
    ImageView firstCardSlot;
    ImageView secondCardSlot;
    ImageView thirdCardSlot;
    ImageView fourthCardSlot;
    ImageView leftCard, topCard, centerPile, statusView, overlayImage, markerImage;
    /**
     * Loaded in onCreate and started on the turn ring of the seat whose turn begins.
     */
    Animation turnRingAnim;
    private ImageView bootAmountChips;
    /**
     * Set true in onCreate and by declareWinner. startNextRound then takes the boot before
     * dealing, and resetTable clears the pot display only while it is true.
     */
    private boolean isActive;
    /**
     * Set by startNextRound while isActive is true; it selects the longer delays before the dealer
     * tag and the deal.
     */
    private boolean waitForBoot;
    ImageView rightWinRound;
    ImageView leftWinRound;
    ImageView topWinRound;
    ImageView leftDealerTag;
    ImageView topDealerTag;
    ImageView bottomWinCircle;
    ImageView topWinCircle;
    ImageView rightWinCircle;
    ImageView leftWinCircle;
    ImageView deckAnimImage;
    boolean canPlay;
    ImageView bettingAmountChips;
    ImageView chipsAnimated;
    ImageView chipImage;
    ImageView chipStackImage;
    ImageView cardBackImage;
    private ImageView closeMenuButton;
    private TextView exitLabel;
    private TextView vibrateLabel;
    private TextView tableInfoLabel;
    private TextView soundLabel;
    ImageView topTurnRing;
    ImageView  topView;
    ImageView  leftView;
    ImageView  bottomView;
    ImageView  bottomBackView;
    ImageView  redBetBoot;
    ImageView  blueBetBoot;
    ImageView  chipLeft;
    ImageView  chipRight;
    ImageView  menuIcon;
    ImageView cardImageOne, cardImageTwo, cardImageThree, cardImageFour, cardImageFive,
            cardImageThirteen, cardImageFourteen;
    Card cardDeck;
    Animation fadeOutAnim;
    Animation pulseAnim;
    BaseActivity sessionHelper;

    /**
     * Sets field defaults, including the tap listener for the local hand. Everything that needs
     * views or appManager set up waits for onCreate.
     */
    public PlayScreen2() {
        maxBonusMillis = 5000;
        bottomDealtCards = new ArrayList<>();
        cardsPerSeat = 4;
        firstOpenCode = "";
        leadSuit = "";
        // Alpha 100 of 255 lays a half-transparent grey film over cards the player may not use.
        dimColor = Color.argb(100, 77, 77, 77);
        // Fully transparent, so setColorFilter with it leaves the card face as drawn.
        clearColor = Color.argb(0, 0, 0, 0);
        turnCount = 0;
        playerDataList = new ArrayList<>();
        // Four entries so each seat id 0 to 3 has a place.
        seats = new PlayerSeat[4];
        potChipViews = new ImageView[7];
        menuRows = new FrameLayout[4];
        // Six rows, for hands of one to six cards.
        handCardAngles = new float[][]{{0.0f}, {0.0f, 0.0f}, {0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f},
                {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f}};
        handCardOffsets = new int[][]{{0}, {0, 0}, {0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}};
        handOffsetScale = 1.5f;
        screenLocation = new int[2];
        repeatTapCount = 0;
        lastTappedIndex = 8;
        // A tap selects a card of the player's hand; a second tap on the same card plays it.
        cardClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than 500 ms after the last accepted tap or click are dropped, so a
                // very fast double tap counts once.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // The tapped view is found by identity among the seven slots; its index is both
                // the slot and the hand index.
                for (int i = 0; i < bottomHandViews.length; i++) {
                    if (view == bottomHandViews[i]) {
                        // A new list on every tap, so it holds only the view tapped now.
                        selectedViews = new ArrayList<>();
                        // The view index doubles as the hand index, so slot i must show
                        // bottomHand.get(i).
                        Card card = appManager.bottomHand.get(i);
                        DebugLog.log(">>>>> CCCCCCCCCCCC  USing ArrayList >>>>>> "
                                + String.valueOf(appManager.bottomHand.get(i)));
                        tappedCardView = bottomHandViews[i];
                        selectedCard = card;
                        selectedCardImage = bottomHandViews[i];
                        selectedViews.add(bottomHandViews[i]);
                        DebugLog.log(">>>>> CCCCCCCCCCCC  USing Image View >>>>>>  " + card);
                        // Redraws the local hand with slot i lifted, without regrouping the cards.
                        redrawHandSelected(appManager.bottomHand, appManager.bottomSeat, i);
                        // Throw and draw turn on at full alpha as soon as any card is selected.
                        enableThrowAndDraw();
                        // Example: the first tap on slot 2 with lastTappedIndex 8 sets it to 2 and
                        // the count to 1; a second tap on slot 2 raises the count to 2, resets
                        // both fields and throws the card. A tap on another slot in between
                        // restarts the count at 1 for that slot.
                        if (i != lastTappedIndex) {
                            lastTappedIndex = i;
                            repeatTapCount = 0;
                            repeatTapCount++;
                        } else {
                            repeatTapCount++;
                            if (repeatTapCount >= 2) {
                                repeatTapCount = 0;
                                lastTappedIndex = 8;
                                throwCard(appManager.bottomSeat, selectedCard);
                            }
                        }
                    }
                }
            }
        };
        lastClickTime = 0L;
        bonusSeconds = 0;
        bonusReady = false;
        // Each wait doubles the one before: 120, 240, 480, 960, 1920 and 3840 seconds.
        bonusWaitSeconds = new int[]{120, 240, 480, 960, 1920, 3840};
        bonusAmounts = new int[]{100, 250, 500, 1000, 2000, 5000};
    }

    /**
     * Disables take and spread and dims them to 60 % alpha; enableTakeAndSpread restores both.
     */
    private void disableTakeAndSpread() {
        takeButton.setEnabled(false);
        spreadButton.setEnabled(false);

        takeButton.setAlpha(0.6f);
        spreadButton.setAlpha(0.6f);
    }
    /**
     * Disables all four action buttons and dims them; visibility is left to the caller.
     */
    private void disableAllButtons() {
        takeButton.setEnabled(false);
        throwButton.setEnabled(false);
        spreadButton.setEnabled(false);
        drawButton.setEnabled(false);

        drawButton.setAlpha(0.6f);
        takeButton.setAlpha(0.6f);
        throwButton.setAlpha(0.6f);
        spreadButton.setAlpha(0.6f);
    }

    /**
     * Restarts the bonus countdown from bonusSeconds, writes mm:ss into magicBoxText once per
     * second, and marks the bonus ready when it ends. Callers set bonusSeconds from
     * bonusWaitSeconds first.
     */
    @SuppressLint("SetTextI18n") private void startBonusTimer() {
        try {
            // Only one countdown may run: an earlier timer is cancelled before the new one is
            // built.
            if (bonusTimer!=null) {
                bonusTimer.cancel();
                bonusTimer = null;
            }
            if (magicBoxText.getAnimation() != null) magicBoxText.clearAnimation();
            magicBoxText.setText("TIME BONUS");
            magicTimer.setVisibility(View.GONE);
            // At bonusStep 0 this is 120 * 1000 = 120000 ms, ticking every 1000 ms.
            int millis = bonusSeconds * 1000;
            // Cleared so the box cannot be collected while it counts.
            bonusReady = false;
            int interval = 1000;
            bonusTimer = new CountDownTimer(millis, interval) {
                @Override
                @SuppressLint("SetTextI18n")
                public void onFinish() {
                    // The sound plays only with the app in front; the text change and the ready
                    // flag happen either way.
                    if (isAppInForeground()) SoundManager.playMagicFull();
                    bonusSeconds = 0;
                    if (bonusTimer != null) {
                        bonusTimer.cancel();
                    }
                    magicBoxText.setText("Collect Chips");
                    magicTimer.setVisibility(View.GONE);
                    collectAnimation = AnimationUtils.loadAnimation(PlayScreen2.this,
                           R.anim.freechipanim22);
                    magicBoxText.startAnimation(collectAnimation);
                    // From here a tap on magicBoxText plays the coin burst and schedules
                    // collectBonus.
                    bonusReady = true;
                }

                @Override
                public void onTick(final long millisUntilFinished) {
                    // The field drops by one per tick and never below 0; the displayed time comes
                    // from it, not from millisUntilFinished.
                    if (bonusSeconds > 0) {
                        bonusSeconds--;
                    }
                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            // Example: 125 seconds left gives 2 minutes and 5 seconds, shown as
                            // 02:05. At 0 nothing is written, so the last text stays until
                            // onFinish replaces it.
                            if (bonusSeconds > 0) {
                                int minutes, seconds;
                                minutes = bonusSeconds / 60;
                                seconds = bonusSeconds % 60;
                                String timeString = String.format("%02d:%02d", minutes, seconds);
                                magicBoxText.setText("" + timeString);
                            }
                        }
                    });
                }
            };
            bonusTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the chest effect on chestImage: a one-shot burst of 4 dust particles at once, then two
     * bursts of 10 coins each after 150 ms. The particle settings go straight to the
     * ParticleSystem builder.
     */
    private void playCoinBurst() {
        new ParticleSystem(this, 4, R.drawable.dust, 1000).setSpeedByComponentsRange(-0.025f, 0.025f, -0.06f, -0.08f).setAcceleration(1.0E-5f, 30).setInitialRotationRange(0, 360).addModifier(new AlphaModifier(255, 0, 750, 1250)).addModifier(new ScaleModifier(0.5F, 1.5F, 0, 1250)).oneShot(chestImage, 4);
        // A plain Handler on the calling thread delays the coin bursts; runOnUiThread keeps their
        // creation on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new ParticleSystem(PlayScreen2.this, 10, R.drawable.icn_coin, 1000).setSpeedByComponentsRange(-0.2f, 0.2f, -0.2f, 0.04f).setAcceleration(6.0E-5f, 90).setInitialRotationRange(0, 360).setRotationSpeed(150.0f).setFadeOut(250L).addModifier(new ScaleModifier(0.0f, 0.75f, 0, 750)).oneShot(chestImage, 10);
                        new ParticleSystem(PlayScreen2.this, 10, R.drawable.icn_coin, 1000).setSpeedByComponentsRange(-0.2f, 0.2f, -0.2f, 0.04f).setAcceleration(6.0E-5f, 90).setInitialRotationRange(0, 360).setRotationSpeed(150.0f).setFadeOut(250L).addModifier(new ScaleModifier(0.0f, 0.75f, 0, 750)).oneShot(chestImage, 10);
                    }
                });
            }
        },150);

    }
    /**
     * Pays the current bonus, stores the new chip total and advances bonusStep so the next
     * countdown uses the next wait.
     */
    private void collectBonus() {
        bonusReady = false;
        // The new chip total is the stored chips plus the bonus for the current step, read before
        // bonusStep advances. At step 0 with 900 chips, the total is 900 + 100 = 1000.
        appManager.userChips=PreferenceManager.getChips()+bonusAmounts[appManager.bonusStep];
        // The bonus amount is passed as text.
        appManager.trackMagicBox(""+bonusAmounts[appManager.bonusStep]);
        // The database gets the bonus amount with true, the same flag declareWinner passes when
        // crediting a win; takeBoot passes false for the boot.
        userDatabase.updateChips(PreferenceManager.getUserCode(),bonusAmounts[appManager.bonusStep],true);
        // bonusStep runs 0 to 5 and wraps: after step 5 is paid it goes back to 0, so the next
        // wait is 120 s again.
        appManager.bonusStep++;
        if (appManager.bonusStep>5) {
            appManager.bonusStep=0;
        }
        // The stored chips are overwritten with the total computed above, then the level is
        // updated from that stored value.
        PreferenceManager.setChips(appManager.userChips);
        userDatabase.updateBigCoinLevel(PreferenceManager.getUserCode(),PreferenceManager.getChips());
        // userChips is read back from storage so it matches what was saved.
        appManager.userChips=PreferenceManager.getChips();
        collectAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
    }

    // Left edge of the view relative to the root view.
    private int getAbsoluteLeft(View view) {
        // Sums getLeft up the parent chain until the parent is the root view. Example: a view at
        // left 40 inside a parent at left 200 whose parent is the root gives 240. Offsets from
        // running animations are not included.
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        } else {
            return view.getLeft()
                    + getAbsoluteLeft((View) view.getParent());
        }
    }

    /**
     * Maps a card to its plain drawable by dropping the dash from its code, so "f-12" becomes
     * "f12". getIdentifier returns 0 when no drawable has that name.
     */
    private int getCardDrawableId(Card card) {
        String value = card.getCode();
        // Codes without a dash are looked up as they are.
        if (value.contains("-")) {
            String[] parts = value.split("-");
            value = parts[0] + parts[1];
        }
        return getResources().getIdentifier(value, "drawable", getPackageName());
    }

    private Notification buildTurnNotification(Context context, PendingIntent contentIntent) {
        Notification.Builder builder;
        // The large app icon is added only from Lollipop on; older builds get the small icon
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap largeIcon = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.appicon);
            builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_stat_notify)
                    .setLargeIcon(largeIcon);
        } else {
            builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_stat_notify);
        }
        // The title is the app name, and tapping the notification sends contentIntent.
        builder.setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("Its your turn, please take your turn..")
                .setWhen(System.currentTimeMillis()).setContentIntent(contentIntent);
        // getNotification builds the final notification from the builder.
        Notification notification = builder.getNotification();
        // Auto-cancel removes it once tapped, and the defaults add the system sound and vibration.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        return notification;
    }
    /**
     * Picks the tier for a boot from the tier list; onCreate stores the result in tableTier.
     */
    private Bunch findTableForBoot(
            ArrayList<Bunch> tiers, long boot) {

        // walk from the end and return the last entry reached before
        // one whose value is below boot
        Bunch tier = null;
        // The list is read from its last element backwards. The loop stops at the first element
        // whose value is below boot and returns the element read just before it. The result is
        // null when the list is empty or when its last element is already below boot. For an
        // ascending list this is the smallest element whose value is at least boot. With values
        // 5, 10, 20 and boot 8, the result is the element with value 10.
        for (int i = 0, j = 0, count = 0; i < tiers.size(); i++) {
            j++;
            if (j % 3 == 0) {
                if (count < 3) {
                    count++;
                }
                j = 0;
            }

            Bunch candidate = tiers.get(tiers.size() - i - 1);
            // Each tier is tested by its getMaxBoot; a boot equal to it still fits, since only a
            // strictly larger boot stops the loop.
            if (boot > candidate.getMaxBoot()) {
                break;
            }
            tier = candidate;
        }

        return tier;
    }

    /**
     * The copy starts from source, and one matching occurrence (by equals) is removed for each card
     * in toRemove. Cards in toRemove that source does not contain are ignored. Neither input list is
     * changed.
     */
    private ArrayList<Card> subtractCards(ArrayList<Card> toRemove, ArrayList<Card> source) {
        ArrayList<Card> remaining = new ArrayList<Card>(source);
        for (int i = 0; i < toRemove.size(); i++) {
            // ArrayList.remove(Object) takes out the first equal element only, so each entry in
            // toRemove removes at most one card.
            remaining.remove(toRemove.get(i));
        }
        return remaining;
    }

    /**
     * Sets the seat count, the number of deal flights and the seat ids, and hides the player
     * frames of seats not in play. onCreate calls it after bindViews, since it touches
     * topPlayerFrame and leftPlayerFrame.
     */
    private void setPlayerCount(int count) {
        appManager.seatCount = count;
        // Four flights per seat: two seats give 8, three give 12, four give 16.
        cardsPerDeal = appManager.seatCount * 4;
        // Seat roles are numbered 0 to 3, and bottomSeat is always 0. With fewer players, an unused
        // role is set to 4, which matches no seat, and the matching pile frames are hidden. Counts
        // other than 2, 3 or 4 leave appManager and the piles as they were.
        if (appManager.seatCount == 4) {
            appManager.bottomSeatInPlay = true;
            appManager.bottomSeat = 0;
            appManager.rightSeatInPlay = true;
            appManager.rightSeat = 3;
            appManager.leftSeatInPlay = true;
            appManager.leftSeat = 1;
            appManager.topSeatInPlay = true;
            appManager.topSeat = 2;
        } else if (appManager.seatCount == 3) {
            appManager.bottomSeatInPlay = true;
            appManager.bottomSeat = 0;
            appManager.rightSeatInPlay = true;
            appManager.rightSeat = 2;
            appManager.leftSeatInPlay = true;
            appManager.leftSeat = 1;
            appManager.topSeatInPlay = false;
            appManager.topSeat = 4;
            topPlayerFrame.setVisibility(View.GONE);
        } else if (appManager.seatCount == 2) {
            appManager.bottomSeatInPlay = true;
            appManager.bottomSeat = 0;
            appManager.rightSeatInPlay = true;
            appManager.rightSeat = 1;
            appManager.leftSeatInPlay = false;
            appManager.leftSeat = 4;
            leftPlayerFrame.setVisibility(View.GONE);
            appManager.topSeatInPlay = false;
            appManager.topSeat = 4;
            topPlayerFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the local action state and throws card for seat: all four buttons are hidden and
     * disabled before the pile logic runs.
     */
    private void throwCard(int seat, Card card) {
        throwButton.setVisibility(View.GONE);
        takeButton.setVisibility(View.GONE);
        spreadButton.setVisibility(View.GONE);
        drawButton.setVisibility(View.GONE);
        disableTakeAndSpread();
        disableAllButtons();
        // reset ui state
        isPlayerTurn = false;
        throwCardToPile(seat, card);
    }

    /**
     * Each branch deals four cards to one seat. cards must therefore hold at least four cards,
     * and each seat array must have four views.
     */
    private void animateSpread(int seat, ArrayList<Card> cards) {
        // Each board card animates from the seat's landing slot back to its own place, using
        // root-relative positions from getAbsoluteLeft and totalTopOffset rather than screen
        // positions.
        DebugLog.log(" >>> spreadcards >> " + cards);
        TranslateAnimation[] animArray = new TranslateAnimation[4];
        if (seat == appManager.bottomSeat) {
            // Start point shared by the four cards of this seat: the landing slot.
            int sx = getAbsoluteLeft(bottomLandingSlot);
            int sy = totalTopOffset(bottomLandingSlot);
            DebugLog.log(" >>> SX >> " + sx + " >>> SY >> " + sy);
            int[] slotX = {getAbsoluteLeft(bottomBoardCards[0]),
                    getAbsoluteLeft(bottomBoardCards[1]),
                    getAbsoluteLeft(bottomBoardCards[2]),
                    getAbsoluteLeft(bottomBoardCards[3])};

            int[] slotY = {totalTopOffset(bottomBoardCards[0]),
                    totalTopOffset(bottomBoardCards[1]),
                    totalTopOffset(bottomBoardCards[2]),
                    totalTopOffset(bottomBoardCards[3])};

            for (int i = 0; i < bottomBoardCards.length; ++i) {

                DebugLog.log(" >>> DX >> " + slotX[i] + " >>> DY >> " + slotY[i]);
                // Offsets run from slot minus board position to 0. Example: slot x 300 and board
                // card x 540 start the card 240 px left of its place and slide it right over 700
                // ms.
                animArray[i] = new TranslateAnimation(sx - slotX[i], 0,
                        sy - slotY[i], 0);
                // Only the seat matching bottomSeat keeps the animation's end state after it
                // finishes. The other seats return to their layout position, which is the same
                // place because the animation ends at 0.
                animArray[i].setFillAfter(true);
                animArray[i].setDuration(700);
                // The board card is shown and given its face before its flight starts.
                bottomBoardCards[i].setVisibility(View.VISIBLE);
                bottomBoardCards[i].setImageResource(getCardDrawableId(cards.get(i)));
                bottomBoardCards[i].startAnimation(animArray[i]);
            }
        } else if (seat == appManager.leftSeat) {
            int sx = getAbsoluteLeft(leftLandingSlot);
            int sy = totalTopOffset(leftLandingSlot);
            DebugLog.log(" >>> SX >> " + sx + " >>> SY >> " + sy);
            int[] slotX = {
                    getAbsoluteLeft(leftBoardCards[0]),
                    getAbsoluteLeft(leftBoardCards[1]),
                    getAbsoluteLeft(leftBoardCards[2]),
                    getAbsoluteLeft(leftBoardCards[3])
            };
            int[] slotY = {
                    totalTopOffset(leftBoardCards[0]),
                    totalTopOffset(leftBoardCards[1]),
                    totalTopOffset(leftBoardCards[2]),
                    totalTopOffset(leftBoardCards[3])
            };
            for (int i = 0; i < leftBoardCards.length; ++i) {

                DebugLog.log(" >>> DX >> " + slotX[i] + " >>> DY >> " + slotY[i]);
                animArray[i] = new TranslateAnimation(sx - slotX[i], 0,
                        sy - slotY[i], 0);

                animArray[i].setFillAfter(false);
                animArray[i].setDuration(700);

                leftBoardCards[i].setVisibility(View.VISIBLE);
                leftBoardCards[i].setImageResource(getCardDrawableId(cards.get(i)));
                leftBoardCards[i].startAnimation(animArray[i]);
            }
        } else if (seat == appManager.topSeat) {
            int sx = getAbsoluteLeft(topLandingSlot);
            int sy = totalTopOffset(topLandingSlot);
            DebugLog.log(" >>> SX >> " + sx + " >>> SY >> " + sy);
            int[] slotX = {
                    getAbsoluteLeft(topBoardCards[0]),
                    getAbsoluteLeft(topBoardCards[1]),
                    getAbsoluteLeft(topBoardCards[2]),
                    getAbsoluteLeft(topBoardCards[3])
            };
            int[] slotY = {
                    totalTopOffset(topBoardCards[0]),
                    totalTopOffset(topBoardCards[1]),
                    totalTopOffset(topBoardCards[2]),
                    totalTopOffset(topBoardCards[3])
            };
            for (int i = 0; i < topBoardCards.length; ++i) {
                DebugLog.log(" >>> DX >> " + slotX[i] + " >>> DY >> " + slotY[i]);
                animArray[i] = new TranslateAnimation(sx - slotX[i], 0,
                        sy - slotY[i], 0);
                animArray[i].setFillAfter(false);
                animArray[i].setDuration(700);
                topBoardCards[i].setVisibility(View.VISIBLE);
                topBoardCards[i].setImageResource(getCardDrawableId(cards.get(i)));
                topBoardCards[i].startAnimation(animArray[i]);
            }
        } else if (seat == appManager.rightSeat) {
            int sx = getAbsoluteLeft(rightLandingSlot);
            int sy = totalTopOffset(rightLandingSlot);
            DebugLog.log(" >>> SX >> " + sx + " >>> SY >> " + sy);
            int[] slotX = {
                    getAbsoluteLeft(rightBoardCards[0]),
                    getAbsoluteLeft(rightBoardCards[1]),
                    getAbsoluteLeft(rightBoardCards[2]),
                    getAbsoluteLeft(rightBoardCards[3])
            };
            int[] slotY = {
                    totalTopOffset(rightBoardCards[0]),
                    totalTopOffset(rightBoardCards[1]),
                    totalTopOffset(rightBoardCards[2]),
                    totalTopOffset(rightBoardCards[3])
            };
            for (int i = 0; i < rightBoardCards.length; ++i) {
                DebugLog.log(" >>> DX >> " + slotX[i] + " >>> DY >> " + slotY[i]);
                animArray[i] = new TranslateAnimation(sx - slotX[i], 0,
                        sy - slotY[i], 0);
                animArray[i].setFillAfter(false);
                animArray[i].setDuration(700);
                DebugLog.log(" >>> DX >> " + slotX[i] + " >>> DY >> " + slotY[i]);
                rightBoardCards[i].setVisibility(View.VISIBLE);
                rightBoardCards[i].setImageResource(getCardDrawableId(cards.get(i)));
                rightBoardCards[i].startAnimation(animArray[i]);
            }
        }
    }

    /**
     * Walks a view tree from the last child to the first, recursing into groups, and clears the
     * image of every ImageView leaf and the background of every leaf view. onDestroy runs it on
     * mainFrame.
     */
    private void clearImages(ViewGroup group) {

        if (group == null)
            return;

        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            final View child = group.getChildAt(i);

            if (child instanceof ViewGroup) {
                clearImages((ViewGroup) child);
            } else if(child != null) {
                try {
                    // Each view is handled in its own try block, so one failure does not stop the
                    // walk.
                    if( child instanceof ImageView ) {
                        try {
                            ((ImageView)child).setImageResource( 0 );
                        } catch( Exception e ) {
                            e.printStackTrace();
                        }
                    }
                    child.setBackgroundResource(0);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }



    // Gives the group marks 1 and 2 to groups of more than one card; single cards get 0.
    private void arrangeGroups(ArrayList<Card> cards) {
        ArrayList<Card> grouped;
        grouped = new ArrayList<>(cards);
        grouped = sortByValue(grouped, 0);
        // Both grouper lists are replaced before grouping, so no groups from an earlier call
        // remain.
        dealer.grouper.handGroups = new ArrayList<>();
        dealer.grouper.sameValueGroups = new ArrayList<>();
        // Grouping runs on a copy sorted by rank, so the caller's list keeps its order while the
        // Card objects themselves are shared and get their group marks changed below.
        dealer.grouper.handGroups = dealer.grouper.groupSameValue(grouped, dealer.grouper.handGroups);
        DebugLog.log(">>> PalyingScreen >>> Cards In Group >>> " + dealer.grouper.handGroups);
        // Only two marks exist, so at most two groups of one hand get a nonzero mark.
        ArrayList<String> freeValues = new ArrayList();
        freeValues.add("1");
        freeValues.add("2");

        // First pass: any group mark already held by a card in some group is removed from the
        // free values, so a group that keeps its mark never gives that value to another group.
        for (ArrayList<Card> group : dealer.grouper.handGroups) {
            // Finds the first nonzero mark in this group; that value is then no longer free for
            // other groups.
            int mark = 0;
            for (Card card : group) {
                if (card.getGroup() != 0) {
                    mark = card.getGroup();
                    break;
                }
            }
            if (mark != 0) {
                freeValues.remove("" + mark);
            }

        }
        // Second pass: a group of two or more that already has a marked card gives that mark to
        // all its cards and keeps it.
        for (ArrayList<Card> group : dealer.grouper.handGroups) {
            int mark = 0;
            for (Card card : group) {
                if (group.size() > 1) {
                    if (card.getGroup() != 0) {
                        mark = card.getGroup();
                        break;
                    }
                }
            }
            if (mark != 0) {
                freeValues.remove("" + mark);
                for (Card card : group) {
                    card.setGroup(mark);
                }
                continue;
            }
            // An unmarked group of two or more takes the first free mark. Example: pairs of 7, 9
            // and 11 with no marks get 1, 2 and 0 in that order, since the free list is empty by
            // the third pair.
            if (group.size() > 1) {
                for (Card card : group) {
                    if (freeValues.size() > 0) {
                        card.setGroup(Integer.parseInt(freeValues.get(0)));
                    } else {
                        card.setGroup(0);
                    }


                }
                if (freeValues.size() > 0) {
                    freeValues.remove(freeValues.get(0));
                }


            } else {
                // Single cards end with mark 0. The first pass also read single cards, so an old
                // mark on a single card is held back for this call even though it is cleared here.
                for (Card card : group) {
                    card.setGroup(0);
                }
            }
        }

    }

    /**
     * Redraws a hand like redrawHand but lifts the card at selectedIndex and does not regroup.
     * Only the local seat gets the lift, tint and enable rules; other seats only get their faces
     * and view links.
     */
    private void redrawHandSelected(ArrayList<Card> cards, int seat, int selectedIndex) {
        DebugLog.log(" >>> Redraw OnClick >>> IsUserTurn" + isPlayerTurn);
        DebugLog.log(" >>> Redraw onClick >>> isPickCard" + playerPickedCard);
        if (seat == appManager.bottomSeat) {
            boolean hasLeadSuit = false;

            // The lead-suit check runs only when the hand's seat is not the one that opened the
            // round.
            if (currentSeat != seat) {
                hasLeadSuit = containsSuit(cards, leadSuit);
            }

            handLayout.setVisibility(View.VISIBLE);
            // Every slot is first hidden, dimmed, disabled and unclickable, so slots past the hand
            // size stay hidden and a card becomes usable only where a branch below enables it.
            for (ImageView imageView : bottomHandViews) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
                imageView.setColorFilter(dimColor);
                imageView.setEnabled(false);
                imageView.setClickable(false);
            }
            for (int j = 0; j < cards.size(); j++) {
                // The view's own layout params are edited in place, so the new topMargin takes
                // effect at the next layout pass.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.bottomHandViews[j].getLayoutParams();
                // The card at selectedIndex is lifted 20 units above its slot to mark it as selected;
                // every other card keeps the offset from the layout table for a hand of this size.
                layoutParams.topMargin = scaleWidth((int) (j == selectedIndex ? (handOffsetScale * handCardOffsets[cards.size() - 1][j]) - 20 : (handOffsetScale * handCardOffsets[cards.size() - 1][j])));
                bottomHandViews[j].setVisibility(View.VISIBLE);
                // Rotation comes from the row for this hand size, so cards.size() must be between
                // 1 and 6 for the tables to have a row.
                bottomHandViews[j].setRotation(handCardAngles[cards.size() - 1][j]);
                // Links the card to the view that now shows it.
                cards.get(j).setView(bottomHandViews[j]);
                bottomHandViews[j].setImageResource(getGroupedCardDrawableId(cards.get(j)));

                // Before turns start, a seat that has picked (seatPickedCard) dims and lowers the
                // local card whose code equals openCard and leaves the rest usable. Without a pick
                // the cards show untinted but stay disabled from the reset loop.
                if (!turnsStarted) {
                    if (seatPickedCard) {
                        if (cards.get(j).getCode().equalsIgnoreCase(openCard.getCode())) {
                            bottomHandViews[j].setEnabled(true);
                            bottomHandViews[j].setColorFilter(dimColor);
                            bottomHandViews[j].setEnabled(false);
                            layoutParams.topMargin = scaleWidth((int) ((handOffsetScale * handCardOffsets[cards.size() - 1][j]) + 10));

                        } else {

                            bottomHandViews[j].setEnabled(true);
                            bottomHandViews[j].setClickable(true);
                            bottomHandViews[j].setColorFilter(clearColor);
                        }
                    } else {
                        bottomHandViews[j].setColorFilter(clearColor);
                    }


                } else if (isPlayerTurn && playerPickedCard) {
                    // During turns, cards become usable only on the local turn after a draw or
                    // take. If the seat did not open the round and holds the lead suit, only
                    // lead-suit cards stay usable and the rest are dimmed and lowered 10 units.
                    if (currentSeat != seat) {
                        if (hasLeadSuit) {
                            if (cards.get(j).getSuit().equalsIgnoreCase(leadSuit)) {
                                bottomHandViews[j].setEnabled(true);
                                bottomHandViews[j].setClickable(true);
                                bottomHandViews[j].setColorFilter(clearColor);

                            } else {

                                bottomHandViews[j].setEnabled(true);
                                bottomHandViews[j].setColorFilter(dimColor);
                                bottomHandViews[j].setEnabled(false);
                                layoutParams.topMargin = scaleWidth((int) ((handOffsetScale * handCardOffsets[cards.size() - 1][j]) + 10));
                            }
                        } else {

                            bottomHandViews[j].setEnabled(true);
                            bottomHandViews[j].setClickable(true);
                            bottomHandViews[j].setColorFilter(clearColor);
                        }
                    } else {

                        bottomHandViews[j].setEnabled(true);
                        bottomHandViews[j].setClickable(true);
                        bottomHandViews[j].setColorFilter(clearColor);
                    }

                } else {
                    // Outside the local pick the cards show untinted but remain disabled from the
                    // reset loop, so taps do nothing.
                    bottomHandViews[j].setColorFilter(clearColor);
                }

            }
        } else if (seat == appManager.rightSeat) {
            // For other seats only the faces and the card-to-view links change.
            ImageView[] seatViews = rightHandViews;
            for (ImageView imageView : seatViews) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
            }
            for (int j = 0; j < cards.size(); j++) {

                rightHandViews[j].setVisibility(View.VISIBLE);
                rightHandViews[j].setImageResource(getGroupedCardDrawableId(cards.get(j)));
                cards.get(j).setView(rightHandViews[j]);

            }
        } else if (seat == appManager.leftSeat) {
            ImageView[] seatViews = leftHandViews;
            for (ImageView imageView : seatViews) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
            }
            for (int j = 0; j < cards.size(); j++) {
                leftHandViews[j].setVisibility(View.VISIBLE);
                leftHandViews[j].setImageResource(getGroupedCardDrawableId(cards.get(j)));
                cards.get(j).setView(leftHandViews[j]);


            }
        } else if (seat == appManager.topSeat) {
            ImageView[] seatViews = topHandViews;
            for (ImageView imageView : seatViews) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
            }
            for (int j = 0; j < cards.size(); j++) {
                topHandViews[j].setVisibility(View.VISIBLE);
                topHandViews[j].setImageResource(getGroupedCardDrawableId(cards.get(j)));
                cards.get(j).setView(topHandViews[j]);

            }
        }
    }

    /**
     * Flies the pot chips: each chip runs its animation and hides at its end, and the first chip's
     * end reveals the pot total.
     */
    private void animateChipsToPot(TranslateAnimation[] animationsCombined) {
        for (int animationIndex = 0; animationIndex < animationsCombined.length; animationIndex++) {
            // potChipViews must hold at least as many views as there are animations, since the
            // same index is used for both.
            potChipViews[animationIndex].startAnimation(animationsCombined[animationIndex]);
            // Copy of the loop index for the listener to capture.
            int index = animationIndex;
            animationsCombined[animationIndex].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onAnimationEnd(Animation animation) {
                    potChipViews[index].setVisibility(View.INVISIBLE);
                    // Chip 0 has the smallest start offset, so its end comes first. Example: boot
                    // 500 with three seats writes formatNumber(1500).
                    if (index == 0) {
                        totalBetText.setVisibility(View.VISIBLE);
                        totalBetText.setText("" + appManager.formatNumber(bootValue * appManager.seatCount));
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * True as soon as one card's suit equals suit ignoring case; an empty list gives false.
     */
    private boolean containsSuit(ArrayList<Card> cards, String suit) {
        for (Card card : cards) {
            if (card.getSuit().equalsIgnoreCase(suit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the seat after seat in turn order. Any seat at or past seatCount - 1 wraps, so seat
     * 4 with seatCount 3 also gives 0.
     */
    private int nextSeat(int seat) {
        // Seats wrap around: with seatCount 4, seat 3 is followed by seat 0.
        return (seat >= appManager.seatCount - 1) ? 0 : seat + 1;
    }

    /**
     * Sums getTop up the parent chain until the parent is the root, the vertical twin of
     * getAbsoluteLeft. Example: top 30 inside a parent at top 500 gives 530.
     */
    private int totalTopOffset(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getTop();
        }
        return view.getTop() + totalTopOffset((View) view.getParent());
    }

    /**
     * Maps a card to its drawable, choosing a tinted variant from the group mark arrangeGroups set
     * on the card.
     */
    private int getGroupedCardDrawableId(Card card) {
        String keyValue = card.getCode();

        // A key of the form "x-y" becomes the two parts joined, with "b" in front for group 1 and
        // "g" for group 2, so grouped cards use a differently tinted drawable. A key without "-"
        // is used as it is.
        if (keyValue.contains("-")) {
            String[] parts = keyValue.split("-");

            // Example: "k-12" in group 1 becomes "bk12", in group 2 "gk12", otherwise "k12".
            if (card.getGroup() == 1) {
                keyValue = "b" + parts[0];
                keyValue += parts[1];
            } else if (card.getGroup() == 2) {
                keyValue = "g" + parts[0];
                keyValue += parts[1];
            } else {
                keyValue = parts[0];
                keyValue += parts[1];
            }

        }
        return getResources().getIdentifier(keyValue, "drawable", getPackageName());
    }

    /**
     * Returns every card whose value equals that of the first adjacent equal pair, so the list is
     * expected sorted by value. Example: values 7, 9, 9, 9, 9 find the pair at index 1 and return
     * the four 9s.
     */
    private ArrayList<Card> filterLeadingGroup(ArrayList<Card> inputCards) {
        Card pairedCard = null;
        ArrayList<Card> groupCards = new ArrayList<>();

        for (int index = 0; index < inputCards.size() - 1; index++) {
            Card currentCard = inputCards.get(index);
            Card nextCard = inputCards.get(index + 1);

            if (currentCard.getValue() == nextCard.getValue()) {
                pairedCard = currentCard;
                break;
            }
        }

        // With no adjacent pair the value 1 is used, and only cards whose getValue() is 1 are
        // returned.
        int cardValue = pairedCard == null ? 1 : pairedCard.getValue();

        // The whole list is scanned, so every card of the chosen value is returned wherever it
        // sits.
        for (Card card : inputCards) {
            if (card.getValue() == cardValue) {
                groupCards.add(card);
            }
        }

        return groupCards;
    }

    /**
     * Puts card on the open pile, takes it out of the seat's hand, and 700 ms later declares the
     * winner or starts the next seat's turn. In front the throw is animated; in the background the
     * views are reset directly.
     */
    private void throwCardToPile(int seatNo, Card card) {

        DebugLog.log(">>>>AAAA ThrowCardToPileProcess >>> seatIndex >>> " + seatNo);
        DebugLog.log("EEEE >> ThrowCardBunchProcess >> OpenCard " + appManager.openCards);
        // The thrown card becomes the newest open card and openCard points at it, which
        // redrawHand uses to dim that card.
        appManager.openCards.add(card);
        openCard = appManager.openCards.get(appManager.openCards.size() - 1);
        DebugLog.log("EEEE >> ThrowCardBunchProcess >> OpenCard  22" + appManager.openCards);

        // The card leaves the seat's hand and the hand is re-sorted; the local hand is redrawn
        // before the sort.
        if (seatNo == appManager.bottomSeat) {
            appManager.bottomHand.remove(card);
            redrawHand(appManager.bottomHand, seatNo);
            appManager.bottomHand = sortByValue(appManager.bottomHand, 0);
        } else if (seatNo == appManager.leftSeat) {
            appManager.leftHand.remove(card);

            appManager.leftHand = sortByValue(appManager.leftHand, 1);
        } else if (seatNo == appManager.topSeat) {
            appManager.topHand.remove(card);

            appManager.topHand = sortByValue(appManager.topHand, 2);
        } else if (seatNo == appManager.rightSeat) {
            appManager.rightHand.remove(card);

            appManager.rightHand = sortByValue(appManager.rightHand, 3);
        }
        // The next step waits 700 ms, 100 ms past the 600 ms throw flight.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every ring stops pulsing before the next seat's cue or the winner step.
                rightTurnRing.clearAnimation();
                topTurnRing.clearAnimation();
                leftTurnRing.clearAnimation();
                bottomTurnRing.clearAnimation();
                // A seat marked done by spreadCards ends the round here; otherwise play passes to
                // the next seat.
                if (anySeatSpread()) {

                    appManager.winnerSeat = findSpreadSeat();

                    declareWinner(appManager.winnerSeat);
                    // After a round ends the turn passes to the seat after the current dealerSeat,
                    // wrapping to 0.
                    appManager.dealerSeat = nextSeat(appManager.dealerSeat);
                } else {

                    // Seats whose done flag is set are skipped.
                    startTurn(nextSeatNotDone(seatNo));
                }


            }
        }, 700);

        // In front the throw flight runs, and its end callback redraws the thrower's hand.
        if (isAppInForeground()) {

            animateThrowCard(seatNo, card);

        } else {

            // In the background the hand is re-sorted after another remove call; remove finds
            // nothing when the card is already gone.
            if (seatNo == appManager.bottomSeat) {
                appManager.bottomHand.remove(card);


                appManager.bottomHand = sortByValue(appManager.bottomHand, 0);
            } else if (seatNo == appManager.leftSeat) {
                appManager.leftHand.remove(card);
                appManager.leftHand = sortByValue(appManager.leftHand, 1);
            } else if (seatNo == appManager.topSeat) {
                appManager.topHand.remove(card);
                appManager.topHand = sortByValue(appManager.topHand, 2);
            } else if (seatNo == appManager.rightSeat) {
                appManager.rightHand.remove(card);
                appManager.rightHand = sortByValue(appManager.rightHand, 3);
            }

            // Deck images and turn rings are cleared with no animation, then the local hand is
            // redrawn.
            deckCardImage.setImageResource(0);
            deckCardImage.clearAnimation();

            deckStackImage.setImageResource(0);
            deckStackImage.clearAnimation();
            rightTurnRing.clearAnimation();
            topTurnRing.clearAnimation();
            leftTurnRing.clearAnimation();
            bottomTurnRing.clearAnimation();

            redrawHand(appManager.bottomHand, appManager.bottomSeat);


        }

    }

    /**
     * Redraws a seat's hand views from cards. For the local seat it regroups the cards, fans them
     * and sets which may be tapped; for other seats it only sets the faces and links each card to
     * its view.
     */
    private void redrawHand(ArrayList<Card> cards, int seat) {

        DebugLog.log(" CCCCCC >>> " + seat + " >> " + cards);


        DebugLog.log(" >>> Redraw >>> IsUserTurn" + isPlayerTurn);

        DebugLog.log(" >>> Redraw >>> isPickCard" + playerPickedCard);

        if (seat == appManager.bottomSeat) {
            boolean hasLeadSuit = false;

            if (currentSeat != seat) {
                hasLeadSuit = containsSuit(cards, leadSuit);
            }

            // Owner values are set before the views are filled, so getGroupedCardDrawableId picks the
            // group-tinted drawables for this hand.
            arrangeGroups(cards);
            handLayout.setVisibility(View.VISIBLE);
            // All slots start hidden, dimmed and disabled, so only the branches below enable
            // cards.
            for (ImageView imageView : bottomHandViews) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
                imageView.setColorFilter(dimColor);

                imageView.setClickable(false);
                imageView.setEnabled(false);

            }
            for (int j = 0; j < cards.size(); j++) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.bottomHandViews[j].getLayoutParams();
                // Top margin from the offset table for this hand size, times handOffsetScale,
                // passed through scaleWidth. With offset 0 the margin is 0.
                layoutParams.topMargin = scaleWidth((int) (handOffsetScale * handCardOffsets[cards.size() - 1][j]));
                bottomHandViews[j].setVisibility(View.VISIBLE);
                bottomHandViews[j].setRotation(handCardAngles[cards.size() - 1][j]);
                // Links each card to the slot now showing it.
                cards.get(j).setView(bottomHandViews[j]);
                bottomHandViews[j].setImageResource(getGroupedCardDrawableId(cards.get(j)));

                if (!turnsStarted) {
                    // This path also needs isPlayerTurn before it dims the last opened card, and
                    // it lowers that card by 5 instead of 10.
                    if (seatPickedCard && isPlayerTurn) {
                        if (cards.get(j).getCode().equalsIgnoreCase(openCard.getCode())) {
                            bottomHandViews[j].setEnabled(true);
                            bottomHandViews[j].setColorFilter(dimColor);
                            bottomHandViews[j].setEnabled(false);
                            layoutParams.topMargin = scaleWidth((int) ((handOffsetScale * handCardOffsets[cards.size() - 1][j]) + 5));

                        } else {

                            bottomHandViews[j].setEnabled(true);
                            bottomHandViews[j].setClickable(true);
                            bottomHandViews[j].setColorFilter(clearColor);

                        }
                    } else {
                        bottomHandViews[j].setColorFilter(clearColor);
                    }


                } else if (isPlayerTurn && playerPickedCard) {
                    // Same lead-suit rule as in redrawHandSelected: when the local seat did not
                    // open the round and holds the lead suit, only cards of that suit stay usable.
                    if (currentSeat != seat) {
                        if (hasLeadSuit) {
                            if (cards.get(j).getSuit().equalsIgnoreCase(leadSuit)) {
                                bottomHandViews[j].setEnabled(true);
                                bottomHandViews[j].setClickable(true);
                                bottomHandViews[j].setColorFilter(clearColor);
                            } else {

                                bottomHandViews[j].setEnabled(true);
                                bottomHandViews[j].setColorFilter(dimColor);
                                bottomHandViews[j].setEnabled(false);
                                // Unusable cards sit 10 scaled units lower than the usable ones.
                                layoutParams.topMargin = scaleWidth((int) ((handOffsetScale * handCardOffsets[cards.size() - 1][j]) + 10));
                            }
                        } else {

                            bottomHandViews[j].setEnabled(true);
                            bottomHandViews[j].setClickable(true);
                            bottomHandViews[j].setColorFilter(clearColor);
                        }
                    } else {

                        bottomHandViews[j].setEnabled(true);
                        bottomHandViews[j].setClickable(true);
                        bottomHandViews[j].setColorFilter(clearColor);
                    }

                } else {
                    // Outside the local pick the cards show untinted but remain disabled from the
                    // reset loop.
                    bottomHandViews[j].setColorFilter(clearColor);
                }

            }

        } else if (seat == appManager.rightSeat) {
            // Other seats: faces only, with no tint or click rules.
            for (ImageView imageView : rightHandViews) {

                imageView.setVisibility(View.GONE);
                imageView.setImageResource(0);

            }
            for (int j = 0; j < cards.size(); j++) {

                rightHandViews[j].setVisibility(View.VISIBLE);
                rightHandViews[j].setImageResource(getGroupedCardDrawableId(cards.get(j)));
                cards.get(j).setView(rightHandViews[j]);

            }
        } else if (seat == appManager.leftSeat) {
            for (ImageView imageView : leftHandViews) {

                imageView.setVisibility(View.GONE);
                imageView.setImageResource(0);
            }


            for (int j = 0; j < cards.size(); j++) {
                leftHandViews[j].setVisibility(View.VISIBLE);
                leftHandViews[j].setImageResource(getGroupedCardDrawableId(cards.get(j)));
                cards.get(j).setView(leftHandViews[j]);


            }
        } else if (seat == appManager.topSeat) {
            ImageView[] seatViews = topHandViews;
            for (ImageView imageView : seatViews) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
            }
            for (int j = 0; j < cards.size(); j++) {
                topHandViews[j].setVisibility(View.VISIBLE);
                topHandViews[j].setImageResource(getGroupedCardDrawableId(cards.get(j)));
                cards.get(j).setView(topHandViews[j]);

            }
        }


    }

    // A rank change right after the first card is skipped; any later one ends the count.
    private int countGroupSize(ArrayList<Card> cards) {
        // Counts a run of equal values, starting at 1. Examples: 7, 9, 9, 9, 9 give 4, since the
        // change after the first card is skipped; 9, 9, 9, 9, 11 give 4 and stop; 7, 8, 9 give 1.
        // An empty or one-card list gives 1.
        int groupCount = 1;
        int cardIndex = 0;

        while (cardIndex < cards.size() - 1) {
            Card firstCard = cards.get(cardIndex);
            Card secondCard = cards.get(cardIndex + 1);

            if (firstCard.getValue() - secondCard.getValue() == 0) {
                groupCount++;
            } else if (cardIndex != 0) {
                break;
            }
            cardIndex++;
        }

        return groupCount;
    }

    /**
     * Reads the asset tutorial.json whole as UTF-8 text, or returns null when reading fails.
     */
    private String readTutorialJson() {
        String output = null;

        try {
            InputStream inputStream = getAssets().open("tutorial.json");
            // The buffer is sized from available(), and a single read fills it.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            output = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Sorts cards in place by ascending getValue and returns the same list object.
     * Collections.sort is stable, so cards of equal value keep their order.
     */
    private ArrayList<Card> sortByValue(ArrayList<Card> cards, int iSortOrder) {

        Collections.sort(cards, new Comparator() {
            @TargetApi(value = Build.VERSION_CODES.KITKAT)
            public int compareRank(Card first, Card second) {
                return Integer.compare(first.getValue(), second.getValue());
            }

            @Override
            @TargetApi(value = Build.VERSION_CODES.KITKAT)
            public int compare(Object o1, Object o2) {
                return compareRank((Card) o1, (Card) o2);
            }
        });


        return cards;
    }

	/**
	 * Flies card from the openCardBelowView position to the slot of the given seat, then hands it to
	 * redrawHand. A seat value matching no seat constant still plays the sound but starts no
	 * animation.
	 */
	private void animateThrowCard(final int seat, final Card card) {	

		// The sound plays before the seat is matched.
		SoundManager.playThrowCard();

		int sourceX = 0, sourceY = 0;
		final int[] bottomCardLocation = new int[2];
		final int[] leftCardLocation = new int[2];
		final int[] rightCardLocation = new int[2];
		final int[] topCardLocation = new int[2];


		// openCardBelowView takes the thrown card's face and is linked to it while hidden for the
		// flight.
		openCardBelowView.setImageResource(getCardDrawableId(card));
		openCardBelowView.setVisibility(View.INVISIBLE);
		card.setView(openCardBelowView);


		// A throw still running on this view is stopped first.
		if (this.openCardBelowView.getAnimation() != null) {
			this.openCardBelowView.clearAnimation();
			this.openCardBelowView.setVisibility(View.INVISIBLE);
		}

		// Start point of every throw. Each TranslateAnimation runs from the target's offset back
		// to 0, so the card is drawn first at the seat and ends on openCardBelowView.
		this.openCardBelowView.getLocationOnScreen(screenLocation);
		sourceX = screenLocation[0];
		sourceY = screenLocation[1];
openCardBelowView.bringToFront();
		DebugLog.log(">>>AAAA SourceX: "+sourceX +" SourceY: "+sourceY);

		// Grows from 38 % to full size around a point 38 % into the view; shared by the left,
		// right and top sets.
		final ScaleAnimation growScale = new ScaleAnimation(0.38f, 1.0f, 0.38f, 1.0f, Animation.RELATIVE_TO_SELF, 0.38f, Animation.RELATIVE_TO_SELF, 0.38f);
		growScale.setDuration(600);
		growScale.setFillAfter(false);

		// One full turn anticlockwise about the centre over 600 ms, shared by all four sets.
		final RotateAnimation spin = new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spin.setDuration(600);
		spin.setFillAfter(false);




		/**
		 * Throw card to Bottom
		 */
		if(seat==appManager.bottomSeat){
			// Rotation is reset before the slot's position is read.
			this.bottomLandingSlot.setRotation(0);
			this.bottomLandingSlot.getLocationOnScreen(bottomCardLocation);
			int slotX = bottomCardLocation[0];
			int slotY= bottomCardLocation[1];
			DebugLog.log(">>>AAAA DBottomX: "+slotX +" DBottomY: "+slotY);
			// With bottomLandingSlot at (500, 1600) and openCardBelowView at (500, 900), the card starts
			// 700 px lower and slides up by that amount.
			final TranslateAnimation moveFromBottom = new TranslateAnimation(slotX-sourceX, 0.0f, slotY-sourceY, 0.0f);
			moveFromBottom.setDuration(600);
			moveFromBottom.setFillAfter(false);

			// The local throw starts 1.4 times larger and shrinks to normal size instead of
			// growing.
			final ScaleAnimation bottomScalePile = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			bottomScalePile.setDuration(600);
			bottomScalePile.setFillAfter(false);

			// true makes the animations in the set share its interpolator.
			this.bottomAnimation = new AnimationSet(true);
			this.bottomAnimation.addAnimation(bottomScalePile);
			this.bottomAnimation.addAnimation(spin);
			this.bottomAnimation.addAnimation(moveFromBottom);

			if (this.bottomAnimation != null) {
				// The end listener sits on the translate at index 2; all three parts last 600 ms,
				// so they end together.
				this.bottomAnimation.getAnimations().get(2).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {

						if (openCardBelowView.getAnimation() != null) {
							openCardBelowView.clearAnimation();
						}
						// The landing slot is hidden once the card has left it.
						bottomLandingSlot.setVisibility(View.INVISIBLE);
						if (wentToBackground==false) {
							// In front both pile views show the card and the local hand is redrawn
							// after a short wait.
							openCardBelowView.setVisibility(View.VISIBLE);	
							openCardView.setVisibility(View.VISIBLE);
							openCardView.setImageResource(getCardDrawableId(card));
							card.setView(openCardView);
							// The 200 ms delay runs on the static handler, which must be set
							// before a throw to this seat. Only this seat waits. The others call
							// redrawHand at once.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									redrawHand(appManager.bottomHand, appManager.bottomSeat);
								}
							}, 200);
						}else{


							// In the background the face is set, but the local hand is not redrawn
							// here.
							if (openCardBelowView.getAnimation() != null) {
								openCardBelowView.clearAnimation();
							}
							openCardView.setVisibility(View.VISIBLE);
							openCardView.setImageResource(getCardDrawableId(card));
							card.setView(openCardView);
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationStart(Animation animation) {
						isAppInForeground();
					}

				});
			}
			this.openCardBelowView.startAnimation(this.bottomAnimation);

		}



		/**
		 * Throw card to Left
		 */
		if(seat==appManager.leftSeat){
			this.leftLandingSlot.getLocationOnScreen(leftCardLocation);
			// Side and top throws start 28 scaled units left of and 38 above the slot's screen
			// position.
			int slotX = leftCardLocation[0] -scaleHeight(28);
			int slotY= leftCardLocation[1]-scaleWidth(38);
			DebugLog.log(">>>AAAA DLeftX: "+slotX +" DLeftY: "+slotY);
			final TranslateAnimation moveFromLeft = new TranslateAnimation(slotX-sourceX, 0.0f, slotY-sourceY, 0.0f);
			moveFromLeft.setDuration(600);
			moveFromLeft.setFillAfter(false);

			this.leftAnimation = new AnimationSet(true);
			this.leftAnimation.addAnimation(growScale);
			this.leftAnimation.addAnimation(spin);
			this.leftAnimation.addAnimation(moveFromLeft);

			if (this.leftAnimation != null) {
				this.leftAnimation.getAnimations().get(2).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						if (openCardBelowView.getAnimation() != null) {
							openCardBelowView.clearAnimation();
						}
						leftLandingSlot.setVisibility(View.INVISIBLE);
						if (wentToBackground==false) {
							openCardBelowView.setVisibility(View.VISIBLE);
						}else{
							if (openCardBelowView.getAnimation() != null) {
								openCardBelowView.clearAnimation();
							}
						}
						openCardView.setVisibility(View.VISIBLE);
						openCardView.setImageResource(getCardDrawableId(card));
						card.setView(openCardView);
						// Runs in both branches, so this seat passes on to the pile even in the
						// background path (wentToBackground).
						redrawHand(appManager.leftHand, appManager.leftSeat);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationStart(Animation animation) {
						DebugLog.log(">>>>AAAA Start Throw Card Left Left");
						isAppInForeground();
					}

				});
			}
			this.openCardBelowView.startAnimation(this.leftAnimation);
		}



		/**
		 * Throw card to Right
		 */

		if(seat==appManager.rightSeat){
			this.rightLandingSlot.getLocationOnScreen(rightCardLocation);
			int slotX = rightCardLocation[0] -scaleHeight(28);
			int slotY= rightCardLocation[1] -scaleWidth(38);
			DebugLog.log(">>>AAAA DRightX: "+slotX +" DRightY: "+slotY);
			final TranslateAnimation moveFromRight = new TranslateAnimation(slotX-sourceX, 0.0f, slotY-sourceY, 0.0f);
			moveFromRight.setDuration(600);
			moveFromRight.setFillAfter(false);

			this.rightAnimation = new AnimationSet(true);
			this.rightAnimation.addAnimation(growScale);
			this.rightAnimation.addAnimation(spin);
			this.rightAnimation.addAnimation(moveFromRight);

			if (this.rightAnimation != null) {
				// For the right seat the listener is on the spin at index 1; it lasts 600 ms like
				// the translate, so both end at the same time.
				this.rightAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						if (openCardBelowView.getAnimation() != null) {
							openCardBelowView.clearAnimation();
						}
						rightLandingSlot.setVisibility(View.INVISIBLE);
						if (wentToBackground==false) {
							openCardBelowView.setVisibility(View.VISIBLE);
							openCardView.setVisibility(View.VISIBLE);
							openCardView.setImageResource(getCardDrawableId(card));
							card.setView(openCardView);
							redrawHand(appManager.rightHand, appManager.rightSeat);
						}else{
							if (openCardBelowView.getAnimation() != null) {
								openCardBelowView.clearAnimation();
							}
							// In the background path the pile throw starts before openCardView is
							// updated. In the other branch it starts after.
							redrawHand(appManager.rightHand, appManager.rightSeat);
							openCardView.setVisibility(View.VISIBLE);
							openCardView.setImageResource(getCardDrawableId(card));
							card.setView(openCardView);
						}


					}
					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationStart(Animation animation) {
						DebugLog.log(">>>>AAAA Start Throw Card Right");		
						isAppInForeground();
					}

				});
			}
			this.openCardBelowView.startAnimation(this.rightAnimation);
		}



		/**
		 * Throw card to Top
		 */

		if(seat==appManager.topSeat){
			this.topLandingSlot.getLocationOnScreen(topCardLocation);
			int slotX = topCardLocation [0] -scaleHeight(28);
			int slotY= topCardLocation [1]-scaleWidth(38);
			DebugLog.log(">>>AAAA DTopX: "+slotX +" DTopY: "+slotY);
			final TranslateAnimation moveFromTop = new TranslateAnimation(slotX-sourceX, 0.0f, slotY-sourceY, 0.0f);
			moveFromTop.setDuration(600);
			moveFromTop.setFillAfter(false);

			// topAnimation is the set for the top seat. It holds the same scale, rotate and translate
			// as the others.
			this.topAnimation = new AnimationSet(true);
			this.topAnimation.addAnimation(growScale);
			this.topAnimation.addAnimation(spin);
			this.topAnimation.addAnimation(moveFromTop);

			if (this.topAnimation != null) {
				this.topAnimation.getAnimations().get(2).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						if (openCardBelowView.getAnimation() != null) {
							openCardBelowView.clearAnimation();
						}
						topLandingSlot.setVisibility(View.INVISIBLE);
						if (wentToBackground==false) {
							openCardBelowView.setVisibility(View.VISIBLE);
						}else{
							if (openCardBelowView.getAnimation() != null) {
								openCardBelowView.clearAnimation();
							}
						}
						openCardView.setVisibility(View.VISIBLE);
						openCardView.setImageResource(getCardDrawableId(card));
						card.setView(openCardView);
						// The top seat redraws its hand in both branches.
						redrawHand(appManager.topHand, appManager.topSeat);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationStart(Animation animation) {
						DebugLog.log(">>>>AAAA Start Throw Card Top");
						isAppInForeground();
					}

				});
			}
			this.openCardBelowView.startAnimation(this.topAnimation);

		}


	}

	/**
	 * Each seat maps to its own appManager flag. A true value makes nextSeatNotDone skip that seat. Any
	 * other seat returns false.
	 */
	private boolean isSeatDone(int seat) {
		if (seat == appManager.bottomSeat) {
			return appManager.bottomSeatDone;
		}
		if (seat == appManager.rightSeat) {
			return appManager.rightSeatDone;
		}
		if (seat == appManager.leftSeat) {
			return appManager.leftSeatDone;
		}
		if (seat == appManager.topSeat) {
			return appManager.topSeatDone;
		}
		return false;
	}
	/**
	 * Moves to the next seat and wraps to 0 after seatCount - 1. With seatCount 4, 2 gives 3 and
	 * 3 gives 0. An active seat first recurses on the same seat, so if its flag stays true the
	 * calls never end.
	 */
	private int nextSeatNotDone(int seat) {
		if (isSeatDone(seat)) {
			seat = nextSeatNotDone(seat);
		}
		if (seat >= appManager.seatCount- 1) {
			return 0 ;
		} else {
			return seat + 1;
		}
	}

	/**
	 * Fills four seats. The local player always gets bottomSeat. Shuffled stored users get the
	 * rest: user 0 at rightSeat, user 1 at leftSeat if leftSeatInPlay, user 2 at topSeat if
	 * topSeatInPlay. Seats not filled stay null.
	 */
	private void fillSeats() {

		// A new array, so seats from an earlier call are dropped.
		seats = new PlayerSeat[4];

		// The stored users list must hold at least one entry for the right seat, two when the left
		// seat plays and three when the top seat plays, or get throws.
		playerDataList = this.userDatabase.getAllUsers();
		DebugLog.log(">>> SetData >>> playingusers >>> " +  playerDataList.size());

		// Shuffled so the opponents change between calls.
		Collections.shuffle(playerDataList);

		// The local seat is built from the stored name, user code and chips.
		seats[appManager.bottomSeat] = new PlayerSeat(PreferenceManager.getUserName(), PreferenceManager.getUserCode(), PreferenceManager.getChips(), appManager.bottomSeat);
		seats[appManager.rightSeat] = new PlayerSeat(playerDataList.get(0), appManager.rightSeat);
		if (appManager.leftSeatInPlay) {
			seats[appManager.leftSeat] = new PlayerSeat(playerDataList.get(1), appManager.leftSeat);
		}
		if (appManager.topSeatInPlay) {
			seats[appManager.topSeat] = new PlayerSeat(playerDataList.get(2), appManager.topSeat);
		}

		// Names and avatars are shown once the seats are filled.
		refreshPlayerViews();

	}


	/**
	 * Only reads the seats that fillSeats filled, guarded by the same flags, so null seats are never
	 * touched.
	 */
	private void refreshPlayerViews() {
		// Shows the first word of the stored user name.
		bottomNameView.setText(appManager.firstWord(PreferenceManager.getUserName()));
		try{
			// A stored picture path is tried first; if it is empty, cannot be decoded or throws,
			// the stored profile picture resource is shown instead.
			if(PreferenceManager.getPickPath().length() > 0){
				  Drawable picture = Drawable.createFromPath(PreferenceManager.getPickPath());
				  if(picture!=null){
					  bottomAvatar.setImageDrawable( picture );  
				  }else{
					  bottomAvatar.setImageResource(PreferenceManager.getProfilePic());
				  }
			  }else{
				  bottomAvatar.setImageResource(PreferenceManager.getProfilePic());
			  }
		}catch (Exception e) {
			e.printStackTrace();
			bottomAvatar.setImageResource(PreferenceManager.getProfilePic());
		}

		// Left and top are read only when in play, matching the seats fillSeats filled.
		if (appManager.leftSeatInPlay){
			leftNameView.setText(appManager.firstWord(seats[appManager.leftSeat].getName()));
			// getAvatarIndex must be a valid index into avatarImageIds.
			leftAvatar.setImageResource(appManager.avatarImageIds[seats[appManager.leftSeat].getAvatarIndex()]);
		}
		if (appManager.topSeatInPlay){
			this.topNameView.setText(appManager.firstWord(seats[appManager.topSeat].getName()));
			topAvatar.setImageResource(appManager.avatarImageIds[seats[appManager.topSeat].getAvatarIndex()]);
		}

		rightNameView.setText(appManager.firstWord(seats[appManager.rightSeat].getName()));
		rightAvatar.setImageResource(appManager.avatarImageIds[seats[appManager.rightSeat].getAvatarIndex()]);
	}





    //#################################################################################

    //###  ANIMATIONS CALLBACK
    //#################################################################################
    private void startDealingAnimation(int seat){
        // Deals by flying tableDeckCardView to one seat after another; each flight's end callback
        // starts the next, so the flights form one chain. The chain goes bottom, left, top, right
        // and back, skipping seats not in play, and stops when cardsDealtCount reaches
        // cardsPerDeal.
        DebugLog.log(" >>>> StartDealingAnimation() Call >>> ");
        // Fresh list for the cards the local seat has received so far in this deal.
        bottomDealtCards = new ArrayList<>();
        bottomDealtCards.clear() ;
        // The open card stays hidden until revealFirstOpenCard.
        openCardView.setVisibility(View.INVISIBLE);
        tableDeckStackView.setVisibility(View.VISIBLE);
        dealFinished = false;
        cardsDealtCount = 0;
        // bottomDealIndex is the next index into bottomHand that will be copied into bottomDealtCards as the
        // bottom seat's cards land.
        bottomDealIndex = 0;

        final int[] bottomLocation = new int[2];
        final int[] topLocation = new int[2];
        final int[] leftLocation = new int[2];
        final int[] rightLocation = new int[2];

        int xOffset, yOffset;

        // bringToFront
        tableDeckCardView.bringToFront();

        // A flight still running is stopped so the source position is read at rest.
        if (tableDeckCardView.getAnimation() != null) {
            tableDeckCardView.clearAnimation();
            tableDeckCardView.setVisibility(View.INVISIBLE);
        }

// Define Result Animations

        tableDeckCardView.getLocationOnScreen(screenLocation);

//Get Screen location

        int sourceX = screenLocation[0];
        // Source point shared by all four flights; with fill-after off, every flight starts again
        // from here.
        int sourceY = screenLocation[1];
        DebugLog.log(">>> SourceX: " + sourceX + " SourceY: " + sourceY);
        // Shrinks to 38 % around a point 38 % into the view; the left, top and right sets share
        // this one instance.
        Animation scale = new ScaleAnimation(1.0f, 0.38f, 1.0f, 0.38f, Animation.RELATIVE_TO_SELF, 0.38f, Animation.RELATIVE_TO_SELF, 0.38f);
        // 150 ms per flight, so a four-seat deal of 16 flights takes about 2.4 s.
        scale.setDuration(1500 / 10);// Adjust the values
        // With fill-after off, the view snaps back to the deck spot when a flight ends, so the
        // next flight again starts from sourceX and sourceY.
        scale.setFillAfter(false);

        Animation rotate = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1500 / 10);// Adjust the values
        rotate.setFillAfter(false);


// Bottom Animation

        bottomLandingSlot.getLocationOnScreen(bottomLocation);

        // Each seat has its own scaled offset from its slot: bottom 23 and 38, left 15 and 19,
        // right 10 and 15, top 14 and 19.
        xOffset = scaleHeight(23);
        yOffset = scaleWidth(38);

        int xDestBottom = bottomLocation[0] - xOffset;
        int yDestBottom = bottomLocation[1] - yOffset;
        DebugLog.log(">>> DBottomX: " + xDestBottom + " DBottomY: " + yDestBottom);
        // Moves from 0 to destination minus source. Example: source (600, 300) and bottom
        // destination (580, 900) move the card 20 px left and 600 px down.
        Animation translateBottom = new TranslateAnimation(0.0f, xDestBottom - sourceX, 0.0f, yDestBottom - sourceY);
        translateBottom.setDuration(1500 / 10);// Adjust the values
        translateBottom.setFillAfter(false);

        // The bottom flight shrinks to 80 % instead of 38 %.
        Animation resultBottom = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
        resultBottom.setDuration(1500 / 10);// Adjust the values
        resultBottom.setFillAfter(false);

        bottomAnimation = new AnimationSet(true);

        // The translate is added second in every set, so get(1) below always picks the translate.
        bottomAnimation.addAnimation(resultBottom);
        bottomAnimation.addAnimation(translateBottom);


// Left Animation
        leftLandingSlot.getLocationOnScreen(leftLocation);

        xOffset = scaleHeight(15);
        yOffset = scaleWidth(19);

        int xDestLeft = leftLocation[0] - xOffset;
        int yDestLeft = leftLocation[1] - yOffset;
        DebugLog.log(">>> DLeftX: " + xDestLeft + " DLeftY: " + yDestLeft);
        Animation translateLeft = new TranslateAnimation(0.0f, xDestLeft - sourceX, 0.0f, yDestLeft - sourceY);
        translateLeft.setDuration(1500 / 10);// Adjust the values
        translateLeft.setFillAfter(false);

        leftAnimation = new AnimationSet(true);
        leftAnimation.addAnimation(scale);
        leftAnimation.addAnimation(translateLeft);

// Right Animation
        rightLandingSlot.getLocationOnScreen(rightLocation);

        xOffset = scaleHeight(10);

        yOffset = scaleWidth(15);

        int xDestRight = rightLocation[0] - xOffset;
        int yDestRight = rightLocation[1] - yOffset;
        DebugLog.log(">>> DRightX: " + xDestRight + " DRightY: " + yDestRight);
        Animation translateRight = new TranslateAnimation(0.0f, xDestRight - sourceX, 0.0f, yDestRight - sourceY);
        translateRight.setDuration(1500 / 10);// Adjust the values
        translateRight.setFillAfter(false);

        rightAnimation = new AnimationSet(true);
        rightAnimation.addAnimation(scale);
        rightAnimation.addAnimation(translateRight);

// Top Animation
        topLandingSlot.getLocationOnScreen(topLocation);

        xOffset = scaleHeight(14);
        yOffset = scaleWidth(19);

        int xDestTop = topLocation[0] - xOffset;
        int yDestTop = topLocation[1] - yOffset;
        DebugLog.log(">>> DTopX: " + xDestTop + " DTopY: " + yDestTop);
        Animation translateTop = new TranslateAnimation(0.0f, xDestTop - sourceX, 0.0f, yDestTop - sourceY);
        translateTop.setDuration(1500 / 10);// Adjust the values
        translateTop.setFillAfter(false);


        topAnimation = new AnimationSet(true);
        topAnimation.addAnimation(scale);
        topAnimation.addAnimation(translateTop);

        // Only the first flight is started here; the callbacks below start the rest.
        if (seat == appManager.bottomSeat) {
            tableDeckCardView.startAnimation(bottomAnimation);
        } else if (seat == appManager.leftSeat) {
            tableDeckCardView.startAnimation(leftAnimation);
        } else if (seat == appManager.topSeat) {
            tableDeckCardView.startAnimation(topAnimation);
        } else if (seat == appManager.rightSeat) {
            tableDeckCardView.startAnimation(rightAnimation);
        }

        if (bottomAnimation != null) {
            bottomAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    // Each flight plays the dealing sound only with the app in front.
                    if(isAppInForeground()) {
                        SoundManager.playCardDealing();
                    }

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (tableDeckCardView.getAnimation() != null) tableDeckCardView.clearAnimation();

                    // Only the bottom seat's list is copied card by card, and the index is bounded
                    // by bottomHand's size, so extra laps add nothing once that list runs out.
                    if(bottomDealIndex<appManager.bottomHand.size()) {
                        bottomDealtCards.add(appManager.bottomHand.get(bottomDealIndex));
                        bottomDealIndex++;
                    }

                    // Example with four seats starting at the left seat: flights run left, top,
                    // right, bottom, so flights 4, 8, 12 and 16 land at the bottom and the 16th
                    // ends the deal.
                    cardsDealtCount++;
                    bottomLandingSlot.setVisibility(View.INVISIBLE);

                    if(!wentToBackground) {


                        // When the shared count reaches cardsPerDeal, every hand is redrawn from
                        // its full list and the first card is revealed. The count and bottomDealtCards
                        // are reset so the next deal starts from zero.
                        if (cardsDealtCount >= cardsPerDeal) {
                            dealFinished = true;

                            tableDeckCardView.setVisibility(View.GONE);
                            cardsDealtCount = 0;

                            leftLandingSlot.setVisibility(View.INVISIBLE);
                            rightLandingSlot.setVisibility(View.INVISIBLE);
                            bottomLandingSlot.setVisibility(View.INVISIBLE);
                            topLandingSlot.setVisibility(View.INVISIBLE);
                            bottomDealtCards.clear();
                            bottomDealtCards = new ArrayList<>();
                            bottomDealIndex = 0;

                            redrawHand(appManager.bottomHand, appManager.bottomSeat);
                            redrawHand(appManager.rightHand, appManager.rightSeat);
                            redrawHand(appManager.topHand, appManager.topSeat);
                            redrawHand(appManager.leftHand, appManager.leftSeat);
                            // The seat passed in, the first seat dealt to, becomes currentSeat in
                            // the reveal.
                            revealFirstOpenCard(seat);


                        } else {
                             // The local hand grows by one card each lap, shown from
                             // bottomDealtCards.
                             redrawHand(bottomDealtCards, appManager.bottomSeat);

                            // After the bottom seat, the next flight goes left when the left seat is in play and
                            // right otherwise. Together with the left and right callbacks, this
                            // fixes the order of the seats.
                            if (appManager.leftSeatInPlay) {



                                    if (leftAnimation == null) {
                                        return;
                                    }else
                                    tableDeckCardView.startAnimation(leftAnimation);


                            } else {
                                if (rightAnimation == null) {
                                    return;
                                }else
                                tableDeckCardView.startAnimation(rightAnimation);
                            }

                        }
                    } else {
                        // In the background: not animated
                        if (tableDeckCardView.getAnimation() != null) tableDeckCardView.clearAnimation();

                        // In the background this callback starts no next flight; the deck card
                        // only shows the face of deckCards' top card.
                        tableDeckCardView.setImageResource(getCardDrawableId(appManager.deckCards.get(0)));

                        appManager.deckCards.get(0).setView(tableDeckCardView);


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
                    if (tableDeckCardView.getAnimation() != null) tableDeckCardView.clearAnimation();
                    // The left callback only counts; it adds nothing to bottomDealtCards.
                    cardsDealtCount++;
                    leftLandingSlot.setVisibility(View.INVISIBLE);

                    if(!wentToBackground) {

                        // Every callback runs the same end check, so the deal ends at whichever
                        // seat takes the last flight. With three seats starting at the left seat,
                        // the order is left, right, bottom and flight 12 lands at the bottom.
                        if (cardsDealtCount >= cardsPerDeal) {
                            dealFinished = true;
                            tableDeckCardView.setVisibility(View.GONE);
                            cardsDealtCount = 0;
                            leftLandingSlot.setVisibility(View.INVISIBLE);
                            rightLandingSlot.setVisibility(View.INVISIBLE);
                            bottomLandingSlot.setVisibility(View.INVISIBLE);
                            topLandingSlot.setVisibility(View.INVISIBLE);

                            redrawHand(appManager.bottomHand, appManager.bottomSeat);
                            redrawHand(appManager.rightHand, appManager.rightSeat);
                            redrawHand(appManager.topHand, appManager.topSeat);
                            redrawHand(appManager.leftHand, appManager.leftSeat);
                            revealFirstOpenCard(seat);


                        } else {

                            // From the left seat, the next flight goes to the top when
                            // topSeatInPlay is set, and otherwise straight to the right seat.
                            if (appManager.topSeatInPlay) {
                                if (topAnimation == null) {
                                    return;
                                }
                                tableDeckCardView.startAnimation(topAnimation);
                            } else {
                                if (rightAnimation == null) {
                                    return;
                                }
                                tableDeckCardView.startAnimation(rightAnimation);
                            }

                        }
                    } else {
                        // In the background: not animated

                        if (tableDeckCardView.getAnimation() != null) tableDeckCardView.clearAnimation();

                        tableDeckCardView.setImageResource(getCardDrawableId( appManager.deckCards.get(0)));

                        appManager.deckCards.get(0).setView(tableDeckCardView);


                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (topAnimation != null) {
            topAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    if(isAppInForeground()) {
                        SoundManager.playCardDealing();
                    }

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (tableDeckCardView.getAnimation() != null) tableDeckCardView.clearAnimation();
                    cardsDealtCount++;
                    topLandingSlot.setVisibility(View.INVISIBLE);

                    if(!wentToBackground) {

                        if (cardsDealtCount >= cardsPerDeal) {
                            dealFinished = true;
                            tableDeckCardView.setVisibility(View.GONE);
                            cardsDealtCount = 0;
                            leftLandingSlot.setVisibility(View.INVISIBLE);
                            rightLandingSlot.setVisibility(View.INVISIBLE);
                            bottomLandingSlot.setVisibility(View.INVISIBLE);
                            topLandingSlot.setVisibility(View.INVISIBLE);

                            redrawHand(appManager.bottomHand, appManager.bottomSeat);
                            redrawHand(appManager.rightHand, appManager.rightSeat);
                            redrawHand(appManager.topHand, appManager.topSeat);
                            redrawHand(appManager.leftHand, appManager.leftSeat);
                            revealFirstOpenCard(seat);


                        } else {

                            // From the top seat the next flight always goes to the right seat.
                            if (rightAnimation == null) {
                                return;
                            }
                            tableDeckCardView.startAnimation(rightAnimation);
                        }
                    } else {
                        // In the background: not animated
                        if (tableDeckCardView.getAnimation() != null) tableDeckCardView.clearAnimation();

                        tableDeckCardView.setImageResource(getCardDrawableId(appManager.deckCards.get(0)));

                        appManager.deckCards.get(0).setView(tableDeckCardView);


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
                    if (tableDeckCardView.getAnimation() != null) tableDeckCardView.clearAnimation();
                    cardsDealtCount++;
                    rightLandingSlot.setVisibility(View.INVISIBLE);

                    if(!wentToBackground) {

                        if (cardsDealtCount >= cardsPerDeal) {
                            dealFinished = true;
                            tableDeckCardView.setVisibility(View.GONE);
                            cardsDealtCount = 0;
                            leftLandingSlot.setVisibility(View.INVISIBLE);
                            rightLandingSlot.setVisibility(View.INVISIBLE);
                            bottomLandingSlot.setVisibility(View.INVISIBLE);
                            topLandingSlot.setVisibility(View.INVISIBLE);

                            redrawHand(appManager.bottomHand, appManager.bottomSeat);
                            redrawHand(appManager.rightHand, appManager.rightSeat);
                            redrawHand(appManager.topHand, appManager.topSeat);
                            redrawHand(appManager.leftHand, appManager.leftSeat);
                            revealFirstOpenCard(seat);


                        } else {

                            // From the right seat the chain returns to the bottom seat for the
                            // next lap.
                            if (bottomAnimation == null) {
                                return;
                            }
                            tableDeckCardView.startAnimation(bottomAnimation);

                        }
                    } else {
                        // In the background: not animated
                        if (tableDeckCardView.getAnimation() != null) tableDeckCardView.clearAnimation();

                        tableDeckCardView.setImageResource(getCardDrawableId(appManager.deckCards.get(0)));

                        appManager.deckCards.get(0).setView(tableDeckCardView);


                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }




    /**
     * Builds the static handler on the current thread: 1001 starts the next round and 1003 leaves
     * the table.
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
                        // These flags are set before the home screen is told, as in the leave
                        // button and offerNextRound.
                        appManager.isMuted = true;
                        appManager.cardsDealt = false;
                        appManager.isPaused = true;
                        Message exitMsg = new Message();
                        // Code 1005 goes to the home screen, the same code the leave button sends.
                        exitMsg.what = 1005;
                        if (Activity_Home_Screen2.messageHandler != null)
                            Activity_Home_Screen2.messageHandler.sendMessage(exitMsg);
                        // The table is reset before finishing.
                        resetTable();

                        // Removing all callbacks drops the delayed runnables posted by
                        // revealFirstOpenCard, so none of them touch views after finish.
                        handler.removeCallbacksAndMessages(null);
                        DebugLog.log(">>>>> FINISH >>>> 3333") ;
                        finish();
                        break;



                }
                // Returning false lets the Handler's own handleMessage run as well, which this
                // handler does not override.
                return false;
            }
        });
    }
    //================================================================================

    private void revealFirstOpenCard(final int seat) {
        // In front, waits 2000 ms, then flips deckCards' top card onto the open pile over 1000 ms
        // and starts the main round 3800 ms after the call. In the background the card moves and
        // the round starts at once.
        if(isAppInForeground()) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    int FLIP_DURATION = 1000;

                    // The seat that opens the round, read by redrawHand's lead-suit check.
                    currentSeat = seat;

                    openCardView.setVisibility(View.INVISIBLE);
                    tableDeckStackView.setVisibility(View.VISIBLE);

                    tableDeckCardView.setVisibility(View.INVISIBLE);

                    openCardView.clearAnimation();

                    // Root-relative positions, as from getAbsoluteLeft and totalTopOffset.
                    int fromX = getAbsoluteLeft(tableDeckCardView);
                    int fromY = totalTopOffset(tableDeckCardView);

                    int toX = getAbsoluteLeft(openCardView);
                    int toY = totalTopOffset(openCardView);

                    // The card starts at tableDeckCardView's position and slides back to its own place.
                    // The offset is the difference of the two absolute positions, for example 40
                    // minus 240 gives a start at -200 on x.
                    Animation animation = new TranslateAnimation((fromX - toX), 0.0f, (fromY - toY), 0.0f);

                    animation.setDuration(FLIP_DURATION);
                    animation.setFillAfter(true);

                    // Turns from 180 to 0 degrees about half the stack width and half the deck
                    // card height, so the card appears to flip face up.
                    flipAnimation = new FlipAnimation(180, 0, tableDeckStackView.getWidth() / 2, tableDeckCardView.getHeight() / 2, 0, true);

                    flipAnimation.setDuration(FLIP_DURATION);
                    flipAnimation.setFillAfter(true);
                    flipAnimation.setInterpolator(new LinearInterpolator());

                    AnimationSet set = new AnimationSet(true);
                    set.addAnimation(flipAnimation);
                    set.addAnimation(animation);
                    set.setFillAfter(true);

                    set.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                            // The view shows the back image while it flips.
                            openCardView.setVisibility(View.VISIBLE);

                            openCardView.setImageResource(R.drawable.card);

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // The revealed card moves from deckCards to openCards and becomes
                            // openCard.
                            appManager.openCards.add(appManager.deckCards.get(0));

                            openCard = appManager.openCards.get(appManager.openCards.size()-1);
                            openCardView.clearAnimation();
                            openCardView.setRotationY(0.0f);

                            openCardView.setImageResource(getCardDrawableId (appManager.deckCards.get(0)));

                            tableDeckCardView.setImageResource(R.drawable.card);
                            appManager.deckCards.get(0).setView(openCardView);

                            deckCardImage.setVisibility(View.GONE);
                            deckStackImage.setVisibility(View.GONE);

                            tableDeckStackView.setVisibility(View.VISIBLE);
                            tableDeckCardView.setVisibility(View.VISIBLE);
                            openCardView.setVisibility(View.VISIBLE);

                            // After the removal, get(0) needs at least one more card in the deck.
                            appManager.deckCards.remove(0);
                            deckTopCard = appManager.deckCards.get(0);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    openCardView.startAnimation(set);

                    // Runs 500 ms after the flip starts, 2500 ms after the call. It only shows the
                    // current top card of deckCards if cards have been dealt and the list is not
                    // empty.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if(appManager.cardsDealt) {

                                if(appManager.deckCards.size()==0){
                                    return ;
                                }

                                openCardView.setImageResource(getCardDrawableId (appManager.deckCards.get(0)));
                                appManager.deckCards.get(0).setView(openCardView);
                            }


                        }
                    }, 500);

                }
            }, 2000);

            // 3800 ms after the call, 800 ms after the flip ends; the first turn goes to the seat
            // after dealerSeat.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMainRound(nextSeat(appManager.dealerSeat));

                }
            }, 3800);

        }else {

            // Background: the same moves as the flip's end callback, without delay.
            appManager.openCards.add(appManager.deckCards.get(0));

            openCard = appManager.openCards.get(appManager.openCards.size()-1);


            // In the background path the face is set straight from openCard, which is the same
            // card the animated path reads from deckCards before removing it.
            openCardView.setImageResource(getCardDrawableId (openCard));
            appManager.deckCards.get(0).setView(openCardView);


            appManager.deckCards.remove(0);
            deckTopCard = appManager.deckCards.get(0);

            tableDeckCardView.setRotationY(0.0f);


            tableDeckCardView.setImageResource(R.drawable.card);
            deckCardImage.setVisibility(View.GONE);

            deckStackImage.setVisibility(View.GONE);
            tableDeckStackView.setVisibility(View.VISIBLE);
            tableDeckCardView.setVisibility(View.VISIBLE);
            openCardView.setVisibility(View.VISIBLE);

            // The round starts at once in the background.
            startMainRound(nextSeat(appManager.dealerSeat));

        }
    }

    /**
     * Resets the table and starts the new-round countdown when the stored chips cover the boot;
     * otherwise tells the home screen with code 1012 and closes. Example: 500 chips at boot 1000
     * leaves the table.
     */
    private void offerNextRound() {
        resetTable();
        if (PreferenceManager.getChips() >= bootValue) {
            showNewRoundCountdown();
            return;
        }
        appManager.isMuted = true;
        appManager.cardsDealt = false;
        appManager.isPaused = true;
        Message msg = new Message();
        msg.what = 1012;
        if (Activity_Home_Screen2.messageHandler != null) {
            Activity_Home_Screen2.messageHandler.sendMessage(msg);
        }
        resetTable();
        // Pending steps are dropped so none run after finish.
        handler.removeCallbacksAndMessages(null);
        DebugLog.log(">>>>> FINISH >>>> 1111");

        finish();
    }

    /**
     * Starts the main round at seat: shows the start message, clears bonusList8 and turnCount, and
     * sets currentSeat before the first turn.
     */
    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void startMainRound(int seat) {
        messageText.setText("Main Round Start...");
        messageFrame.setVisibility(View.VISIBLE);
        appManager.bonusList8 = new ArrayList<>();
        appManager.bonusList8.clear();
        turnCount = 0;

        currentSeat = seat;
        startTurn(seat);
    }

    /**
     * Puts the table back to its pre-deal state: buttons hidden, seat card images blanked, every
     * appManager list replaced with a new empty list, and seat flags set back to their defaults. It
     * assumes all view fields and seat arrays are already bound, and that each seat array holds at
     * least four views.
     */
    private void resetTable() {
        drawButton.setVisibility(View.GONE);
        throwButton.setVisibility(View.GONE);
        spreadButton.setVisibility(View.GONE);
        takeButton.setVisibility(View.GONE);
        // Turn rings are hidden here and their animations cleared below.
        bottomTurnRing.setVisibility(View.INVISIBLE);
        rightTurnRing.setVisibility(View.INVISIBLE);
        leftTurnRing.setVisibility(View.INVISIBLE);
        topTurnRing.setVisibility(View.INVISIBLE);
        leadSuit = "";
        deckCardImage.setImageResource(0);
        deckCardImage.clearAnimation();
        deckStackImage.setImageResource(0);
        deckStackImage.clearAnimation();
        topTurnRing.clearAnimation();
        rightTurnRing.clearAnimation();
        leftTurnRing.clearAnimation();
        bottomTurnRing.clearAnimation();
        // isDealing is set and every pick and turn flag cleared, so redrawHand falls back to its
        // pre-turn rule.
        isDealing = true;
        playerPickedCard = false;
        seatPickedCard = false;
        turnsStarted = false;
        isPlayerTurn = false;
        waitForBoot = false;
        leftDealerTag.setVisibility(View.GONE);
        bottomDealerTag.setVisibility(View.GONE);
        topDealerTag.setVisibility(View.GONE);
        rightDealerTag.setVisibility(View.GONE);
        leftLandingSlot.setVisibility(View.INVISIBLE);
        rightLandingSlot.setVisibility(View.INVISIBLE);
        bottomLandingSlot.setVisibility(View.INVISIBLE);
        topLandingSlot.setVisibility(View.INVISIBLE);
        // Board cards of all seats are hidden and blanked.
        bottomBoardCards[0].setVisibility(View.INVISIBLE);
        bottomBoardCards[1].setVisibility(View.INVISIBLE);
        bottomBoardCards[2].setVisibility(View.INVISIBLE);
        bottomBoardCards[3].setVisibility(View.INVISIBLE);
        leftBoardCards[0].setVisibility(View.INVISIBLE);
        leftBoardCards[1].setVisibility(View.INVISIBLE);
        leftBoardCards[2].setVisibility(View.INVISIBLE);
        leftBoardCards[3].setVisibility(View.INVISIBLE);
        topBoardCards[0].setVisibility(View.INVISIBLE);
        topBoardCards[1].setVisibility(View.INVISIBLE);
        topBoardCards[2].setVisibility(View.INVISIBLE);
        topBoardCards[3].setVisibility(View.INVISIBLE);
        rightBoardCards[0].setVisibility(View.INVISIBLE);
        rightBoardCards[1].setVisibility(View.INVISIBLE);
        rightBoardCards[2].setVisibility(View.INVISIBLE);
        rightBoardCards[3].setVisibility(View.INVISIBLE);
        bottomBoardCards[0].setImageResource(0);
        bottomBoardCards[1].setImageResource(0);
        bottomBoardCards[2].setImageResource(0);
        bottomBoardCards[3].setImageResource(0);
        leftBoardCards[0].setImageResource(0);
        leftBoardCards[1].setImageResource(0);
        leftBoardCards[2].setImageResource(0);
        leftBoardCards[3].setImageResource(0);
        topBoardCards[0].setImageResource(0);
        topBoardCards[1].setImageResource(0);
        topBoardCards[2].setImageResource(0);
        topBoardCards[3].setImageResource(0);
        rightBoardCards[0].setImageResource(0);
        rightBoardCards[1].setImageResource(0);
        rightBoardCards[2].setImageResource(0);
        rightBoardCards[3].setImageResource(0);

        // These four appManager flags are cleared on every reset. In dealCards, leftSeatInPlay and
        // topSeatInPlay, not these flags, decide whether the left and top seats get a hand.
        appManager.bottomSeatDone = false;
        appManager.leftSeatDone = false;
        appManager.topSeatDone = false;
        appManager.rightSeatDone = false;

        openCardView.setVisibility(View.INVISIBLE);
        tableDeckStackView.setVisibility(View.INVISIBLE);
        openCardBelowView.setVisibility(View.INVISIBLE);
        tableDeckCardView.setVisibility(View.INVISIBLE);
        deckCardImage.setImageResource(R.drawable.card);
        deckStackImage.setImageResource(R.drawable.card_bunch);
        // Every list gets a new object, so code still holding an old list keeps its old contents.
        allCards = new ArrayList<>();
        appManager.bottomHand = new ArrayList<>();
        appManager.rightHand = new ArrayList<>();
        appManager.leftHand = new ArrayList<>();
        appManager.topHand = new ArrayList<>();
        appManager.deckCards = new ArrayList<>();
        appManager.openCards = new ArrayList<>();
        appManager.dealtCards = new ArrayList<>();
        bottomDealtCards = new ArrayList<>();
        appManager.bonusList8 = new ArrayList<>();

        bottomDealtCards.clear();
        appManager.deckCards.clear();
        appManager.openCards.clear();
        appManager.dealtCards.clear();
        appManager.bottomHand.clear();
        appManager.topHand.clear();
        appManager.leftHand.clear();
        appManager.rightHand.clear();
        appManager.bonusList8.clear();
        allCards.clear();
        // roundCards goes back to four empty slots.
        resetRoundCards();

        // The views in potChipViews and bottomHandViews must all be non-null; a null entry throws
        // NullPointerException during the reset.
        for (ImageView chipView : potChipViews) {
            if (chipView.getAnimation() != null) chipView.clearAnimation();
            chipView.setVisibility(View.INVISIBLE);
        }
        for (ImageView cardView : bottomHandViews) {
            cardView.setImageResource(0);
            cardView.setVisibility(View.GONE);
        }
        // The message banner is hidden.
        messageFrame.setVisibility(View.GONE);

        appManager.selectedIndex = 0;
        appManager.selectedCount = 0;
        turnCount = 0;
        bottomWinRound.clearAnimation();
        topWinCircle.clearAnimation();
        rightWinRound.clearAnimation();
        rightWinCircle.clearAnimation();
        leftWinRound.clearAnimation();
        leftWinCircle.clearAnimation();
        topWinRound.clearAnimation();
        bottomWinCircle.clearAnimation();
        // Mode counters return to 0 and the per-seat flags to true.
        appManager.modeRound = 0;
        appManager.modeMulti =
                appManager.modeSingle =
                        appManager.modeNone = 0;
        appManager.seat3Active = true;
        appManager.seat1Active =
                appManager.seat2Active =
                        appManager.seat4Active = true;
        appManager.seat3CanThrow = true;
        appManager.seat1CanThrow =
                appManager.seat2CanThrow =
                        appManager.seat4CanThrow = true;
        appManager.seat3CanPick = true;
        appManager.seat1CanPick =
                appManager.seat2CanPick =
                        appManager.seat4CanPick = true;
        appManager.seat3CanPlay = true;
        appManager.seat1CanPlay =
                appManager.seat2CanPlay =
                        appManager.seat4CanPlay = true;
        // The pot display is cleared only while isActive.
        if (isActive) {
            bootAmountChips.setVisibility(View.INVISIBLE);
            totalBetText.setText("");
            totalBetLabel.setVisibility(View.INVISIBLE);
        }
        // Buttons end disabled; startTurn enables them for the local turn.
        disableAllButtons();
        disableTakeAndSpread();
    }

    /**
     * Runs one turn for the given seat. It does nothing until appManager.cardsDealt is true. If the
     * deck (deckCards) is empty, it first refills the deck and then calls itself again.
     */
    private void startTurn(final int seat) {
        DebugLog.log("EEEE >> TurnMainRoundStart >> Seat " + seat + "\n\n");
        // The leave and exit paths set cardsDealt false, so turns posted before them stop here.
        if (!appManager.cardsDealt) {
            return;
        }
        // Deck is empty: shuffle the discard pile back into it, then start the turn again
        if (appManager.deckCards.size() <= 0) {
            // The discard pile becomes the new deck. openCards is then replaced, so the discards
            // do not remain in both lists.
            appManager.deckCards.addAll(appManager.openCards);
            // Shuffled twice; the order is random either way.
            Collections.shuffle(appManager.deckCards);
            Collections.shuffle(appManager.deckCards);
            appManager.openCards.clear();
            appManager.openCards = new ArrayList<>();
            // In front, the discard pile's card flips onto the deck spot over 1000 ms.
            if (isAppInForeground()) {

                openCardView.setVisibility(View.INVISIBLE);
                openCardBelowView.setVisibility(View.INVISIBLE);
                tableDeckStackView.setVisibility(View.INVISIBLE);
                tableDeckCardView.setVisibility(View.INVISIBLE);
                openCardView.clearAnimation();

                // The animation starts at the offset between openCardView and tableDeckCardView and ends
                // at 0, so the card slides from the discard spot onto the deck spot.
                int deckX = getAbsoluteLeft(tableDeckCardView);
                int deckY = totalTopOffset(tableDeckCardView);
                int pileX = getAbsoluteLeft(openCardView);
                int pileY = totalTopOffset(openCardView);

                TranslateAnimation translateAnimation = new TranslateAnimation(
                        pileX - deckX, 0,
                        pileY - deckY, 0);
                translateAnimation.setDuration(1000);
                translateAnimation.setFillAfter(true);

                // The flip pivot takes its x from tableDeckStackView's width and its y from tableDeckCardView's
                // height, both halved. It relies on the two views having the same size.
                flipAnimation =
                        new FlipAnimation(0, 180, tableDeckStackView.getWidth() / 2, tableDeckCardView.getHeight() / 2,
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
                        tableDeckCardView.setVisibility(View.VISIBLE);
                        // During the flip the moving card shows openCard's face.
                        tableDeckCardView.setImageResource(getCardDrawableId(openCard));
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tableDeckCardView.clearAnimation();
                        tableDeckCardView.setRotationY(0);
                        // At the end it shows the back, as a deck card.
                        tableDeckCardView.setImageResource(R.drawable.card);
                        deckCardImage.setVisibility(View.GONE);
                        deckStackImage.setVisibility(View.GONE);
                        tableDeckStackView.setVisibility(View.VISIBLE);
                        tableDeckCardView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tableDeckCardView.startAnimation(set);

                // 500 ms in, the deck card turns to 180 degrees and shows the stack image, while
                // the first deck card is linked to openCardView.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (appManager.cardsDealt) {
                            if (appManager.deckCards.size() == 0) {
                                return;
                            }
                            tableDeckCardView.setRotationY(180);
                            tableDeckCardView.setImageResource(R.drawable.card_bunch);
                            appManager.deckCards.get(0).setView(openCardView);
                        }
                    }
                }, 500L);

            } else {

                tableDeckCardView.clearAnimation();
                tableDeckCardView.setRotationY(0);
                tableDeckCardView.setImageResource(R.drawable.card);
                deckCardImage.setVisibility(View.GONE);
                deckStackImage.setVisibility(View.GONE);
                tableDeckStackView.setVisibility(View.VISIBLE);
                tableDeckCardView.setVisibility(View.VISIBLE);

            }
            // 1200 ms after the refill starts, a new top card is turned from the deck onto the
            // empty pile, as in revealFirstOpenCard; in the background this happens without
            // animation.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (isAppInForeground()) {
                        openCardView.setVisibility(View.INVISIBLE);
                        openCardBelowView.setVisibility(View.INVISIBLE);
                        tableDeckStackView.setVisibility(View.VISIBLE);
                        tableDeckCardView.setVisibility(View.VISIBLE);
                        openCardView.clearAnimation();
                        openCardView.setVisibility(View.INVISIBLE);
                        tableDeckStackView.setVisibility(View.VISIBLE);
                        tableDeckCardView.setVisibility(View.VISIBLE);
                        openCardView.clearAnimation();

                        int startX = getAbsoluteLeft(tableDeckCardView);
                        int startY = totalTopOffset(tableDeckCardView);
                        int endX = getAbsoluteLeft(openCardView);
                        int endY = totalTopOffset(openCardView);

                        // This translate runs from 0 to the pile offset, so the deck card moves
                        // onto the pile.
                        TranslateAnimation translateAnimation =
                                new TranslateAnimation(0.0f, endX - startX, 0.0f, endY - startY);
                        translateAnimation.setDuration(1000);
                        translateAnimation.setFillAfter(true);

                        flipAnimation =
                                new FlipAnimation(180, 0, tableDeckStackView.getWidth() / 2, tableDeckCardView.getHeight() / 2,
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
                                tableDeckCardView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The top deck card moves onto the discard pile, and openCard
                                // becomes that card. The turn logic later checks openCard against
                                // each seat's hand.
                                appManager.openCards.add(appManager.deckCards.get(0));
                                openCard = appManager.openCards.get(appManager.openCards.size() - 1);

                                tableDeckCardView.clearAnimation();
                                tableDeckCardView.setRotationY(0);
                                openCardView.setImageResource(getCardDrawableId(appManager.deckCards.get(0)));
                                appManager.deckCards.get(0).setView(openCardView);
                                deckCardImage.setVisibility(View.GONE);
                                deckStackImage.setVisibility(View.GONE);
                                tableDeckStackView.setVisibility(View.VISIBLE);
                                openCardView.setVisibility(View.VISIBLE);
                                // After the removal deckTopCard reads the next card, which needs a
                                // second card in the refilled deck.
                                appManager.deckCards.remove(0);
                                deckTopCard = appManager.deckCards.get(0);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        tableDeckCardView.startAnimation(set);

                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (appManager.cardsDealt) {
                                    if (appManager.deckCards.size() == 0) {
                                        return;
                                    }
                                    tableDeckCardView.setImageResource(getCardDrawableId(appManager.deckCards.get(0)));
                                    appManager.deckCards.get(0).setView(openCardView);

                                }
                            }
                        }, 500L);

                    } else {

                        appManager.openCards.add(appManager.deckCards.get(0));
                        openCard = appManager.openCards.get(appManager.openCards.size() - 1);
                        tableDeckCardView.clearAnimation();
                        tableDeckCardView.setRotationY(0);
                        openCardView.setImageResource(getCardDrawableId(appManager.deckCards.get(0)));
                        tableDeckCardView.setImageResource(R.drawable.card);
                        appManager.deckCards.get(0).setView(openCardView);
                        deckCardImage.setVisibility(View.GONE);
                        deckStackImage.setVisibility(View.GONE);
                        tableDeckStackView.setVisibility(View.VISIBLE);
                        tableDeckCardView.setVisibility(View.VISIBLE);
                        openCardView.setVisibility(View.VISIBLE);
                        appManager.deckCards.remove(0);
                        deckTopCard = appManager.deckCards.get(0);

                    }
                }
            }, 1200L);
            // 2500 ms after the refill, the same seat's turn starts again, now with cards in the
            // deck.
            handler.postDelayed(new Runnable() {
                public void run() {
                    tableDeckCardView.setVisibility(View.VISIBLE);
                    tableDeckCardView.setImageResource(R.drawable.card);

                    startTurn(seat);

                }
            }, 2500L);
            return;
        }
        // Normal turn: buttons are hidden, the pick flag cleared and all rings stopped before this
        // seat's own cue starts.
        throwButton.setVisibility(View.GONE);
        drawButton.setVisibility(View.GONE);
        takeButton.setVisibility(View.GONE);
        playerPickedCard = false;
        bottomTurnRing.clearAnimation();
        rightTurnRing.clearAnimation();
        leftTurnRing.clearAnimation();
        topTurnRing.clearAnimation();
        // turnCount goes up once for each turn that actually runs; the refill path returns
        // before reaching this line.
        turnCount++;
        disableAllButtons();
        disableTakeAndSpread();
        messageText.setText("");
        messageFrame.setVisibility(View.GONE);
        // From here redrawHand uses its in-turn rule.
        turnsStarted = true;
        redrawHand(appManager.bottomHand, appManager.bottomSeat);

        // bottomSeat is the local player's seat. That seat gets the buttons and a cue, and no
        // automatic move is made for it.
        if (seat == appManager.bottomSeat) {
            // The local seat waits for a button: draw and take are shown, while throw stays hidden
            // until a pick.
            isPlayerTurn = true;
            bottomTurnRing.startAnimation(turnRingAnim);
            enableThrowAndDraw();
            enableTakeAndSpread();
            drawButton.setVisibility(View.VISIBLE);
            takeButton.setVisibility(View.VISIBLE);
            DebugLog.log(">>> Cards Bottom >>> " + appManager.bottomHand);
            // In front the player gets vibration when enabled and the turn sound; in the
            // background a notification is posted.
            if (isAppInForeground()) {
                if (PreferenceManager.isVibrate()) {
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    assert vibrator != null;
                    vibrator.vibrate(500L);
                }
                SoundManager.playUserTurn();
                redrawHand(appManager.bottomHand, appManager.bottomSeat);
                return;
            }
            redrawHand(appManager.bottomHand, appManager.bottomSeat);
            showTurnNotification();
            return;
        }
        // Other seats play automatically. If their hand matches the open card (openCard) they
        // take it through takeOpenCard; otherwise drawCard runs for them.
        if (seat == appManager.leftSeat) {
            leftTurnRing.startAnimation(turnRingAnim);
            // An automatic seat takes the open card when dealer.isOpenBunchUsable returns true for
            // its hand and openCard; takeOpenCard then continues the turn.
            if (dealer.isOpenBunchUsable(appManager.leftHand, openCard)) {
                takeOpenCard(seat);
                return;
            }
        } else if (seat == appManager.topSeat) {
            topTurnRing.startAnimation(turnRingAnim);
            if (dealer.isOpenBunchUsable(appManager.topHand, openCard)) {
                takeOpenCard(seat);
                return;
            }
        } else {
            // A seat matching none of the ids starts no action.
            if (seat != appManager.rightSeat) {
                return;
            }
            rightTurnRing.startAnimation(turnRingAnim);
            if (dealer.isOpenBunchUsable(appManager.rightHand, openCard)) {
                takeOpenCard(seat);
                return;
            }
        }
        // No open card taken: the seat draws from the deck.
        drawCard(seat);
    }

    /**
     * Builds a new deck from cardCodes, shuffles it, and deals cardsPerSeat cards to each seat in
     * use. The local hand and the right hand are always dealt. leftHand is dealt only when
     * leftSeatInPlay is set, and topHand only when topSeatInPlay is set.
     */
    private void dealCards() {
        messageText.setText("");
        messageFrame.setVisibility(View.GONE);
        appManager.deckCards = new ArrayList<>();
        appManager.dealtCards = new ArrayList<>();
        appManager.bottomHand = new ArrayList<>();
        appManager.topHand = new ArrayList<>();
        appManager.leftHand = new ArrayList<>();
        appManager.rightHand = new ArrayList<>();
        appManager.bonusList8 = new ArrayList<>();
        appManager.dealtCards.clear();
        appManager.deckCards.clear();
        appManager.bottomHand.clear();
        appManager.topHand.clear();
        appManager.leftHand.clear();
        appManager.rightHand.clear();
        appManager.bonusList8.clear();
        // roundCards is reset along with the hands.
        resetRoundCards();

        allCards = new ArrayList<>();
        // Every Card is added to both allCards and deckCards (the deck) and to dealtCards, so all
        // three lists share the same objects.
        for (String name : cardCodes) {
            Card newCard = new Card(name);
            // Each new card is reset with its plain drawable id.
            newCard.onReset(getCardDrawableId(newCard));
            allCards.add(newCard);
            appManager.deckCards.add(newCard);
            appManager.dealtCards.add(newCard);
        }

        // Shuffled twice before dealing.
        Collections.shuffle(appManager.deckCards);
        Collections.shuffle(appManager.deckCards);

        // Deal player hand
        for (int i = 0; i < cardsPerSeat; i++) appManager.bottomHand.add(appManager.deckCards.get(i));
        // Cards 0 to cardsPerSeat - 1 of the shuffled deck went to the local hand, and the deck is
        // rebuilt without them. Example: 32 cards with three seats of 4 leave 20 in the deck.
        appManager.deckCards = new ArrayList<>(subtractCards(appManager.bottomHand, appManager.deckCards));
        if (appManager.leftSeatInPlay) {
            for (int i = 0; i < cardsPerSeat; i++) appManager.leftHand.add(appManager.deckCards.get(i));
            appManager.deckCards = new ArrayList<>(subtractCards(appManager.leftHand, appManager.deckCards));
        }
        if (appManager.topSeatInPlay) {
            for (int i = 0; i < cardsPerSeat; i++) appManager.topHand.add(appManager.deckCards.get(i));
            appManager.deckCards = new ArrayList<>(subtractCards(appManager.topHand, appManager.deckCards));
        }

        // The right hand is dealt last from what remains.
        for (int i = 0; i < cardsPerSeat; i++) appManager.rightHand.add(appManager.deckCards.get(i));
        appManager.deckCards = new ArrayList<>(subtractCards(appManager.rightHand, appManager.deckCards));

        // The rest of the deck is shuffled four more times.
        Collections.shuffle(appManager.deckCards);
        Collections.shuffle(appManager.deckCards);
        Collections.shuffle(appManager.deckCards);
        Collections.shuffle(appManager.deckCards);

        appManager.bottomHand = sortByValue(appManager.bottomHand, 0);
        appManager.leftHand = sortByValue(appManager.leftHand, 1);
        appManager.topHand = sortByValue(appManager.topHand, 2);
        appManager.rightHand = sortByValue(appManager.rightHand, 3);
        // The card now on top of the deck is the one revealFirstOpenCard later turns onto the
        // pile.
        firstOpenCode = appManager.deckCards.get(0).getCode();
        openCard = appManager.deckCards.get(0);

        // Dealing starts at the seat after the dealer; with dealerSeat 0 that is seat 1.
        appManager.dealStartSeat = nextSeat(appManager.dealerSeat);

        // In front the deal flights run; in the background every hand is drawn at once and the
        // reveal follows.
        if (isAppInForeground()) {
            startDealingAnimation(appManager.dealStartSeat);
            return;
        }
        deckStackImage.setVisibility(View.VISIBLE);
        redrawHand(appManager.bottomHand, appManager.bottomSeat);
        redrawHand(appManager.rightHand, appManager.rightSeat);
        redrawHand(appManager.leftHand, appManager.leftSeat);
        redrawHand(appManager.topHand, appManager.topSeat);

        revealFirstOpenCard(appManager.dealStartSeat);
    }

    /**
     * Shows the dealer badge on the seat's profile and attaches dealerAnim to it; an id matching
     * no seat shows nothing.
     */
    private void showDealerTag(int seat) {
        ImageView dealerBadge;
        if (seat == appManager.bottomSeat) {
            bottomDealerTag.setVisibility(View.VISIBLE);
            dealerBadge = bottomDealerTag;
        } else if (seat == appManager.topSeat) {
            topDealerTag.setVisibility(View.VISIBLE);
            dealerBadge = topDealerTag;
        } else if (seat == appManager.rightSeat) {
            rightDealerTag.setVisibility(View.VISIBLE);
            dealerBadge = rightDealerTag;
        } else {
            if (seat != appManager.leftSeat) {
                return;
            }
            leftDealerTag.setVisibility(View.VISIBLE);
            dealerBadge = leftDealerTag;
        }
        dealerBadge.setAnimation(dealerAnim);
    }

    /**
     * Scales a value given for a 720-unit reference against screenWidth. Multiplying first keeps
     * precision: with screenWidth 1080, scaleWidth(38) is 1080 * 38 / 720 = 57.
     */
    private int scaleWidth(int value) {
        return screenWidth * value / 720;
    }

    /**
     * Posts the turn notification only when notifications are enabled in the preferences.
     */
    private void showTurnNotification() {
        DebugLog.log(">>>>>>>>>>NNNNNNNNNNNNN>>>>>>>>>>");
        if (PreferenceManager.isNotificationEnabled()) {
            DebugLog.log(">>>>>>>>>>NNNNNNNNNNNNN>>>>>>>>>>" + PreferenceManager.isNotificationEnabled());

            SoundManager.playNotification();
            // Tapping the notification brings this activity to the front.
            Intent intent = new Intent(this, PlayScreen2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            Notification notification = buildTurnNotification(this, pendingIntent);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            assert notificationManager != null;
            // Id 0 replaces any earlier turn notification; onResume cancels all of them.
            notificationManager.notify(0, notification);
        }
    }

    /**
     * Same as scaleWidth against a 1280-unit reference and screenHeight: with screenHeight 1920,
     * scaleHeight(28) is 42.
     */
    private int scaleHeight(int value) {
        return screenHeight * value / 1280;
    }


    /**
     * True when the top activity of the first running task belongs to this package. Most game
     * steps call it to choose between their animated and their direct path.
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

    /**
     * Shows a five-second countdown in the message banner, then starts the next round.
     */
    @SuppressLint("SetTextI18n")
    private void showNewRoundCountdown() {

        messageText.setText("New Round Start...");
        messageFrame.setVisibility(View.VISIBLE);
        deckStackImage.setVisibility(View.INVISIBLE);
        deckCardImage.setVisibility(View.INVISIBLE);
        new CountDownTimer(5000, 1000) {
            public void onFinish() {
                startNextRound();
            }


            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {

                // Seconds are truncated, so 4999 ms left shows 4.
                messageText.setText("New Round Start in " + millisUntilFinished / 1000
                        + " sec...");
            }
        }.start();
    }



    /**
     * Sets one appManager flag per seat, and the seat is matched against the seat fields in a fixed
     * order. A seat that matches none of the four fields changes nothing.
     */
    private void markSeatDone(int seat) {
        if (seat == appManager.bottomSeat)
            appManager.bottomSeatDone = true;
        else if (seat == appManager.leftSeat)
            appManager.leftSeatDone = true;
        else if (seat == appManager.topSeat)
            appManager.topSeatDone = true;
        else if (seat == appManager.rightSeat) appManager.rightSeatDone = true;
    }

    /* ================= GAME LOGIC ================= */

    private void startNextRound() {

        // Resets the table, takes the boot when needed, then shows the dealer tag and deals after
        // delays.
        resetTable();

        deckStackImage.setVisibility(View.INVISIBLE);
        deckCardImage.setVisibility(View.INVISIBLE);

        // isActive is set true by declareWinner. After a round has finished, the next one uses the
        // longer 2500/3000 ms delays, which leave room for the boot animation. Otherwise the arrow
        // and the deal follow after 500/1000 ms.
        if (isActive) {
            waitForBoot = true;

            // takeBoot and the menu button run only while cardsDealt is true. onCreate sets both
            // cardsDealt and isActive, so the first round after launch also pays the boot and
            // takes the longer delays.
            if (appManager.cardsDealt) {
                DebugLog.log(">>>>>>>>>>>2222222222222222");
                takeBoot();

                enableMenuButton();
            }
        }

        messageText.setText("");
        messageFrame.setVisibility(View.GONE);

        // With the boot: tag at 2500 ms and deal at 3000 ms; without: 500 ms and 1000 ms.
        if (waitForBoot) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDealerTag(appManager.dealerSeat);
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
                    showDealerTag(appManager.dealerSeat);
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
     * contribute their seat as JSON, while seats 2 and 3 are added only when their appManager flags
     * are set.
     */
    private void declareWinner(final int seat) {
        // Marks isActive so the next round takes the boot.
        isActive = true;
        try {
            isAppInForeground();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    JSONObject winnerPayload = new JSONObject();
                    try {
                        // Payload fields: winning seat, boot, and each seat's map as JSON.
                        winnerPayload.put(KeyNames.winSeatKey, seat);
                        winnerPayload.put(KeyNames.betValueKey, bootValue);

                        // Every seat read here must have been filled by fillSeats.
                        winnerPayload.put(KeyNames.user1Key,
                                mapToJson(seats[appManager.bottomSeat]
                                        .toMap()));

                        if (appManager.leftSeatInPlay)
                            winnerPayload.put(KeyNames.user2Key,
                                    mapToJson(seats[appManager.leftSeat]
                                            .toMap()));

                        if (appManager.topSeatInPlay)
                            winnerPayload.put(KeyNames.user3Key,
                                    mapToJson(seats[appManager.topSeat]
                                            .toMap()));

                        winnerPayload.put(KeyNames.user4Key,
                                mapToJson(seats[appManager.rightSeat]
                                        .toMap()));

                        // Local win: the database counts the win, records twice the boot as the
                        // big win, and adds twice the boot to the chips. Example: boot 500 adds
                        // 1000.
                        if (seat == appManager.bottomSeat) {
                            appManager.trackWinLost(appManager.seatCount, "Win");
                            userDatabase.incrementWon(seats[appManager.bottomSeat]
                                    .getUserId());

                            userDatabase.updateBigWin(seats[appManager.bottomSeat]
                                            .getUserId(), bootValue * 2);
                            userDatabase.updateChips(seats[appManager.bottomSeat]
                                    .getUserId(), bootValue * 2, true);

                            PreferenceManager.setChips(PreferenceManager.getChips()
                                    + (bootValue * 2));

                            userDatabase.updateBigCoinLevel(
                                    PreferenceManager.getUserCode(),
                                    PreferenceManager.getChips());

                            // userChips is resynced to the new stored chip total, so the next
                            // boot deduction in takeBoot starts from the credited balance.
                            appManager.userChips = (PreferenceManager.getChips());

                            clearWentToBackground();
                            winnerPayload.put(KeyNames.isWeWinKey, true);
                        } else {
                            winnerPayload.put(KeyNames.isWeWinKey, false);
                            appManager.trackWinLost(appManager.seatCount,
                                    "Lost");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The winner screen opens only while cardsDealt is true, so a table left
                    // during the 3000 ms wait does not open it.
                    if (appManager.cardsDealt) {
                        DebugLog.log("Winner Declare >>>> ");

                        Intent winnerIntent = new Intent(PlayScreen2.this,
                                ActivityWinner.class);
                        // The payload travels as its string form.
                        winnerIntent.putExtra(KeyNames.userInfoKey,
                                String.valueOf(winnerPayload));
                        startActivity(winnerIntent);
                        overridePendingTransition(R.anim.translateup2, 0);
                    }
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tells the home screen with code 1008 that the chips changed, if its handler exists.
     */
    private void notifyHomeScreen() {
        Message msg = new Message();
        msg.what = 1008;
        if (Activity_Home_Screen2.messageHandler != null)
            Activity_Home_Screen2.messageHandler.sendMessage(msg);
    }


    /**
     * Draws the top card (index 0) from deckCards and adds it to the seat's hand, which is
     * re-sorted with that seat's index from 0 to 3. deckCards must not be empty, because get(0)
     * would throw.
     */
    private void drawCard(final int seat) {

        // The seat has picked for this turn, and the local player cannot act until the delayed
        // step below.
        seatPickedCard = true;
        isPlayerTurn = false;
        deckTopCard = appManager.deckCards.get(0);
        appManager.deckCards.remove(deckTopCard);
        // Drawing the last deck card hides the table deck views.
        if (appManager.deckCards.size() <= 0) {
            tableDeckStackView.setVisibility(View.INVISIBLE);
            tableDeckCardView.setVisibility(View.INVISIBLE);
        }

        if (seat == appManager.bottomSeat) {
            appManager.bottomHand.add(deckTopCard);
            appManager.bottomHand = sortByValue(appManager.bottomHand, 0);

        } else if (seat == appManager.leftSeat) {
            appManager.leftHand.add(deckTopCard);
            appManager.leftHand = sortByValue(appManager.leftHand, 1);

        } else if (seat == appManager.topSeat) {
            appManager.topHand.add(deckTopCard);
            appManager.topHand = sortByValue(appManager.topHand, 2);

        } else if (seat == appManager.rightSeat) {
            appManager.rightHand.add(deckTopCard);
            appManager.rightHand = sortByValue(appManager.rightHand, 3);
        }

        // After 1500 ms: a seat holding four equal values spreads, or for the local seat gets the
        // spread button; otherwise an automatic seat throws dealer.chooseCard's card and the local
        // player gets the turn back to choose.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasFourOfAKind(seat)) {
                    if (seat != appManager.bottomSeat) {
                        ArrayList<Card> spreadGroup = findSpreadCards(seat);
                        spreadCards(spreadGroup, seat);
                    } else {
                        spreadButton.setVisibility(View.VISIBLE);
                        enableTakeAndSpread();
                        isPlayerTurn = true;
                        redrawHand(appManager.bottomHand, seat);
                    }
                } else {
                    if (seat != appManager.bottomSeat) {

                        Card chosenCard = null;
                        if (seat == appManager.leftSeat) {
                            chosenCard = dealer.chooseCard(seat, appManager.leftHand);
                        }
                        else if (seat == appManager.rightSeat) {
                            chosenCard = dealer.chooseCard(seat, appManager.rightHand);
                        }
                        else if (seat == appManager.topSeat) {
                            chosenCard = dealer.chooseCard(seat, appManager.topHand);
                        }
                        // chosenCard stays null if the seat matches none of leftSeat, topSeat
                        // and rightSeat.
                        throwCard(seat, chosenCard);

                    } else {
                        isPlayerTurn = true;
                        redrawHand(appManager.bottomHand, seat);
                    }
                }
            }
        }, 1500);

        // In front the deck card flies to the seat and all hands redraw after 700 ms.
        if (isAppInForeground()) {
            flyDeckCardToSeat(seat);
        } else {
            if (seat == appManager.bottomSeat) {
                isPlayerTurn = true;
                redrawHand(appManager.bottomHand, seat);

            } else if (seat == appManager.leftSeat) {
                redrawHand(appManager.leftHand, seat);

            } else if (seat == appManager.topSeat) {
                redrawHand(appManager.topHand, seat);

            } else if (seat == appManager.rightSeat) {
                redrawHand(appManager.rightHand, seat);
            }

            if (tableDeckStackView.getAnimation() != null) {
                tableDeckStackView.clearAnimation();
            }
            // The local hand is redrawn even when it was just redrawn above, so seat 0 always
            // reflects bottomHand.
            redrawHand(appManager.bottomHand, appManager.bottomSeat);
        }

    }

    /**
     * Counts a played game, sets easyMode from the played count, takes the boot from the local
     * chips and shows the chips going into the pot. In front the chips fly; in the background the
     * pot total is written at once.
     */
    @SuppressLint("SetTextI18n")
    private void takeBoot() {
        bootAmountChips.setVisibility(View.VISIBLE);
        totalBetLabel.setVisibility(View.VISIBLE);

        userDatabase.incrementPlayed(PreferenceManager.getUserCode());

        HashMap<String, String> userItem = userDatabase.getUser(PreferenceManager
                .getUserCode());

        try {
            if (userItem != null) {
                // Played count from the stored user record; a missing user or a parse failure
                // falls back to 3.
                appManager.gamesPlayed = Long.parseLong(userItem
                        .get(KeyNames.userPlayedKey));
                DebugLog.log(">>>>>>>>>>>>>>>Number Of Game Played >>> "
                        + appManager.gamesPlayed);
            } else {
                appManager.gamesPlayed = 3;
                DebugLog
                        .log(">>>>>>>>>>>>>>>Number Of Game Played 2222 >>> "
                                + appManager.gamesPlayed);
            }
        } catch (Exception e) {
            e.printStackTrace();
            appManager.gamesPlayed = 3;
            DebugLog
                    .log(">>>>>>>>>>>>>>>Number Of Game Played 3333 >>> "
                            + appManager.gamesPlayed);
        }

        // Three or fewer games played turns on easyMode.
        if (appManager.gamesPlayed <= 3) {
            appManager.easyMode = true;
            DebugLog
                    .log(">>>>>>>>>>>>>>> Game Mode >>> EASY");
        } else {
            appManager.easyMode = false;
            DebugLog
                    .log(">>>>>>>>>>>>>>> Game Mode >>> EXPERT ");
        }

        DebugLog.log(">>>>>>>>>>>>>>>Boot Value Animation >>> Chips "
                + appManager.userChips);
        // userChips is reloaded from the stored chips before the boot is subtracted. A stale
        // value therefore cannot skew the deduction.
        appManager.userChips = (PreferenceManager.getChips());

        DebugLog
                .log(">>>>>>>>>>>>>>>Boot Value Animation 1111111111111");

        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;

        if (isAppInForeground()) {

            SoundManager.playChaal();

            TranslateAnimation bottomChipMove = null;
            try {

                // The boot is taken from the chips, stored, and reported to the database with
                // false. Example: 2000 chips at boot 500 leave 1500.
                appManager.userChips = appManager.userChips - bootValue;
                PreferenceManager.setChips(appManager.userChips);
                userDatabase.updateBigCoinLevel(PreferenceManager.getUserCode(),
                        PreferenceManager.getChips());

                userDatabase.updateChips(PreferenceManager.getUserCode(), bootValue,
                        false);

                clearWentToBackground();

                int x, y;
                // Each seat chip moves over 500 ms by an offset built from the centre values and
                // the chip's window position.
                bottomBootChip.setVisibility(View.VISIBLE);
                int[] locationB = new int[2];

                bottomBootChip.getLocationInWindow(locationB);
                x = locationB[0];
                y = locationB[1];
                bottomChipMove = new TranslateAnimation(0, centerY - x, 0, centerX - y);
                bottomChipMove.setDuration(500);
                bottomChipMove.setFillAfter(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            TranslateAnimation leftChipMove = null;
            if (appManager.leftSeatInPlay) {
                try {
                    int x, y;
                    leftBootChip.setVisibility(View.VISIBLE);
                    int[] locationC = new int[2];
                    leftBootChip.getLocationInWindow(locationC);
                    x = locationC[0];
                    y = locationC[1];

                    leftChipMove = new TranslateAnimation(0, centerY - x, 0, centerX
                            - y);
                    leftChipMove.setDuration(500);
                    leftChipMove.setFillAfter(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            TranslateAnimation rightChipMove = null;
            if (appManager.rightSeatInPlay) {
                try {
                    int x, y;
                    rightBootChip.setVisibility(View.VISIBLE);
                    int[] location = new int[2];
                    rightBootChip.getLocationInWindow(location);
                    x = location[0];
                    y = location[1];
                    rightChipMove = new TranslateAnimation(0, centerY - x, 0, centerX
                            - y);
                    rightChipMove.setDuration(500);
                    rightChipMove.setFillAfter(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            TranslateAnimation topChipMove = null;
            if (appManager.topSeatInPlay) {
                try {
                    int x, y;
                    topBootChip.setVisibility(View.VISIBLE);
                    int[] locationA = new int[2];
                    topBootChip.getLocationInWindow(locationA);
                    x = locationA[0];
                    y = locationA[1];
                    topChipMove = new TranslateAnimation(0, centerY - x, 0, centerX
                            - y);
                    topChipMove.setDuration(500);
                    topChipMove.setFillAfter(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (appManager.leftSeatInPlay && leftChipMove != null) {
                leftBootChip.startAnimation(leftChipMove);
            }

            // The right chip moves whenever its animation was built, which needs rightSeatInPlay.
            if (rightChipMove != null) {
                rightBootChip.startAnimation(rightChipMove);
            }

            if (bottomChipMove != null) {
                bottomBootChip.startAnimation(bottomChipMove);
            }

            if (appManager.topSeatInPlay && topChipMove != null) {
                topBootChip.startAnimation(topChipMove);
            }

            // Every pot chip moves by the distance from chip 0 to bootAmountChips.
            int[] chipLocation = new int[2];
            potChipViews[0].getLocationOnScreen(chipLocation);
            int chipX = chipLocation[0];
            int chipY = chipLocation[1];

            int[] potLocation = new int[2];
            bootAmountChips.getLocationOnScreen(potLocation);
            int potX = potLocation[0];
            int potY = potLocation[1];

            final TranslateAnimation[] moveAnimations = new TranslateAnimation[7];
            int startOffset = 0;
            for (int i = 0; i < moveAnimations.length; i++) {
                moveAnimations[i] = new TranslateAnimation(0, potX - chipX, 0,
                        potY - chipY);
                moveAnimations[i].setDuration(500);
                // Start offsets step by 100 ms, from 0 for chip 0 to 600 for chip 6, so the last
                // chip lands 1100 ms after animateChipsToPot starts them.
                moveAnimations[i].setStartOffset(startOffset);
                startOffset += 100;

            }

            notifyHomeScreen();

            // After 300 ms the seat chips hide and the pot chips start.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    rightBootChip.setVisibility(View.INVISIBLE);
                    leftBootChip.setVisibility(View.INVISIBLE);
                    topBootChip.setVisibility(View.INVISIBLE);
                    bottomBootChip.setVisibility(View.INVISIBLE);
                    animateChipsToPot(moveAnimations);
                }
            }, 300);
        } else {
            // In the background the same deduction happens without animation, and the pot text is
            // set directly to the boot times seatCount.
            appManager.userChips = appManager.userChips - bootValue;
            PreferenceManager.setChips(appManager.userChips);
            userDatabase.updateBigCoinLevel(PreferenceManager.getUserCode(),
                    PreferenceManager.getChips());

            userDatabase.updateChips(PreferenceManager.getUserCode(), bootValue, false);

            clearWentToBackground();
            notifyHomeScreen();
            totalBetText.setVisibility(View.VISIBLE);

            DebugLog
                    .log(">>>>> BOOTVALUE >>>> c.NumOfPlayer >>> "
                            + appManager.seatCount);

            DebugLog.log(">>>>> BOOTVALUE >>>> bootvalue >>> " + bootValue);
            totalBetText.setText(appManager.formatNumber(bootValue
                    * appManager.seatCount) + "");
        }
    }

    /**
     * Takes the top (last) card of the open pile openCards into the seat's hand. The list must
     * not be empty. The new top card, if any, is then shown on openCardBelowView.
     */
    private void takeOpenCard(final int seat) {
        DebugLog.log("EEEE >> SelectOpenBunchCard >> OpenCard "
                + appManager.openCards);
        // The seat has picked for this turn, and the local player waits for the delayed step
        // below.
        seatPickedCard = true;
        isPlayerTurn = false;
        // openCard becomes the pile's last card and leaves the pile.
        openCard = appManager.openCards.get(appManager.openCards.size() - 1);

        appManager.openCards.remove(openCard);

        DebugLog.log("EEEE >> SelectOpenBunchCard >> OpenCard 22 "
                + appManager.openCards);

        // If this was the last open card, the pile image is hidden, and openCardAfterTake keeps its
        // previous value.
        if (appManager.openCards.size() >= 1) {

            openCardAfterTake = appManager.openCards.get(appManager.openCards.size() - 1);

            openCardBelowView.setVisibility(View.VISIBLE);
            openCardBelowView.setImageResource(getCardDrawableId(openCardAfterTake));

        } else {
            openCardBelowView.setVisibility(View.INVISIBLE);
        }

        if (seat == appManager.bottomSeat) {
            appManager.bottomHand.add(openCard);
            appManager.bottomHand = sortByValue(appManager.bottomHand, 0);

        } else if (seat == appManager.leftSeat) {
            appManager.leftHand.add(openCard);
            appManager.leftHand = sortByValue(appManager.leftHand, 1);

        } else if (seat == appManager.topSeat) {
            appManager.topHand.add(openCard);
            appManager.topHand = sortByValue(appManager.topHand, 2);

        } else if (seat == appManager.rightSeat) {
            appManager.rightHand.add(openCard);
            appManager.rightHand = sortByValue(appManager.rightHand, 3);
        }

        // Same 1500 ms decision as in drawCard: spread, spread button, automatic throw or local
        // choice.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasFourOfAKind(seat)) {
                    if (seat != appManager.bottomSeat) {
                        ArrayList<Card> spreadGroup = findSpreadCards(seat);
                        spreadCards(spreadGroup, seat);
                    } else {
                        spreadButton.setVisibility(View.VISIBLE);
                        enableTakeAndSpread();
                        isPlayerTurn = true;
                        redrawHand(appManager.bottomHand, seat);
                    }
                } else {
                    if (seat != appManager.bottomSeat) {

                        Card chosenCard = null;
                        if (seat == appManager.leftSeat) {
                            chosenCard = dealer.chooseCard(seat, appManager.leftHand);
                        }
                        else if (seat == appManager.rightSeat) {
                            chosenCard = dealer.chooseCard(seat, appManager.rightHand);
                        }
                        else if (seat == appManager.topSeat) {
                            chosenCard = dealer.chooseCard(seat, appManager.topHand);
                        }
                        throwCard(seat, chosenCard);

                    } else {
                        isPlayerTurn = true;
                        redrawHand(appManager.bottomHand, seat);
                    }
                }
            }
        }, 1500);
        // In the background the animated card is reset and given openCardAfterTake's image. When the
        // pile has just emptied, this can be the card from an earlier turn, or none yet in the
        // round's first take, when the image is left as it is.
        if (isAppInForeground()) {
            // In front openCardView flies to the seat and all hands redraw after 700 ms.
            flyOpenCardToSeat(seat);
        } else {
            if (seat == appManager.bottomSeat) {
                isPlayerTurn = true;
                redrawHand(appManager.bottomHand, seat);

            } else if (seat == appManager.leftSeat) {
                redrawHand(appManager.leftHand, seat);

            } else if (seat == appManager.topSeat) {
                redrawHand(appManager.topHand, seat);

            } else if (seat == appManager.rightSeat) {
                redrawHand(appManager.rightHand, seat);
            }

            if (openCardView.getAnimation() != null) {
                openCardView.clearAnimation();
                openCardView.setVisibility(View.INVISIBLE);
            }
            if (openCardAfterTake != null) openCardView.setImageResource(getCardDrawableId(openCardAfterTake));
            redrawHand(appManager.bottomHand, appManager.bottomSeat);
        }
    }

    /**
     * Returns the first card of the seat's hand, or null for an empty hand or an unknown seat.
     * Hands are kept sorted by value, so this is the lowest card; spreadCards throws it.
     */
    private Card getFirstCard(int seatNo) {
        ArrayList<Card> list = new ArrayList<Card>();
        if (seatNo == appManager.bottomSeat) {
            DebugLog
                    .log(">>> ThrowSpreadonBordProcess >>> Bottom Card After Spread >>> "
                            + appManager.bottomHand);

            if (appManager.bottomHand.size() < 1) {
                return null;
            }
            list = appManager.bottomHand;

        } else if (seatNo == appManager.leftSeat) {
            DebugLog
                    .log(">>> ThrowSpreadonBordProcess >>> Left Card After Spread >>> "
                            + appManager.leftHand);

            if (appManager.leftHand.size() < 1) {
                return null;
            }
            list = appManager.leftHand;

        } else if (seatNo == appManager.topSeat) {
            DebugLog
                    .log(">>> ThrowSpreadonBordProcess >>> Top Card After Spread >>> "
                            + appManager.topHand);

            if (appManager.topHand.size() < 1) {
                return null;
            }
            list = appManager.topHand;

        } else if (seatNo == appManager.rightSeat) {
            DebugLog
                    .log(">>> ThrowSpreadonBordProcess >>> Right Card After Spread >>> "
                            + appManager.rightHand);

            if (appManager.rightHand.size() < 1) {
                return null;
            }
            list = appManager.rightHand;
        } else {
            // unknown seat
            return null;
        }
        return list.get(0);
    }



    private void bindViews() {
        // Finds every table view. onCreate must create the board card arrays first, since this
        // fills them by index.
        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        bottomHandViews[0] = (ImageView) findViewById(R.id.ivCard1);
        bottomHandViews[1] = (ImageView) findViewById(R.id.ivCard2);
        bottomHandViews[2] = (ImageView) findViewById(R.id.ivCard3);
        bottomHandViews[3] = (ImageView) findViewById(R.id.ivCard4);
        bottomHandViews[4] = (ImageView) findViewById(R.id.ivCard5);
        bottomHandViews[5] = (ImageView) findViewById(R.id.ivCard6);
        bottomHandViews[6] = (ImageView) findViewById(R.id.ivCard7);
        // All seven slots share cardClickListener, which tells them apart by identity.
        bottomHandViews[0].setOnClickListener(cardClickListener);
        bottomHandViews[1].setOnClickListener(cardClickListener);
        bottomHandViews[2].setOnClickListener(cardClickListener);
        bottomHandViews[3].setOnClickListener(cardClickListener);
        bottomHandViews[4].setOnClickListener(cardClickListener);
        bottomHandViews[5].setOnClickListener(cardClickListener);
        bottomHandViews[6].setOnClickListener(cardClickListener);
        // Slots start invisible until the first redraw.
        for (int i = 0; i < 7; i++) {
            bottomHandViews[i].setVisibility(View.INVISIBLE);
        }
        // The other three seats' card slots get no click listener, so only bottomHandViews responds
        // to taps.
        leftHandViews[0] = (ImageView) findViewById(R.id.ivCardRL1);
        leftHandViews[1] = (ImageView) findViewById(R.id.ivCardRL2);
        leftHandViews[2] = (ImageView) findViewById(R.id.ivCardRL3);
        leftHandViews[3] = (ImageView) findViewById(R.id.ivCardRL4);
        leftHandViews[4] = (ImageView) findViewById(R.id.ivCardRL5);
        leftHandViews[5] = (ImageView) findViewById(R.id.ivCardRL6);
        leftHandViews[6] = (ImageView) findViewById(R.id.ivCardRL7);

        rightHandViews[0] = (ImageView) findViewById(R.id.ivCardRR1);
        rightHandViews[1] = (ImageView) findViewById(R.id.ivCardRR2);
        rightHandViews[2] = (ImageView) findViewById(R.id.ivCardRR3);
        rightHandViews[3] = (ImageView) findViewById(R.id.ivCardRR4);
        rightHandViews[4] = (ImageView) findViewById(R.id.ivCardRR5);
        rightHandViews[5] = (ImageView) findViewById(R.id.ivCardRR6);
        rightHandViews[6] = (ImageView) findViewById(R.id.ivCardRR7);

        topHandViews[0] = (ImageView) findViewById(R.id.ivCardRB1);
        topHandViews[1] = (ImageView) findViewById(R.id.ivCardRB2);
        topHandViews[2] = (ImageView) findViewById(R.id.ivCardRB3);
        topHandViews[3] = (ImageView) findViewById(R.id.ivCardRB4);
        topHandViews[4] = (ImageView) findViewById(R.id.ivCardRB5);
        topHandViews[5] = (ImageView) findViewById(R.id.ivCardRB6);
        topHandViews[6] = (ImageView) findViewById(R.id.ivCardRB7);

        handLayout = (FrameLayout) findViewById(R.id.fmuserCards);
        topHandFrame = (FrameLayout) findViewById(R.id.fmuserCardsRB);
        leftHandFrame = (FrameLayout) findViewById(R.id.fmuserCardsRL);
        rightHandFrame = (FrameLayout) findViewById(R.id.fmuserCardsRR);

        bottomPlayerFrame = (FrameLayout) findViewById(R.id.fmUserbottom);
        bottomWinRound = (ImageView) findViewById(R.id.ivWinninngRoundbottom);
        bottomTurnRing = (ImageView) findViewById(R.id.UserRingbottom);
        bottomBootChip = (ImageView) findViewById(R.id.ivUserBootChipbottom);
        bottomDealerTag = (ImageView) findViewById(R.id.UserDealerTagbottom);
        bottomWinCircle = (ImageView) findViewById(R.id.ivWinninngCirclebottom);
        bottomAvatar = (CircleImageView) findViewById(R.id.ivProfileImagebottom);
        bottomAvatar.setOnClickListener(this);
        bottomNameView = (TextView) findViewById(R.id.tvUserNamebottom);
        bottomNameView.setVisibility(View.GONE);
        bottomPlayerFrame.setOnClickListener(this);
        bottomAvatar.setOnClickListener(this);
        rightWinRound = (ImageView) findViewById(R.id.ivWinninngRoundright);
        rightTurnRing = (ImageView) findViewById(R.id.UserRingright);
        rightBootChip = (ImageView) findViewById(R.id.ivUserBootChipright);
        rightDealerTag = (ImageView) findViewById(R.id.UserDealerTagright);
        rightDealerTag.setRotation(-2.0F);
        rightWinCircle = (ImageView) findViewById(R.id.ivWinninngCircleright);
        rightAvatar = (CircleImageView) findViewById(R.id.ivProfileImageright);
        // Placeholder avatars until refreshPlayerViews sets the real ones.
        rightAvatar.setImageResource(R.drawable.me);
        rightNameView = (TextView) findViewById(R.id.tvUserNameright);
        rightNameView.setVisibility(View.GONE);

        leftPlayerFrame = (FrameLayout) findViewById(R.id.fmUserleft);
        leftWinRound = (ImageView) findViewById(R.id.ivWinninngRoundleft);
        leftTurnRing = (ImageView) findViewById(R.id.UserRingleft);
        leftBootChip = (ImageView) findViewById(R.id.ivUserBootChipleft);
        leftDealerTag = (ImageView) findViewById(R.id.UserDealerTagleft);
        leftDealerTag.setRotation(-2.0F);
        leftWinCircle = (ImageView) findViewById(R.id.ivWinninngCircleleft);
        leftAvatar = (CircleImageView) findViewById(R.id.ivProfileImageleft);
        leftAvatar.setImageResource(R.drawable.me);
        leftNameView = (TextView) findViewById(R.id.tvUserNameleft);
        leftNameView.setVisibility(View.GONE);

        topPlayerFrame = (FrameLayout) findViewById(R.id.fmUsertop);
        topWinRound = (ImageView) findViewById(R.id.ivWinninngRoundtop);
        topTurnRing = (ImageView) findViewById(R.id.UserRingtop);
        topBootChip = (ImageView) findViewById(R.id.ivUserBootChiptop);
        topDealerTag = (ImageView) findViewById(R.id.UserDealerTagtop);
        topDealerTag.setRotation(-2.0F);
        topWinCircle = (ImageView) findViewById(R.id.ivWinninngCircletop);
        topAvatar = (CircleImageView) findViewById(R.id.ivProfileImagetop);
        topNameView = (TextView) findViewById(R.id.tvUserNametop);
        topNameView.setVisibility(View.GONE);

        bottomLandingSlot = (ImageView) findViewById(R.id.ivUserCardbottom);
        topLandingSlot = (ImageView) findViewById(R.id.ivUserCardtop);
        leftLandingSlot = (ImageView) findViewById(R.id.ivUserCardleft);
        rightLandingSlot = (ImageView) findViewById(R.id.ivUserCardright);
        // Other landing slots start hidden; resetTable later hides the bottom one too.
        topLandingSlot.setVisibility(View.INVISIBLE);
        leftLandingSlot.setVisibility(View.INVISIBLE);
        rightLandingSlot.setVisibility(View.INVISIBLE);
        deckStackImage = (ImageView) findViewById(R.id.ivBunchCard);
        deckCardImage = (ImageView) findViewById(R.id.ivDistrubuteCard);
        tableDeckStackView = (ImageView) findViewById(R.id.ivBunchCardtable);
        tableDeckCardView = (ImageView) findViewById(R.id.ivDistrubuteCardtable);
        openCardView = (ImageView) findViewById(R.id.ivOpenCardtable);
        openCardBelowView = (ImageView) findViewById(R.id.ivOpenCardtableBelow);
        // onClick has no branch of its own for these two views, so tapping them only closes the
        // back menu when it is open.
        tableDeckCardView.setOnClickListener(this);
        openCardView.setOnClickListener(this);
        takeButton = (Button) findViewById(R.id.btnpickcard);
        throwButton = (Button) findViewById(R.id.btnPasscard);
        drawButton = (Button) findViewById(R.id.btnnewcard);
        spreadButton = (Button) findViewById(R.id.btnSpreadcard);

        // All four action buttons route to onClick.
        throwButton.setOnClickListener(this);
        drawButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);
        spreadButton.setOnClickListener(this);

        messageFrame = (FrameLayout) findViewById(R.id.frmMessage);
        messageText = (TextView) findViewById(R.id.tvmessage);
        bottomBoardFrame = (FrameLayout) findViewById(R.id.frmMiddleBoardBottom);
        leftBoardFrame = (FrameLayout) findViewById(R.id.frmMiddleBoardLeft);
        topBoardFrame = (FrameLayout) findViewById(R.id.frmMiddleBoardTop);
        rightBoardFrame = (FrameLayout) findViewById(R.id.frmMiddleBoardRight);
        bottomBoardCards[0] = (ImageView) findViewById(R.id.ivmiddleBoardOnebottom);
        bottomBoardCards[1] = (ImageView) findViewById(R.id.ivmiddleBoardTwobottom);
        bottomBoardCards[2] = (ImageView) findViewById(R.id.ivmiddleBoardThreebottom);
        bottomBoardCards[3] = (ImageView) findViewById(R.id.ivmiddleBoardFourbottom);
        leftBoardCards[0] = (ImageView) findViewById(R.id.ivmiddleBoardOneLeft);
        leftBoardCards[1] = (ImageView) findViewById(R.id.ivmiddleBoardTwoLeft);
        leftBoardCards[2] = (ImageView) findViewById(R.id.ivmiddleBoardThreeLeft);
        leftBoardCards[3] = (ImageView) findViewById(R.id.ivmiddleBoardFourLeft);
        topBoardCards[0] = (ImageView) findViewById(R.id.ivmiddleBoardOneTop);
        topBoardCards[1] = (ImageView) findViewById(R.id.ivmiddleBoardTwoTop);
        topBoardCards[2] = (ImageView) findViewById(R.id.ivmiddleBoardThreeTop);
        topBoardCards[3] = (ImageView) findViewById(R.id.ivmiddleBoardFourTop);
        rightBoardCards[0] = (ImageView) findViewById(R.id.ivmiddleBoardOneRight);
        rightBoardCards[1] = (ImageView) findViewById(R.id.ivmiddleBoardTwoRight);
        rightBoardCards[2] = (ImageView) findViewById(R.id.ivmiddleBoardThreeRight);
        rightBoardCards[3] = (ImageView) findViewById(R.id.ivmiddleBoardFourRight);
        potChipViews[0] = (ImageView) findViewById(R.id.iv1);
        potChipViews[1] = (ImageView) findViewById(R.id.iv2);
        potChipViews[2] = (ImageView) findViewById(R.id.iv3);
        potChipViews[3] = (ImageView) findViewById(R.id.iv4);
        potChipViews[4] = (ImageView) findViewById(R.id.iv5);
        potChipViews[5] = (ImageView) findViewById(R.id.iv6);
        potChipViews[6] = (ImageView) findViewById(R.id.iv7);
        totalBetText = (TextView) findViewById(R.id.tvTotalBetValue);
        totalBetLabel = (TextView) findViewById(R.id.tvTotalBootValue);
        bootAmountChips = (ImageView) findViewById(R.id.ivBootAmountChips);
        bootAmountChips.setVisibility(View.INVISIBLE);
        totalBetLabel.setVisibility(View.INVISIBLE);
        menuButton = (ImageView) findViewById(R.id.StandUp_Btn);
        menuButton.setOnClickListener(this);
        backMenuFrame = (FrameLayout) findViewById(R.id.back_menu_frame);
        closeMenuButton = (ImageView) findViewById(R.id.close_menu);
        exitLabel = (TextView) findViewById(R.id.exit_text);
        tableInfoLabel = (TextView) findViewById(R.id.tableInfoText);
        soundLabel = (TextView) findViewById(R.id.sound_text);
        soundCheck = (CheckBox) findViewById(R.id.sound_check);
        vibrateLabel = (TextView) findViewById(R.id.vibrate_text);
        vibrateCheck = (CheckBox) findViewById(R.id.vibrate_check);

        closeMenuButton.setOnClickListener(this);
        exitLabel.setOnClickListener(this);
        tableInfoLabel.setOnClickListener(this);
        soundLabel.setOnClickListener(this);
        vibrateLabel.setOnClickListener(this);
        // Settings rows are looked up by their resource name "lnr_setting_<index>"
        for (int row = 0; row < menuRows.length; row++) {
            // Each of the four ids must exist, as a missing one makes findViewById return null and
            // the next line throw.
            int resId = getResources().getIdentifier("lnr_setting_" + row, "id", getPackageName());
            menuRows[row] = (FrameLayout) findViewById(resId);
            menuRows[row].setOnClickListener(this);
        }
        backMenuFrame.setVisibility(View.GONE);

        TextView tableInfoTitle = (TextView) findViewById(R.id.tvTitleGti);
        // Text sizes here are raw pixels from the scale helpers.
        tableInfoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        tableInfoTitle.setPadding(0, scaleWidth(6), 0, scaleWidth(6));
        tableInfoTitle.setTypeface(appManager.font, Typeface.BOLD);
        TextView bootAmountCaption = (TextView) findViewById(R.id.tvBootAmtGtiText);
        bootAmountCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        bootAmountCaption.setPadding(0, scaleWidth(6), 0, scaleWidth(6));
        bootAmountCaption.setTypeface(appManager.font, Typeface.BOLD);
        bootAmountText = (TextView) findViewById(R.id.tvBootAmtGti);
        bootAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        bootAmountText.setPadding(0, scaleWidth(6), 0, scaleWidth(6));
        bootAmountText.setTypeface(appManager.font, Typeface.BOLD);
        TextView tableNameCaption = (TextView) findViewById(R.id.tvTableNameGtiText);
        tableNameCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        tableNameCaption.setPadding(0, scaleWidth(6), 0, scaleWidth(6));
        tableNameCaption.setTypeface(appManager.font, Typeface.BOLD);
        tableNameText = (TextView) findViewById(R.id.tvTableNameGti);
        tableNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        tableNameText.setPadding(0, scaleWidth(6), 0, 0);
        tableNameText.setTypeface(appManager.font, Typeface.BOLD);
        TextView minChipsCaption = (TextView) findViewById(R.id.tvMinChipsGtiText);
        minChipsCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        minChipsCaption.setPadding(0, scaleWidth(6), 0, scaleWidth(6));
        minChipsCaption.setTypeface(appManager.font, Typeface.BOLD);
        minChipsText = (TextView) findViewById(R.id.tvMinChipsGti);
        minChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        minChipsText.setPadding(0, scaleWidth(6), 0, 0);
        minChipsText.setTypeface(appManager.font, Typeface.BOLD);
        TextView pointsCaption = (TextView) findViewById(R.id.tvPointsTextGti);
        pointsCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        pointsCaption.setPadding(0, scaleWidth(6), 0, scaleWidth(6));
        pointsCaption.setTypeface(appManager.font, Typeface.BOLD);
        TextView resultPointsText = (TextView) findViewById(R.id.tvPointsGti);
        resultPointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        resultPointsText.setVisibility(View.GONE);
        resultPointsText.setPadding(0, scaleWidth(6), 0, 0);
        resultPointsText.setTypeface(appManager.font, Typeface.BOLD);
        tableInfoLayout = (LinearLayout) findViewById(R.id.llTableInfo);
        // Hidden until the table info row is tapped.
        tableInfoLayout.setVisibility(View.INVISIBLE);
        magicBoxText = (TextView) findViewById(R.id.tv_magic_text);
        magicTimer = (TextView) findViewById(R.id.tv_magic_timer);
        magicBoxText.setOnClickListener(this);
        magicTimer.setOnClickListener(this);
        chestImage = (ImageView) findViewById(R.id.iv_chest);

        // Styles need the views above, so they run last.
        applyTextStyles();
    }

    /**
     * Picks the card list held in appManager for the given seat, then passes it through
     * filterLeadingGroup. The mode fields are compared in this order and the first equal one wins,
     * so two modes with the same value always resolve to the earlier branch. A seat that matches
     * none falls through to a new empty list.
     */
    private ArrayList<Card> findSpreadCards(int relativeSeat) {
        ArrayList<Card> cards = new ArrayList<>();
        if (relativeSeat == appManager.bottomSeat) {
            // The appManager list itself is passed on here, not a new ArrayList.
            cards = appManager.bottomHand;
        } else if (relativeSeat == appManager.leftSeat) {
            cards = appManager.leftHand;
        } else if (relativeSeat == appManager.topSeat) {
            cards = appManager.topHand;
        } else if (relativeSeat == appManager.rightSeat) {
            cards = appManager.rightHand;
        }
        // Example: leftHand values 8, 10, 10, 10, 10 gives the four cards of value 10.
        return filterLeadingGroup(cards);
    }

    /**
     * Sets fonts, pixel text sizes and avatar borders; each seat's avatar gets its own border
     * colour.
     */
    private void applyTextStyles() {
        bottomNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
        rightNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
        leftNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
        topNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));

        bottomNameView.setTypeface(appManager.font);
        rightNameView.setTypeface(appManager.font);
        leftNameView.setTypeface(appManager.font);
        topNameView.setTypeface(appManager.font);

        bottomAvatar.setBorderColor(getResources().getColor(R.color.red2));
        topAvatar.setBorderColor(getResources().getColor(R.color.text_yellow));
        leftAvatar.setBorderColor(getResources().getColor(R.color.green));
        rightAvatar.setBorderColor(getResources().getColor(R.color.bg_blue));

        bottomAvatar.setBorderWidth(scaleHeight(4));
        topAvatar.setBorderWidth(scaleHeight(4));
        leftAvatar.setBorderWidth(scaleHeight(4));
        rightAvatar.setBorderWidth(scaleHeight(4));

        throwButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(22));
        takeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(22));
        takeButton.setTypeface(appManager.font, Typeface.BOLD);
        throwButton.setTypeface(appManager.font, Typeface.BOLD);

        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(22));
        messageText.setTypeface(appManager.font);

        totalBetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        totalBetText.setTypeface(appManager.font);
        totalBetText.setText("");

        totalBetLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        totalBetLabel.setTypeface(appManager.font);

        // The menu labels use appManager's float scaleWidth rather than this class's scaleWidth, so
        // their sizing follows that helper's rounding.
        exitLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(30.0F));
        soundLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(30.0F));
        vibrateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(30.0F));
        tableInfoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(30.0F));

        exitLabel.setTypeface(appManager.font);
        vibrateLabel.setTypeface(appManager.font);
        tableInfoLabel.setTypeface(appManager.font);
        soundLabel.setTypeface(appManager.font);

        magicBoxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(28.0F));
        magicBoxText.setTypeface(appManager.font);
        magicTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(20.0F));
        magicTimer.setTypeface(appManager.font);
    }

    /**
     * Sizes and places the table views from the reference-size helpers. onCreate runs it after
     * bindViews, editing layout params in place before the first layout.
     */
    private void applyLayoutParams() {
        ((FrameLayout.LayoutParams) findViewById(R.id.fmuserCards).getLayoutParams()).topMargin = appManager.scaleHeight(210);
        ((FrameLayout.LayoutParams) findViewById(R.id.groupBgLinear).getLayoutParams()).topMargin = appManager.scaleHeight(200);

        // Local hand cards are scaleHeight(144) wide and 1.92 times that high: with screenHeight
        // 1280, 144 by 276.
        int cardWidth = scaleHeight(144);
        int cardHeight = (int) (cardWidth * 192.0 / 100.0);

        LayoutParams cardParams = (LayoutParams) findViewById(R.id.ivCard1).getLayoutParams();
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivUserCardbottom)
                .getLayoutParams();
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCard2)
                .getLayoutParams();
        // Slots step 81 scaled units to the right: 0, 81, 162 up to 486.
        cardParams.leftMargin = scaleHeight(81);
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCard3)
                .getLayoutParams();
        cardParams.leftMargin = scaleHeight(162);
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCard4)
                .getLayoutParams();
        cardParams.leftMargin = scaleHeight(243);
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;
        cardParams = (LayoutParams) findViewById(R.id.ivCard5)
                .getLayoutParams();
        cardParams.leftMargin = scaleHeight(324);
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCard6)
                .getLayoutParams();
        cardParams.leftMargin = scaleHeight(405);
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCard7)
                .getLayoutParams();
        cardParams.leftMargin = scaleHeight(486);
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;
        this.leftHandFrame.bringToFront();


        // Side hand cards are 45 wide and 45 * 60 / 45 = 60 high in scaled units, stepping 25.
        int viewWidth = scaleWidth(45);
        int viewHeight = viewWidth * 60 / 45;
        // vertical left
        cardParams = (LayoutParams) findViewById(R.id.ivCardRL1)
                .getLayoutParams();
        cardParams.width = viewWidth;
        cardParams.height = viewHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCardRL2)
                .getLayoutParams();
        cardParams.width = viewWidth;
        cardParams.height = viewHeight;
        cardParams.leftMargin = scaleHeight(25);

        cardParams = (LayoutParams) findViewById(R.id.ivCardRL3)
                .getLayoutParams();
        cardParams.width = viewWidth;
        cardParams.height = viewHeight;
        cardParams.leftMargin = scaleHeight(50);

        cardParams = (LayoutParams) findViewById(R.id.ivCardRL4)
                .getLayoutParams();
        cardParams.width = viewWidth;
        cardParams.height = viewHeight;
        cardParams.leftMargin = scaleHeight(75);

        cardParams = (LayoutParams) findViewById(R.id.ivCardRL5)
                .getLayoutParams();
        cardParams.width = viewWidth;
        cardParams.height = viewHeight;
        cardParams.leftMargin = scaleHeight(100);

        cardParams = (LayoutParams) findViewById(R.id.ivCardRL6)
                .getLayoutParams();
        cardParams.width = viewWidth;
        cardParams.height = viewHeight;
        cardParams.leftMargin = scaleHeight(125);

        cardParams = (LayoutParams) findViewById(R.id.ivCardRL7)
                .getLayoutParams();
        cardParams.width = viewWidth;
        cardParams.height = viewHeight;
        cardParams.leftMargin = scaleHeight(150);

        // Raised after leftHandFrame, so it draws above it.
        this.rightHandFrame.bringToFront();

        int rightCardWidth = scaleHeight(45);
        int rightCardHeight = rightCardWidth * 60 / 45;
        //  vertical right2

        cardParams = (LayoutParams) findViewById(R.id.ivCardRR1)
                .getLayoutParams();
        cardParams.width = rightCardWidth;
        cardParams.height = rightCardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCardRR2)
                .getLayoutParams();
        cardParams.width = rightCardWidth;
        cardParams.height = rightCardHeight;
        cardParams.leftMargin = scaleHeight(25);

        cardParams = (LayoutParams) findViewById(R.id.ivCardRR3)
                .getLayoutParams();
        cardParams.width = rightCardWidth;
        cardParams.height = rightCardHeight;
        cardParams.leftMargin = scaleHeight(50);

        cardParams = (LayoutParams) findViewById(R.id.ivCardRR4)
                .getLayoutParams();
        cardParams.width = rightCardWidth;
        cardParams.height = rightCardHeight;
        cardParams.leftMargin = scaleHeight(75);

        cardParams = (LayoutParams) findViewById(R.id.ivCardRR5)
                .getLayoutParams();
        cardParams.width = rightCardWidth;
        cardParams.height = rightCardHeight;
        cardParams.leftMargin = scaleHeight(100);

        cardParams = (LayoutParams) findViewById(R.id.ivCardRR6)
                .getLayoutParams();
        cardParams.width = rightCardWidth;
        cardParams.height = rightCardHeight;
        cardParams.leftMargin = scaleHeight(125);

        cardParams = (LayoutParams) findViewById(R.id.ivCardRR7)
                .getLayoutParams();
        cardParams.width = rightCardWidth;
        cardParams.height = rightCardHeight;
        cardParams.leftMargin = scaleHeight(150);

        ((FrameLayout.LayoutParams) findViewById(R.id.fmuserCardsRB).getLayoutParams()).bottomMargin = appManager.scaleHeight(40);

        // The top frame is raised last, so it draws above the left and right frames.
        this.topHandFrame.bringToFront();


        // cardWidth and cardHeight are reused here for the small bottom-right stack. Their
        // earlier hand-card values are no longer needed after this point.
        cardWidth = scaleHeight(45);

        cardParams = (LayoutParams) findViewById(R.id.ivCardRB1)
                .getLayoutParams();
        cardParams.width = cardWidth;
        cardHeight = cardWidth * 60 / 45;
        cardParams.height = cardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCardRB2)
                .getLayoutParams();
        cardParams.leftMargin = scaleHeight(25);
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCardRB3)
                .getLayoutParams();
        cardParams.leftMargin = scaleHeight(50);
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCardRB4)
                .getLayoutParams();
        cardParams.leftMargin = scaleHeight(75);
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCardRB5)
                .getLayoutParams();
        cardParams.leftMargin = scaleHeight(100);
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCardRB6)
                .getLayoutParams();
        cardParams.leftMargin = scaleHeight(125);
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;

        cardParams = (LayoutParams) findViewById(R.id.ivCardRB7)
                .getLayoutParams();
        cardParams.leftMargin = scaleHeight(150);
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;


        LayoutParams viewParams = (LayoutParams) findViewById(R.id.fmUserbottom)
                .getLayoutParams();
        viewParams.rightMargin = scaleHeight(360);
        viewParams.topMargin = scaleWidth(277);

        viewParams = (LayoutParams) findViewById(R.id.ivWinninngRoundbottom)
                .getLayoutParams();
        // Width comes from scaleHeight and height from scaleWidth; they match only when the screen
        // keeps the 1280 to 720 reference ratio.
        viewParams.width = scaleHeight(120);
        viewParams.height = scaleWidth(120);

        viewParams = (LayoutParams) findViewById(R.id.iv_bg_bottom)
                .getLayoutParams();
        viewParams.width = scaleHeight(132);
        viewParams.height = scaleWidth(132);
        viewParams.topMargin = scaleWidth(2);

        viewParams = (LayoutParams) findViewById(R.id.ivProfileImagebottom)
                .getLayoutParams();
        viewParams.width = scaleHeight(105);
        viewParams.height = scaleWidth(105);

        viewParams = (LayoutParams) findViewById(R.id.ivWinninngCirclebottom)
                .getLayoutParams();
        viewParams.width = scaleHeight(150);
        viewParams.height = scaleWidth(150);

        viewParams = (LayoutParams) findViewById(R.id.UserRingbottom)
                .getLayoutParams();
        viewParams.width = scaleHeight(184);
        viewParams.height = scaleWidth(184);

        viewParams = (LayoutParams) findViewById(R.id.tvUserNamebottom)
                .getLayoutParams();
        viewParams.width = scaleHeight(80);
        viewParams.height = scaleWidth(60);
        viewParams.topMargin = scaleWidth(30);
        viewParams.rightMargin = scaleHeight(240);

        viewParams = (LayoutParams) findViewById(R.id.UserDealerTagbottom)
                .getLayoutParams();
        viewParams.width = scaleHeight(50);
        viewParams.height = scaleWidth(50);
        viewParams.leftMargin = scaleHeight(110);
        viewParams.bottomMargin = scaleWidth(110);

        viewParams = (LayoutParams) findViewById(R.id.ivUserBootChipbottom)
                .getLayoutParams();
        // Boot chips use scaleHeight for both sides, so they stay square.
        viewParams.width = scaleHeight(40);
        viewParams.height = scaleHeight(40);
        viewParams.bottomMargin = scaleWidth(60);
        viewParams.leftMargin = scaleHeight(10);

        viewParams = (LayoutParams) findViewById(R.id.fmUserright)
                .getLayoutParams();
        viewParams.leftMargin = scaleHeight(526);

        viewParams = (LayoutParams) findViewById(R.id.ivWinninngRoundright)
                .getLayoutParams();
        viewParams.width = scaleHeight(120);
        viewParams.height = scaleWidth(120);

        viewParams = (LayoutParams) findViewById(R.id.iv_bg_right)
                .getLayoutParams();
        viewParams.width = scaleHeight(132);
        viewParams.height = scaleWidth(132);
        viewParams.topMargin = scaleWidth(2);

        viewParams = (LayoutParams) findViewById(R.id.ivProfileImageright)
                .getLayoutParams();
        viewParams.width = scaleHeight(105);
        viewParams.height = scaleWidth(105);

        viewParams = (LayoutParams) findViewById(R.id.tvUserNameright)
                .getLayoutParams();
        viewParams.width = scaleHeight(80);
        viewParams.height = scaleWidth(60);
        viewParams.bottomMargin = scaleWidth(-27);
        viewParams.leftMargin = scaleHeight(30);

        viewParams = (LayoutParams) findViewById(R.id.ivWinninngCircleright)
                .getLayoutParams();
        viewParams.width = scaleHeight(150);
        viewParams.height = scaleWidth(150);

        viewParams = (LayoutParams) findViewById(R.id.UserRingright)
                .getLayoutParams();
        viewParams.width = scaleHeight(184);
        viewParams.height = scaleWidth(184);

        viewParams = (LayoutParams) findViewById(R.id.UserDealerTagright)
                .getLayoutParams();
        viewParams.width = scaleHeight(50);
        viewParams.height = scaleWidth(50);
        viewParams.rightMargin = scaleHeight(70);
        viewParams.topMargin = scaleWidth(100);

        viewParams = (LayoutParams) findViewById(R.id.ivUserBootChipright)
                .getLayoutParams();
        viewParams.width = scaleHeight(40);
        viewParams.height = scaleHeight(40);
        viewParams.bottomMargin = scaleWidth(60);
        viewParams.leftMargin = scaleHeight(10);

        viewParams = (LayoutParams) findViewById(R.id.fmUserleft)
                .getLayoutParams();
        viewParams.rightMargin = scaleHeight(526);

        viewParams = (LayoutParams) findViewById(R.id.ivWinninngRoundleft)
                .getLayoutParams();
        viewParams.width = scaleHeight(120);
        viewParams.height = scaleWidth(120);

        viewParams = (LayoutParams) findViewById(R.id.ivProfileImageleft)
                .getLayoutParams();
        viewParams.width = scaleHeight(105);
        viewParams.height = scaleWidth(105);

        viewParams = (LayoutParams) findViewById(R.id.tvUserNameleft)
                .getLayoutParams();
        viewParams.width = scaleHeight(80);
        viewParams.height = scaleWidth(60);
        viewParams.bottomMargin = scaleWidth(-27);
        viewParams.rightMargin = scaleHeight(25);

        viewParams = (LayoutParams) findViewById(R.id.ivWinninngCircleleft)
                .getLayoutParams();
        viewParams.width = scaleHeight(150);
        viewParams.height = scaleWidth(150);

        viewParams = (LayoutParams) findViewById(R.id.iv_bg_left)
                .getLayoutParams();
        viewParams.width = scaleHeight(132);
        viewParams.height = scaleWidth(132);
        viewParams.topMargin = scaleWidth(2);

        viewParams = (LayoutParams) findViewById(R.id.UserRingleft)
                .getLayoutParams();
        viewParams.width = scaleHeight(184);
        viewParams.height = scaleWidth(184);

        viewParams = (LayoutParams) findViewById(R.id.UserDealerTagleft)
                .getLayoutParams();
        viewParams.width = scaleHeight(50);
        viewParams.height = scaleWidth(50);
        viewParams.leftMargin = scaleHeight(70);
        viewParams.bottomMargin = scaleWidth(100);

        viewParams = (LayoutParams) findViewById(R.id.ivUserBootChipleft)
                .getLayoutParams();
        viewParams.width = scaleHeight(40);
        viewParams.height = scaleHeight(40);
        viewParams.bottomMargin = scaleWidth(60);
        viewParams.leftMargin = scaleHeight(10);


        viewParams = (LayoutParams) findViewById(R.id.fmUsertop)
                .getLayoutParams();
        viewParams.bottomMargin = scaleHeight(279);

        viewParams = (LayoutParams) findViewById(R.id.ivWinninngRoundtop)
                .getLayoutParams();
        viewParams.width = scaleHeight(120);
        viewParams.height = scaleWidth(120);

        viewParams = (LayoutParams) findViewById(R.id.iv_bg_top)
                .getLayoutParams();
        viewParams.width = scaleHeight(132);
        viewParams.height = scaleWidth(132);
        viewParams.topMargin = scaleWidth(2);

        viewParams = (LayoutParams) findViewById(R.id.tvUserNametop)
                .getLayoutParams();
        viewParams.width = scaleHeight(80);
        viewParams.height = scaleWidth(60);
        viewParams.bottomMargin = scaleWidth(250);
        viewParams.rightMargin = scaleHeight(20);

        viewParams = (LayoutParams) findViewById(R.id.ivProfileImagetop)
                .getLayoutParams();
        viewParams.width = scaleHeight(105);
        viewParams.height = scaleWidth(105);

        viewParams = (LayoutParams) findViewById(R.id.ivWinninngCircletop)
                .getLayoutParams();
        viewParams.width = scaleHeight(150);
        viewParams.height = scaleWidth(150);

        viewParams = (LayoutParams) findViewById(R.id.UserRingtop)
                .getLayoutParams();
        viewParams.width = scaleHeight(184);
        viewParams.height = scaleWidth(184);

        viewParams = (LayoutParams) findViewById(R.id.UserDealerTagtop)
                .getLayoutParams();
        viewParams.width = scaleHeight(50);
        viewParams.height = scaleWidth(50);
        viewParams.leftMargin = scaleHeight(120);
        viewParams.topMargin = scaleWidth(50);

        viewParams = (LayoutParams) findViewById(R.id.ivUserBootChiptop)
                .getLayoutParams();
        viewParams.width = scaleHeight(40);
        viewParams.height = scaleHeight(40);
        viewParams.bottomMargin = scaleWidth(60);
        viewParams.leftMargin = scaleHeight(10);

        // Table area 1044 by 554 scaled units.
        cardWidth = scaleHeight(1044);
        cardHeight = scaleWidth(554);
        viewParams = (LayoutParams) findViewById(R.id.frm_table).getLayoutParams();
        viewParams.width = cardWidth;
        viewParams.height = cardHeight;

        // Local landing slot 90 by 120.
        viewWidth = scaleHeight(90);
        viewHeight = viewWidth * 120 / 90;
        viewParams = (LayoutParams) findViewById(R.id.ivUserCardbottom).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = viewHeight;
        viewParams.bottomMargin = scaleWidth(10);

        viewWidth = scaleHeight(45);
        viewHeight = viewWidth * 60 / 45;

        viewParams = (LayoutParams) findViewById(R.id.ivUserCardtop).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = viewHeight;

        viewParams = (LayoutParams) findViewById(R.id.ivUserCardleft).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = viewHeight;

        viewParams = (LayoutParams) findViewById(R.id.ivUserCardright).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = viewHeight;


        viewWidth = scaleHeight(130);
        viewHeight = viewWidth * 170 / 130;
        viewParams = (LayoutParams) findViewById(R.id.ivDistrubuteCard).getLayoutParams();
        viewParams.rightMargin = scaleHeight(330);
        viewParams.topMargin = scaleWidth(8);
        viewParams.width = viewWidth;
        viewParams.height = viewHeight;

        viewWidth = scaleHeight(150);
        viewHeight = (viewWidth * 160) / 150;
        viewParams = (LayoutParams) findViewById(R.id.ivBunchCard).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = viewHeight;
        viewParams.rightMargin = scaleHeight(310);

        viewWidth = scaleHeight(108);
        viewParams = (LayoutParams) findViewById(R.id.ivDistrubuteCardtable).getLayoutParams();
        viewParams.rightMargin = scaleHeight(330);
        viewParams.width = viewWidth;
        viewParams.height = (int) (viewWidth * 144.0 / 108.0);

        viewWidth = scaleHeight(111);
        viewParams = (LayoutParams) findViewById(R.id.ivOpenCardtableBack).getLayoutParams();
        viewParams.leftMargin = scaleHeight(132);
        viewParams.leftMargin = scaleHeight(310);
        viewParams.width = viewWidth;
        // 148.8 / 111.6 is 4 / 3, so the height is four thirds of the width, truncated.
        viewParams.height = (int) (viewWidth * 148.79999999999998 / 111.6);

        viewWidth = scaleHeight(111);
        viewParams = (LayoutParams) findViewById(R.id.ivOpenCardtable).getLayoutParams();
        viewParams.leftMargin = scaleHeight(310);
        viewParams.width = viewWidth;
        viewParams.height = (int) (viewWidth * 148.79999999999998 / 111.6);

        viewWidth = scaleHeight(111);
        viewParams = (LayoutParams) findViewById(R.id.ivOpenCardtableBelow).getLayoutParams();
        viewParams.leftMargin = scaleHeight(310);
        viewParams.width = viewWidth;
        viewParams.height = (int) (viewWidth * 148.79999999999998 / 111.6);

        viewWidth = scaleHeight(120);
        viewParams = (LayoutParams) findViewById(R.id.ivBunchCardtable).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = (int) (viewWidth * 144.0 / 120.0);
        viewParams.rightMargin = scaleHeight(310);


        viewWidth = scaleHeight(126);
        viewParams = (LayoutParams) findViewById(R.id.ivBunchCardBack).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = (int) (viewWidth * 148.79999999999998 / 126.0);
        viewParams.rightMargin = scaleHeight(310);

        // Throw and draw share one position, and take and spread another.
        viewParams = (LayoutParams) findViewById(R.id.btnPasscard).getLayoutParams();
        viewParams.leftMargin = scaleHeight(355);
        viewParams.topMargin = scaleWidth(258);
        viewParams.width = scaleHeight(112);
        viewParams.height = scaleWidth(112);

        viewParams = (LayoutParams) findViewById(R.id.btnnewcard).getLayoutParams();
        viewParams.width = scaleHeight(112);
        viewParams.height = scaleWidth(112);
        viewParams.leftMargin = scaleHeight(355);
        viewParams.topMargin = scaleWidth(258);


        viewParams = (LayoutParams) findViewById(R.id.btnpickcard).getLayoutParams();
        viewParams.leftMargin = scaleHeight(480);
        viewParams.topMargin = scaleWidth(278);
        viewParams.width = scaleHeight(122);
        viewParams.height = scaleWidth(122);


        viewParams = (LayoutParams) findViewById(R.id.btnSpreadcard).getLayoutParams();
        viewParams.leftMargin = scaleHeight(480);
        viewParams.topMargin = scaleWidth(278);
        viewParams.width = scaleHeight(122);
        viewParams.height = scaleWidth(122);


        viewWidth = scaleHeight(400);
        viewHeight = viewWidth * 60 / 400;
        viewParams = (LayoutParams) findViewById(R.id.frmMessage).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = viewHeight;

        findViewById(R.id.frmMiddleBoardBottom).getLayoutParams();
        findViewById(R.id.frmMiddleBoardTop).getLayoutParams();
        findViewById(R.id.frmMiddleBoardLeft).getLayoutParams();
        findViewById(R.id.frmMiddleBoardRight).getLayoutParams();
        // Board cards match the local hand cards in size and step 80 instead of 81.
        viewWidth = scaleHeight(144);
        int boardCardHeight = (int) (viewWidth * 192.0 / 100.0);

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardOnebottom).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardTwobottom).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;
        viewParams.leftMargin = scaleHeight(80);

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardThreebottom).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;
        viewParams.leftMargin = scaleHeight(160);

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardFourbottom).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;
        viewParams.leftMargin = scaleHeight(240);

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardOneLeft).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardTwoLeft).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;
        viewParams.leftMargin = scaleHeight(80);

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardThreeLeft).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;
        viewParams.leftMargin = scaleHeight(160);

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardFourLeft).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;
        viewParams.leftMargin = scaleHeight(240);

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardOneTop).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardTwoTop).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;
        viewParams.leftMargin = scaleHeight(80);

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardThreeTop).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;
        viewParams.leftMargin = scaleHeight(160);

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardFourTop).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;
        viewParams.leftMargin = scaleHeight(240);

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardOneRight).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardTwoRight).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;
        viewParams.leftMargin = scaleHeight(80);

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardThreeRight).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;
        viewParams.leftMargin = scaleHeight(160);

        viewParams = (LayoutParams) findViewById(R.id.ivmiddleBoardFourRight).getLayoutParams();
        viewParams.width = viewWidth;
        viewParams.height = boardCardHeight;
        viewParams.leftMargin = scaleHeight(240);

        viewParams = (LayoutParams) findViewById(R.id.iv1).getLayoutParams();
        viewParams.width = scaleHeight(40);
        viewParams.height = scaleHeight(40);

        viewParams = (LayoutParams) findViewById(R.id.iv2).getLayoutParams();
        viewParams.width = scaleHeight(40);
        viewParams.height = scaleHeight(40);

        viewParams = (LayoutParams) findViewById(R.id.iv3).getLayoutParams();
        viewParams.width = scaleHeight(40);
        viewParams.height = scaleHeight(40);

        viewParams = (LayoutParams) findViewById(R.id.iv4).getLayoutParams();
        viewParams.width = scaleHeight(40);
        viewParams.height = scaleHeight(40);

        viewParams = (LayoutParams) findViewById(R.id.iv5).getLayoutParams();
        viewParams.width = scaleHeight(40);
        viewParams.height = scaleHeight(40);

        viewParams = (LayoutParams) findViewById(R.id.iv6).getLayoutParams();
        viewParams.width = scaleHeight(40);
        viewParams.height = scaleHeight(40);

        viewParams = (LayoutParams) findViewById(R.id.iv7).getLayoutParams();
        viewParams.width = scaleHeight(40);
        viewParams.height = scaleHeight(40);
        viewParams = (LayoutParams) findViewById(R.id.llBootContainer).getLayoutParams();
        viewParams.rightMargin = scaleHeight(15);
        viewParams.topMargin = scaleWidth(30);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) findViewById(R.id.lnr_bootvalue).getLayoutParams();
        linearParams.rightMargin = scaleHeight(10);

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.ivBootAmountChips).getLayoutParams();
        linearParams.width = scaleHeight(70);
        linearParams.height = scaleHeight(70);

        viewParams = (LayoutParams) findViewById(R.id.lnrbacklobby).getLayoutParams();
        viewParams.topMargin = scaleWidth(20);
        viewParams.leftMargin = scaleHeight(20);

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.StandUp_Btn).getLayoutParams();
        linearParams.width = scaleHeight(80);
        linearParams.height = scaleHeight(80);

        int backWidth_Height = appManager.screenWidth * 84 / 1280;
        int backHeight123 = backWidth_Height * 83 / 84;

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.close_menu).getLayoutParams();
        linearParams.width = scaleHeight(80);
        linearParams.height = scaleWidth(80);
        linearParams.leftMargin = scaleHeight(20);
        linearParams.topMargin = scaleWidth(20);

        // menuRows must already be filled with non-null views whose parent is a LinearLayout, or
        // this loop throws.
        for (int i = 0; i < this.menuRows.length; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.menuRows[i].getLayoutParams();
            params.width = scaleHeight(352);
            params.height = scaleWidth(102);
            // The 20-unit gap goes only between rows, not above the first.
            if (i > 0)
                params.topMargin = scaleWidth(20);
        }

        // One params object is shared by the four labels.
        FrameLayout.LayoutParams btnLabelParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        btnLabelParams.leftMargin = scaleHeight(30);
        soundLabel.setLayoutParams(btnLabelParams);
        exitLabel.setLayoutParams(btnLabelParams);
        tableInfoLabel.setLayoutParams(btnLabelParams);
        vibrateLabel.setLayoutParams(btnLabelParams);

        // Check boxes are 120 by 60 on a 1280 reference.
        int checkBoxWidth = appManager.screenWidth * 120 / 1280;
        int checkBoxHeight = checkBoxWidth * 60 / 120;
        FrameLayout.LayoutParams myLayoutParams = new FrameLayout.LayoutParams(checkBoxWidth, checkBoxHeight, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        myLayoutParams.rightMargin = scaleHeight(40);
        soundCheck.setLayoutParams(myLayoutParams);
        // The listener is set before setChecked, so when the stored value differs from the box's
        // current state onCheckedChanged runs, plays the click sound and stores the same value
        // back.
        soundCheck.setOnCheckedChangeListener(this);
        // soundCheck is checked when PreferenceManager.isMute() is false, which inverts the
        // stored value. vibrateCheck below mirrors isVibrate() directly.
        soundCheck.setChecked(!PreferenceManager.isMute());
        // Fresh instance, so later changes to soundCheck's margins do not affect this box.
        myLayoutParams = new FrameLayout.LayoutParams(checkBoxWidth, checkBoxHeight, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        myLayoutParams.rightMargin = scaleHeight(40);
        vibrateCheck.setLayoutParams(myLayoutParams);
        vibrateCheck.setOnCheckedChangeListener(this);
        vibrateCheck.setChecked(PreferenceManager.isVibrate());


        int tableSizeW = scaleHeight(420);

        myLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.llTableInfo).getLayoutParams();
        myLayoutParams.width = tableSizeW;
        // Info panel 420 by 170.
        myLayoutParams.height = (tableSizeW * 170 / 420);

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.ivLineGti).getLayoutParams();
        linearParams.width = scaleHeight(480);

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.tvTableNameGtiText).getLayoutParams();
        linearParams.width = scaleHeight(220);

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.tvTableNameGti).getLayoutParams();
        linearParams.width = scaleHeight(120);
        linearParams.leftMargin = scaleHeight(10);

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.tvBootAmtGtiText).getLayoutParams();
        linearParams.width = scaleHeight(220);

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.tvBootAmtGti).getLayoutParams();
        linearParams.width = scaleHeight(120);
        linearParams.leftMargin = scaleHeight(10);

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.tvMinChipsGtiText).getLayoutParams();
        linearParams.width = scaleHeight(220);

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.tvMinChipsGti).getLayoutParams();
        linearParams.width = scaleHeight(120);
        linearParams.leftMargin = scaleHeight(10);

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.tvPointsTextGti).getLayoutParams();
        linearParams.width = scaleHeight(220);

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.tvPointsGti).getLayoutParams();
        linearParams.width = scaleHeight(120);
        linearParams.leftMargin = scaleHeight(10);

        viewParams = (LayoutParams) findViewById(R.id.lnr_magic_box)
                .getLayoutParams();
        viewParams.topMargin = scaleWidth(30);
        viewParams.leftMargin = scaleHeight(120);

        linearParams = (LinearLayout.LayoutParams) findViewById(R.id.iv_chest).getLayoutParams();
        linearParams.width = scaleHeight(70);
        linearParams.height = scaleWidth(64);
        linearParams.rightMargin = scaleHeight(10);

    }



    /**
     * True when the seat's sorted hand has a run of four or more equal values as countGroupSize
     * measures it; an unknown seat counts 0. Example: values 7, 9, 9, 9, 9 give 4.
     */
    private boolean hasFourOfAKind(int seat) {
        int count = 0;
        if (seat == appManager.bottomSeat) {
            count = countGroupSize(appManager.bottomHand);
        } else if (seat == appManager.leftSeat) {
            count = countGroupSize(appManager.leftHand);
        } else if (seat == appManager.topSeat) {
            count = countGroupSize(appManager.topHand);
        } else if (seat == appManager.rightSeat) {
            count = countGroupSize(appManager.rightHand);
        }
        DebugLog.log(">>> isSpreadCompleted >>>" + " Count >>>" + count + " s: " + seat);
        return count >= 4;
    }

    /**
     * Also called from takeBoot and declareWinner after the chips change, and from onCreate.
     */
    private void clearWentToBackground() {
        // Called from onResume: back in front, the animated paths run to their end again.
        wentToBackground = false;
    }



    /**
     * Flies the open card to the seat, then redraws all four hands after 700 ms, 100 ms past the
     * 600 ms flight.
     */
    private void flyOpenCardToSeat(int seat) {
        animateOpenCardToSeat(seat);
        handler.postDelayed(new Runnable() {
            public void run() {
                redrawHand(appManager.bottomHand, appManager.bottomSeat);
                redrawHand(appManager.topHand, appManager.topSeat);
                redrawHand(appManager.rightHand, appManager.rightSeat);
                redrawHand(appManager.leftHand, appManager.leftSeat);
            }
        }, 700);
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode from KitKat on; onResume calls
     * it on every resume.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                       .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Same as flyOpenCardToSeat, but uses the animateDeckCardToSeat animation. All four hands are
     * still redrawn after 700 ms.
     */
    private void flyDeckCardToSeat(int seat) {
        animateDeckCardToSeat(seat);
        handler.postDelayed(new Runnable() {
            public void run() {
                redrawHand(appManager.bottomHand, appManager.bottomSeat);
                redrawHand(appManager.topHand, appManager.topSeat);
                redrawHand(appManager.rightHand, appManager.rightSeat);
                redrawHand(appManager.leftHand, appManager.leftSeat);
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
        // Any earlier dialog is dismissed and dropped, so at most one is open.
        if (leaveDialog != null || (leaveDialog != null && leaveDialog.isShowing())) {
            if (leaveDialog.isShowing()) leaveDialog.dismiss();
            leaveDialog = null;
        }

        leaveDialog = new Dialog(this, R.style.Theme_Transparent);
        leaveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Open and close animation come from the dialog style.
        leaveDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        leaveDialog.setContentView(R.layout.dialog_new);
        TextView title = (TextView) leaveDialog.findViewById(R.id.tvTitle);
        // The size is given in raw pixels from the screen scaling helpers, not in sp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(38));
        title.setTypeface(typeface);

        TextView message = (TextView) leaveDialog.findViewById(R.id.tvMessage);
        message.setTypeface(typeface);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(36));

        Button leaveButton = (Button) leaveDialog.findViewById(R.id.button1);
        leaveButton.setTypeface(typeface);
        leaveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
        Button cancelButton = (Button) leaveDialog.findViewById(R.id.button2);
        cancelButton.setTypeface(typeface);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(32));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) leaveDialog.findViewById(R.id.main_dialog).getLayoutParams();
        params.height = scaleWidth(520);
        params.width = scaleHeight(820);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) leaveDialog.findViewById(R.id.tvTitle).getLayoutParams();
        titleParams.height = scaleWidth(100);
        titleParams.topMargin = scaleWidth(15);


            FrameLayout.LayoutParams messageParams = (FrameLayout.LayoutParams) leaveDialog.findViewById(R.id.tvMessage).getLayoutParams();
            messageParams.topMargin = scaleWidth(80);
        messageParams.width = scaleHeight(600);
        LinearLayout.LayoutParams leaveButtonParams = (LinearLayout.LayoutParams) leaveDialog.findViewById(R.id.button1).getLayoutParams();
        leaveButtonParams.height = scaleWidth(86);
        leaveButtonParams.width = scaleHeight(254);
        LinearLayout.LayoutParams cancelButtonParams = (LinearLayout.LayoutParams) leaveDialog.findViewById(R.id.button2).getLayoutParams();
        cancelButtonParams.height = scaleWidth(86);
        cancelButtonParams.width = scaleHeight(254);
        LinearLayout.LayoutParams button3Params = (LinearLayout.LayoutParams) leaveDialog.findViewById(R.id.button3).getLayoutParams();
        button3Params.height = scaleWidth(86);
        button3Params.width = scaleHeight(254);
        FrameLayout.LayoutParams buttonsParams = (FrameLayout.LayoutParams) leaveDialog.findViewById(R.id.llButtons).getLayoutParams();
        buttonsParams.bottomMargin = scaleWidth(50);
        title.setText("Leave Game");
        message.setText("If you leave this game you will lose your bet chips.");
        cancelButton.setText("Cancel");
        leaveButton.setText("Leave");

        // Leave: flags are set, the home screen gets code 1005, pending steps are dropped and the
        // table reset before finish, as in handler message 1003.
        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playButtonClick();
                leaveDialog.dismiss();
                appManager.isMuted = true;

                appManager.cardsDealt = false;
                appManager.isPaused = true;
                Message msg = new Message();
                msg.what = 1005;
                if (Activity_Home_Screen2.messageHandler != null) {
                    Activity_Home_Screen2.messageHandler.sendMessage(msg);
                }

                handler.removeCallbacksAndMessages(null);
                resetTable();
                DebugLog.log(">>>>> FINISH >>>> 2222");
                finish();
                overridePendingTransition(R.anim.slide_in_left1, android.R.anim.slide_out_right);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.playButtonClick();


                leaveDialog.dismiss();
            }
        });
        // The dialog is not shown on a finishing activity, whose window may already be gone.
        if (!PlayScreen2.this.isFinishing()) {
            leaveDialog.show();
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
    private void animateOpenCardToSeat(int targetSeat) {
        // Only one seat's set is built and started; targetSeat must equal a seat id or nothing
        // moves.
        int[] bottomPilePos = new int[2];
        int[] leftPilePos = new int[2];
        int[] rightPilePos = new int[2];
        int[] bottomBackPos = new int[2];

        // If an earlier deal is still running, it is cut short and the card shown at rest, so the
        // new deal is seen. The start point read next is then the view's resting position, not a
        // spot in the middle of a move.
        if (openCardView.getAnimation() != null) {
            openCardView.clearAnimation();
            openCardView.setVisibility(View.VISIBLE);
        }
        openCardView.getLocationOnScreen(screenLocation);
        int sourceX = screenLocation[0];
        int sourceY = screenLocation[1];

        openCardView.bringToFront();
        DebugLog.log(">>> SourceX: " + sourceX + " SourceY: " + sourceY);

        // Shrinks to half size about the centre; the left, right and top sets share it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(false);

        if (targetSeat == appManager.bottomSeat) {
            bottomLandingSlot.getLocationOnScreen(bottomPilePos);
            // Bottom destination: slot position minus 23 and 38 scaled units; left and right use
            // 25 and 38, top 28 and 38.
            int dBottomX = bottomPilePos[0] - scaleHeight(23);
            int dBottomY = bottomPilePos[1] - scaleWidth(38);
            DebugLog.log(">>> DBottomX: " + dBottomX + " DBottomY: " + dBottomY);

            // Moves from 0 to destination minus source, so the card leaves the pile and ends near
            // the seat.
            TranslateAnimation moveTranslation = new TranslateAnimation(0, (dBottomX - sourceX), 0,
                    (dBottomY - sourceY));
            moveTranslation.setDuration(600);
            moveTranslation.setFillAfter(false);

            ScaleAnimation scaleExpand = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            scaleExpand.setDuration(600);
            scaleExpand.setFillAfter(false);
            bottomAnimation = new AnimationSet(true);
            bottomAnimation.addAnimation(scaleExpand);
            bottomAnimation.addAnimation(moveTranslation);

            if (bottomAnimation != null) {
                // End listener on the translate at index 1.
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
                        if (openCardView.getAnimation() != null) {
                            openCardView.clearAnimation();
                        }
                        bottomLandingSlot.setVisibility(View.INVISIBLE);
                        // While openCards still has cards, the moving card shows the face of
                        // openCardAfterTake. Once openCards is empty, the card is hidden instead.
                        if (appManager.openCards.size() > 0) {
                            openCardView.setImageResource(getCardDrawableId(openCardAfterTake));
                        } else {
                            openCardView.setVisibility(View.INVISIBLE);
                        }
                        // Outside the background path, all four seat placeholders are hidden after
                        // each deal. In the background path they are left as they are.
                        if (!wentToBackground) {
                            leftLandingSlot.setVisibility(View.INVISIBLE);
                            rightLandingSlot.setVisibility(View.INVISIBLE);
                            bottomLandingSlot.setVisibility(View.INVISIBLE);
                            topLandingSlot.setVisibility(View.INVISIBLE);
                        } else if (openCardView.getAnimation() != null) {
                            openCardView.clearAnimation();
                        }
                        // Only the hand for the seat that was dealt to is redrawn. The full
                        // four-hand redraw happens separately, in the delayed Runnable in
                        // flyOpenCardToSeat and flyDeckCardToSeat.
                        redrawHand(appManager.bottomHand, appManager.bottomSeat);

                    }
                });
            }

        }
        if (targetSeat == appManager.leftSeat) {
            leftLandingSlot.getLocationOnScreen(leftPilePos);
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
                        if (openCardView.getAnimation() != null) {
                            openCardView.clearAnimation();
                        }
                        leftLandingSlot.setVisibility(View.INVISIBLE);
                        if (appManager.openCards.size() > 0) {
                            openCardView.setImageResource(getCardDrawableId(openCardAfterTake));
                        } else {
                            openCardView.setVisibility(View.INVISIBLE);
                        }
                        if (!wentToBackground) {
                            leftLandingSlot.setVisibility(View.INVISIBLE);
                            rightLandingSlot.setVisibility(View.INVISIBLE);
                            bottomLandingSlot.setVisibility(View.INVISIBLE);
                            topLandingSlot.setVisibility(View.INVISIBLE);
                        } else if (openCardView.getAnimation() != null) {
                            openCardView.clearAnimation();
                        }
                        // The left target redraws its own hand.
                        redrawHand(appManager.leftHand, appManager.leftSeat);
                    }
                });
            }
        }
        if (targetSeat == appManager.rightSeat) {
            rightLandingSlot.getLocationOnScreen(rightPilePos);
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
                        if (openCardView.getAnimation() != null) {
                            openCardView.clearAnimation();
                        }
                        rightLandingSlot.setVisibility(View.INVISIBLE);
                        if (appManager.openCards.size() > 0) {
                            openCardView.setImageResource(getCardDrawableId(openCardAfterTake));
                        } else {
                            openCardView.setVisibility(View.INVISIBLE);
                        }

                        // For the right-hand target, both branches redraw this seat's own hand,
                        // rightHand.
                        if (!wentToBackground) {
                            leftLandingSlot.setVisibility(View.INVISIBLE);
                            rightLandingSlot.setVisibility(View.INVISIBLE);
                            bottomLandingSlot.setVisibility(View.INVISIBLE);
                            topLandingSlot.setVisibility(View.INVISIBLE);
                            redrawHand(appManager.rightHand, appManager.rightSeat);
                        } else {

                            if (openCardView.getAnimation() != null) openCardView.clearAnimation();
                            redrawHand(appManager.rightHand, appManager.rightSeat);


                        }

                    }
                });
            }
        }
        if (targetSeat == appManager.topSeat) {
                topLandingSlot.getLocationOnScreen(bottomBackPos);
                int dTopX = bottomBackPos[0]  - scaleHeight(28);
                int dTopY = bottomBackPos[1] - scaleWidth(38);
                DebugLog.log(">>> DTopX: " + dTopX + " DTopY: " + dTopY);
                TranslateAnimation moveTop = new TranslateAnimation(0, (dTopX - sourceX), 0, (dTopY - sourceY));
                moveTop.setDuration(600);
                moveTop.setFillAfter(false);
                topAnimation = new AnimationSet(true);
                topAnimation.addAnimation(scaleAnimation);
                topAnimation.addAnimation(moveTop);

                if (topAnimation != null) {
                    topAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                            isAppInForeground();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (openCardView.getAnimation() != null) {
                                openCardView.clearAnimation();
                            }
                            topLandingSlot.setVisibility(View.INVISIBLE);
                            if (appManager.openCards.size() > 0) {
                                openCardView.setImageResource(getCardDrawableId(openCardAfterTake));
                            } else {
                                openCardView.setVisibility(View.INVISIBLE);
                            }
                            if (!wentToBackground) {
                                leftLandingSlot.setVisibility(View.INVISIBLE);
                                rightLandingSlot.setVisibility(View.INVISIBLE);
                                bottomLandingSlot.setVisibility(View.INVISIBLE);
                                topLandingSlot.setVisibility(View.INVISIBLE);
                            } else if (openCardView.getAnimation() != null) {
                                openCardView.clearAnimation();
                            }

                            // The top target redraws its own hand.
                            redrawHand(appManager.topHand, appManager.topSeat);


                        }
                    });
                }
            }


        if (targetSeat == appManager.bottomSeat) {
            openCardView.startAnimation(bottomAnimation);
        } else if (targetSeat == appManager.leftSeat) {
            openCardView.startAnimation(leftAnimation);
        } else if (targetSeat == appManager.topSeat) {
            openCardView.startAnimation(topAnimation);
        } else if (targetSeat == appManager.rightSeat) {
            openCardView.startAnimation(rightAnimation);
        }
    }

    /**
     * Returns the seat whose flag is set in the game state, or 0 when none is.
     */
    private int findSpreadSeat() {
        // Checked in the fixed order bottom, left, top, right, so the first done seat in that
        // order wins. throwCardToPile calls it only after anySeatSpread is true.
        if (appManager.bottomSeatDone) return appManager.bottomSeat;
        else if (appManager.leftSeatDone) return appManager.leftSeat;
        else if (appManager.topSeatDone) return appManager.topSeat;
        else if (appManager.rightSeatDone) return appManager.rightSeat;
        return 0;
    }

	/**
	 * Back toggles the back menu with its slide animations and plays the click sound.
	 */
	@Override
	public void onBackPressed() {

		// While menuButton is disabled, Back does nothing, so the menu cannot be opened
		// mid-action; enableMenuButton() lifts this.
		if (!menuButton.isEnabled()) {
			return;
		}
		SoundManager.playButtonClick();
		if (backMenuFrame.getVisibility() == View.VISIBLE) {
			backMenuFrame.setVisibility(View.GONE);
			backMenuFrame.startAnimation(menuOutAnim);
		} else {
			backMenuFrame.bringToFront();
			backMenuFrame.setVisibility(View.VISIBLE);
			backMenuFrame.startAnimation(menuInAnim);
		}
	}

	/**
	 * Flies tableDeckCardView from its screen position to the chosen seat, then redraws that seat's hand
	 * when the move ends. targetSeat should equal one of the four appManager seat values; any other
	 * value starts no animation.
	 */
	private void animateDeckCardToSeat(int targetSeat) {
		// With the deck empty both deck views leave the layout before the flight.
		if (appManager.deckCards.size() <= 0) {
			tableDeckStackView.setVisibility(View.GONE);
			tableDeckCardView.setVisibility(View.GONE);
		}

		int[] targetBottomLocation = { 0, 0 };
		int[] targetLeftLocation = { 0, 0 };
		int[] targetRightLocation = { 0, 0 };
		int[] targetTopLocation = { 0, 0 };

		if (tableDeckCardView.getAnimation() != null) {
			tableDeckCardView.clearAnimation();
			tableDeckCardView.setVisibility(View.INVISIBLE);
		}
		tableDeckCardView.getLocationOnScreen(screenLocation);

		int sourceX = screenLocation[0];
		int sourceY = screenLocation[1];
		tableDeckCardView.bringToFront();
		DebugLog.log(">>> SourceX: " + sourceX + " SourceY: " + sourceY);

		// The pivots are relative to the view itself, so this shrinks to half size around the
		// view's centre. The left, top and right sets all share this one instance.
		ScaleAnimation scaleDown = new ScaleAnimation(1, 0.5F, 1, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleDown.setDuration(600);
		scaleDown.setFillAfter(false);

		if (targetSeat == appManager.bottomSeat) {
			bottomLandingSlot.getLocationOnScreen(targetBottomLocation);
			// The bottom destination uses root-relative positions from getAbsoluteLeft and
			// totalTopOffset, while the other seats use screen positions.
			int destX = getAbsoluteLeft(bottomLandingSlot);
			int destY = totalTopOffset(bottomLandingSlot);

			DebugLog.log(">>> DBottomX: " + destX + " DBottomY: " + destY);

			TranslateAnimation moveToDest = new TranslateAnimation(0, destX - sourceX, 0, destY - sourceY);
			moveToDest.setDuration(600);
			moveToDest.setFillAfter(false);

			ScaleAnimation scaleNormal = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			scaleNormal.setDuration(600);
			scaleNormal.setFillAfter(false);

			ScaleAnimation zoomLeft = new ScaleAnimation(1, 1.25F, 1, 1.25F, Animation.RELATIVE_TO_SELF, 1.25F, Animation.RELATIVE_TO_SELF, 1.25F);
			zoomLeft.setFillAfter(true);
			zoomLeft.setDuration(300);

			ScaleAnimation shrinkLeft = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.8F,
					Animation.RELATIVE_TO_SELF, 0.8F);
			shrinkLeft.setFillAfter(true);
			shrinkLeft.setStartOffset(300);
			shrinkLeft.setDuration(300);

			FlipAnimation rotateAnim = new FlipAnimation(35, 0,
					(float) (bottomHandViews[4].getWidth() / 2),
					(float) (bottomHandViews[4].getHeight() / 2), 0, false);
			rotateAnim.setDuration(600);
			rotateAnim.setInterpolator(new LinearInterpolator());

			bottomAnimation = new AnimationSet(true);
			bottomAnimation.addAnimation(scaleNormal);
			bottomAnimation.addAnimation(moveToDest);
			if (bottomAnimation != null) {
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
						if (tableDeckCardView.getAnimation() != null) {
							tableDeckCardView.clearAnimation();
						}
						// The slot is hidden and any animation on hand slot 4 cleared before the
						// redraw.
						bottomLandingSlot.setVisibility(View.INVISIBLE);
						bottomHandViews[4].clearAnimation();

						if (!wentToBackground) {
							leftLandingSlot.setVisibility(View.INVISIBLE);
							rightLandingSlot.setVisibility(View.INVISIBLE);
							bottomLandingSlot.setVisibility(View.INVISIBLE);
							topLandingSlot.setVisibility(View.INVISIBLE);
						} else if (tableDeckCardView.getAnimation() != null) {
							tableDeckCardView.clearAnimation();
						}
						redrawHand(appManager.bottomHand, appManager.bottomSeat);
					}
				});
			}
		}

		if (targetSeat == appManager.leftSeat) {
			leftLandingSlot.getLocationOnScreen(targetLeftLocation);
			// Left and right use offsets of 25 and 38, top 28 and 38.
			int destX = targetLeftLocation[0] - scaleHeight(25);
			int destY = targetLeftLocation[1] - scaleWidth(38);
			DebugLog.log(">>> DLeftX: " + destX + " DLeftY: " + destY);
			TranslateAnimation moveToDest = new TranslateAnimation(0, destX - sourceX, 0, destY - sourceY);
			moveToDest.setDuration(600);
			moveToDest.setFillAfter(false);

			leftAnimation = new AnimationSet(true);
			leftAnimation.addAnimation(scaleDown);
			leftAnimation.addAnimation(moveToDest);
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
						if (tableDeckCardView.getAnimation() != null) {
							tableDeckCardView.clearAnimation();
						}
						leftLandingSlot.setVisibility(View.INVISIBLE);
						if (!wentToBackground) {
							leftLandingSlot.setVisibility(View.INVISIBLE);
							rightLandingSlot.setVisibility(View.INVISIBLE);
							bottomLandingSlot.setVisibility(View.INVISIBLE);
							topLandingSlot.setVisibility(View.INVISIBLE);
						} else if (tableDeckCardView.getAnimation() != null) {
							tableDeckCardView.clearAnimation();
						}
						redrawHand(appManager.leftHand, appManager.leftSeat);
					}
				});
			}
		}

		// Unlike the other seats, the right flight ends by redrawing the top hand outside the
		// background path and the right hand only in the background path.
		if (targetSeat == appManager.rightSeat) {
			rightLandingSlot.getLocationOnScreen(targetRightLocation);
			int destX = targetRightLocation[0] - scaleHeight(25);
			int destY = targetRightLocation[1] - scaleWidth(38);
			DebugLog.log(">>> DRightX: " + destX + " DRightY: " + destY);
			TranslateAnimation moveToDest = new TranslateAnimation(0, destX - sourceX, 0, destY - sourceY);
			moveToDest.setDuration(600);
			moveToDest.setFillAfter(false);

			rightAnimation = new AnimationSet(true);
			rightAnimation.addAnimation(scaleDown);
			rightAnimation.addAnimation(moveToDest);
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
						if (tableDeckCardView.getAnimation() != null) {
							tableDeckCardView.clearAnimation();
						}
						rightLandingSlot.setVisibility(View.INVISIBLE);
						ArrayList<Card> handToRedraw;
						int seatToRedraw;
						if (!wentToBackground) {
							leftLandingSlot.setVisibility(View.INVISIBLE);
							rightLandingSlot.setVisibility(View.INVISIBLE);
							bottomLandingSlot.setVisibility(View.INVISIBLE);
							topLandingSlot.setVisibility(View.INVISIBLE);
							handToRedraw = appManager.topHand;
							seatToRedraw = appManager.topSeat;
						} else {
							if (tableDeckCardView.getAnimation() != null) {
								tableDeckCardView.clearAnimation();
							}
							handToRedraw = appManager.rightHand;
							seatToRedraw = appManager.rightSeat;
						}
						redrawHand(handToRedraw, seatToRedraw);
					}
				});
			}
		}

		if (targetSeat == appManager.topSeat) {
			topLandingSlot.getLocationOnScreen(targetTopLocation);
			int destX = targetTopLocation[0] - scaleHeight(28);
			int destY = targetTopLocation[1] - scaleWidth(38);
			DebugLog.log(">>> DTopX: " + destX + " DTopY: " + destY);
			TranslateAnimation moveToDest = new TranslateAnimation(0, destX - sourceX, 0, destY - sourceY);
			moveToDest.setDuration(600);
			moveToDest.setFillAfter(false);

			topAnimation = new AnimationSet(true);
			topAnimation.addAnimation(scaleDown);
			topAnimation.addAnimation(moveToDest);
			if (topAnimation != null) {
				topAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						isAppInForeground();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (tableDeckCardView.getAnimation() != null) {
							tableDeckCardView.clearAnimation();
						}

						topLandingSlot.setVisibility(View.INVISIBLE);
						if (!wentToBackground) {
							leftLandingSlot.setVisibility(View.INVISIBLE);
							rightLandingSlot.setVisibility(View.INVISIBLE);
							bottomLandingSlot.setVisibility(View.INVISIBLE);
							topLandingSlot.setVisibility(View.INVISIBLE);
						} else if (tableDeckCardView.getAnimation() != null) {
							tableDeckCardView.clearAnimation();
						}
						redrawHand(appManager.topHand, appManager.topSeat);
					}
				});
			}
		}

		if (targetSeat == appManager.bottomSeat) {
			tableDeckCardView.startAnimation(bottomAnimation);
		} else if (targetSeat == appManager.leftSeat) {
			tableDeckCardView.startAnimation(leftAnimation);
		} else if (targetSeat == appManager.topSeat) {
			tableDeckCardView.startAnimation(topAnimation);
		} else if (targetSeat == appManager.rightSeat) {
			tableDeckCardView.startAnimation(rightAnimation);
		}
	}

	/**
	 * Collects the bonus after 800 ms and restarts the countdown after 1200 ms with the wait for
	 * the new bonusStep. Example: collecting at step 0 moves to step 1, so the next wait is 240 s.
	 */
	private void scheduleBonusCollect(int startDelay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (magicBoxText.getAnimation() != null) {
					magicBoxText.clearAnimation();
				}
				collectBonus();
			}
		}, 800L);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// bonusStep must be a valid index into bonusWaitSeconds, or the runnable throws.
				bonusSeconds = bonusWaitSeconds[appManager.bonusStep];
				startBonusTimer();
			}
		}, 1200L);
	}

	/**
	 * True when at least one seat's done flag is set.
	 */
	private boolean anySeatSpread() {
		int count = 0;
		if (appManager.bottomSeatDone) {
			count = 0 + 1;
		}
		if (appManager.leftSeatDone) {
			count++;
		}
		if (appManager.topSeatDone) {
			count++;
		}
		if (appManager.rightSeatDone) {
			count++;
		}
		if (count >= 1) {
			return true;
		}
		return false;
	}

	/**
	 * Gives roundCards four null entries, one per seat id 0 to 3.
	 */
	private void resetRoundCards() {
		appManager.roundCards = new ArrayList<>();
		appManager.roundCards.clear();
		appManager.roundCards.add(null);
		appManager.roundCards.add(null);
		appManager.roundCards.add(null);
		appManager.roundCards.add(null);
	}

	/**
	 * Enables throw and draw and restores full alpha.
	 */
	private void enableThrowAndDraw() {
		throwButton.setEnabled(true);
		drawButton.setEnabled(true);
		throwButton.setAlpha(1.0f);
		drawButton.setAlpha(1.0f);
	}

	private void enableTakeAndSpread() {
		takeButton.setEnabled(true);
		spreadButton.setEnabled(true);
		takeButton.setAlpha(1.0f);
		spreadButton.setAlpha(1.0f);
	}

	/**
	 * Routes every click on the table's controls; the first matching branch wins, so a click on
	 * bottomAvatar goes to the profile branch at the top.
	 */
	@Override
	public void onClick(View v) {
		// Ignore clicks that come within a second of the previous one
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
			return;
		}
		// The time is shared with the card tap listener.
		lastClickTime = SystemClock.elapsedRealtime();

		if (v == bottomPlayerFrame || v == bottomAvatar) {
			SoundManager.playButtonClick();
			// Opens the profile screen with isFromPlaying set.
			Intent userProfile = new Intent(this, Activity_User_Profile2.class);
			userProfile.putExtra("isFromPlaying", true);
			startActivity(userProfile);
		} else if (v == menuButton) {
			SoundManager.playButtonClick();
			v.startAnimation(buttonPressedAnim);
			backMenuFrame.bringToFront();
			backMenuFrame.setVisibility(View.VISIBLE);
			backMenuFrame.startAnimation(menuInAnim);
		} else if (v == closeMenuButton) {
			SoundManager.playButtonClick();
			backMenuFrame.setVisibility(View.GONE);
			backMenuFrame.startAnimation(menuOutAnim);
		} else if (v == exitLabel || v == menuRows[0]) {
			SoundManager.playButtonClick();
			showLeaveDialog();
			backMenuFrame.setVisibility(View.GONE);
			backMenuFrame.startAnimation(menuOutAnim);
		} else if (v == menuRows[1] || v == soundLabel) {
			// Flipping the check box calls onCheckedChanged, which stores the setting.
			soundCheck.setChecked(!soundCheck.isChecked());
		} else if (v == menuRows[2] || v == vibrateLabel) {
			vibrateCheck.setChecked(!vibrateCheck.isChecked());
		} else if (v == tableInfoLabel || v == menuRows[3]) {
			DebugLog.log("mmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
			SoundManager.playButtonClick();
			v.startAnimation(buttonPressedAnim);
			backMenuFrame.setVisibility(View.GONE);
			backMenuFrame.startAnimation(menuOutAnim);
			// Minimum chips shown are twice the boot, so boot 500 shows 1000. tableTier must be
			// set here, since its name is read.
			String bootAmount = appManager.formatNumber(bootValue);
			String minChips = appManager.formatNumber(bootValue * 2L);
			tableInfoLayout.setVisibility(View.VISIBLE);
			bootAmountText.setText("" + bootAmount);
			tableNameText.setText(tableTier.getName());
			minChipsText.setText("" + minChips);
			// The info panel hides itself after 4 s.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					tableInfoLayout.setVisibility(View.INVISIBLE);
				}
			}, 4000L);
		} else if (backMenuFrame.getVisibility() == View.VISIBLE) {
			backMenuFrame.setVisibility(View.GONE);
			backMenuFrame.startAnimation(menuOutAnim);
		} else if (v == drawButton) {
			takeButton.setVisibility(View.GONE);
			drawButton.setVisibility(View.GONE);
			throwButton.setVisibility(View.VISIBLE);
			spreadButton.setVisibility(View.VISIBLE);
			// Action stays visible but disabled and dimmed until later code turns it back on with
			// enableTakeAndSpread().
			spreadButton.setEnabled(false);
			spreadButton.setAlpha(0.6f);

			drawButton.clearAnimation();
			disableAllButtons();
			disableTakeAndSpread();
			SoundManager.playButtonClick();
			playerPickedCard = true;
			drawCard(appManager.bottomSeat);
		} else if (v == throwButton) {
			takeButton.setVisibility(View.GONE);
			drawButton.setVisibility(View.GONE);
			throwButton.setVisibility(View.GONE);
			spreadButton.setVisibility(View.GONE);
			disableAllButtons();
			disableTakeAndSpread();

			throwButton.clearAnimation();
			SoundManager.playButtonClick();
			repeatTapCount = 0;
			lastTappedIndex = 8;
			throwCard(appManager.bottomSeat, selectedCard);
		} else if (v == takeButton) {
			disableAllButtons();
			disableTakeAndSpread();
			takeButton.setVisibility(View.GONE);
			drawButton.setVisibility(View.GONE);
			throwButton.setVisibility(View.VISIBLE);
			spreadButton.setVisibility(View.VISIBLE);
			spreadButton.setEnabled(false);
			spreadButton.setAlpha(0.6f);
			SoundManager.playButtonClick();
			playerPickedCard = true;
			takeOpenCard(appManager.bottomSeat);
		} else if (v == spreadButton) {
			takeButton.setVisibility(View.GONE);
			drawButton.setVisibility(View.GONE);
			throwButton.setVisibility(View.GONE);
			spreadButton.setVisibility(View.GONE);
			disableAllButtons();
			disableTakeAndSpread();

			spreadCards(findSpreadCards(appManager.bottomSeat), appManager.bottomSeat);
		} else if (v == bottomAvatar) {
			SoundManager.playButtonClick();
			Intent userProfile = new Intent(getApplication(), Activity_User_Profile2.class);
			userProfile.putExtra("uid", PreferenceManager.getUserCode());
			userProfile.putExtra("isFromPlaying", true);
			startActivity(userProfile);
		} else if (v == magicBoxText && bonusReady) {
			playCoinBurst();
			DebugLog.log("WWWWWWWWWWWWWWWWWWW MagicBoxIcon1111111:: " + bonusReady);
			bonusReady = false;
			if (magicBoxText.getAnimation() != null) {
				magicBoxText.clearAnimation();
			}
			scheduleBonusCollect(0);
		}
	}

	/**
	 * Copies each entry into a JSONObject, turning nested HashMap values into nested objects; key
	 * order follows the map's iteration.
	 */
	public JSONObject mapToJson(HashMap<String, String> map) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		for (String key : map.keySet()) {
			Object value = map.get(key);
			if (value instanceof HashMap<?, ?>) {
				value = mapToJson((HashMap<String, String>) value);
			}
			jsonObj.put(key, value);
		}
		return jsonObj;
	}

	/**
	 * Rebuilds bunches from the "data" array. If parsing fails, the list keeps the entries
	 * added before the failure, which may be none.
	 */
	protected void loadTableTiers() {
		// The list is replaced before parsing, so an earlier list is dropped.
		appManager.bunches = new ArrayList<Bunch>();
		try {
			String jsonStr = readTutorialJson();
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray jsonArray = jsonObj.getJSONArray("data");
			// Each element of the data array becomes one Bunch, in array order.
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					Bunch bunch = new Bunch(jsonArray.getJSONObject(i));
					appManager.bunches.add(bunch);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the given cards from the seat's hand, then after 1 s hands that seat's last card to
	 * throwCard. The delayed call is posted before the branch below, so it runs whether or
	 * not the cards are animated.
	 */
	public void spreadCards(ArrayList<Card> cards, final int seat) {
		// Marking the seat done makes the next throwCardToPile end the round with declareWinner.
		markSeatDone(seat);
		DebugLog.log(">>> Spreadcards  >>> " + cards);
		if (seat == appManager.bottomSeat) {
			appManager.bottomHand = subtractCards(cards, appManager.bottomHand);
			redrawHand(appManager.bottomHand, appManager.bottomSeat);
			DebugLog.log(">>> ThrowSpreadonBordProcess Bottom >>> " + appManager.bottomHand);
		} else if (seat == appManager.rightSeat) {
			appManager.rightHand = subtractCards(cards, appManager.rightHand);
			DebugLog.log(">>> ThrowSpreadonBordProcess Right>>> " + appManager.rightHand);
		} else if (seat == appManager.leftSeat) {
			appManager.leftHand = subtractCards(cards, appManager.leftHand);
			DebugLog.log(">>> ThrowSpreadonBordProcess Left>>> " + appManager.leftHand);
		} else if (seat == appManager.topSeat) {
			appManager.topHand = subtractCards(cards, appManager.topHand);
			DebugLog.log(">>> ThrowSpreadonBordProcess Top>>> " + appManager.topHand);
		}

		// Sequence: the spread now, the lowest remaining card thrown after 1000 ms, then 700 ms
		// later throwCardToPile finds the done flag and declares this seat the winner.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Card lastCard = getFirstCard(seat);
				throwCard(seat, lastCard);
			}
		}, 1000L);

		// In front the board cards fly in from the seat's slot; in the background their faces are
		// set at once.
		if (isAppInForeground()) {
			animateSpread(seat, cards);
			return;
		}
		int viewIndex;
		if (seat == appManager.bottomSeat) {
			for (viewIndex = 0; viewIndex < bottomBoardCards.length; viewIndex++) {
				bottomBoardCards[viewIndex].setVisibility(View.VISIBLE);
				bottomBoardCards[viewIndex].setImageResource(getCardDrawableId(cards.get(viewIndex)));
			}
		} else if (seat == appManager.leftSeat) {
			for (viewIndex = 0; viewIndex < leftBoardCards.length; viewIndex++) {
				leftBoardCards[viewIndex].setVisibility(View.VISIBLE);
				leftBoardCards[viewIndex].setImageResource(getCardDrawableId(cards.get(viewIndex)));
			}
		} else if (seat == appManager.topSeat) {
			for (viewIndex = 0; viewIndex < topBoardCards.length; viewIndex++) {
				topBoardCards[viewIndex].setVisibility(View.VISIBLE);
				topBoardCards[viewIndex].setImageResource(getCardDrawableId(cards.get(viewIndex)));
			}
		} else if (seat == appManager.rightSeat) {
			for (viewIndex = 0; viewIndex < rightBoardCards.length; viewIndex++) {
				rightBoardCards[viewIndex].setVisibility(View.VISIBLE);
				rightBoardCards[viewIndex].setImageResource(getCardDrawableId(cards.get(viewIndex)));
			}
		}
	}

	/**
	 * Restores full alpha and enables the menu button, which also lets Back open the menu.
	 */
	public void enableMenuButton() {
		menuButton.setAlpha(1.0f);
		menuButton.setEnabled(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// soundCheck drives the mute setting inverted: checked means sound on. vibrateCheck
		// stores the vibrate setting directly.
		if (buttonView == soundCheck) {
			SoundManager.playButtonClick();
			PreferenceManager.setMute(!isChecked);
			// SoundManager.muted changes at once, so sounds stop or resume without a restart.
			SoundManager.muted = !isChecked;
		} else if (buttonView == vibrateCheck) {
			SoundManager.playButtonClick();
			PreferenceManager.setVibrate(isChecked);
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		// Setup order matters: views are bound before seats and sizes are applied, the handler
		// exists before any step posts to it, and offerNextRound comes last.
		super.onCreate(icicle);
		setContentView(R.layout.activity_playing_screen_new);
		appManager = AppManager.getInstance();
		typeface = appManager.font;
		if (appManager.screenWidth == 0 || appManager.screenHeight == 0) {
			// Screen size was never measured: install the crash handler and fail fast
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
			totalBetText.setText("");
		}
		dealer = new Dealer();
		screenWidth = appManager.screenHeight;
		screenHeight = appManager.screenWidth;
		DebugLog.log("SSSSSS PLAYING>>> Width  >>>> " + screenHeight);
		DebugLog.log("SSSSSS PLAYING>>> Height >>>> " + screenWidth);

		// Boot chosen before this screen opened.
		bootValue = appManager.selectedBoot;
		// Chips at the start of this table are recorded.
		appManager.chipsAtStart = PreferenceManager.getChips();
		appManager.isPaused = PreferenceManager.isExitFromPlaying();
		// The flag is set to true right after being read, so appManager.isPaused ends up true on
		// every create regardless of the earlier stored value.
		PreferenceManager.setExitFromPlaying(true);
		appManager.isPaused = PreferenceManager.isExitFromPlaying();
		// isActive true makes the first startNextRound take the boot and use the longer delays.
		isActive = true;
		waitForBoot = false;
		placeholderImage = new ImageView(this);
		cardDeck = new Card();

		// Fresh arrays replace the field initialisers; bindViews fills all of them.
		bottomHandViews = new ImageView[7];
		leftHandViews = new ImageView[7];
		rightHandViews = new ImageView[7];
		topHandViews = new ImageView[7];

		bottomBoardCards = new ImageView[4];
		leftBoardCards = new ImageView[4];
		topBoardCards = new ImageView[4];
		rightBoardCards = new ImageView[4];
		// cardsDealt true lets startTurn run and makes startNextRound take the boot; the leave and
		// exit paths set it false.
		appManager.cardsDealt = true;

		// Seat count comes from the intent, 3 when missing.
		appManager.seatCount = getIntent().getIntExtra(KeyNames.playersKey, 3);
		bindViews();
		// Runs after bindViews, since it hides player frames.
		setPlayerCount(appManager.seatCount);
		applyLayoutParams();
		// The handler must exist before offerNextRound and the bonus steps post to it.
		setupGameHandler();
		clearWentToBackground();
		// Players are loaded only when no history list exists yet; findTableForBoot reads that list
		// on the next line.
		if (appManager.bunches == null) {
			loadTableTiers();
		}
		// tableTier is null when no tier fits the boot.
		tableTier = findTableForBoot(appManager.bunches, bootValue);

		// bonusStep indexes bonusWaitSeconds directly, so it must stay within the array's bounds.
		bonusSeconds = bonusWaitSeconds[appManager.bonusStep];
		startBonusTimer();
		// Created after the timer starts and before fillSeats, which runs with this helper already
		// in place.
		userDatabase = new UserDatabaseHelper(this);
		fillSeats();
		sessionHelper = new BaseActivity();

		// turnRingAnim is started by startTurn on the active seat's ring.
		turnRingAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.profileringanm);
		fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.winring);

		pulseAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.winuserbackanim);
		pulseAnim.setInterpolator(new LinearInterpolator());
		buttonPressedAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.buttonpressed);
		dealerAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.dealer);
		menuInAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_right1);
		menuOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_left1);
		// dealerSeat starts at the local seat, so the first deal and the first turn go to
		// nextSeat(bottomSeat).
		appManager.dealerSeat = appManager.bottomSeat;
		// Resets the table and starts the countdown, or leaves when the chips are below the boot.
		offerNextRound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The table is reset, every image in the tree released with clearImages, and the bonus
		// countdown stopped.
		resetTable();
		clearImages(mainFrame);
		if (bonusTimer != null) {
			bonusTimer.cancel();
			bonusTimer = null;
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		// wentToBackground is only set when the app has left the foreground, not on every pause.
		if (!isAppInForeground()) {
			wentToBackground = true;
		}
	}

	@Override
	protected void onResume() {
		// clearWentToBackground and the notification clearing each run in their own try block, so a failure in one
		// does not skip the other or the call to super.onResume.
		hideSystemUi();
		try {
			clearWentToBackground();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears the turn notification posted while the app was in the background.
			notificationManager.cancelAll();
		} catch (Exception e) {
			DebugLog.log("ON Resume::::Notification");
		}
		super.onResume();
	}
}
