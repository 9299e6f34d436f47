/*
 * Runs the settings screen. It wires five menu frames, the sound and vibrate checkboxes and three
 * difficulty radio buttons, then sizes them all in proportion to the screen size held by
 * AppManager, taking 1280x720 as the design size. Clicks lead to the purchase or rules screen, an
 * email feedback intent, a terms URL, or a restore step that shows a one-button dialog. Checkbox
 * changes are written straight to PreferenceManager, and the sound setting also goes to the shared
 * static SoundManager.muted. onCreate must copy the screen size before initViews and setViewSizes
 * run, because both scale every size from it.
 */
package com.cymetec.donkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import utils.AppManager;
import utils.PreferenceManager;

/**
 * <b>Application</b> : Donkey <br>
 * contains operation related to Settings at home screen
 */
public class Activity_Setting extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Shared singleton that supplies the screen size, the typeface and the app version used by
	 * this screen.
	 */
	AppManager appManager = AppManager.getInstance();
	/**
	 * Copied from appManager in onCreate; until then both are 0, so scaledHeight and scaledWidth
	 * would return 0.
	 */
	int screenHeight, screenWidth;
	Button btnClose;
	TextView tvScreenName;
	/**
	 * Index t holds the view with id frm_menu_t. In onClick, 0 opens the purchase screen, 1
	 * restores, 2 shows the rules, 3 sends feedback and 4 opens the terms site.
	 */
	FrameLayout menuFrames[] = new FrameLayout[5];
	TextView menuTexts[] = new TextView[5];
	/**
	 * Filled by setTextSizes rather than initViews; only text size and font are set through it.
	 */
	TextView innerTexts[] = new TextView[2];
	TextView robotTexts[] = new TextView[3];
	TextView soundText, vibrateText;
	RadioButton rbEasy, rbMedium, rbHard;
	private CheckBox soundCheck, vibrateCheck;
	/**
	 * At most one restore dialog is kept here. showRestoreDialog replaces it, and onDestroy
	 * dismisses and clears it.
	 */
	private Dialog dialog=null;

	/**
	 * <b>method</b> : onCheckedChanged <br><b>description</b> : override method
	 * of OnCheckedChangeListener
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// The checkbox means "sound on", so the stored mute flag is its inverse: unchecking stores
		// mute = true. SoundManager.muted is set as well, so playback stops at once and does not
		// wait for the next SoundManager construction.
		if (compoundButton == soundCheck) {
			PreferenceManager.setMute(!isChecked);
			SoundManager.muted = !isChecked;
		} else {
			// The only compound buttons given this listener are the two checkboxes, so this branch
			// always means vibrateCheck. The radio buttons use their own anonymous listeners.
			if (compoundButton == vibrateCheck) {
				PreferenceManager.setVibrate(isChecked);
			}
		}
	}

	/**
	 * <b>method</b> : onClick<br><b>description</b> : override method of onClick of
	 * views
	 */
	@Override
	public void onClick(View btnClicked) {
		Intent targetIntent;
		// Every branch plays the click sound before acting. For the checkboxes, a CompoundButton
		// toggles before its click listener runs, so muting via soundCheck silences that same
		// click.
		if (btnClicked == btnClose) {
			SoundManager.playButtonClick();
			finish();
			
			// Called after finish() so the close uses the slide-out animation instead of the
			// default.
			overridePendingTransition(R.anim.none, R.anim.slide_in_left);
			return;
		} else if (btnClicked == menuFrames[2]) {
			SoundManager.playButtonClick();
			// The settings screen is finished before the rules screen starts, so pressing back
			// there does not return here.
			finish();
			targetIntent = new Intent(Activity_Setting.this,
					Activity_Game_Rules.class);
			startActivity(targetIntent);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

			return;
		} else if (btnClicked == menuFrames[0]) {
			SoundManager.playButtonClick();
			finish();
			targetIntent = new Intent(Activity_Setting.this,
					PurchaseScreen.class);
			startActivity(targetIntent);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
			return;
		} else if (btnClicked == menuFrames[1]) {
			SoundManager.playButtonClick();
			// Unlike the other menu items, restore keeps this screen open and shows its result
			// dialog on top of it.
			restorationProcess();
			return;
		} else if (btnClicked == menuFrames[3]) {
			SoundManager.playButtonClick();
			try {
				Intent sender = new Intent(Intent.ACTION_SEND);
				String feedbackEmail = getResources().getString(R.string.email);
				sender.putExtra(Intent.EXTRA_EMAIL,
						new String[] { feedbackEmail });
				// The subject carries appManager.appVersion so that feedback can be tied to a
				// build.
				sender.putExtra(Intent.EXTRA_SUBJECT, "Donkey Feedback" + "(Android v"+appManager.appVersion+")");
				sender.putExtra(Intent.EXTRA_TEXT, "");
				// The message/rfc822 type limits the resolved activities to ones that handle
				// email.
				sender.setType("message/rfc822");
				PackageManager pm = getPackageManager();
				List<ResolveInfo> matches = pm.queryIntentActivities(sender, 0);
				ResolveInfo best = null;
				// prefer a Gmail client when one is installed
				for (ResolveInfo info : matches) {
					// The loop does not break, so when several activities match, the last
					// Gmail-like match in the list wins.
					if (info.activityInfo.packageName.endsWith(".gm")
							|| info.activityInfo.name.toLowerCase().contains(
									"gmail")) {
						best = info;
					}
				}
				// If a Gmail-like activity exists, the intent targets it directly. Otherwise the
				// user picks from a chooser.
				if (best != null) {
					sender.setClassName(best.activityInfo.packageName,
							best.activityInfo.name);
				} else {
					sender = Intent.createChooser(sender, "Choose an Email client :");
				}
				startActivity(sender);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						"There no app installed to perform this action.",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			return;
		} else if (btnClicked == menuFrames[4]) {
			SoundManager.playButtonClick();
			// Any failure to open the link is handled inside openUrl.
			openUrl(getResources().getString(R.string.termNpolicySite));
		} else if (btnClicked == soundCheck || btnClicked == vibrateCheck) {
			// The preference write for a checkbox already happened in onCheckedChanged; this only
			// plays the click sound.
			SoundManager.playButtonClick();
		}
		
	}

	/**
	 * <b>method</b> : onCreate<br><b>description</b> : override method of onCreate
	 * of Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Must run before initViews, which sizes the menu text through scaledHeight.
		screenHeight = appManager.screenHeight;
		screenWidth = appManager.screenWidth;
		initViews();
		// Must run after initViews, because it reads the menuFrames and menuTexts arrays that
		// initViews fills.
		setViewSizes();
	}

	/**
	 * <b>method</b> : onDestroy<br><b>description</b> : override method of onDestroy
	 * of Activity <br><b>param</b> : no
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A showing restore dialog is dismissed so its window does not outlive the activity.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}

	}

	/**
	 * <b>method</b> : onPause<br><b>description</b> : override method of onPause of
	 * Activity
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * <b>method</b> : onResume<br><b>description</b> : override method of onResume
	 * of Activity
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * <b>method</b> : onBackPressed<br><b>description</b> : override the events of back
	 * key pressed
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * <b>method</b> : initViews <br><b>description</b> : Init all views and helping method of
	 * onCreate
	 */
	private void initViews() {
		tvScreenName = (TextView) findViewById(R.id.tv_screen_name);
		btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);
		// Views are found by name: frm_menu_0..4 and tv_menu_0..4. menuNumbers maps t to itself,
		// so the array index equals the name suffix. The layout must define all five pairs, or
		// findViewById returns null and the next call throws.
		for (int t = 0; t < menuFrames.length; t++) {
			int[] menuNumbers = { 0, 1, 2, 3, 4 };
			int menuNumber = menuNumbers[t];
			int frameId = getResources().getIdentifier("frm_menu_" + menuNumber, "id",
					getPackageName());
			menuFrames[t] = (FrameLayout) findViewById(frameId);
			menuFrames[t].setOnClickListener(this);
			int textId = getResources().getIdentifier("tv_menu_" + menuNumber, "id",
					getPackageName());
			menuTexts[t] = (TextView) findViewById(textId);
			menuTexts[t].setTypeface(appManager.typeface);
			// Design size 24 on a 1080-pixel-high screen gives 1080*24/720 = 36 px.
			menuTexts[t].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledHeight(24));
		}
		soundText = (TextView) findViewById(R.id.sound_text);
		vibrateText = (TextView) findViewById(R.id.vibrate_text);
		soundCheck = (CheckBox) findViewById(R.id.sound_check);
		vibrateCheck = (CheckBox) findViewById(R.id.vibrate_check);
		soundCheck.setOnCheckedChangeListener(this);
		soundCheck.setOnClickListener(this);
		vibrateCheck.setOnCheckedChangeListener(this);
		vibrateCheck.setOnClickListener(this);
		// The checkbox listeners are already attached here. If setChecked changes a box's state,
		// onCheckedChanged runs and copies the stored mute value back into SoundManager.muted.
		vibrateCheck.setChecked(PreferenceManager.isVibrate());
		soundCheck.setChecked(!PreferenceManager.isMute());
		rbEasy = (RadioButton) findViewById(R.id.rb_easy);
		rbMedium = (RadioButton) findViewById(R.id.rb_medium);
		rbHard = (RadioButton) findViewById(R.id.rb_hard);
		// The three radio buttons keep single selection by hand: checking one unchecks the other
		// two. Those unchecks call the other listeners with isChecked false, which do nothing, so
		// there is no loop.
		rbEasy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					SoundManager.playButtonClick();
					rbMedium.setChecked(false);
					rbHard.setChecked(false);
				}
			}
		});
		rbMedium.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					SoundManager.playButtonClick();
					rbEasy.setChecked(false);
					rbHard.setChecked(false);
				}
			}
		});
		rbHard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					SoundManager.playButtonClick();
					rbMedium.setChecked(false);
					rbEasy.setChecked(false);
				}
			}
		});

		// Runs last because it uses soundText and vibrateText, which are looked up above.
		setTextSizes();
	}

	/**
	 * <b>method</b> : scaledHeight <br><b>description</b> : return height according to size of
	 * screen <br><b>param</b> : int size
	 */
	private int scaledHeight(int size) {
		// The multiply comes before the integer divide to keep precision. For 173 on a 1080-high
		// screen: 186840/720 = 259.5, truncated to 259.
		return (screenHeight * size) / 720;

	}

	/**
	 * <b>method</b> : scaledWidth <br><b>description</b> : return width according to size of
	 * screen <br><b>param</b> : int size
	 */
	private int scaledWidth(int size) {
		// Width counterpart of scaledHeight: 704 on a 1920-wide screen gives 1920*704/1280 = 1056.
		return (screenWidth * size) / 1280;

	}

	/**
	 * <b>method</b> : setViewSizes <br><b>description</b> : setting width, height and relative
	 * margin of the views
	 */
	private void setViewSizes() {
		int w;
		int h;
		FrameLayout.LayoutParams flp;
		LinearLayout.LayoutParams llp;
		w = scaledWidth(704);
		h = scaledHeight(173);
		flp = (FrameLayout.LayoutParams) findViewById(R.id.frm_screen_name)
				.getLayoutParams();
		flp.width = w;
		flp.height = h;
		flp = (FrameLayout.LayoutParams) findViewById(R.id.tv_screen_name)
				.getLayoutParams();
		flp.bottomMargin = scaledHeight(20);
		w = scaledWidth(68);
		h = scaledHeight(68);
		flp = (FrameLayout.LayoutParams) findViewById(R.id.btn_close)
				.getLayoutParams();
		flp.width = w;
		flp.height = h;
		flp.topMargin = scaledHeight(20);
		flp.rightMargin = scaledWidth(20);

		// Each menu frame becomes 339x82 design units, with its text inset 60 units from the
		// right.
		for (int i = 0; i < menuFrames.length; i++) {
			llp = (LinearLayout.LayoutParams) menuFrames[i].getLayoutParams();
			llp.width = scaledWidth(339);
			llp.height = scaledHeight(82);
			flp = (FrameLayout.LayoutParams) menuTexts[i].getLayoutParams();
			flp.rightMargin = scaledWidth(60);
		}
		// Handles lnr_inner_0/1 and tv_inner_0/1; the same text views are fetched again in
		// setTextSizes.
		int[] innerNumbers = { 0, 1 };
		for (int i = 0; i < innerNumbers.length; i++) {
			int innerNumber = innerNumbers[i];
			int innerLayoutId = getResources().getIdentifier("lnr_inner_" + innerNumber, "id",
					getPackageName());
			View innerLayout = findViewById(innerLayoutId);
			flp = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();
			flp.width = scaledWidth(810);
			flp.height = scaledHeight(140);
			View innerText;
			int innerTextId = getResources().getIdentifier("tv_inner_" + innerNumber, "id",
					getPackageName());
			innerText = findViewById(innerTextId);
			flp = (FrameLayout.LayoutParams) innerText.getLayoutParams();
			flp.width = scaledWidth(242);
			flp.leftMargin = scaledWidth(35);
			// A negative value scales as well: on a 1920-wide screen, -19200/1280 = -15, which
			// pulls the text up 15 px. The vertical offset is scaled by width, not height.
			flp.topMargin = scaledWidth(-10);
		}
		llp = (LinearLayout.LayoutParams) findViewById(R.id.frm_outer_1)
				.getLayoutParams();
		llp.topMargin = scaledHeight(90);
		flp = (FrameLayout.LayoutParams) findViewById(R.id.sound_text)
				.getLayoutParams();
		flp.leftMargin = scaledWidth(60);
		flp = (FrameLayout.LayoutParams) findViewById(R.id.vibrate_text)
				.getLayoutParams();
		flp.leftMargin = scaledWidth(60);
		flp = (FrameLayout.LayoutParams) findViewById(R.id.sound_check)
				.getLayoutParams();
		flp.width = scaledWidth(120);
		flp.height = scaledHeight(60);
		flp.rightMargin = scaledWidth(40);
		flp = (FrameLayout.LayoutParams) findViewById(R.id.vibrate_check)
				.getLayoutParams();
		flp.width = scaledWidth(120);
		flp.height = scaledHeight(60);
		flp.rightMargin = scaledWidth(40);
		llp = (LinearLayout.LayoutParams) findViewById(R.id.rb_easy)
				.getLayoutParams();
		llp.width = scaledWidth(60);
		llp.height = scaledHeight(60);
		llp = (LinearLayout.LayoutParams) findViewById(R.id.rb_medium)
				.getLayoutParams();
		llp.width = scaledWidth(60);
		llp.height = scaledHeight(60);
		llp = (LinearLayout.LayoutParams) findViewById(R.id.rb_hard)
				.getLayoutParams();
		llp.width = scaledWidth(60);
		llp.height = scaledHeight(60);
		// Uses the same tv_robot_0..2 names that setTextSizes later stores in robotTexts.
		for (int i = 0; i < 3; i++) {
			View robotText;
			int robotTextId = getResources().getIdentifier("tv_robot_" + i, "id",
					getPackageName());
			robotText = findViewById(robotTextId);
			llp = (LinearLayout.LayoutParams) robotText.getLayoutParams();
			llp.leftMargin = scaledWidth(20);
		}
	}

	/**
	 * <b>method</b> : setTextSizes <br><b>description</b> : setting text size and font
	 * of textviews using Typeface
	 */
	private void setTextSizes() {
		// The title is sized through appManager.scaleSize, while the other texts use this class's
		// scaledHeight.
		tvScreenName.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleSize(44.0f));
		tvScreenName.setTypeface(appManager.typeface);
		for (int i = 0; i < 2; i++) {
			int innerTextId = getResources().getIdentifier("tv_inner_" + i, "id",
					getPackageName());
			innerTexts[i] = (TextView) findViewById(innerTextId);
			innerTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledHeight(20));
			innerTexts[i].setTypeface(appManager.typeface);
		}
		for (int i = 0; i < 3; i++) {
			int robotTextId = getResources()
					.getIdentifier("tv_robot_" + i, "id", getPackageName());
			robotTexts[i] = (TextView) findViewById(robotTextId);
			robotTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledHeight(30));
			robotTexts[i].setTypeface(appManager.typeface);
		}
		soundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledHeight(30));
		vibrateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledHeight(30));
		soundText.setTypeface(appManager.typeface);
		vibrateText.setTypeface(appManager.typeface);
	}

	/**
	 * @param message <b>method</b> : showRestoreDialog <br><b>description</b> : show a dialog
	 * with the result of restoring purchases.
	 */

	@SuppressLint({"SetTextI18n","CutPasteId"})
	private void showRestoreDialog(String message) {
		// Any earlier dialog is dismissed and dropped before a new one is built, so repeated
		// restores never stack dialogs.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
		dialog = new Dialog(this,R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window=dialog.getWindow();
		assert window != null;
		WindowManager.LayoutParams wmlp=
		window.getAttributes();
		// Sets the dialog window's animation style on its window attributes.
		wmlp.windowAnimations=R.style.PauseDialogAnimation;
		dialog.setContentView(R.layout.dialog_new); 
		TextView tvTitle =  dialog.findViewById(R.id.tvTitle);
		// Dialog text is scaled by screen width, while the screen's own texts are scaled by
		// height.
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaledWidth(38));
		tvTitle.setTypeface(appManager.typeface);
		TextView tvMessage =  dialog.findViewById(R.id.tvMessage);
		tvMessage.setTypeface(appManager.typeface);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaledWidth(36));

		Button okButton = dialog.findViewById(R.id.button1);
		okButton.setTypeface(appManager.typeface);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaledWidth(32));
		okButton.setText("Ok");
		Button cancelButton = dialog.findViewById(R.id.button2);
		cancelButton.setTypeface(appManager.typeface);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledWidth(32));
		cancelButton.setText("Cancle");
		// Only the Ok button is visible. The labels set above are replaced further down, and those
		// later setText calls give the final text.
		cancelButton.setVisibility(View.GONE);

		FrameLayout.LayoutParams dialogParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.main_dialog).getLayoutParams();
		dialogParams.height = scaledHeight(520);
		dialogParams.width = scaledWidth(820);

		LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.tvTitle).getLayoutParams();
		titleParams.height = scaledHeight(100);
		titleParams.topMargin = scaledHeight(15);

		FrameLayout.LayoutParams messageParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.tvMessage)
				.getLayoutParams();
		messageParams.topMargin = scaledHeight(80);
		messageParams.width = scaledWidth(600);

		LinearLayout.LayoutParams okButtonParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.button1).getLayoutParams();
		okButtonParams.height = scaledHeight(86);
		okButtonParams.width = scaledWidth(254);

		LinearLayout.LayoutParams cancelButtonParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.button2).getLayoutParams();
		cancelButtonParams.height = scaledHeight(86);
		cancelButtonParams.width = scaledWidth(254);

		// button3 is sized to match the others but gets no text or listener here.
		LinearLayout.LayoutParams thirdButtonParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.button3).getLayoutParams();
		thirdButtonParams.height = scaledHeight(86);
		thirdButtonParams.width = scaledWidth(254);

		FrameLayout.LayoutParams buttonRowParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.llButtons).getLayoutParams();
		buttonRowParams.bottomMargin = scaledHeight(50);

		// Title and button labels are fixed in English; only the message comes from the caller.
		tvMessage.setText(message);
		okButton.setText("Ok");
		cancelButton.setText("Cancel");
		tvTitle.setText("RESTORE");

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonClick();
				// Dismissing only closes the dialog; the settings screen stays open.
				dialog.dismiss();
				overridePendingTransition(0, android.R.anim.slide_out_right);

			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playButtonClick();
				dialog.dismiss();

			}
		});

		// Shown only while the activity is not finishing.
		if (!isFinishing()) {
			dialog.show();
		}

	}

	/**
	 * Any failure in parsing or starting the view intent is caught, and the user sees a short
	 * toast instead of a crash.
	 */
	private void openUrl(String url) {
		try {
			final Uri websiteURL = Uri.parse(url);
			final Intent viewIntent = new Intent(Intent.ACTION_VIEW, websiteURL);
			startActivity(viewIntent);
		} catch (final Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Try After Some Time...", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Restore reads only the stored ad flag. The flag is not changed: it is written back with the
	 * value it already had.
	 */
	private void restorationProcess() {
		boolean isAdsEnabled;
		String messageToPrint = "You have not purchased any Pack";
		isAdsEnabled = true;
		// If ads are already off, the message reports success and false is stored again. If ads
		// are on, the "not purchased" message is shown and true is stored again.
		if (!PreferenceManager.isAddEnabled()) {
			messageToPrint = "Remove Ads Successfully";
			isAdsEnabled = false;
		}
		// The dialog is built and shown before the flag is written; the dialog does not read the
		// flag.
		showRestoreDialog(messageToPrint);
		PreferenceManager.setAddEnabled(isAdsEnabled);
	}
}
