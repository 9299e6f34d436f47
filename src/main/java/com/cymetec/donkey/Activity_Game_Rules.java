package com.cymetec.donkey;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import utils.AppManager;

/**
 * <b>Application</b> : Donkey <br>
 * shows the rules of the game, opened from Settings
 */
public class Activity_Game_Rules extends Activity implements View.OnClickListener {
	/**
	 * Read when the activity is constructed, so AppManager.init() must already have run, or this
	 * field is null.
	 */
	AppManager appManager = AppManager.getInstance();
	Button btnClose;
	TextView tvTitle, tvRules;

	/**
	 * <b>method</b> : onCreate<br><b>description</b> : override method of onCreate
	 * of Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_rules);
		initViews();
	}

	/**
	 * <b>method</b> : initViews <br><b>description</b> : Init all views and helping method of
	 * onCreate
	 */
	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_screen_name);
		tvRules = (TextView) findViewById(R.id.tv_rules);
		btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);
		tvRules.setText(R.string.rules_text);
		tvTitle.setTypeface(appManager.font);
		// 44 px on the 720 px high design. A 1080 px high screen gets 1080 * 44 / 720 = 66 px.
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleHeight(44));
		tvRules.setTypeface(appManager.font);
		tvRules.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleHeight(28));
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
