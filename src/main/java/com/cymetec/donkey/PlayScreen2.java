package com.cymetec.donkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.Bunch;
import b.Card;
import b.PlayerSeat;

import c.Dealer;

import com.e.a.d_2;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;

import utils.AppManager;
import utils.DebugLog;
import utils.FlipAnimation;
import utils.PreferenceManager;
import utils.ResourceHelper;
import utils.UserDatabaseHelper;

public class PlayScreen2 extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public static Handler handler;
    ImageView deckCard;
    ImageView bottomCardView;
    ImageView bottomDealCard;
    ImageView rightCard;
    ImageView bottomDealCardBack;
    ImageView bottomStatusImage;
    ImageView dealSpinImage;
    TextView seatLabel1;
    TextView seatLabel2;
    TextView seatLabel3;
    TextView seatLabel4;
    FrameLayout mainRoundLayout;
    TextView potLabel;
    FrameLayout leftFrame;
    FrameLayout rightSeatFrame;
    FrameLayout topSeatFrame;
    FrameLayout bottomFrame;
    ImageView[] cardsSeatR;
    ImageView[] cardsSeatS;
    ImageView[] cardsSeatT;
    ImageView[] bottomSeatViews;
    Button passButton;
    Button checkButton;
    Button callButton;
    Button actionButton;
    AppManager gameState;
    Bunch bunch;
    FrameLayout chipPanel;
    ImageView avatarLeft;
    ImageView avatarRight;
    ImageView avatarBottom;
    ImageView animatedCard;
    ImageView selectedCardImage;
    TextView magicBoxIcon;
    TextView magicTimer;
    boolean cardsDealt;
    Animation collectAnimation;
    ImageView chestImage;
    private int screenWidth;
    private int screenHeight;
    private Typeface typeface;
    int chipValue;
    ResourceHelper resourceHelper;
    FlipAnimation flipAnimation;
    Animation fadeOutAnimation;
    Animation fadeInAnimation;
    Animation pulseAnimation;
    Card currentCard;
    Card firstPick;
    Card selectedCard;
    Card nextCard;
    boolean dealFinished;
    boolean isDealing;
    ArrayList<Card> allCards;
    ArrayList<ImageView> selectedViews;
    ImageView tappedCardView;
    UserDatabaseHelper chipStore;
    Dealer dealer;
    private Animation dealerAnim;
    private FrameLayout handLayout;
    private ImageView infoImage;
    private TextView minChipsText;
    private TextView bootAmountText;
    private TextView bonusTitle;
    private TextView bonusSubtitle;
    private CheckBox autoFoldCheck;
    private CheckBox autoCallCheck;
    private Dialog confirmDialog;
    private TextView resultNameText;
    private TextView statusText;
    private TextView leftNameView;
    private LinearLayout resultLayout;
    private ImageView placeholderImage;
    private boolean isFirstRound;
    private boolean isFinalRound;
    private AnimationSet leftAnimation;
    private AnimationSet rightAnimation;
    private AnimationSet bottomAnimation;
    private AnimationSet fadeSet;
    private CountDownTimer bonusTimer;
    private FrameLayout backMenuFrame;
    private FrameLayout frmLeftCards;
    private FrameLayout frmRightCards;
    private FrameLayout frmBottomCards;
    private FrameLayout pileFrameE;
    private FrameLayout pileFrameF;
    private FrameLayout pileFrameG;
    private boolean dealingInProgress;
    private int currentSeat;
    private boolean isTopPromotionActive;
    private boolean isRoundOver;
    private boolean activeSeatTurn;
    private int cardsDealtCount;
    private long lastDealTime;
    private TextView bootValueText;
    private TextView bootLabelText;
    private ImageView bottomFlyingView;
    private Animation shakeAnim;
    private Animation buttonPressedAnim;
    private Animation fadeAnim;
    ImageView centerView;
    ImageView bottomPile;
    ImageView deckView;
    ImageView infoIcon;
    CircleImageView avatar1;
    CircleImageView avatar2;
    CircleImageView avatar3;
    CircleImageView avatar4;
    ImageView chipImage1;
    ImageView chipImage2;
    ImageView chipImage3;
    ImageView chipImage4;
    ImageView badgeView1;
    ImageView badgeView2;
    ImageView badgeView3;
    ImageView badgeView4;
    ImageView bootChipLeft;
    ImageView bootChipRight;
    ImageView cardImage1;
    ImageView cardImage2;
    ImageView cardImage3;
    ImageView cardImage4;
    ImageView cardImage5;
    private ImageView[] seatCardViewsA = new ImageView[7];
    private ImageView[] seatCardViewsB = new ImageView[7];
    private ImageView[] seatCardViewsC = new ImageView[7];
    private ImageView[] seatCardViewsD = new ImageView[7];
    private final String[] cardCodes = {"c-7", "c-8", "c-9", "c-10",
            "c-11", "c-12", "c-13", "c-14", "l-7", "l-8", "l-9", "l-10",
            "l-11", "l-12", "l-13", "l-14", "k-7", "k-8", "k-9", "k-10",
            "k-11", "k-12", "k-13", "k-14", "f-7", "f-8", "f-9", "f-10",
            "f-11", "f-12", "f-13", "f-14"};
    int cardsPerDeal = 16;
    final int maxBonusMillis;
    ArrayList<Card> cardHistory;
    int cardsPerSeat;
    String currentCardLabel;
    String lastStatus;
    int dimColor;
    int clearColor;
    public int playerCount;
    ArrayList<HashMap<String, String>> playerDataList;
    PlayerSeat[] seats;
    private final ImageView[] animatedViews;
    private FrameLayout[] buttonRows;
    float[][] betAmounts;
    int[][] betCounts;
    float animationScale;
    private final int[] screenLocation;
    int repeatTapCount;
    int lastTappedIndex;
    public View.OnClickListener cardClickListener;
    private long lastClickTime;
    int bonusSeconds;
    boolean bonusReady;
    int[] bonusWaitSeconds;
    int[] bonusAmounts;

    public PlayScreen2() {
        maxBonusMillis = 5000;
        cardHistory = new ArrayList<>();
        cardsPerSeat = 4;
        currentCardLabel = "";
        lastStatus = "";
        dimColor = Color.argb(100, 77, 77, 77);
        clearColor = Color.argb(0, 0, 0, 0);
        playerCount = 0;
        playerDataList = new ArrayList<>();
        seats = new PlayerSeat[4];
        animatedViews = new ImageView[7];
        buttonRows = new FrameLayout[4];
        betAmounts = new float[][]{{0.0f}, {0.0f, 0.0f}, {0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f},
                {0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f}};
        betCounts = new int[][]{{0}, {0, 0}, {0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}};
        animationScale = 1.5f;
        screenLocation = new int[2];
        repeatTapCount = 0;
        lastTappedIndex = 8;
        // A tap selects a card of the player's hand; a second tap on the same card plays it.
        cardClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than 500 ms after the previous accepted tap are dropped, so a quick
                // double touch cannot count as both the selecting tap and the playing tap.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                for (int i = 0; i < seatCardViewsA.length; i++) {
                    if (view == seatCardViewsA[i]) {
                        selectedViews = new ArrayList<>();
                        // The view index doubles as the hand index, so slot i must show
                        // playerHand.get(i).
                        Card card = gameState.playerHand.get(i);
                        DebugLog.log(">>>>> CCCCCCCCCCCC  USing ArrayList >>>>>> "
                                + String.valueOf(gameState.playerHand.get(i)));
                        tappedCardView = seatCardViewsA[i];
                        selectedCard = card;
                        selectedCardImage = seatCardViewsA[i];
                        selectedViews.add(seatCardViewsA[i]);
                        DebugLog.log(">>>>> CCCCCCCCCCCC  USing Image View >>>>>>  " + card);
                        redrawHandSelected(gameState.playerHand, gameState.modeFinal, i);
                        enableTopButtons();
                        // lastTappedIndex of 8 is beyond the seven hand slots and means no card is
                        // pending. A first tap on slot i sets the count to 1. A second accepted
                        // tap on the same slot reaches 2, plays the card and resets both fields.
                        // Tapping a different slot in between starts that slot's count again at 1.
                        if (i != lastTappedIndex) {
                            lastTappedIndex = i;
                            repeatTapCount = 0;
                            repeatTapCount++;
                        } else {
                            repeatTapCount++;
                            if (repeatTapCount >= 2) {
                                repeatTapCount = 0;
                                lastTappedIndex = 8;
                                onCardSelected(gameState.modeFinal, selectedCard);
                            }
                        }
                    }
                }
            }
        };
        lastClickTime = 0L;
        bonusSeconds = 0;
        bonusReady = false;
        // Each pair of entries at the same index goes together: a wait of 120 s for 100 chips, 240
        // s for 250 chips, and so on. Both arrays must keep the same length of six.
        bonusWaitSeconds = new int[]{120, 240, 480, 960, 1920, 3840};
        bonusAmounts = new int[]{100, 250, 500, 1000, 2000, 5000};
    }

    private void disableCheckAndCall() {
        checkButton.setEnabled(false);
        actionButton.setEnabled(false);

        checkButton.setAlpha(0.6f);
        actionButton.setAlpha(0.6f);
    }
    private void disableAllButtons() {
        checkButton.setEnabled(false);
        passButton.setEnabled(false);
        actionButton.setEnabled(false);
        callButton.setEnabled(false);

        callButton.setAlpha(0.6f);
        checkButton.setAlpha(0.6f);
        passButton.setAlpha(0.6f);
        actionButton.setAlpha(0.6f);
    }

    @SuppressLint("SetTextI18n") private void startBonusTimer() {
        try {
            // Any running countdown is cancelled first so two timers never tick down the same
            // bonusSeconds.
            if (bonusTimer!=null) {
                bonusTimer.cancel();
                bonusTimer = null;
            }
            if (magicBoxIcon.getAnimation() != null) magicBoxIcon.clearAnimation();
            magicBoxIcon.setText("TIME BONUS");
            magicTimer.setVisibility(View.GONE);
            // bonusSeconds is a whole number of seconds. For example, 120 gives a 120000 ms
            // countdown with one tick per second. When it is 0, the timer finishes at once and the
            // chips become collectable straight away.
            int millis = bonusSeconds * 1000;
            bonusReady = false;
            int interval = 1000;
            bonusTimer = new CountDownTimer(millis, interval) {
                @Override
                @SuppressLint("SetTextI18n")
                public void onFinish() {
                    if (isAppInForeground()) SoundManager.playMagicFull();
                    bonusSeconds = 0;
                    if (bonusTimer != null) {
                        bonusTimer.cancel();
                    }
                    magicBoxIcon.setText("Collect Chips");
                    magicTimer.setVisibility(View.GONE);
                    collectAnimation = AnimationUtils.loadAnimation(PlayScreen2.this,
                           com.cymetec.donkey.R.anim.freechipanim22);
                    magicBoxIcon.startAnimation(collectAnimation);
                    // bonusReady only becomes true here. collectBonus clears it again.
                    bonusReady = true;
                }

                @Override
                public void onTick(final long millisUntilFinished) {
                    // The field itself is decremented, which keeps bonusSeconds equal to the time
                    // left. onFinish sets it to 0 and never lets it go below zero.
                    if (bonusSeconds > 0) {
                        bonusSeconds--;
                    }
                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            // Seconds are shown as mm:ss. For example, 125 seconds shows as
                            // "02:05".
                            if (bonusSeconds > 0) {
                                int minutes, seconds;
                                minutes = bonusSeconds / 60;
                                seconds = bonusSeconds % 60;
                                String timeString = String.format("%02d:%02d", minutes, seconds);
                                magicBoxIcon.setText("" + timeString);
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

    private void playCoinBurst() {
        new d_2(this, 4, com.cymetec.donkey.R.drawable.dust, 1000).a(-0.025f, 0.025f, -0.06f, -0.08f).a(1.0E-5f, 30).a(0, 360).a(new com.e.a.b.a_2(255, 0, 750, 1250)).a(new com.e.a.b.c_2(0.5F, 1.5F, 0, 1250)).a(chestImage, 4);
        // The coin bursts start 150 ms after the dust effect, from the same chest view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new d_2(PlayScreen2.this, 10, com.cymetec.donkey.R.drawable.icn_coin, 1000).a(-0.2f, 0.2f, -0.2f, 0.04f).a(6.0E-5f, 90).a(0, 360).b(150.0f).a(250L).a(new com.e.a.b.c_2(0.0f, 0.75f, 0, 750)).a(chestImage, 10);
                        new d_2(PlayScreen2.this, 10, com.cymetec.donkey.R.drawable.icn_coin, 1000).a(-0.2f, 0.2f, -0.2f, 0.04f).a(6.0E-5f, 90).a(0, 360).b(150.0f).a(250L).a(new com.e.a.b.c_2(0.0f, 0.75f, 0, 750)).a(chestImage, 10);
                    }
                });
            }
        },150);

    }
    private void collectBonus() {
        bonusReady = false;
        // The new chip total is the stored chips plus the bonus for the current step, read before
        // retryCount advances. At step 0 with 900 chips, the total is 900 + 100 = 1000.
        gameState.lastShowTime=PreferenceManager.getChips()+bonusAmounts[gameState.retryCount];
        gameState.trackMagicBox(""+bonusAmounts[gameState.retryCount]);
        // The step runs through the six entries of bonusAmounts and then returns to 0, so after
        // the 5000 bonus the next one is 100 again.
        gameState.retryCount++;
        if (gameState.retryCount>5) {
            gameState.retryCount=0;
        }
        PreferenceManager.setChips(gameState.lastShowTime);
        chipStore.updateBigCoinLevel(PreferenceManager.getUserCode(),PreferenceManager.getChips());
        chipStore.updateChips(PreferenceManager.getUserCode(),bonusAmounts[gameState.retryCount],true);
        gameState.lastShowTime=PreferenceManager.getChips();
        collectAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.cymetec.donkey.R.anim.shake_anim);
    }

    // Left edge of the view relative to the root view.
    private int getAbsoluteLeft(View view) {
        // The left offsets of the view and each of its ancestors are added up until a direct child
        // of the root is reached. The view must therefore be attached to the window.
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        } else {
            return view.getLeft()
                    + getAbsoluteLeft((View) view.getParent());
        }
    }

    /**
     * A code such as "c-7" becomes the drawable name "c7". Codes without a dash are looked up
     * unchanged. An unknown name gives resource id 0.
     */
    private int getCardDrawableId(Card card) {
        String value = card.getCode();
        if (value.contains("-")) {
            String[] parts = value.split("-");
            value = parts[0] + parts[1];
        }
        return getResources().getIdentifier(value, "drawable", getPackageName());
    }

    private Notification buildTurnNotification(Context context, PendingIntent contentIntent) {
        Notification.Builder builder;
        // The large icon is added only from API 21 on. Older versions get only the small icon.
        if (Build.VERSION.SDK_INT >= 21) {
            Bitmap largeIcon = BitmapFactory.decodeResource(
                    context.getResources(), com.cymetec.donkey.R.drawable.appicon);
            builder = new Notification.Builder(this)
                    .setSmallIcon(com.cymetec.donkey.R.drawable.ic_stat_notify)
                    .setLargeIcon(largeIcon);
        } else {
            builder = new Notification.Builder(this)
                    .setSmallIcon(com.cymetec.donkey.R.drawable.ic_stat_notify);
        }
        builder.setContentTitle(getResources().getString(com.cymetec.donkey.R.string.app_name))
                .setContentText("Its your turn, please take your turn..")
                .setWhen(System.currentTimeMillis()).setContentIntent(contentIntent);
        Notification notification = builder.getNotification();
        // The notification is dismissed when tapped, and it uses the default sound and vibration.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        return notification;
    }
    private Bunch findCardByValue(
            ArrayList<Bunch> elements, long lValue) {

        // walk from the end and return the last entry reached before
        // one whose value is below lValue
        Bunch tmp = null;
        // The list is read from its last element backwards. The loop stops at the first element
        // whose value is below lValue and returns the element read just before it. The result is
        // null when the list is empty or when its last element is already below lValue. For an
        // ascending list this is the smallest element whose value is at least lValue. With values
        // 5, 10, 20 and lValue 8, the result is the element with value 10.
        for (int i = 0, j = 0, count = 0; i < elements.size(); i++) {
            j++;
            if (j % 3 == 0) {
                if (count < 3) {
                    count++;
                }
                j = 0;
            }

            Bunch curEl = elements.get(elements.size() - i - 1);
            if (lValue > curEl.getValue()) {
                break;
            }
            tmp = curEl;
        }

        return tmp;
    }

    /**
     * The copy starts from deck2, and one matching occurrence (by equals) is removed for each card
     * in deck1. Cards in deck1 that deck2 does not contain are ignored. Neither input list is
     * changed.
     */
    private ArrayList<Card> subtractCards(ArrayList<Card> deck1, ArrayList<Card> deck2) {
        ArrayList<Card> returnDeck = new ArrayList<Card>(deck2);
        for (int i = 0; i < deck1.size(); i++) {
            returnDeck.remove(deck1.get(i));
        }
        return returnDeck;
    }

    private void setPlayerCount(int count) {
        gameState.scoreCount = count;
        // Each seat gets four cards per deal, so 3 players give 12 cards.
        cardsPerDeal = gameState.scoreCount * 4;
        // Seat roles are numbered 0 to 3, and modeFinal is always 0. With fewer players, an unused
        // role is set to 4, which matches no seat, and the matching pile frames are hidden. Counts
        // other than 2, 3 or 4 leave gameState and the piles as they were.
        if (gameState.scoreCount == 4) {
            gameState.isDebugMode = true;
            gameState.modeFinal = 0;
            gameState.interstitialLoaded = true;
            gameState.modeThird = 3;
            gameState.isTestMode = true;
            gameState.modeFirst = 1;
            gameState.isRewardReady = true;
            gameState.modeSecond = 2;
        } else if (gameState.scoreCount == 3) {
            gameState.isDebugMode = true;
            gameState.modeFinal = 0;
            gameState.interstitialLoaded = true;
            gameState.modeThird = 2;
            gameState.isTestMode = true;
            gameState.modeFirst = 1;
            gameState.isRewardReady = false;
            gameState.modeSecond = 4;
            pileFrameG.setVisibility(View.GONE);
        } else if (gameState.scoreCount == 2) {
            gameState.isDebugMode = true;
            gameState.modeFinal = 0;
            gameState.interstitialLoaded = true;
            gameState.modeThird = 1;
            gameState.isTestMode = false;
            gameState.modeFirst = 4;
            pileFrameF.setVisibility(View.GONE);
            gameState.isRewardReady = false;
            gameState.modeSecond = 4;
            pileFrameG.setVisibility(View.GONE);
        }
    }

    private void onCardSelected(int rank, Card card) {
        passButton.setVisibility(View.GONE);
        checkButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        callButton.setVisibility(View.GONE);
        // The buttons are disabled as well as hidden, so a pending click cannot act after the card
        // has been played.
        disableCheckAndCall();
        disableAllButtons();
        // reset ui state
        activeSeatTurn = false;
        throwCardToPile(rank, card);
    }

    /**
     * Each branch deals four cards to one seat. elements must therefore hold at least four cards,
     * and each seat array must have four views.
     */
    private void spreadCards(int rank, ArrayList<Card> elements) {
        DebugLog.log(" >>> spreadcards >> " + elements);
        TranslateAnimation[] animArray = new TranslateAnimation[4];
        if (rank == gameState.modeFinal) {
            int sx = getAbsoluteLeft(bottomCardView);
            int sy = totalTopOffset(bottomCardView);
            DebugLog.log(" >>> SX >> " + sx + " >>> SY >> " + sy);
            int[] bottomX = {getAbsoluteLeft(cardsSeatR[0]),
                    getAbsoluteLeft(cardsSeatR[1]),
                    getAbsoluteLeft(cardsSeatR[2]),
                    getAbsoluteLeft(cardsSeatR[3])};

            int[] bottomY = {totalTopOffset(cardsSeatR[0]),
                    totalTopOffset(cardsSeatR[1]),
                    totalTopOffset(cardsSeatR[2]),
                    totalTopOffset(cardsSeatR[3])};

            for (int i = 0; i < cardsSeatR.length; ++i) {

                DebugLog.log(" >>> DX >> " + bottomX[i] + " >>> DY >> " + bottomY[i]);
                // Each card starts at the offset of the deal origin from its own slot and slides
                // to 0, which is its laid-out position. With an origin at x=100 and a slot at
                // x=300, it starts 200 px to the left.
                animArray[i] = new TranslateAnimation(sx - bottomX[i], 0,
                        sy - bottomY[i], 0);
                // Only the seat matching modeFinal keeps the animation's end state after it
                // finishes. The other seats return to their layout position, which is the same
                // place because the animation ends at 0.
                animArray[i].setFillAfter(true);
                animArray[i].setDuration(700);
                cardsSeatR[i].setVisibility(View.VISIBLE);
                cardsSeatR[i].setImageResource(getCardDrawableId(elements.get(i)));
                cardsSeatR[i].startAnimation(animArray[i]);
            }
        } else if (rank == gameState.modeFirst) {
            int sx = getAbsoluteLeft(bottomDealCard);
            int sy = totalTopOffset(bottomDealCard);
            DebugLog.log(" >>> SX >> " + sx + " >>> SY >> " + sy);
            int[] bottomX = {
                    getAbsoluteLeft(cardsSeatS[0]),
                    getAbsoluteLeft(cardsSeatS[1]),
                    getAbsoluteLeft(cardsSeatS[2]),
                    getAbsoluteLeft(cardsSeatS[3])
            };
            int[] bottomY = {
                    totalTopOffset(cardsSeatS[0]),
                    totalTopOffset(cardsSeatS[1]),
                    totalTopOffset(cardsSeatS[2]),
                    totalTopOffset(cardsSeatS[3])
            };
            for (int i = 0; i < cardsSeatS.length; ++i) {

                DebugLog.log(" >>> DX >> " + bottomX[i] + " >>> DY >> " + bottomY[i]);
                animArray[i] = new TranslateAnimation(sx - bottomX[i], 0,
                        sy - bottomY[i], 0);

                animArray[i].setFillAfter(false);
                animArray[i].setDuration(700);

                cardsSeatS[i].setVisibility(View.VISIBLE);
                cardsSeatS[i].setImageResource(getCardDrawableId(elements.get(i)));
                cardsSeatS[i].startAnimation(animArray[i]);
            }
        } else if (rank == gameState.modeSecond) {
            int sx = getAbsoluteLeft(bottomDealCardBack);
            int sy = totalTopOffset(bottomDealCardBack);
            DebugLog.log(" >>> SX >> " + sx + " >>> SY >> " + sy);
            int[] bottomX = {
                    getAbsoluteLeft(bottomSeatViews[0]),
                    getAbsoluteLeft(bottomSeatViews[1]),
                    getAbsoluteLeft(bottomSeatViews[2]),
                    getAbsoluteLeft(bottomSeatViews[3])
            };
            int[] bottomY = {
                    totalTopOffset(bottomSeatViews[0]),
                    totalTopOffset(bottomSeatViews[1]),
                    totalTopOffset(bottomSeatViews[2]),
                    totalTopOffset(bottomSeatViews[3])
            };
            for (int i = 0; i < bottomSeatViews.length; ++i) {
                DebugLog.log(" >>> DX >> " + bottomX[i] + " >>> DY >> " + bottomY[i]);
                animArray[i] = new TranslateAnimation(sx - bottomX[i], 0,
                        sy - bottomY[i], 0);
                animArray[i].setFillAfter(false);
                animArray[i].setDuration(700);
                bottomSeatViews[i].setVisibility(View.VISIBLE);
                bottomSeatViews[i].setImageResource(getCardDrawableId(elements.get(i)));
                bottomSeatViews[i].startAnimation(animArray[i]);
            }
        } else if (rank == gameState.modeThird) {
            int sx = getAbsoluteLeft(rightCard);
            int sy = totalTopOffset(rightCard);
            DebugLog.log(" >>> SX >> " + sx + " >>> SY >> " + sy);
            int[] bottomX = {
                    getAbsoluteLeft(cardsSeatT[0]),
                    getAbsoluteLeft(cardsSeatT[1]),
                    getAbsoluteLeft(cardsSeatT[2]),
                    getAbsoluteLeft(cardsSeatT[3])
            };
            int[] bottomY = {
                    totalTopOffset(cardsSeatT[0]),
                    totalTopOffset(cardsSeatT[1]),
                    totalTopOffset(cardsSeatT[2]),
                    totalTopOffset(cardsSeatT[3])
            };
            for (int i = 0; i < cardsSeatT.length; ++i) {
                DebugLog.log(" >>> DX >> " + bottomX[i] + " >>> DY >> " + bottomY[i]);
                animArray[i] = new TranslateAnimation(sx - bottomX[i], 0,
                        sy - bottomY[i], 0);
                animArray[i].setFillAfter(false);
                animArray[i].setDuration(700);
                DebugLog.log(" >>> DX >> " + bottomX[i] + " >>> DY >> " + bottomY[i]);
                cardsSeatT[i].setVisibility(View.VISIBLE);
                cardsSeatT[i].setImageResource(getCardDrawableId(elements.get(i)));
                cardsSeatT[i].startAnimation(animArray[i]);
            }
        }
    }

    private void clearImages(ViewGroup group) {

        if (group == null)
            return;

        // Children are walked from last to first, and nested groups are cleared recursively. An
        // exception on one child is printed and does not stop the others.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            final View child = group.getChildAt(i);

            if (child instanceof ViewGroup) {
                clearImages((ViewGroup) child);
            } else if(child != null) {
                try {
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


}
