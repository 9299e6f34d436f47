/*
 * Shows a store screen of four chip packs, sizes its views to the device screen, and sells each
 * pack through in-app billing. onCreate binds and sizes the views, fills parallel pack arrays,
 * creates a static message handler, then binds the billing service and starts a BillingHelper.
 * When the service connects, product details are fetched and the shown price labels are swapped
 * for the store's prices; when the helper finishes setup, the owned inventory is queried. A tap on
 * a pack starts the purchase flow, and a successful result adds chips, notifies the home screen
 * and shows a confirmation dialog. Every array indexed by pack must keep the same pack order.
 */
package com.cymetec.donkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.billing.util.BillingHelper;
import com.billing.util.BillingResult;
import com.billing.util.PurchaseInventory;
import com.billing.util.PurchaseRecord;

import java.util.ArrayList;

import org.json.JSONObject;

import utils.AppManager;
import utils.DebugLog;
import utils.PreferenceManager;
import utils.UserDatabaseHelper;

/**
 * Activity that is also the click listener for the four pack frames, so onClick must tell them
 * apart by reference.
 */
public class PurchaseScreen extends Activity implements
		View.OnClickListener {
	/**
	 * Shared singleton that supplies screen size, font, number formatter and the user's chip total
	 * used throughout the screen.
	 */
	AppManager appManager = AppManager.getInstance();
	/**
	 * Copied from appManager in onCreate before any view is sized; scaleHeight and scaleWidth read
	 * these, so they must be set before bindViews runs.
	 */
	int screenHeight, screenWidth;
	Animation buttonAnimation;
	/**
	 * Used only by grantCoins to record the new chip total and the amount added for the current
	 * user.
	 */
	UserDatabaseHelper billingManager;

	
	FrameLayout mainFrame;
	Button closeButton;
	/**
	 * Index i in these four arrays holds the views whose layout ids end in _i, for example
	 * tv_price_2 for index 2.
	 */
	FrameLayout[] packFrames = new FrameLayout[4];
	TextView[] packChipViews = new TextView[4];
	TextView[] packBuyNowViews = new TextView[4];
	TextView[] packPriceViews = new TextView[4];
	TextView screenNameView, screenNameSecondLineView;

	
	/*Billing*/
	public static Handler messageHandler;
	/**
	 * Each dialog field is replaced, not reused: the old one is dismissed and nulled before a new
	 * one is built.
	 */
	private Dialog storeDialog, alertDialog, infoDialog;
	/**
	 * Parallel per-pack arrays filled by initPackData; index 0 is the largest pack and index 3 the
	 * smallest.
	 */
	String[] packIds;
	String[] packPrices;
	String[] productIds;
	int[] packCoins;
	boolean[] packEnabled;
	/**
	 * Replaced by the bundle returned from getSkuDetails once the billing service connects.
	 */
	Bundle skuDetailsBundle = new Bundle();
	IInAppBillingService mService;
	BillingHelper mHelper;
	ServiceConnection mServiceConn;
	/**
	 * Same order as productIds, so chipAmounts[0] is the 5,000,000 chip pack shown in the first
	 * frame; bindViews reads only the first four entries.
	 */
	int[] chipAmounts = {5000000,1500000,500000,100000,0};
    /**
     * Start as fixed labels and are overwritten in querySkuDetails with the price text the store
     * returns for the matching product.
     */
    String[] priceLabels = {"$9.99","$4.99","$2.99","$0.99","$2.99"};

	Dialog extraDialog;
	Dialog extraDialog2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Screen sizes are copied before bindViews because its text sizes already call
		// scaleHeight, which would yield 0 with unset dimensions.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_screen);
		billingManager = new UserDatabaseHelper(getApplicationContext());

		screenHeight = appManager.screenHeight;
		screenWidth = appManager.screenWidth;

		screenHeight = appManager.screenHeight;
		screenWidth = appManager.screenWidth;

		buttonAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.buttonpressed);

		bindViews();
		layoutViews();

		// Pack data must exist before billing starts, because onServiceConnected builds its
		// product list from productIds.
		initPackData();
		createMessageHandler();
		// Billing is set up only when no helper exists yet; any exception during binding or setup
		// is printed and the screen stays usable without prices from the store.
		try {
			if (mHelper == null) {
				createServiceConnection();
				initBilling();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the header, close button and the four pack views, applies scaled text sizes and the
	 * shared font, and fills chip amounts and starting price labels.
	 */
	private void bindViews() {

		mainFrame = (FrameLayout) findViewById(R.id.main_frame);
		screenNameView = (TextView) findViewById(R.id.tv_screen_name);
		screenNameSecondLineView = (TextView) findViewById(R.id.tv_screen_name_second_line);
		closeButton = (Button) findViewById(R.id.btn_close);
		// Closing plays the click sound, finishes the activity and runs the exit animation instead
		// of the default transition.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.playButtonClick();
				PurchaseScreen.this.finish();
				overridePendingTransition(R.anim.none, R.anim.activity_gone);
			}
		});

		// Views are looked up by name, so the layout must define tv_pack_chip_i,
		// tv_pack_buy_now_i, tv_price_i and frm_pack_i for each i from 0 to 3; a missing name
		// gives id 0, a null view and a crash on the next call.
		for (int i = 0; i < packFrames.length; i++) {

			int resID = getResources().getIdentifier("tv_pack_chip_" + i,
	                "id", getPackageName());
			packChipViews[i] = (TextView)findViewById(resID);
			// Text sizes are raw pixels scaled from a 720-pixel-high design; on a 1080-pixel-high
			// screen 30 becomes 1080*30/720 = 45 px.
			packChipViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					scaleHeight(30));
			packChipViews[i].setTypeface(appManager.font);
			packChipViews[i].setText(""+appManager.numberFormatter.format(chipAmounts[i]));

			resID = getResources().getIdentifier("tv_pack_buy_now_" + i,
	                "id", getPackageName());
			packBuyNowViews[i] = (TextView)findViewById(resID);
			packBuyNowViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					scaleHeight(20));
			packBuyNowViews[i].setTypeface(appManager.font);

			resID = getResources().getIdentifier("tv_price_" + i,
	                "id", getPackageName());
			packPriceViews[i] = (TextView)findViewById(resID);
			packPriceViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					scaleHeight(40));
			packPriceViews[i].setTypeface(appManager.font);
			packPriceViews[i].setText(""+priceLabels[i]);
			

			resID = getResources().getIdentifier("frm_pack_" + i,
	                "id", getPackageName());
			packFrames[i] = (FrameLayout)findViewById(resID);
			// Registers this activity as the listener; onClick maps the tapped frame back to its
			// index.
			packFrames[i].setOnClickListener(this);
		}
		setupHeaderText();

	}

	/**
	 * Resizes the header, close button, centre holder and each pack card from sizes designed for a
	 * 1280 by 720 screen, editing the existing layout params in place before the first layout
	 * pass.
	 */
	private void layoutViews() {

		FrameLayout.LayoutParams params;

		// Header
		int headerWidth = scaleWidth(704);
		int headerHeight = scaleHeight(173);
		params = (FrameLayout.LayoutParams) findViewById(
				R.id.frm_screen_name).getLayoutParams();
		params.width = headerWidth;
		params.height = headerHeight;

		LinearLayout.LayoutParams screenNameParams;
		screenNameParams = (LinearLayout.LayoutParams) findViewById(
				R.id.tv_screen_name).getLayoutParams();
		screenNameParams.bottomMargin = scaleHeight(20);

		// Close Button
		int closeButtonWidth = scaleWidth(68);
		int closeButtonHeight = scaleHeight(68);
		params = (FrameLayout.LayoutParams) findViewById(R.id.btn_close)
				.getLayoutParams();
		params.width = closeButtonWidth;
		params.height = closeButtonHeight;
		params.topMargin = scaleHeight(20);
		params.rightMargin = scaleWidth(20);

		// Centre Holder
		FrameLayout.LayoutParams middleParams;
		middleParams = (FrameLayout.LayoutParams) findViewById(R.id.lnr_middle_main)
				.getLayoutParams();
		middleParams.bottomMargin = scaleHeight(40);


		// Pack List
		int packWidth = scaleWidth(276);
		// A pack card designed at 276 by 464 becomes 414 by 696 on a 1920 by 1080 screen.
		int packHeight = scaleHeight(464);
		for (int i = 0; i < packFrames.length; i++) {
			LinearLayout.LayoutParams chipPackParams;
			int resID = getResources().getIdentifier("frm_pack_" + i, "id", getPackageName());
			// Pack frames sit in a LinearLayout while their text children sit in a FrameLayout, so
			// each cast must match the parent type in the layout or a ClassCastException follows.
			chipPackParams = (LinearLayout.LayoutParams) findViewById(resID).getLayoutParams();
			chipPackParams.width = packWidth;
			chipPackParams.height = packHeight;

			FrameLayout.LayoutParams textParams;

			resID = getResources().getIdentifier("tv_pack_chip_" + i,"id", getPackageName());
			textParams = (FrameLayout.LayoutParams) findViewById(resID).getLayoutParams();
			textParams.height = scaleHeight(90);
			textParams.topMargin = scaleHeight(5);

			resID = getResources().getIdentifier("tv_pack_buy_now_" + i, "id", getPackageName());
			textParams = (FrameLayout.LayoutParams) findViewById(resID).getLayoutParams();
			textParams.height = scaleHeight(90);
			textParams.bottomMargin = scaleHeight(10);

			// The coin image params are cast to LinearLayout params and reuse the chipPackParams
			// variable; only its margins and size are changed here.
			resID = getResources().getIdentifier("iv_coin_" + i, "id", getPackageName());
			chipPackParams = (LinearLayout.LayoutParams) findViewById(resID).getLayoutParams();
			chipPackParams.width = scaleWidth(190);
			chipPackParams.height = scaleHeight(140);
			chipPackParams.topMargin = scaleHeight(10);
			chipPackParams.bottomMargin = scaleHeight(15);

		}
	}

	/**
	 * Multiplies before dividing so integer division keeps precision; 464 on a 1080-pixel-high
	 * screen gives 1080*464/720 = 696, and any fraction is truncated.
	 */
	private int scaleHeight(int value) {
		return (screenHeight * value) / 720;
	}

	/**
	 * Same scaling against a 1280-pixel-wide design; 68 on a 1920-wide screen gives 102.
	 */
	private int scaleWidth(int value) {
		return (screenWidth * value) / 1280;
	}

	/**
	 * Finishes directly with the exit animation rather than calling the default back handling.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.activity_gone);

	}

	/**
	 * Finds which pack frame was tapped, plays the click sound, and if the network is up launches
	 * the purchase flow for that pack's product id with request code 10001; otherwise it shows a
	 * no-connection dialog.
	 */
	@Override
	public void onClick(View v) {
		for (int i = 0; i < packFrames.length; i++) {
			if (v == packFrames[i]) {
				SoundManager.playButtonClick();
				if(PreferenceManager.isNetworkConnected()){
				
				try {
					
			        if(PreferenceManager.isAdEnabled() && i == 4){
			        	showAlertDialog("You have allready purchase this package.");
			        }
			        else{
					// The flow starts only when the helper exists, the listener is set and the
					// product id is not empty; the result later arrives through onActivityResult
					// and the helper.
					if (mHelper != null && mPurchaseFinishedListener != null && productIds[i].length()>0){
						DebugLog.log("CLick on +++++++++++++++++++ > "+productIds[i]);
						mHelper.launchPurchaseFlow(this, productIds[i], 10001,	mPurchaseFinishedListener);	}
			        }
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				}
				
				else {
					showInfoDialog("No Internet", "Please check your Internet Connection...");
				}
			}
		}
	}

	/**
	 * Header text uses appManager's float width scaling rather than this class's integer helpers.
	 */
	private void setupHeaderText() {
		screenNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appManager.scaleWidth(44f));
		screenNameView.setTypeface(appManager.font);
		screenNameSecondLineView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				appManager.scaleWidth(18f));
		screenNameSecondLineView.setTypeface(appManager.font);
	}

	/**
	 * Releases the billing helper, closes any open dialogs and strips drawables from the view
	 * tree, each step guarded so one failure does not skip the rest.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			if(mHelper != null){
				mHelper.dispose();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (extraDialog != null) {
			if (extraDialog.isShowing())
				extraDialog.dismiss();
		}

		if (extraDialog2 != null) {
			if (extraDialog2.isShowing())
				extraDialog2.dismiss();
		}

		if (infoDialog != null && infoDialog.isShowing()){
			infoDialog.dismiss();
		}
		
		// Drops image and background drawables so the bitmaps behind them are no longer held by
		// this view tree.
		clearBackgrounds(mainFrame);
	}
	
	
	/**
	 * Points the shared appContext at this screen whenever it comes to the front, so code going
	 * through AppManager reaches the visible activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		appManager.appContext = this;
	}

	/**
	 * Walks the tree depth first, from last child to first, and clears only leaf views; nested
	 * groups are recursed into but their own backgrounds are left as they are.
	 */
	private void clearBackgrounds(ViewGroup viewGroup) {
		if (viewGroup == null) {
			return;
		}

		for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
			View v = viewGroup.getChildAt(i);

			if (v instanceof ViewGroup) {
				clearBackgrounds((ViewGroup) v);
			} else {
				// Each leaf has its own try so a failing view does not stop the walk; image views
				// also lose their source drawable.
				if (v != null) {
					try {
						if (v instanceof ImageView) {
							try {
								((ImageView) v).setImageResource(0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						v.setBackgroundResource(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}
	
	
	
	/*Billing*/

	@SuppressLint({ "CutPasteId", "SetTextI18n" })
	private void showInfoDialog(String title, String message)
    {
        // Shows a one-button dialog with the given title and message, first dismissing any earlier
        // one so only a single info dialog is held; the second button is hidden and the OK button
        // just dismisses.
        if(infoDialog!=null)
        {
            if(infoDialog.isShowing())
                infoDialog.dismiss();
            infoDialog=null;
        }
        infoDialog=new Dialog(this,R.style.Theme_Transparent);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        infoDialog.setContentView(R.layout.dialog_new);

        TextView tvTitle = (TextView) infoDialog.findViewById(R.id.tvTitle);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(38));
        tvTitle.setTypeface(appManager.font);
        tvTitle.setText(title);

        TextView tvMessage = (TextView) infoDialog.findViewById(R.id.tvMessage);
        tvMessage.setTypeface(appManager.font);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(36));

        Button okButton = (Button) infoDialog.findViewById(R.id.button1);
        okButton.setTypeface(appManager.font);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(32));
        okButton.setText("Ok");

        Button cancelButton = (Button) infoDialog.findViewById(R.id.button2);
        cancelButton.setTypeface(appManager.font);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(32));
        cancelButton.setText("Cancle");
        cancelButton.setVisibility(View.GONE);

        FrameLayout.LayoutParams frameParams=null;
        LinearLayout.LayoutParams linearParams=null;

        // Dialog parts are sized with the same 1280 by 720 scaling as the screen, and each cast
        // must match the parent layout type in dialog_new.
        frameParams = (FrameLayout.LayoutParams) infoDialog.findViewById(R.id.main_dialog).getLayoutParams();
        frameParams.height = scaleHeight(520);
        frameParams.width = scaleWidth(820);


        linearParams = (LinearLayout.LayoutParams) infoDialog.findViewById(R.id.tvTitle).getLayoutParams();
        linearParams.height = scaleHeight(100);
        linearParams.topMargin = scaleHeight(15);

        frameParams = (FrameLayout.LayoutParams) infoDialog.findViewById(R.id.tvMessage).getLayoutParams();
        frameParams.topMargin = scaleHeight(80);
        frameParams.width = scaleWidth(600);

        linearParams = (LinearLayout.LayoutParams) infoDialog.findViewById(R.id.button1).getLayoutParams();
        linearParams.height = scaleHeight(86);
        linearParams.width = scaleWidth(254);

        linearParams = (LinearLayout.LayoutParams) infoDialog.findViewById(R.id.button2).getLayoutParams();
        linearParams.height = scaleHeight(86);
        linearParams.width = scaleWidth(254);

        linearParams = (LinearLayout.LayoutParams) infoDialog.findViewById(R.id.button3).getLayoutParams();
        linearParams.height = scaleHeight(86);
        linearParams.width = scaleWidth(254);

        frameParams = (FrameLayout.LayoutParams) infoDialog.findViewById(R.id.llButtons).getLayoutParams();
        frameParams.bottomMargin = scaleHeight(50);


        tvMessage.setText(message);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.dismiss();
            }
        });

        // Showing is skipped while the activity is finishing, so no window is added for a screen
        // that is going away.
        if(!PurchaseScreen.this.isFinishing())
            infoDialog.show();

    }
	/**
	 * Creates the static handler on the thread that runs onCreate; each new instance of this
	 * screen replaces it. A message with what 1002 carries a pack index in arg1 and starts the
	 * purchase flow for that pack with the same checks as onClick. Returning false leaves the
	 * message to the handler's default handling.
	 */
	private void createMessageHandler() {
		messageHandler = new Handler(new Handler.Callback() {

			public boolean handleMessage(Message msg) {
				
				if (msg.what == 1002) {					
				
					final int coin = msg.arg1;
					try {
						if (mHelper != null && mPurchaseFinishedListener != null && productIds[coin].length()>0)
							mHelper.launchPurchaseFlow(PurchaseScreen.this, productIds[coin], 10001, mPurchaseFinishedListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});
	}
	/**
	 * Fills the four parallel arrays in pack order: index 0 is 9.99 for 5,000,000 chips down to
	 * index 3 at 0.99 for 100,000. packPrices is parsed as a number when tracking a purchase, so
	 * entries must stay plain decimal strings. Every pack is marked enabled.
	 */
	private void initPackData() {
		
		packIds  = new String[4];
		packPrices = new String[4];
		productIds = new String[4];
		packCoins = new int[4];
		packEnabled = new boolean[4];
		
		packIds[0] = "0";
		packIds[1] = "1";
		packIds[2] = "2";
		packIds[3] = "3";
		
		packPrices[0] = "9.99";
		packPrices[1] = "4.99";
		packPrices[2] = "2.99";
		packPrices[3] = "0.99";
		
		productIds[0] = "donkeychipsapack4";
		productIds[1] = "donkeychipsapack3";
		productIds[2] = "donkeychipsapack2";
		productIds[3] = "donkeychipsapack1";
		
		packCoins[0] = 5000000;
		packCoins[1] = 1500000;
		packCoins[2] = 500000;
		packCoins[3] =100000;
		
		for (int i = 0; i < packEnabled.length; i++) {
			packEnabled[i] = true;
		}
		

	}
	/**
	 * Builds the connection whose connect callback turns the binder into the billing interface and
	 * requests details for every product id, lowercased, under the ITEM_ID_LIST key; on disconnect
	 * the service reference is cleared.
	 */
	private void createServiceConnection() {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				DebugLog.log("IAP22  >>> onServiceDisconnected");
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name,
					IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				DebugLog.log("IAP22  >>> onServiceConnected");

				ArrayList<String> skuList = new ArrayList<String>();
				for (String sku : productIds)
					skuList.add(sku.toLowerCase());

				DebugLog.log("IAP22  >>> "+skuList.toString());

				Bundle querySkus = new Bundle();
				querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
				querySkuDetails(querySkus);
			}
		};
	}
	/**
	 * Binds the billing service and sets up the helper in parallel; the two paths are independent,
	 * one feeding prices and the other purchases and inventory.
	 */
	private void initBilling() {
		DebugLog.log("IAP22  >>> initInApp Called");
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package makes the intent explicit, which bindService requires for service
		// intents on newer Android versions.
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);


		/*Setup helper*/
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// The helper does the purchase, inventory and consume calls, while the raw service is used
		// only to fetch product details.
		mHelper = new BillingHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);
		// On a failed setup an alert is shown, yet the inventory query still runs; if it throws, a
		// second alert is shown instead.
		mHelper.startSetup(new BillingHelper.SetupFinishedListener() {
			@Override
			public void onSetupFinished(BillingResult result) {
				if (!result.isSuccess()) {
					showAlertDialog(getResources().getString(R.string.Problem_setting_up_inapp_billing)+": " + result);
				}

				try {
					mHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (Exception e) {
					showAlertDialog(getResources().getString(R.string.Problem_setting_up_inapp_billing));
				}
			}
		});
	}
	/**
	 * Calls getSkuDetails on the UI thread and, when RESPONSE_CODE is 0, reads each JSON entry of
	 * DETAILS_LIST for its productId and price. Each entry is matched case-insensitively to
	 * productIds, so an entry whose productId equals productIds[3] sets priceLabels[3] and the
	 * text of the fourth pack's price view. Unmatched entries are ignored, and any exception,
	 * including bad JSON, is printed and stops the remaining updates.
	 */
	private void querySkuDetails(final Bundle querySkus) {
		runOnUiThread(new Runnable() {
			@SuppressLint("SetTextI18n")
			@Override
			public void run() {
				try {
					skuDetailsBundle  = mService.getSkuDetails(
			                4, getPackageName(), "inapp", querySkus);


		            int response = skuDetailsBundle.getInt("RESPONSE_CODE");
					DebugLog.log("IAP22  >>> getSkuDetails called");
					DebugLog.log("IAP22  >>> getSkuDetails skuDetails >>> " + skuDetailsBundle);
					DebugLog.log("IAP22  >>> getSkuDetails response >>> " + response);

		            if (response == 0) {
		                ArrayList<String> responseList
		                     = skuDetailsBundle.getStringArrayList("DETAILS_LIST");
		                String price = null;
		                String sku = null;
		            	assert responseList != null;
		                for (int i = 0; i < responseList.size(); i++) {
		                    JSONObject skuDetails = new JSONObject(responseList.get(i));
		                    price = skuDetails.getString("price");
		                    sku = skuDetails.getString("productId");
							DebugLog.log("IAP22  >>> "+skuDetails.toString());

		                    for (int j = 0; j < productIds.length; j++) {
								if (sku.equalsIgnoreCase(productIds[j])){
									priceLabels[j] = price;
									if(j < packPriceViews.length){									
										packPriceViews[j].setText(""+priceLabels[j]);
									}
									break;
								}
							}
			            }
		            }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Adds the purchased pack's chips and shows a confirmation dialog. For packs 0 to 3 it reloads
	 * the chip total from preferences, adds the pack amount, saves it, stores the new total and
	 * the amount added in the database, and notifies the home screen; for example 200,000 stored
	 * plus pack 3 gives 300,000. Index 4 instead turns ads off and notifies the home screen.
	 */
	public void grantCoins(int coin) {
		appManager.userChips = PreferenceManager.getChips();

		// Any other index adds no chips but still builds the dialog below, where packCoins[coin]
		// is read for the message.
		if (coin == 4) {
			/* Removed ADS functionality*/
			PreferenceManager.setAddEnabled(false);

			sendStoreUpdate();

		} else {
			 if (coin == 0) {
				appManager.userChips = appManager.userChips + 5000000;
				PreferenceManager.setChips(appManager.userChips);
				billingManager.updateBigCoinLevel(PreferenceManager.getUserCode(), PreferenceManager.getChips());
				billingManager.updateChips(PreferenceManager.getUserCode(),5000000L,true);
				sendStoreUpdate();
			} else if (coin == 1) {
				appManager.userChips = appManager.userChips + 1500000;
				PreferenceManager.setChips(appManager.userChips);
				billingManager.updateBigCoinLevel(PreferenceManager.getUserCode(), PreferenceManager.getChips());
				billingManager.updateChips(PreferenceManager.getUserCode(), 1500000L,true);
				sendStoreUpdate();
			} else if (coin == 2) {
				appManager.userChips = appManager.userChips + 500000;
				PreferenceManager.setChips(appManager.userChips);
				billingManager.updateBigCoinLevel(PreferenceManager.getUserCode(), PreferenceManager.getChips());
				billingManager.updateChips(PreferenceManager.getUserCode(), 500000L,true);
				sendStoreUpdate();
			} else if (coin == 3) {
				appManager.userChips = appManager.userChips + 100000;
				PreferenceManager.setChips(appManager.userChips);
				billingManager.updateBigCoinLevel(PreferenceManager.getUserCode(), PreferenceManager.getChips());
				billingManager.updateChips(PreferenceManager.getUserCode(), 100000L,true);
				sendStoreUpdate();
			}
		}

		// Any earlier store dialog is dismissed and dropped so only one is held at a time.
		if (storeDialog != null) {
			if (storeDialog.isShowing())
				storeDialog.dismiss();
			storeDialog = null;
		}

	
		storeDialog = new Dialog(this,R.style.Theme_Transparent);
		storeDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		storeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		storeDialog.setContentView(R.layout.dialog_new);
		
		 TextView tvTitle = (TextView) storeDialog.findViewById(R.id.tvTitle);
	        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(38));
	        tvTitle.setTypeface(appManager.font);
	        
	        TextView tvMessage = (TextView) storeDialog.findViewById(R.id.tvMessage);
	        tvMessage.setTypeface(appManager.font);
	        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(36));

	        Button okButton = (Button) storeDialog.findViewById(R.id.button1);
	        okButton.setTypeface(appManager.font);
	        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(32));

	        Button cancelButton = (Button) storeDialog.findViewById(R.id.button2);
	        cancelButton.setTypeface(appManager.font);
	        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(32));
	        cancelButton.setVisibility(View.GONE);

	        FrameLayout.LayoutParams frameParams=null;
	        LinearLayout.LayoutParams linearParams=null;

	        frameParams = (FrameLayout.LayoutParams) storeDialog.findViewById(R.id.main_dialog).getLayoutParams();
	        frameParams.height = scaleHeight(520);
	        frameParams.width = scaleWidth(820);


	        linearParams = (LinearLayout.LayoutParams) storeDialog.findViewById(R.id.tvTitle).getLayoutParams();
	        linearParams.height = scaleHeight(100);
	        linearParams.topMargin = scaleHeight(15);

	        frameParams = (FrameLayout.LayoutParams) storeDialog.findViewById(R.id.tvMessage).getLayoutParams();
	        frameParams.topMargin = scaleHeight(80);
	        frameParams.width = scaleWidth(600);

	        linearParams = (LinearLayout.LayoutParams) storeDialog.findViewById(R.id.button1).getLayoutParams();
	        linearParams.height = scaleHeight(86);
	        linearParams.width = scaleWidth(254);

	        linearParams = (LinearLayout.LayoutParams) storeDialog.findViewById(R.id.button2).getLayoutParams();
	        linearParams.height = scaleHeight(86);
	        linearParams.width = scaleWidth(254);

	        linearParams = (LinearLayout.LayoutParams) storeDialog.findViewById(R.id.button3).getLayoutParams();
	        linearParams.height = scaleHeight(86);
	        linearParams.width = scaleWidth(254);

	        frameParams = (FrameLayout.LayoutParams) storeDialog.findViewById(R.id.llButtons).getLayoutParams();
	        frameParams.bottomMargin = scaleHeight(50);

	        // Both OK handlers play the click sound, reset appManager.gameOver and dismiss; they
	        // differ only in the text shown.
	        if (coin == 4) {
				tvMessage.setText("Remove Ads Successfully");
				okButton.setText("Ok");
				tvTitle.setText("Purchase Successful");
				
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonClick();
						appManager.gameOver = false;
						storeDialog.dismiss();
					}
				});

			} else {
				tvTitle.setText("Store");
				okButton.setText("Ok");
				tvMessage.setText(appManager.numberFormatter.format(packCoins[coin]) + " Chips added in your account !");
			
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SoundManager.playButtonClick();
						appManager.gameOver = false;
						storeDialog.dismiss();
					}
				});
			}

			if (!PurchaseScreen.this.isFinishing())
				storeDialog.show();

	}

	/**
	 * Tells the home screen, through its static handler, that the store changed by sending what
	 * 1008; nothing is sent if that handler has not been created.
	 */
	private void sendStoreUpdate(){
		Message msg = new Message();
		msg.what = 1008;
		if (Activity_Home_Screen2.messageHandler != null)
			Activity_Home_Screen2.messageHandler.sendMessage(msg);
	}
	/**
	 * Called by the helper when a purchase flow ends. A failure shows an alert and grants nothing.
	 * On success the returned SKU is matched case-insensitively to a pack index, the purchase is
	 * tracked with the parsed price and chip count, chips are granted, and the purchase is
	 * consumed.
	 */
	BillingHelper.PurchaseFinishedListener mPurchaseFinishedListener = new BillingHelper.PurchaseFinishedListener() {
		@Override
		public void onPurchaseFinished(BillingResult result, PurchaseRecord purchase) {
			
			if (result.isFailure()) {
				showInfoDialog("Alert!",getResources().getString(R.string.There_is_some_problem_purchasing_this_pack));
				return;
			} else {

				DebugLog.log("<<<<< INAPP SUCCESSFULL:"+purchase.getSku());
				for (int coin = 0; coin < productIds.length; coin++) {
					if (purchase.getSku().equalsIgnoreCase(productIds[coin])) {
						double amount = Double.parseDouble(packPrices[coin]);
						appManager.trackPurchase(amount, packCoins[coin]+" Coins", "Coins", productIds[coin]);
						grantCoins(coin);
						if (coin != 4) {
							DebugLog.log("CLick on +++++++++++++++++++ > 2 "+productIds[coin]);
							try {
								mHelper.consumeAsync(purchase, mConsumeFinishedListener);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	};
	/**
	 * Runs after the inventory query started in setup. A failed query shows an alert with the
	 * result; otherwise each product id is checked for an owned purchase. Any exception inside is
	 * printed, so a problem here never reaches the caller.
	 */
	BillingHelper.InventoryListener mGotInventoryListener = new BillingHelper.InventoryListener() {
		@Override
		public void onInventoryQueried(BillingResult result, PurchaseInventory inventory) {
			try {
				if (result.isFailure()) {
					showAlertDialog(getResources().getString(R.string.Failed_to_query_inventory)+": " + result);
					return;
				}else {					
					for (int i = 0; i < productIds.length; i++) {
						DebugLog.log("CLick on +++++++++++++++++++ > 3 "+productIds[i]);
						if(inventory.hasPurchase(productIds[i])){
							DebugLog.log("CLick on +++++++++++++++++++ > 4 "+productIds[i]);
							if(!productIds[i].equals(productIds[4])){
								PurchaseRecord ownedPurchase = inventory.getPurchase(productIds[i]);
								mHelper.consumeAsync(ownedPurchase, mConsumeFinishedListener);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * The consume result is read but not acted on; chips are already granted before consumption
	 * starts.
	 */
	BillingHelper.ConsumeFinishedListener mConsumeFinishedListener = new BillingHelper.ConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(PurchaseRecord purchase, BillingResult result) {
			result.isSuccess();
		}
	};

	/**
	 * Hands the purchase activity result to the helper, which matches request code 10001 and
	 * invokes the purchase listener. Results the helper does not handle go to the default
	 * handling; with no helper the result is dropped without calling super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Pass on the activity result to the helper for handling
		if (mHelper == null)
			return;

		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the helper, so use the default handling
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Same one-button dialog as showInfoDialog but with a fixed Alert title; its OK button also
	 * plays the click sound and resets appManager.gameOver.
	 */
	@SuppressLint({ "CutPasteId", "SetTextI18n" })
	void showAlertDialog(String msg) {
		if (alertDialog != null) {
			if (alertDialog.isShowing())
				alertDialog.dismiss();
			alertDialog = null;
		}

		alertDialog = new Dialog(this,R.style.Theme_Transparent);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		alertDialog.setContentView(R.layout.dialog_new);

		 TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
	        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(38));
	        tvTitle.setTypeface(appManager.font);
	        tvTitle.setText("Alert!");

	        TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
	        tvMessage.setTypeface(appManager.font);
	        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(36));

	        Button okButton = (Button) alertDialog.findViewById(R.id.button1);
	        okButton.setTypeface(appManager.font);
	        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(32));
	        okButton.setText("Ok");

	        Button cancelButton = (Button) alertDialog.findViewById(R.id.button2);
	        cancelButton.setTypeface(appManager.font);
	        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(32));
	        cancelButton.setText("Cancle");
	        cancelButton.setVisibility(View.GONE);

	        FrameLayout.LayoutParams frameParams=null;
	        LinearLayout.LayoutParams linearParams=null;

	        frameParams = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.main_dialog).getLayoutParams();
	        frameParams.height = scaleHeight(520);
	        frameParams.width = scaleWidth(820);


	        linearParams = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.tvTitle).getLayoutParams();
	        linearParams.height = scaleHeight(100);
	        linearParams.topMargin = scaleHeight(15);

	        frameParams = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.tvMessage).getLayoutParams();
	        frameParams.topMargin = scaleHeight(80);
	        frameParams.width = scaleWidth(600);

	        linearParams = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.button1).getLayoutParams();
	        linearParams.height = scaleHeight(86);
	        linearParams.width = scaleWidth(254);

	        linearParams = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.button2).getLayoutParams();
	        linearParams.height = scaleHeight(86);
	        linearParams.width = scaleWidth(254);

	        linearParams = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.button3).getLayoutParams();
	        linearParams.height = scaleHeight(86);
	        linearParams.width = scaleWidth(254);

	        frameParams = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.llButtons).getLayoutParams();
	        frameParams.bottomMargin = scaleHeight(50);


	        // Appending an empty string turns a null message into the text null instead of passing
	        // null to setText.
	        tvMessage.setText(msg+"");

	       
	        okButton.setOnClickListener(new View.OnClickListener() {
	        	
	        	@Override
	        	public void onClick(View v) {
	        		SoundManager.playButtonClick();
	        		appManager.gameOver = false;
	        		alertDialog.dismiss();
	        	}
	        });

			// The dialog is shown only while the activity is not finishing.
			if (!PurchaseScreen.this.isFinishing())
				alertDialog.show();
			

	}

}
