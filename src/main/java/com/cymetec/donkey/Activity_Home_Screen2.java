package com.cymetec.donkey;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;

import utils.AppManager;
import utils.KeyNames;
import utils.Notifymanger;
import utils.PreferenceManager;
import utils.UserDatabaseHelper;

/**
 * <b>Application</b> : Donkey <br>
 * launcher screen: sets up the app-wide state and leads to every other screen
 */
public class Activity_Home_Screen2 extends Activity implements View.OnClickListener {

	/**
	 * Receives 1005 (the player left a table), 1008 (chips changed) and 1012 (chips ran out) from
	 * the other screens.
	 */
	public static Handler messageHandler;

	/**
	 * Read when the activity is constructed, so AppManager.init() must already have run.
	 */
	AppManager appManager = AppManager.getInstance();
	TextView tvUserName, tvChips;
	Button btnPlayNow, btnPrivateTable, btnSetting, btnShare, btnStore, btnProfile;
	UserDatabaseHelper userDatabase;
	// The same boots the private table offers; the quick game takes the largest one the chips
	// cover twice, as the private table does.
	long bootValue[] = { 500, 1000, 3000, 5000, 10000, 15000, 20000, 30000, 40000, 50000, 75000, 100000, 125000, 150000, 200000, 250000,
			300000, 350000, 400000, 500000, 600000, 700000 };

	/**
	 * <b>method</b> : onCreate<br><b>description</b> : override method of onCreate
	 * of Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen size must be in AppManager before any screen scales its views.
		measureScreen();
		// Created before any click can reach SoundManager.playButtonClick() in onClick.
		new SoundManager(this);
		userDatabase = new UserDatabaseHelper(this);
		// DB_COUNT stays 0 until the rows are written, so they are written on the first run only.
		if (PreferenceManager.getDbCount() == 0) {
			writeUsers();
		}
		// Runs on every create. The PendingIntent is the same each time, so the new alarm replaces
		// the old one and the first reminder moves to a day after the latest launch.
		scheduleDailyAlarm();
		setContentView(R.layout.activity_home_screen2);
		initViews();
		// Made after initViews(), since showUserInfo() needs the text views. The static field then
		// points at the newest instance.
		createMessageHandler();
		showUserInfo();
	}

	/**
	 * <b>method</b> : measureScreen <br><b>description</b> : stores the screen size in AppManager,
	 * the longer side as the width since the app runs in landscape
	 */
	private void measureScreen() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// A 720 x 1280 portrait reading still gives width 1280 and height 720.
		appManager.screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
		appManager.screenHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	/**
	 * <b>method</b> : writeUsers <br><b>description</b> : writes the player's own row and the
	 * robot rows of assets/robots.json into the user table
	 */
	private void writeUsers() {
		// The player's own row comes first and always gets image 1.
		insertUser(PreferenceManager.getUserCode(), PreferenceManager.getUserName(), 1, PreferenceManager.getChips());
		// Starts at 1 to count the player's row.
		int count = 1;
		try {
			JSONArray robots = new JSONObject(readRobotsJson()).getJSONArray("robots");
			for (int i = 0; i < robots.length(); i++) {
				JSONObject robot = robots.getJSONObject(i);
				// The table reads the avatar as a one-based index into AppManager.avatarImageIds.
				insertUser(robot.getString("id"), robot.getString("name"), robot.getInt("avatar") + 1, robot.getLong("chips"));
				count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		PreferenceManager.setDbCount(count);
	}

	private void insertUser(String id, String name, int image, long chips) {
		HashMap<String, String> userData = new HashMap<>();
		userData.put(KeyNames.userIdKey, id);
		userData.put(KeyNames.userNameKey, name);
		// The table stores every value as a string.
		userData.put(KeyNames.userImageKey, "" + image);
		userData.put(KeyNames.userChipsKey, "" + chips);
		userData.put(KeyNames.userPlayedKey, "0");
		userData.put(KeyNames.userWonKey, "0");
		userData.put(KeyNames.userBigWinKey, "0");
		userData.put(KeyNames.userBigCoinLevelKey, "0");
		userDatabase.insertUser(userData);
	}

	private String readRobotsJson() throws Exception {
		InputStream inputStream = getAssets().open("robots.json");
		byte[] buffer = new byte[inputStream.available()];
		inputStream.read(buffer);
		inputStream.close();
		return new String(buffer, "UTF-8");
	}

	/**
	 * <b>method</b> : scheduleDailyAlarm <br><b>description</b> : the daily reminder broadcast to
	 * Notifymanger, first a day from now
	 */
	private void scheduleDailyAlarm() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent(this, Notifymanger.class);
		// With flags 0, a matching PendingIntent that already exists is reused.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
		// RTC_WAKEUP wakes the device when the alarm is due.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, pendingIntent);
	}

	private void createMessageHandler() {
		messageHandler = new Handler(new Handler.Callback() {

			public boolean handleMessage(Message msg) {
				if (msg.what == 1005 || msg.what == 1008) {
					showUserInfo();
				} else if (msg.what == 1012) {
					showUserInfo();
					Toast.makeText(getApplicationContext(), R.string.home_chips_over, Toast.LENGTH_LONG).show();
				}
				// false passes the message on to Handler.handleMessage, which does nothing here
				// because the Handler is not subclassed.
				return false;
			}
		});
	}

	private void showUserInfo() {
		tvUserName.setText(PreferenceManager.getUserName());
		tvChips.setText(appManager.formatNumber(PreferenceManager.getChips()));
	}

	/**
	 * <b>method</b> : initViews <br><b>description</b> : Init all views and helping method of
	 * onCreate
	 */
	private void initViews() {
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		tvChips = (TextView) findViewById(R.id.tv_chips);
		btnPlayNow = (Button) findViewById(R.id.btn_play_now);
		btnPrivateTable = (Button) findViewById(R.id.btn_private_table);
		btnSetting = (Button) findViewById(R.id.btn_setting);
		btnShare = (Button) findViewById(R.id.btn_share);
		btnStore = (Button) findViewById(R.id.btn_store);
		btnProfile = (Button) findViewById(R.id.btn_profile);
		Button buttons[] = { btnPlayNow, btnPrivateTable, btnSetting, btnShare, btnStore, btnProfile };
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setOnClickListener(this);
			buttons[i].setTypeface(appManager.font);
			// 30 px on the 720 px high design.
			buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleHeight(30));
		}
		tvUserName.setTypeface(appManager.font);
		tvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleHeight(36));
		tvChips.setTypeface(appManager.font);
		tvChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleHeight(36));
	}

	/**
	 * <b>method</b> : onClick<br><b>description</b> : override method of onClick of
	 * views
	 */
	@Override
	public void onClick(View v) {
		Intent targetIntent;
		SoundManager.playButtonClick();
		if (v == btnPlayNow) {
			// PlayScreen2 takes its boot from selectedBoot and, with no players extra, its
			// default number of players.
			appManager.selectedBoot = bootValue[0];
			// bootValue is ascending, so the last match is the largest. 25000 chips give 10000
			// (20000 <= 25000, but 30000 > 25000). Below 1000 chips the boot stays 500.
			for (int i = 0; i < bootValue.length; i++) {
				if (PreferenceManager.getChips() >= (bootValue[i] * 2)) {
					appManager.selectedBoot = bootValue[i];
				}
			}
			PreferenceManager.setBootValue(appManager.selectedBoot);
			targetIntent = new Intent(this, PlayScreen2.class);
		} else if (v == btnPrivateTable) {
			targetIntent = new Intent(this, Activity_Private_Table.class);
		} else if (v == btnSetting) {
			targetIntent = new Intent(this, Activity_Setting.class);
		} else if (v == btnShare) {
			targetIntent = new Intent(this, Activity_Share.class);
		} else if (v == btnStore) {
			targetIntent = new Intent(this, PurchaseScreen.class);
		} else if (v == btnProfile) {
			targetIntent = new Intent(this, Activity_User_Profile2.class);
			// The profile screen shows the records of this uid. Without the extra it falls back to
			// the player.
			targetIntent.putExtra("uid", PreferenceManager.getUserCode());
		} else {
			// Other views start nothing, but the click sound has already played.
			return;
		}
		startActivity(targetIntent);
		// Must follow startActivity directly. The new screen enters with from_righttoleft and this
		// one does not animate.
		overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
	}
}
