package com.cymetec.donkey;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import model.Bunch;
import model.Card;

import game.Dealer;

import de.hdodenhof.circleimageview.CircleImageView;

import utils.AppManager;
import utils.BaseActivity;
import utils.DebugLog;
import utils.ExceptionHandler;
import utils.KeyNames;
import utils.PreferenceManager;
import utils.UserDatabaseHelper;

/**
 * Game table activity; it is both the click listener and the checked-change listener for its own
 * views.
 */
public class PlayScreen2 extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	AppManager gameState;
	public static Handler handler;
	private int screenWidth;
	private int screenHeight;
	private Typeface typeface;

	int bonusSeconds;
	private boolean isActive;
	private boolean isPaused;
	private CountDownTimer bonusTimer;

	int[] betSteps;

	ImageView deckView;
	ImageView[] cardsSeatR;
	ImageView[] cardsSeatS;
	ImageView[] bottomSeatViews;
	ImageView[] cardsSeatT;
	Card cardDeck;
	ImageView placeholderImage;
	private ImageView[] seatCardViewsA = new ImageView[7];
	private ImageView[] seatCardViewsB = new ImageView[7];
	private ImageView[] seatCardViewsC = new ImageView[7];
	private ImageView[] seatCardViewsD = new ImageView[7];
	Dealer dealer;
	CircleImageView avatar1;
	CircleImageView avatar2;
	CircleImageView avatarRight2;
	ImageView avatarB;
	ImageView avatarD;
	ImageView badgeView1;
	ImageView badgeView2;
	ImageView badgeView3;
	ImageView badgeView4;

	private boolean isFinalRound;
	private Animation shakeAnim;
	Animation fadeInAnim;
	Animation fadeOutAnim;
	Animation pulseAnim;

	ImageView bottomDealCard;
	private Animation buttonPressedAnim;
	private Animation dealerAnim;
	private Animation fadeInAnimation;

	private long bootValue;
	Bunch bunch;

	FrameLayout chipPanel;
	private TextView bootValueText;
	BaseActivity sessionHelper;
	UserDatabaseHelper chipStore;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_playing_screen_new);
		gameState = AppManager.getInstance();
		typeface = gameState.font;
		if (gameState.screenWidth == 0 || gameState.screenHeight == 0) {
			// Screen size was never measured: install the crash handler and fail fast
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
			bootValueText.setText("");
		}
		dealer = new Dealer();
		// Width and height are taken crossed from AppManager, so screenWidth holds the stored
		// height and the log lines below print the swapped pair under their own labels.
		screenWidth = gameState.screenHeight;
		screenHeight = gameState.screenWidth;
		DebugLog.log("SSSSSS PLAYING>>> Width  >>>> " + screenHeight);
		DebugLog.log("SSSSSS PLAYING>>> Height >>>> " + screenWidth);

		bootValue = gameState.lastShowCount;
		gameState.bootValue = PreferenceManager.getChips();
		gameState.isPaused = PreferenceManager.isExitFromPlaying();
		// The flag is set to true right after being read, so gameState.isPaused ends up true on
		// every create regardless of the earlier stored value.
		PreferenceManager.setExitFromPlaying(true);
		gameState.isPaused = PreferenceManager.isExitFromPlaying();
		isActive = true;
		isPaused = false;
		placeholderImage = new ImageView(this);
		cardDeck = new Card();

		seatCardViewsA = new ImageView[7];
		seatCardViewsB = new ImageView[7];
		seatCardViewsC = new ImageView[7];
		seatCardViewsD = new ImageView[7];

		cardsSeatR = new ImageView[4];
		cardsSeatS = new ImageView[4];
		bottomSeatViews = new ImageView[4];
		cardsSeatT = new ImageView[4];
		gameState.cardsDealt = true;

		// Falls back to 3 players when the launching intent carries no player count.
		gameState.scoreCount = getIntent().getIntExtra(KeyNames.playersKey, 3);
		// Views must be bound before the player count and layout params are applied, since those
		// steps work on the bound views.
		bindViews();
		setPlayerCount(gameState.scoreCount);
		applyLayoutParams();
		setupGameHandler();
		reset();
		// Players are loaded only when no history list exists yet; findCardByValue reads that list
		// on the next line.
		if (gameState.historyItems == null) {
			loadPlayers();
		}
		bunch = findCardByValue(gameState.historyItems, bootValue);

		// retryCount indexes betSteps directly, so it must stay within the array's bounds.
		bonusSeconds = betSteps[gameState.retryCount];
		startBonusTimer();
		// Created after the timer starts and before setData, which runs with this helper already
		// in place.
		chipStore = new UserDatabaseHelper(this);
		setData();
		sessionHelper = new BaseActivity();

		fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.profileringanm);
		fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.winring);

		pulseAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.winuserbackanim);
		pulseAnim.setInterpolator(new LinearInterpolator());
		buttonPressedAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.buttonpressed); // Presh anim
		dealerAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.dealer); // Dealer anim
		fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_right1);
		shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_left1);
		gameState.playerTurn = gameState.modeFinal;
		finishRound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Table, chip panel images and the timer are released here; the timer is nulled so a
		// repeated cancel cannot reach a stale instance.
		resetTable();
		clearImages(chipPanel);
		if (bonusTimer != null) {
			bonusTimer.cancel();
			bonusTimer = null;
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		// isFinalRound is only set when the app has left the foreground, not on every pause.
		if (!isAppInForeground()) {
			isFinalRound = true;
		}
	}

	@Override
	protected void onResume() {
		// reset and the notification clearing each run in their own try block, so a failure in one
		// does not skip the other or the call to super.onResume.
		hideSystemUi();
		try {
			reset();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancelAll();
		} catch (Exception e) {
			DebugLog.log("ON Resume::::Notification");
		}
		super.onResume();
	}
}
