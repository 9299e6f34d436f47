/*
 * Runs a popup screen where the player sets up a private table by choosing a boot amount on a seek
 * bar and a player count of 2, 3 or 4 with radio buttons, then starts the game. Choices are
 * written to the shared AppManager singleton as selectedBoot and seatCount, and the boot is also
 * saved through PreferenceManager on each change. onCreate must call init, setViewSizes and
 * setBootChoices in that order. Sizes come from a 1280x720 design scaled to the screen size that
 * AppManager holds. The back key is ignored, so the popup closes only through the close button or
 * by creating the table.
 */
package com.cymetec.donkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import utils.AppManager;
import utils.DebugLog;
import utils.KeyNames;
import utils.PreferenceManager;

public class Activity_Private_Table extends Activity implements android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Copied from AppManager in onCreate before init; while they are 0, every scaled size is 0.
	 */
	int screenHeight;
	int screenWidth;

	AppManager appManager = AppManager.getInstance();

	TextView tvTitle;
	ImageButton btn_close;
	TextView tv_bootvalue_txt;
	TextView tv_bootvalue;
	TextView tv_player_txt;
	TextView tv_player_2;
	TextView tv_player_3;
	TextView tv_player_4;
	SeekBar seekbar;
	RadioGroup rg_no_player;
	RadioButton rb_player_3;
	RadioButton rb_player_4;
	RadioButton rb_player_2;
	Button btn_create_now;
	/**
	 * Must stay in ascending order, since setBootChoices takes the last affordable entry as the
	 * largest.
	 */
	long bootValues[] = { 500, 1000, 3000, 5000, 10000, 15000, 20000, 30000, 40000, 50000, 75000, 100000, 125000, 150000, 200000, 250000,
			300000, 350000, 400000, 500000, 600000, 700000 };
	/**
	 * Rebuilt on each setBootChoices call and never empty afterwards, because of the 500 fallback.
	 */
	ArrayList<Long> affordableBoots = new ArrayList<Long>();

	private int getHeight(int val) {
		// Scales a height from the 720-pixel design with truncating integer division; on a
		// 1080-pixel-high screen, 38 becomes 1080 * 38 / 720 = 57.
		return (screenHeight * val) / 720;
	}

	private void setBootChoices() {
		affordableBoots = new ArrayList<Long>();
		for (int i = 0; i < bootValues.length; i++) {
			// appManager.userChips is reused here to hold the current chip count read from
			// preferences.
			appManager.userChips = PreferenceManager.getChips();
			// A boot is affordable only if the player holds at least twice it; with 1500 chips,
			// 500 passes (1000) but 1000 fails (2000), leaving just [500].
			if (appManager.userChips >= (bootValues[i] * 2)) {
				affordableBoots.add(bootValues[i]);
			}
		}

		appManager.selectedBoot = 500;

		// Covers players with fewer than 1000 chips, who can afford no listed value.
		if (affordableBoots.size() <= 0) {
			affordableBoots.add((long) 500);
		}

		// The largest affordable value is the last entry, because bootValues is in ascending order.
		int index = affordableBoots.size() - 1;
		maxProgress = 50;
		// The seek bar has 50 steps of equal size, and step n means a boot of n * bootStep. For
		// example, 25000 chips allows values up to 10000 (15000 * 2 = 30000 is more than 25000),
		// so bootStep is 200. Progress 1 then gives 200 and progress 50 gives 10000. The integer
		// division drops any remainder, so with the 500 fallback each step is 10.
		bootStep = (int) (affordableBoots.get(index) / 50);
		seekbar.setMax(maxProgress + 1);
		// Setting the progress here can fire onProgressChanged while selectedBoot still holds
		// 500. That can play the click sound and update the label before the next lines run.
		seekbar.setProgress(1);
		// Matches the 2-player button that init checks.
		appManager.seatCount = 2;
		// Equals progress 1 times bootStep, so the stored boot agrees with the seek bar's starting
		// position.
		appManager.selectedBoot = bootStep;
	}

	private int getWidth(int val) {
		// Scales a width from the 1280-pixel design; a 1920-pixel-wide screen turns 1188 into
		// 1782.
		return (screenWidth * val) / 1280;
	}

	/**
	 * Boot added per seek bar step, set by setBootChoices.
	 */
	long bootStep;
	/**
	 * Thumb edge length in design pixels before scaling.
	 */
	int thumbSize = 64;
	/**
	 * Highest step the listener allows; setBootChoices sets it to 50.
	 */
	int maxProgress;

	/**
	 * Looks up the views and wires the listeners. This must run before setViewSizes and
	 * setBootChoices, which use the views found here.
	 */
	private void init() {
		tvTitle = (TextView) findViewById(R.id.tvtittle);
		btn_close = (ImageButton) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(this);

		tv_bootvalue_txt = (TextView) findViewById(R.id.tv_bootvalue_txt);
		tv_bootvalue = (TextView) findViewById(R.id.tv_bootvalue);

		seekbar = (SeekBar) findViewById(R.id.seek_bar);

		Drawable d_thumb = getResources().getDrawable(R.drawable.process_bar_circle);
		// The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
		Bitmap b_thumb = ((BitmapDrawable) d_thumb).getBitmap();
		// Needs screenWidth and screenHeight already set, as a scaled size of 0 makes
		// createScaledBitmap throw.
		Bitmap small_b_thumb = Bitmap.createScaledBitmap(b_thumb, getWidth(thumbSize), getHeight(thumbSize), true);
		Drawable newThumb = new BitmapDrawable(getResources(), small_b_thumb);
		seekbar.setThumb(newThumb);

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@SuppressLint("SetTextI18n")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// keep the progress within 1..maxProgress
				if (progress > maxProgress) {
					// setProgress runs this callback again at once with the clamped value, and
					// that inner call stores the boot. The check below then finds it equal, so the
					// click sound plays only once.
					seekbar.setProgress(maxProgress);
					progress = maxProgress;
				} else if (progress < 1) {
					seekbar.setProgress(1);
					progress = 1;
				}
				// The product is computed as long because bootStep is long.
				long boot = progress * bootStep;
				DebugLog.log(">>> Progress 11 >>>> " + progress);
				DebugLog.log(">>> Progress 22 >>>> " + maxProgress);

				// Sound, label and saved value change only when the boot really moves, so repeated
				// callbacks at one position do nothing.
				if (appManager.selectedBoot != boot) {
					appManager.selectedBoot = boot;
					SoundManager.playButtonClick();
					DebugLog.log(">>> BootValue 33 >>>> " + appManager.selectedBoot);
					tv_bootvalue.setText("" + appManager.selectedBoot);
					PreferenceManager.setBootValue(appManager.selectedBoot);
				}

			}
		});

		tv_player_txt = (TextView) findViewById(R.id.tv_palyer_txt);
		tv_player_3 = (TextView) findViewById(R.id.tv_player_3);
		tv_player_4 = (TextView) findViewById(R.id.tv_player_4);
		tv_player_2 = (TextView) findViewById(R.id.tv_player_2);

		rg_no_player = (RadioGroup) findViewById(R.id.rg_no_player);
		rg_no_player.setOnCheckedChangeListener(this);
		rb_player_2 = (RadioButton) findViewById(R.id.rb_plsyer_2);
		rb_player_3 = (RadioButton) findViewById(R.id.rb_plsyer_3);
		rb_player_4 = (RadioButton) findViewById(R.id.rb_plsyer_4);

		// These clicks only play a sound; the group listener updates seatCount.
		rb_player_2.setOnClickListener(this);
		rb_player_3.setOnClickListener(this);
		rb_player_4.setOnClickListener(this);

		// Lets a tap on a label select the radio button next to it.
		tv_player_2.setOnClickListener(this);
		tv_player_3.setOnClickListener(this);
		tv_player_4.setOnClickListener(this);

		btn_create_now = (Button) findViewById(R.id.btn_create_now);
		btn_create_now.setOnClickListener(this);

		rb_player_2.setChecked(true);
		setFont();
	}

	private void setFont() {

		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so sizes are in raw pixels scaled by getHeight.
		tvTitle.setTextSize(0, getHeight(38));
		tvTitle.setTypeface(appManager.font);

		tv_bootvalue_txt.setTextSize(0, getHeight(30));
		tv_bootvalue_txt.setTypeface(appManager.font);

		tv_bootvalue.setTextSize(0, getHeight(30));
		tv_bootvalue.setTypeface(appManager.font);
		// This second pair of calls replaces the first, so the boot label ends up at 28.
		tv_bootvalue.setTextSize(0, getHeight(28));
		tv_bootvalue.setTypeface(appManager.font);

		tv_player_txt.setTextSize(0, getHeight(28));
		tv_player_txt.setTypeface(appManager.font);

		tv_player_3.setTextSize(0, getHeight(28));
		tv_player_3.setTypeface(appManager.font);
		tv_player_4.setTextSize(0, getHeight(28));
		tv_player_4.setTypeface(appManager.font);
		tv_player_2.setTextSize(0, getHeight(28));
		tv_player_2.setTypeface(appManager.font);
	}

	// scales the popup's views to the screen size
	private void setViewSizes() {
		int width = getWidth(1188);
		int height = getHeight(628);
		// Each cast must match the view's parent layout type, or ClassCastException is thrown. The
		// params are changed in place without setLayoutParams, which takes effect because this
		// runs in onCreate before the first layout pass.
		FrameLayout.LayoutParams frm_main_param1 = (FrameLayout.LayoutParams) findViewById(R.id.frm_main_popup).getLayoutParams();
		frm_main_param1.width = width;
		frm_main_param1.height = height;

		width = getWidth(1156);
		height = getHeight(100);
		LinearLayout.LayoutParams frm_height_param1 = (LinearLayout.LayoutParams) findViewById(R.id.frm_header).getLayoutParams();
		frm_height_param1.width = width;
		frm_height_param1.height = height;
		frm_height_param1.topMargin = getHeight(20);

		width = getWidth(68);
		height = getHeight(68);
		FrameLayout.LayoutParams btn_close_param1 = (FrameLayout.LayoutParams) findViewById(R.id.btn_close).getLayoutParams();
		btn_close_param1.width = width;
		btn_close_param1.height = height;
		btn_close_param1.rightMargin = getWidth(30);

		width = getWidth(500);
		height = getHeight(70);
		FrameLayout.LayoutParams tvTitle_param1 = (FrameLayout.LayoutParams) findViewById(R.id.tvtittle).getLayoutParams();
		tvTitle_param1.width = width;
		tvTitle_param1.height = height;

		width = getWidth(1156);
		height = getHeight(488);
		LinearLayout.LayoutParams lnr_data_param1 = (LinearLayout.LayoutParams) findViewById(R.id.lnr_data).getLayoutParams();
		lnr_data_param1.width = width;
		lnr_data_param1.height = height;

		FrameLayout.LayoutParams lnr_bootvalue_param1 = (FrameLayout.LayoutParams) findViewById(R.id.lnr_bootvalue).getLayoutParams();
		lnr_bootvalue_param1.topMargin = getHeight(20);

		width = getWidth(1038);
		height = getHeight(64);
		FrameLayout.LayoutParams seek_bar_param1 = (FrameLayout.LayoutParams) findViewById(R.id.seek_bar).getLayoutParams();
		seek_bar_param1.width = width;
		seek_bar_param1.height = height;

		width = getWidth(56);
		height = getHeight(56);
		// The three radio buttons get equal square sizes and spacing.
		RadioGroup.LayoutParams rb_player_3_param1 = (RadioGroup.LayoutParams) findViewById(R.id.rb_plsyer_3).getLayoutParams();
		rb_player_3_param1.width = width;
		rb_player_3_param1.height = height;
		rb_player_3_param1.leftMargin = getWidth(20);

		width = getWidth(56);
		height = getHeight(56);
		RadioGroup.LayoutParams rb_player_4_param1 = (RadioGroup.LayoutParams) findViewById(R.id.rb_plsyer_4).getLayoutParams();
		rb_player_4_param1.width = width;
		rb_player_4_param1.height = height;
		rb_player_4_param1.leftMargin = getWidth(20);

		width = getWidth(56);
		height = getHeight(56);
		RadioGroup.LayoutParams rb_player_2_param1 = (RadioGroup.LayoutParams) findViewById(R.id.rb_plsyer_2).getLayoutParams();
		rb_player_2_param1.width = width;
		rb_player_2_param1.height = height;
		rb_player_2_param1.leftMargin = getWidth(20);

		RadioGroup.LayoutParams tv_player_3_param1 = (RadioGroup.LayoutParams) findViewById(R.id.tv_player_3).getLayoutParams();
		tv_player_3_param1.leftMargin = getWidth(10);

		RadioGroup.LayoutParams tv_player_4_param1 = (RadioGroup.LayoutParams) findViewById(R.id.tv_player_4).getLayoutParams();
		tv_player_4_param1.leftMargin = getWidth(10);

		RadioGroup.LayoutParams tv_player_2_param1 = (RadioGroup.LayoutParams) findViewById(R.id.tv_player_2).getLayoutParams();
		tv_player_2_param1.leftMargin = getWidth(10);

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_table);

		screenHeight = appManager.screenHeight;
		screenWidth = appManager.screenWidth;
		init();
		setViewSizes();
		setBootChoices();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Any other id, such as -1 from a cleared group, leaves seatCount unchanged.
		if (checkedId == R.id.rb_plsyer_2) {
			appManager.seatCount = 2;
		} else if (checkedId == R.id.rb_plsyer_3) {
			appManager.seatCount = 3;
		} else if (checkedId == R.id.rb_plsyer_4) {
			appManager.seatCount = 4;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Keeps 0 unless a branch below closes the screen; the other branches return before the
		// transition call.
		int animId = 0;
		if (v == btn_close) {
			SoundManager.playButtonClick();
			finish();
			animId = R.anim.none;

		} else if (v == rb_player_3 || v == rb_player_4 || v == rb_player_2) {
			SoundManager.playButtonClick();
			return;
		} else if (v == tv_player_3) {
			SoundManager.playButtonClick();
			// Checking the button fires onCheckedChanged, which sets seatCount to 3.
			rb_player_3.setChecked(true);
			return;
		} else if (v == tv_player_4) {
			SoundManager.playButtonClick();
			rb_player_4.setChecked(true);
			return;
		} else if (v == tv_player_2) {
			SoundManager.playButtonClick();
			rb_player_2.setChecked(true);
			return;
		} else if (v == btn_create_now) {
			SoundManager.playButtonClick();
			// Passes the chosen player count and the current boot value, which selectedBoot holds
			// at this point.
			appManager.trackPrivateTable("" + appManager.seatCount, "" + appManager.selectedBoot);
			// Only the seat count goes in the intent; the boot is left in AppManager.selectedBoot.
			Intent in = new Intent(this, PlayScreen2.class);
			in.putExtra(KeyNames.playersKey, appManager.seatCount);
			startActivity(in);
			// Finishing here keeps this popup off the back stack once the game starts.
			finish();
			animId = R.anim.from_righttoleft;
		} else {
			return;
		}
		// Reached only from the close and create branches, which pick the entering animation; the
		// leaving one is always slide_in_left.
		overridePendingTransition(animId, R.anim.slide_in_left);
	}
}
