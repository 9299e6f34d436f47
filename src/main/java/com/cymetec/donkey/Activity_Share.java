package com.cymetec.donkey;

import app.adapter.ShareAppAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import utils.AppManager;

/**
 * <b>Application</b> : Donkey <br>
 * lets the user pick an app to share the game's store link with
 */
public class Activity_Share extends Activity implements View.OnClickListener {
	/**
	 * Screen size is copied from AppManager, so it must be set there before this screen opens, or
	 * every scaled size becomes 0.
	 */
	int screenHeight, screenWidth;
	ImageButton btnClose;
	TextView tvTitle;
	ListView listApps;
	AppManager appManager = AppManager.getInstance();

	/**
	 * <b>method</b> : onClick<br><b>description</b> : override method of onClick of
	 * views
	 */
	@Override
	public void onClick(View view) {
		if (view == btnClose) {
			SoundManager.playButtonClick();
			finish();
			overridePendingTransition(R.anim.none, R.anim.slide_in_left);
		}
	}

	/**
	 * <b>method</b> : onCreate<br><b>description</b> : override method of onCreate
	 * of Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenHeight = appManager.screenHeight;
		screenWidth = appManager.screenWidth;
		setContentView(R.layout.activity_share);
		initViews();
		setViewSizes();
	}

	/**
	 * <b>method</b> : onDestroy<br><b>description</b> : override method of onDestroy
	 * of Activity <br><b>param</b> : no
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
	 * <b>method</b> : initViews <br><b>description</b> : Init all views and helping method of
	 * onCreate
	 */
	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.tvtittle);
		btnClose = (ImageButton) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);
		listApps = (ListView) findViewById(R.id.list_apps);
		listApps.setDividerHeight(scaledHeight(5));
		// This runs before setViewSizes, so the list is filled before its container is resized.
		loadShareApps();
		setTextSizes();
	}

	/**
	 * <b>method</b> : scaledHeight <br><b>description</b> : return height according to size of
	 * screen <br><b>param</b> : int value
	 */
	private int scaledHeight(int value) {
		// Design height 720 and width 1280 match Activity_Setting, so both screens scale the same
		// way.
		return (screenHeight * value) / 720;

	}

	/**
	 * <b>method</b> : scaledWidth <br><b>description</b> : return width according to size of
	 * screen <br><b>param</b> : int value
	 */
	private int scaledWidth(int value) {
		return (screenWidth * value) / 1280;

	}

	/**
	 * <b>method</b> : setTextSizes <br><b>description</b> : setting text size and font
	 * of the title using Typeface
	 */
	private void setTextSizes() {
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledHeight(38));
		tvTitle.setTypeface(appManager.typeface);
	}

	/**
	 * <b>method</b> : loadShareApps <br><b>description</b> : this method will show the apps to
	 * share in listview.
	 */
	private void loadShareApps() {
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(
				Intent.EXTRA_TEXT,
				getString(R.string.share_msg) + " https://play.google.com/store/apps/details?id=" + getPackageName());
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(shareIntent,0);
		List<ResolveInfo> allowedApps = new ArrayList<ResolveInfo>();
		// keep only the apps whose label is in the allowed share list
		for (ResolveInfo resolveInfo : resolveInfos) {
			// The filter matches the displayed app label, not the package name,
			// case-insensitively. A label that differs by locale or rename will drop that app. If
			// nothing matches, the list shows empty.
			String app_name = resolveInfo.loadLabel(getPackageManager()).toString();
			for (int i = 0; i < appManager.shareAppNames.length; i++) {
				if (appManager.shareAppNames[i].equalsIgnoreCase(app_name)) {
					allowedApps.add(resolveInfo);
					break;
				}
			}
		}
		final ShareAppAdapter adapter = new ShareAppAdapter(this,R.layout.adaptershareintent,allowedApps.toArray());
		listApps.setAdapter(adapter);
		listApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int pos, long id) {
				// The item is reused from the shared intent captured above. setPackage routes the
				// send straight to the chosen app without a chooser.
				ResolveInfo info = (ResolveInfo) adapter.getItem(pos);
				assert info != null;
				shareIntent.setPackage(info.activityInfo.packageName);
				startActivityForResult(shareIntent, 5);
				// The share screen finishes right after launching, so the result for request code
				// 5 is never delivered to it.
				finish();
				overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
			}
		});
	}

	/**
	 * <b>method</b> : setViewSizes <br><b>description</b> : setting width, height and relative
	 * margin of the views added in methods
	 */
	private void setViewSizes() {
		int w = scaledWidth(820);
		int h = scaledHeight(520);
		FrameLayout.LayoutParams popupParams = (FrameLayout.LayoutParams) findViewById(R.id.frm_main_popup)
				.getLayoutParams();
		popupParams.width = w;
		popupParams.height = h;
		w = scaledWidth(820);
		h = scaledHeight(100);
		LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) findViewById(R.id.frm_header)
				.getLayoutParams();
		headerParams.width = w;
		headerParams.height = h;
		headerParams.topMargin = scaledHeight(16);
		w = scaledWidth(68);
		h = scaledHeight(68);
		FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) findViewById(R.id.btn_close)
				.getLayoutParams();
		closeParams.width = w;
		closeParams.height = h;
		closeParams.rightMargin = scaledWidth(30);
		w = scaledWidth(500);
		h = scaledHeight(70);
		FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) findViewById(
				R.id.tvtittle).getLayoutParams();
		titleParams.width = w;
		titleParams.height = h;
		w = scaledWidth(788);
		h = scaledHeight(388);
		LinearLayout.LayoutParams dataParams = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_data).getLayoutParams();
		dataParams.width = w;
		dataParams.height = h;
	}
}
