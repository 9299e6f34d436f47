package com.cymetec.donkey;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.AvatarAdapter;
import utils.AppManager;
import utils.KeyNames;
import utils.PreferenceManager;
import utils.UserDatabaseHelper;

/**
 * <b>Application</b> : Donkey <br>
 * shows the player's records and lets the player choose an avatar
 */
public class Activity_User_Profile2 extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Read when the activity is constructed, so AppManager.init() must already have run.
	 */
	AppManager appManager = AppManager.getInstance();
	Button btnClose;
	ImageView ivAvatar;
	TextView tvName, tvChips, tvPlayed, tvWon, tvBigWin;
	GridView gridAvatars;

	/**
	 * <b>method</b> : onCreate<br><b>description</b> : override method of onCreate
	 * of Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile2);
		initViews();
		showUser();
	}

	/**
	 * <b>method</b> : initViews <br><b>description</b> : Init all views and helping method of
	 * onCreate
	 */
	private void initViews() {
		btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);
		ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvChips = (TextView) findViewById(R.id.tv_chips);
		tvPlayed = (TextView) findViewById(R.id.tv_played);
		tvWon = (TextView) findViewById(R.id.tv_won);
		tvBigWin = (TextView) findViewById(R.id.tv_big_win);
		TextView texts[] = { tvName, tvChips, tvPlayed, tvWon, tvBigWin };
		for (int i = 0; i < texts.length; i++) {
			texts[i].setTypeface(appManager.font);
			// 30 px on the 720 px high design, scaled to the screen height.
			texts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleHeight(30));
		}
		// The avatars are the drawables of avatarImageIds, passed to the adapter by name; no label,
		// so no price is shown.
		ArrayList<String> imageNames = new ArrayList<>();
		// One empty label for each image, so both lists keep the length of avatarImageIds.
		ArrayList<String> labels = new ArrayList<>();
		for (int i = 0; i < appManager.avatarImageIds.length; i++) {
			// Gives the drawable's entry name, for example "avatar_1" for R.drawable.avatar_1.
			imageNames.add(getResources().getResourceEntryName(appManager.avatarImageIds[i]));
			labels.add("");
		}
		gridAvatars = (GridView) findViewById(R.id.grid_avatars);
		gridAvatars.setAdapter(new AvatarAdapter(this, imageNames, labels));
		gridAvatars.setOnItemClickListener(this);
	}

	/**
	 * <b>method</b> : showUser <br><b>description</b> : shows the records of the user named by
	 * the "uid" extra, the player when there is none
	 */
	private void showUser() {
		String uid = getIntent().getStringExtra("uid");
		if (uid == null) {
			uid = PreferenceManager.getUserCode();
		}
		HashMap<String, String> userData = new UserDatabaseHelper(this).getUser(uid);
		tvName.setText(userData.get(KeyNames.userNameKey));
		// The stored strings are shown as they are, so chips appear without grouping ("25000").
		// The home screen shows them as "25,000".
		tvChips.setText(getString(R.string.profile_chips, userData.get(KeyNames.userChipsKey)));
		tvPlayed.setText(getString(R.string.profile_played, userData.get(KeyNames.userPlayedKey)));
		tvWon.setText(getString(R.string.profile_won, userData.get(KeyNames.userWonKey)));
		tvBigWin.setText(getString(R.string.profile_big_win, userData.get(KeyNames.userBigWinKey)));
		ivAvatar.setImageResource(PreferenceManager.getProfilePic());
	}

	/**
	 * <b>method</b> : onItemClick<br><b>description</b> : the avatar tapped becomes the player's
	 * profile picture, which the table shows
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SoundManager.playButtonClick();
		// position indexes avatarImageIds because the grid lists them in that order. What is
		// stored is the drawable id itself, not the index.
		PreferenceManager.setProfilePic(appManager.avatarImageIds[position]);
		ivAvatar.setImageResource(PreferenceManager.getProfilePic());
	}

	/**
	 * <b>method</b> : onClick<br><b>description</b> : override method of onClick of
	 * views
	 */
	@Override
	public void onClick(View v) {
		if (v == btnClose) {
			SoundManager.playButtonClick();
			finish();
			// Must follow finish() directly. The screen underneath does not animate and this one
			// leaves with slide_in_left.
			overridePendingTransition(R.anim.none, R.anim.slide_in_left);
		}
	}
}
