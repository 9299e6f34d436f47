package com.cymetec.donkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.PlayerSeat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AppManager;
import utils.DebugLog;
import utils.KeyNames;
import utils.PreferenceManager;

public class ActivityWinner extends Activity implements View.OnClickListener {
    TextView tvTittle;
    TextView tvFirstWinner;
    TextView tvThirdWinner;
    TextView tvFourWinner;
    TextView tvSecondWinner;

    TextView tvFirstWinnerChip, tvSecondWinnerChip, tvThirdWinnerChip, tvFourWinnerChip;
    AppManager appManager;
    private int screenWidth, screenHeight;
    private LinearLayout thirdMain, fourthMain;
    private ImageView fist, second;
    private FrameLayout framelayoutMain;
    PlayerSeat[] users = new PlayerSeat[4];
    JSONObject[] userJSON = new JSONObject[4];
    ArrayList<Integer> index = new ArrayList<>();

    /**
     * Lists every seat from 0 up to appManager.seatCount - 1 except the winner, in ascending order, so
     * showResult can fill the second, third and fourth slots from positions 0, 1 and 2. For
     * example, with seatCount 4 and winner 2 the list is [0, 1, 3]. If currentIndex is outside
     * that range, nothing is skipped.
     */
    private ArrayList<Integer> getIndex(int currentIndex) {
        ArrayList<Integer> indexList = new ArrayList<>();
        for (int i = 0; i < appManager.seatCount; i++) {
            if (i != currentIndex)
                indexList.add(i);
        }
        return indexList;

    }

    CircleImageView ivFirstWinner;
    CircleImageView ivSecondWinner;
    CircleImageView ivThirdWinner;
    CircleImageView ivFourWinner;

    Button btnExit, btnContinue;
    long betVallue;
    boolean isWeWin;
    int winingSeat;

    /**
     * Flattens one level of a JSON object into string pairs. getString turns numbers and booleans
     * into their text, and a nested object or array into its JSON text. A malformed input string
     * throws JSONException to the caller.
     */
    public static HashMap<String, String> JsonToMap(String t) throws JSONException {

        HashMap<String, String> map = new HashMap<>();
        JSONObject obj = new JSONObject(t);
        Iterator<String> iterator = obj.keys();
        String key;
        String value;
        while (iterator.hasNext()) {
            key = iterator.next();
            value = obj.getString(key);
            map.put(key, value);

        }
        System.out.println("WinnerScreen >>> json : " + obj);
        System.out.println("WinnerScreen >>> map : " + map);

        return map;
    }

    @SuppressLint("SetTextI18n")
    private void showResult() {

        // Only the winner and the first loser are checked against the local user, so the local
        // player can show a custom profile picture in those two slots. The third and fourth slots
        // always use the stock avatar.
        if (users[winingSeat].getUserId().equalsIgnoreCase(PreferenceManager.getUserCode())) {
            try {
                // Falls back to the default avatar in three cases: an empty path, a file that
                // cannot be decoded (null drawable), or any exception while loading.
                if (PreferenceManager.getPickPath().length() > 0) {
                    Drawable picdra = Drawable.createFromPath(PreferenceManager.getPickPath());
                    if (picdra != null)
                        ivFirstWinner.setImageDrawable(picdra);
                    else {
                        ivFirstWinner.setImageResource(PreferenceManager.getProfilePic());
                    }
                } else {
                    ivFirstWinner.setImageResource(PreferenceManager.getProfilePic());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ivFirstWinner.setImageResource(PreferenceManager.getProfilePic());
            }
        } else {
            // The avatar index selects its entry of appManager.avatarImageIds, as on the table.
            ivFirstWinner.setImageResource(appManager.avatarImageIds[users[winingSeat].getAvatarIndex()]);
        }

        if (users[index.get(0)].getUserId().equalsIgnoreCase(PreferenceManager.getUserCode())) {
            try {
                if (PreferenceManager.getPickPath().length() > 0) {
                    Drawable picdra = Drawable.createFromPath(PreferenceManager.getPickPath());
                    if (picdra != null)
                        ivSecondWinner.setImageDrawable(picdra);
                    else {
                        ivSecondWinner.setImageResource(PreferenceManager.getProfilePic());
                    }
                } else {
                    ivSecondWinner.setImageResource(PreferenceManager.getProfilePic());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ivSecondWinner.setImageResource(PreferenceManager.getProfilePic());
            }
        } else {
            ivSecondWinner.setImageResource(appManager.avatarImageIds[users[index.get(0)].getAvatarIndex()]);
        }

        tvFirstWinner.setText(appManager.formatNumber(users[winingSeat].getChips()));
        tvSecondWinner.setText(appManager.formatNumber(users[index.get(0)].getChips()));

        // The third and fourth rows start hidden (set in setValues) and are shown only when enough
        // players took part. index must hold at least seatCount - 1 entries for these lookups to
        // succeed.
        if (appManager.seatCount >= 3) {
            thirdMain.setVisibility(View.VISIBLE);
            fist.setVisibility(View.VISIBLE);
            ivThirdWinner.setImageResource(appManager.avatarImageIds[users[index.get(1)].getAvatarIndex()]);
            tvThirdWinner.setText(appManager.formatNumber(users[index.get(1)].getChips()));
            tvThirdWinnerChip.setText("-" + appManager.formatNumber(betVallue));
        }
        if (appManager.seatCount == 4) {
            fourthMain.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
            ivFourWinner.setImageResource(appManager.avatarImageIds[users[index.get(2)].getAvatarIndex()]);
            tvFourWinner.setText(appManager.formatNumber(users[index.get(2)].getChips()));
            tvFourWinnerChip.setText("-" + appManager.formatNumber(betVallue));
        }
        if (isWeWin) {
            tvTittle.setText("You Win");
        } else {
            tvTittle.setText("You Lost");
        }
        // The winner's amount is the bet times the number of players, and each other player shows
        // minus the bet. For example, a bet of 500 with 4 players shows 2000 for the winner and
        // -500 for each loser.
        tvFirstWinnerChip.setText("" + appManager.formatNumber(betVallue * appManager.seatCount));


        tvSecondWinnerChip.setText("-" + appManager.formatNumber(betVallue));


    }

    /**
     * Walks the view tree from the last child to the first, recursing into nested groups. It drops
     * the image and background resources of each leaf view so their drawables are released when
     * the screen closes. Each step catches its own exceptions, so one failing view does not stop
     * the rest of the tree from being cleared. A null parent does nothing.
     */
    private void clearApp(ViewGroup aParent) {


        if (aParent == null)
            return;

        final int childCount = aParent.getChildCount();

        for (int index = (childCount - 1); index >= 0; --index) {
            final View child = aParent.getChildAt(index);

            if (child instanceof ViewGroup) {
                clearApp((ViewGroup) child);
            } else {
                try {
                    if (child != null) {

                        try {
                            if (child instanceof ImageView) {

                                try {
                                    (((ImageView) child)).setImageResource(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        child.setBackgroundResource(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    // Scales a value designed for a 720 px high screen to the actual screen height.
    private int rs(int value) {
        // Integer division truncates the result. For example, with a screen height of 1080, rs(10)
        // gives 15 and rs(13) gives 19.
        return (screenHeight * value) / 720;
    }

    /**
     * Each getLayoutParams result is cast to the type of the view's parent layout:
     * FrameLayout.LayoutParams for some views and LinearLayout.LayoutParams for others. Moving a
     * view to a different kind of parent in the layout file makes the cast throw
     * ClassCastException.
     */
    private void applyAppForOtherResolutions() {


        LayoutParams parm = (LayoutParams) findViewById(
                R.id.lnrtittleframe).getLayoutParams();
        parm.width = appManager.getScaledWidth(1278);
        parm.height = appManager.getScaledHeight(160);
        parm.topMargin = appManager.getScaledHeight(10);


        LayoutParams parmMainMiddle = (LayoutParams) findViewById(
                R.id.lnrMainMiddle).getLayoutParams();
        parmMainMiddle.topMargin = appManager.getScaledHeight(50);

        LayoutParams parmButton = (LayoutParams) findViewById(
                R.id.lnrButton).getLayoutParams();
        parmButton.bottomMargin = appManager.getScaledHeight(20);


        int par7402 = rs1(400);
        LayoutParams parm7 = (LayoutParams) findViewById(
                R.id.ivFirstwinbg).getLayoutParams();
        parm7.height = par7402;
        parm7.width = par7402;


        int par74022 = rs1(200);
        LayoutParams parm72 = (LayoutParams) findViewById(
                R.id.ivFirstWinner).getLayoutParams();
        parm72.height = par74022;
        parm72.width = par74022;
        parm72.bottomMargin = rs(13);

        int velpar = rs1(100);
        // Avatars shrink as more players are shown: 200 units for 2 players, 150 for 3, and 100
        // otherwise. All three loser images share the same size.
        if (appManager.seatCount == 2)
            velpar = rs1(200);
        else if (appManager.seatCount == 3)
            velpar = rs1(150);
        LinearLayout.LayoutParams parm723 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivSecondWinner).getLayoutParams();
        parm723.height = velpar;
        parm723.width = velpar;

        LinearLayout.LayoutParams parm7233 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivThirdWinner).getLayoutParams();
        parm7233.height = velpar;
        parm7233.width = velpar;

        LinearLayout.LayoutParams parm7234 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivFourWinner).getLayoutParams();
        parm7234.height = velpar;
        parm7234.width = velpar;


        int par3 = rs1(450);
        // Keeps the ribbon at its 450:120 aspect ratio. On a 1280 px wide screen it is 450 x 120,
        // and on a 1920 px wide screen it is 675 x 180.
        int par4 = (par3 * 120) / 450;
        LayoutParams parm73 = (LayoutParams) findViewById(
                R.id.ivSFirstwinribin).getLayoutParams();
        parm73.height = par4;
        parm73.width = par3;
        parm73.bottomMargin = rs(18);


        int par32 = rs1(500);
        LinearLayout.LayoutParams parm7234520 = (LinearLayout.LayoutParams) findViewById(
                R.id.frmFirstWinner).getLayoutParams();
        parm7234520.width = par32;
        parm7234520.height = par32;
        LinearLayout.LayoutParams parm72345202 = (LinearLayout.LayoutParams) findViewById(
                R.id.frmSecondWinner).getLayoutParams();
        parm72345202.width = par32;
        parm72345202.height = par32;

        int par42 = rs(400);
        int par431 = rs1(6);
        LinearLayout.LayoutParams parmLineVer = (LinearLayout.LayoutParams) findViewById(
                R.id.ivLine_Ver).getLayoutParams();
        parmLineVer.height = par42;
        parmLineVer.width = par431;

        LinearLayout.LayoutParams parm75 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivline).getLayoutParams();
        parm75.topMargin = rs(10);

        LinearLayout.LayoutParams parm751 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivline2).getLayoutParams();
        parm751.topMargin = rs(10);

        int par37 = rs1(174);
        // Keeps both buttons at a 174:74 aspect ratio. For example, a width of 261 gives a height
        // of 111.
        int par38 = (par37 * 74) / 174;
        LayoutParams parm76 = (LayoutParams) findViewById(
                R.id.btnContinue).getLayoutParams();
        parm76.width = par37;
        parm76.height = par38;
        parm76.rightMargin = rs1(50);

        LayoutParams parm77 = (LayoutParams) findViewById(
                R.id.btnExit).getLayoutParams();
        parm77.width = par37;
        parm77.height = par38;
        parm77.leftMargin = rs1(50);


        LinearLayout.LayoutParams parm7100 = (LinearLayout.LayoutParams) findViewById(
                R.id.tvFirstWinnername).getLayoutParams();
        // A negative top margin pulls the winner's name up so it overlaps the area above it.
        parm7100.topMargin = rs(-35);

        LinearLayout.LayoutParams parm7101 = (LinearLayout.LayoutParams) findViewById(
                R.id.tvFirstWinnerChip).getLayoutParams();
        parm7101.leftMargin = rs(10);

        LinearLayout.LayoutParams parm7102 = (LinearLayout.LayoutParams) findViewById(
                R.id.tvSecondWinnerChip).getLayoutParams();
        parm7102.leftMargin = rs(10);


        LinearLayout.LayoutParams parm7103 = (LinearLayout.LayoutParams) findViewById(
                R.id.tvThirdWinnerChip).getLayoutParams();
        parm7103.leftMargin = rs(10);


        LinearLayout.LayoutParams parm7104 = (LinearLayout.LayoutParams) findViewById(
                R.id.tvFourWinnerChip).getLayoutParams();
        parm7104.leftMargin = rs(10);

        LinearLayout.LayoutParams parm7105 = (LinearLayout.LayoutParams) findViewById(
                R.id.frmchipfirst).getLayoutParams();
        parm7105.topMargin = rs(10);

        LinearLayout.LayoutParams parm7106 = (LinearLayout.LayoutParams) findViewById(
                R.id.frmchipsecond).getLayoutParams();
        parm7106.topMargin = rs(10);

        LinearLayout.LayoutParams parm7107 = (LinearLayout.LayoutParams) findViewById(
                R.id.frmchipThird).getLayoutParams();
        parm7107.topMargin = rs(10);

        LinearLayout.LayoutParams parm7108 = (LinearLayout.LayoutParams) findViewById(
                R.id.frmchipFour).getLayoutParams();
        parm7108.topMargin = rs(10);


        LinearLayout.LayoutParams parm7109 = (LinearLayout.LayoutParams) findViewById(
                R.id.lnrSecondmain).getLayoutParams();
        parm7109.leftMargin = rs1(10);

        LinearLayout.LayoutParams parm7110 = (LinearLayout.LayoutParams) findViewById(
                R.id.lnrFourmain).getLayoutParams();
        parm7110.topMargin = rs(10);
        parm7110.leftMargin = rs1(10);

        LinearLayout.LayoutParams parm7111 = (LinearLayout.LayoutParams) findViewById(
                R.id.lnrThirdmain).getLayoutParams();
        parm7111.topMargin = rs(10);
        parm7111.leftMargin = rs1(10);

        LinearLayout.LayoutParams parm7112 = (LinearLayout.LayoutParams) findViewById(
                R.id.lnrchipSecond).getLayoutParams();
        parm7112.leftMargin = rs1(10);

        LinearLayout.LayoutParams parm7113 = (LinearLayout.LayoutParams) findViewById(
                R.id.lnrchipThird).getLayoutParams();
        parm7113.leftMargin = rs1(10);

        LinearLayout.LayoutParams parm7114 = (LinearLayout.LayoutParams) findViewById(
                R.id.lnrchipFour).getLayoutParams();
        parm7114.leftMargin = rs1(10);


        int par33 = rs1(30);
        LinearLayout.LayoutParams parm33 = (LinearLayout.LayoutParams) findViewById(
                R.id.ivcoinfirst).getLayoutParams();
        parm33.width = par33;
        parm33.height = par33;

        int par33a = rs1(30);
        LinearLayout.LayoutParams parm33a = (LinearLayout.LayoutParams) findViewById(
                R.id.ivcoinsecond).getLayoutParams();
        parm33a.width = par33a;
        parm33a.height = par33a;

        LinearLayout.LayoutParams parm33b = (LinearLayout.LayoutParams) findViewById(
                R.id.ivcoinThird).getLayoutParams();
        parm33b.width = par33a;
        parm33b.height = par33a;


        LinearLayout.LayoutParams parm33c = (LinearLayout.LayoutParams) findViewById(
                R.id.ivcoinFour).getLayoutParams();
        parm33c.width = par33a;
        parm33c.height = par33a;
    }

    // Scales a value designed for a 1280 px wide screen to the actual screen width.
    private int rs1(int value) {
        // Integer division truncates the result. For example, with a screen width of 1920, rs1(30)
        // gives 45.
        return (screenWidth * value) / 1280;
    }

    /**
     * Binds the views and applies text sizes. Sizes are given in raw pixels (COMPLEX_UNIT_PX), so
     * the scaled values are not multiplied again by screen density. The third and fourth rows and
     * their divider lines are hidden here. showResult reveals them later, so it must run after
     * this method.
     */
    private void setValues() {

        framelayoutMain = (FrameLayout) findViewById(R.id.frm_winner_main);


        tvTittle = (TextView) findViewById(R.id.tvTittle);
        thirdMain = (LinearLayout) findViewById(R.id.lnrThirdmain);
        fourthMain = (LinearLayout) findViewById(R.id.lnrFourmain);
        thirdMain.setVisibility(View.GONE);
        fourthMain.setVisibility(View.GONE);
        fist = (ImageView) findViewById(R.id.ivline);
        second = (ImageView) findViewById(R.id.ivline2);
        fist.setVisibility(View.GONE);
        second.setVisibility(View.GONE);
        tvFirstWinner = (TextView) findViewById(R.id.tvFirstWinnername);
        tvSecondWinner = (TextView) findViewById(R.id.tvSecondWinnername);
        tvThirdWinner = (TextView) findViewById(R.id.tvThirdWinnername);
        tvFourWinner = (TextView) findViewById(R.id.tvFourWinnername);
        tvFirstWinnerChip = (TextView) findViewById(R.id.tvFirstWinnerChip);
        tvSecondWinnerChip = (TextView) findViewById(R.id.tvSecondWinnerChip);
        tvThirdWinnerChip = (TextView) findViewById(R.id.tvThirdWinnerChip);
        tvFourWinnerChip = (TextView) findViewById(R.id.tvFourWinnerChip);
        ivFirstWinner = (CircleImageView) findViewById(R.id.ivFirstWinner);
        ivSecondWinner = (CircleImageView) findViewById(R.id.ivSecondWinner);
        ivThirdWinner = (CircleImageView) findViewById(R.id.ivThirdWinner);
        ivFourWinner = (CircleImageView) findViewById(R.id.ivFourWinner);
        btnContinue = (Button) findViewById(R.id.btnContinue);
        btnExit = (Button) findViewById(R.id.btnExit);
        btnContinue.setOnClickListener(this);
        btnExit.setOnClickListener(this);


        tvTittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledHeight(30));
        tvFirstWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledWidth(28));
        tvSecondWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledWidth(28));
        tvThirdWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledWidth(28));
        tvFourWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledWidth(28));
        tvFirstWinnerChip.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledWidth(28));
        tvSecondWinnerChip.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledWidth(28));
        tvThirdWinnerChip.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledWidth(28));
        tvFourWinnerChip.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledWidth(28));

        btnExit.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledWidth(28));
        btnContinue.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.getScaledWidth(28));

        tvTittle.setTypeface(appManager.font);
        tvFirstWinner.setTypeface(appManager.font, Typeface.BOLD);
        tvSecondWinner.setTypeface(appManager.font, Typeface.BOLD);
        tvThirdWinner.setTypeface(appManager.font, Typeface.BOLD);
        tvFourWinner.setTypeface(appManager.font, Typeface.BOLD);
        tvFirstWinnerChip.setTypeface(appManager.font, Typeface.BOLD);
        tvSecondWinnerChip.setTypeface(appManager.font, Typeface.BOLD);
        tvThirdWinnerChip.setTypeface(appManager.font, Typeface.BOLD);
        tvFourWinnerChip.setTypeface(appManager.font, Typeface.BOLD);
        btnExit.setTypeface(appManager.font, Typeface.BOLD);
        btnContinue.setTypeface(appManager.font, Typeface.BOLD);

    }

    @Override
    public void onClick(View v) {

        // Continue sends what = 1001 and Exit sends what = 1003 to PlayScreen2.handler. If the
        // handler is null, the message is dropped, but the screen still closes. Clicks from any
        // other view return early and leave the screen open.
        Message msg;
        if (v == btnContinue) {
            SoundManager.playButtonClick();
            msg = new Message();
            msg.what = 1001;
            if (PlayScreen2.handler != null)
                PlayScreen2.handler.sendMessage(msg);
        } else if (v == btnExit) {
            SoundManager.playButtonClick();
            msg = new Message();
            msg.what = 1003;
            if (PlayScreen2.handler != null)
                PlayScreen2.handler.sendMessage(msg);
        } else
            return;
        // The exit animation is set just before finish so that it applies to this screen's closing
        // transition.
        overridePendingTransition(R.anim.translatedown, 0);
        ActivityWinner.this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitywinner);
        appManager = AppManager.getInstance();
        screenHeight = appManager.screenHeight;
        screenWidth = appManager.screenWidth;

        // Seats are filled at the slots named by appManager.bottomSeat, leftSeat, topSeat and
        // rightSeat. The second and third are read only when leftSeatInPlay or topSeatInPlay is
        // set, so unfilled entries of users stay null. If the extras are missing, or parsing fails
        // partway through, winingSeat keeps 0 and betVallue keeps 0, and any seats not yet read
        // stay null.
        Bundle extras = getIntent().getExtras();
        JSONObject jo;
        if (extras != null) {
            DebugLog.log(" WinnerScreen >>> DATA >>> " + extras.get(KeyNames.userInfoKey));

            try {

                jo = new JSONObject(String.valueOf(extras.get(KeyNames.userInfoKey)));

                userJSON[appManager.bottomSeat] = jo.getJSONObject(KeyNames.user1Key);
                users[appManager.bottomSeat] = new PlayerSeat(JsonToMap(
                        userJSON[appManager.bottomSeat].toString()), appManager.bottomSeat);
                DebugLog.log(" WinnerScreen >>> BottomUser >>> " + users[appManager.bottomSeat].toString());


                if (appManager.leftSeatInPlay) {
                    userJSON[appManager.leftSeat] = jo.getJSONObject(KeyNames.user2Key);
                    users[appManager.leftSeat] = new PlayerSeat(JsonToMap(
                            userJSON[appManager.leftSeat].toString()), appManager.leftSeat);
                    DebugLog.log(" WinnerScreen >>> Left >>> " + users[appManager.leftSeat].toString());
                }


                if (appManager.topSeatInPlay) {
                    userJSON[appManager.topSeat] = jo.getJSONObject(KeyNames.user3Key);
                    users[appManager.topSeat] = new PlayerSeat(JsonToMap(
                            userJSON[appManager.topSeat].toString()), appManager.topSeat);
                    DebugLog.log(" WinnerScreen >>> Top >>> " + users[appManager.topSeat].toString());
                }

                userJSON[appManager.rightSeat] = jo.getJSONObject(KeyNames.user4Key);
                users[appManager.rightSeat] = new PlayerSeat(JsonToMap(
                        userJSON[appManager.rightSeat].toString()), appManager.rightSeat);
                DebugLog.log(" WinnerScreen >>> Right >>> " + users[appManager.rightSeat].toString());


                betVallue = jo.getLong(KeyNames.betValueKey);
                isWeWin = jo.getBoolean(KeyNames.isWeWinKey);
                winingSeat = jo.getInt(KeyNames.winSeatKey);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Must run after winingSeat is read, because the loser order depends on it.
        index = getIndex(winingSeat);


        DebugLog.log("width >>> " + appManager.screenWidth);
        DebugLog.log("height >>> " + appManager.screenHeight);
        // The order matters: setValues binds the fields that the next two calls use, and
        // showResult depends on the rows hidden in setValues.
        setValues();
        applyAppForOtherResolutions();
        showResult();

    }

    @Override
    protected void onDestroy() {
        // Clears the two images that may hold a decoded profile picture before the generic tree
        // cleanup runs.
        ivFirstWinner.setImageResource(0);
        ivSecondWinner.setImageResource(0);

        super.onDestroy();
        clearApp(framelayoutMain);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
