/*
 * Shows the end-of-round result screen: the winner in a large first slot and up to three losers in
 * smaller slots, each with a chip total and the round's gain or loss. onCreate parses the round
 * result JSON from the intent extras into PlayerSeat objects stored in users by seat number. It
 * then derives loserSeats from winningSeat, looks up and styles the views (setValues), resizes
 * them for the screen (applyLayoutForOtherResolutions) and fills them (showResult), in that order.
 * The Continue and Exit buttons send message codes 1001 and 1003 to PlayScreen2.handler before
 * closing the screen, and onDestroy releases the images.
 */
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

/**
 * Acts as the click listener for its own two buttons; every other view is ignored in onClick.
 */
public class ActivityWinner extends Activity implements View.OnClickListener {
    TextView tvTitle;
    /**
     * tvFirstWinner through tvFourWinner show each slot's formatted chip total, while the matching
     * *Chip views show what the round added or took away.
     */
    TextView tvFirstWinner;
    TextView tvThirdWinner;
    TextView tvFourWinner;
    TextView tvSecondWinner;

    TextView tvFirstWinnerChip, tvSecondWinnerChip, tvThirdWinnerChip, tvFourWinnerChip;
    AppManager appManager;
    /**
     * Copied from appManager in onCreate before any layout work; scaledWidth and scaledHeight read
     * them, so they must be set before applyLayoutForOtherResolutions runs.
     */
    private int screenWidth, screenHeight;
    private LinearLayout thirdMain, fourthMain;
    private ImageView thirdRowLine, fourthRowLine;
    private FrameLayout framelayoutMain;
    /**
     * Indexed by seat number, not by display slot, so users[winningSeat] is the winner; entries
     * for seats not read in onCreate stay null.
     */
    PlayerSeat[] users = new PlayerSeat[4];
    /**
     * Keeps the raw per-seat JSON object that each PlayerSeat in users was built from, under the
     * same seat index.
     */
    JSONObject[] userJSON = new JSONObject[4];
    /**
     * Empty until onCreate replaces it with the list built from winningSeat.
     */
    ArrayList<Integer> loserSeats = new ArrayList<>();

    /**
     * Lists every seat from 0 up to appManager.seatCount - 1 except the winner, in ascending order, so
     * showResult can fill the second, third and fourth slots from positions 0, 1 and 2. For
     * example, with seatCount 4 and winner 2 the list is [0, 1, 3]. If winnerSeat is outside
     * that range, nothing is skipped.
     */
    private ArrayList<Integer> getLoserSeats(int winnerSeat) {
        ArrayList<Integer> seats = new ArrayList<>();
        for (int i = 0; i < appManager.seatCount; i++) {
            if (i != winnerSeat)
                seats.add(i);
        }
        return seats;

    }

    /**
     * ivFirstWinner shows the winner's picture; the other three show the losers in loserSeats
     * order.
     */
    CircleImageView ivFirstWinner;
    CircleImageView ivSecondWinner;
    CircleImageView ivThirdWinner;
    CircleImageView ivFourWinner;

    Button btnExit, btnContinue;
    /**
     * The round's per-player stake from betValueKey; each loser row shows minus boot and the
     * winner row shows boot times seatCount.
     */
    long boot;
    /**
     * Taken directly from the round result and used only to choose the title text.
     */
    boolean isWeWin;
    /**
     * Seat index of the winner from winSeatKey; stays 0 when no result could be read.
     */
    int winningSeat;

    /**
     * Flattens the top-level keys of a JSON object into a string map using getString, so numbers
     * and booleans become their text form and nested objects become their JSON text. Malformed
     * input throws JSONException to the caller, which onCreate catches.
     */
    public static HashMap<String, String> jsonToMap(String json) throws JSONException {

        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> iterator = jsonObject.keys();
        String key;
        String value;
        while (iterator.hasNext()) {
            key = iterator.next();
            value = jsonObject.getString(key);
            map.put(key, value);

        }
        // These two prints go to standard output, separately from the DebugLog calls used
        // elsewhere in this class.
        System.out.println("WinnerScreen >>> json : " + jsonObject);
        System.out.println("WinnerScreen >>> map : " + map);

        return map;
    }

    /**
     * Every seat read here (winningSeat and each used loserSeats entry) must hold a PlayerSeat
     * filled in onCreate, because getUserId and getChips are called on it directly.
     */
    @SuppressLint("SetTextI18n")
    private void showResult() {

        // When the winner is the local player, matched case-insensitively against the stored user
        // code, the picture at the stored pick path is preferred. The stored profile resource is
        // used instead when the path is empty, when the file cannot be decoded, or when any
        // exception is thrown.
        if (users[winningSeat].getUserId().equalsIgnoreCase(PreferenceManager.getUserCode())) {
            try {
                if (PreferenceManager.getPickPath().length() > 0) {
                    // createFromPath returns null instead of throwing when the file cannot be
                    // decoded, so the null check covers that case.
                    Drawable picture = Drawable.createFromPath(PreferenceManager.getPickPath());
                    if (picture != null)
                        ivFirstWinner.setImageDrawable(picture);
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
            ivFirstWinner.setImageResource(appManager.avatarImageIds[users[winningSeat].getAvatarIndex()]);
        }

        // Same local-player picture choice for the first loser slot; the third and fourth slots
        // below always use the avatar table.
        if (users[loserSeats.get(0)].getUserId().equalsIgnoreCase(PreferenceManager.getUserCode())) {
            try {
                if (PreferenceManager.getPickPath().length() > 0) {
                    Drawable picture = Drawable.createFromPath(PreferenceManager.getPickPath());
                    if (picture != null)
                        ivSecondWinner.setImageDrawable(picture);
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
            ivSecondWinner.setImageResource(appManager.avatarImageIds[users[loserSeats.get(0)].getAvatarIndex()]);
        }

        // Both rows show the player's chip total, formatted by appManager, rather than a name.
        tvFirstWinner.setText(appManager.formatNumber(users[winningSeat].getChips()));
        tvSecondWinner.setText(appManager.formatNumber(users[loserSeats.get(0)].getChips()));

        // The third and fourth rows start hidden (set in setValues) and are shown only when enough
        // players took part. loserSeats must hold at least seatCount - 1 entries for these lookups to
        // succeed.
        if (appManager.seatCount >= 3) {
            thirdMain.setVisibility(View.VISIBLE);
            thirdRowLine.setVisibility(View.VISIBLE);
            ivThirdWinner.setImageResource(appManager.avatarImageIds[users[loserSeats.get(1)].getAvatarIndex()]);
            tvThirdWinner.setText(appManager.formatNumber(users[loserSeats.get(1)].getChips()));
            tvThirdWinnerChip.setText("-" + appManager.formatNumber(boot));
        }
        if (appManager.seatCount == 4) {
            fourthMain.setVisibility(View.VISIBLE);
            fourthRowLine.setVisibility(View.VISIBLE);
            ivFourWinner.setImageResource(appManager.avatarImageIds[users[loserSeats.get(2)].getAvatarIndex()]);
            tvFourWinner.setText(appManager.formatNumber(users[loserSeats.get(2)].getChips()));
            tvFourWinnerChip.setText("-" + appManager.formatNumber(boot));
        }
        // The title follows the isWeWin flag from the round result, not a comparison between
        // winningSeat and the local player's seat.
        if (isWeWin) {
            tvTitle.setText("You Win");
        } else {
            tvTitle.setText("You Lost");
        }
        // The winner's gain counts every seat's stake, including its own; for example, boot 500
        // with seatCount 4 gives 2000 before formatting.
        tvFirstWinnerChip.setText("" + appManager.formatNumber(boot * appManager.seatCount));


        // The first loser slot always exists, so its loss is set unconditionally, unlike the third
        // and fourth rows above.
        tvSecondWinnerChip.setText("-" + appManager.formatNumber(boot));


    }

    /**
     * Walks the view tree depth-first and, for each non-group view, sets the image resource to 0
     * on ImageViews and the background resource to 0 on every view. ViewGroups are only recursed
     * into and keep their own backgrounds. A null parent ends the walk, and each step catches its
     * own exceptions so that one failing child does not stop the rest.
     */
    private void clearImages(ViewGroup aParent) {


        if (aParent == null)
            return;

        final int childCount = aParent.getChildCount();

        // Children are visited from the last index down to 0.
        for (int index = (childCount - 1); index >= 0; --index) {
            final View child = aParent.getChildAt(index);

            if (child instanceof ViewGroup) {
                clearImages((ViewGroup) child);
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
                        // Runs for every non-group child, including text views and buttons, not
                        // only for images.
                        child.setBackgroundResource(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    // Scales a value designed for a 720 px high screen to the actual screen height.
    private int scaledHeight(int value) {
        // Integer division truncates the result. For example, with a screen height of 1080, scaledHeight(10)
        // gives 15 and scaledHeight(13) gives 19.
        return (screenHeight * value) / 720;
    }

    /**
     * Rewrites the layout params of views looked up by id, using appManager's scaling for the
     * title frame and the middle and button containers, and the local scaledWidth and scaledHeight
     * for everything else. Each cast must match the view's parent layout type (FrameLayout or
     * LinearLayout params), or a ClassCastException is thrown. The params are changed in place
     * during onCreate, before the first layout pass, so the new values take effect without a
     * separate layout request.
     */
    private void applyLayoutForOtherResolutions() {


        // LayoutParams here means FrameLayout.LayoutParams, per the import.
        LayoutParams titleFrameParams = (LayoutParams) findViewById(
                R.id.lnrtittleframe).getLayoutParams();
        titleFrameParams.width = appManager.scaleWidth(1278);
        titleFrameParams.height = appManager.scaleHeight(160);
        titleFrameParams.topMargin = appManager.scaleHeight(10);


        LayoutParams parmMainMiddle = (LayoutParams) findViewById(
                R.id.lnrMainMiddle).getLayoutParams();
        parmMainMiddle.topMargin = appManager.scaleHeight(50);

        LayoutParams parmButton = (LayoutParams) findViewById(
                R.id.lnrButton).getLayoutParams();
        parmButton.bottomMargin = appManager.scaleHeight(20);


        // Width and height both come from width scaling, so the background stays square on any
        // aspect ratio.
        int winnerBackgroundSize = scaledWidth(400);
        LayoutParams winnerBackgroundParams = (LayoutParams) findViewById(
                R.id.ivFirstwinbg).getLayoutParams();
        winnerBackgroundParams.height = winnerBackgroundSize;
        winnerBackgroundParams.width = winnerBackgroundSize;


        int winnerImageSize = scaledWidth(200);
        LayoutParams winnerImageParams = (LayoutParams) findViewById(
                R.id.ivFirstWinner).getLayoutParams();
        winnerImageParams.height = winnerImageSize;
        winnerImageParams.width = winnerImageSize;
        winnerImageParams.bottomMargin = scaledHeight(13);

        // Loser pictures grow as fewer players remain: 200 design px for 2 seats, 150 for 3, and
        // 100 otherwise. On a 1920 px wide screen that is 300, 225 or 150 px, and the same size is
        // applied to all three loser images, including rows that stay hidden.
        int loserImageSize = scaledWidth(100);
        if (appManager.seatCount == 2)
            loserImageSize = scaledWidth(200);
        else if (appManager.seatCount == 3)
            loserImageSize = scaledWidth(150);
        LinearLayout.LayoutParams secondImageParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ivSecondWinner).getLayoutParams();
        secondImageParams.height = loserImageSize;
        secondImageParams.width = loserImageSize;

        LinearLayout.LayoutParams thirdImageParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ivThirdWinner).getLayoutParams();
        thirdImageParams.height = loserImageSize;
        thirdImageParams.width = loserImageSize;

        LinearLayout.LayoutParams fourthImageParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ivFourWinner).getLayoutParams();
        fourthImageParams.height = loserImageSize;
        fourthImageParams.width = loserImageSize;


        int ribbonWidth = scaledWidth(450);
        // Height is derived from width to keep the ribbon at 450:120; on a 1920 px wide screen
        // ribbonWidth is 675 and ribbonHeight is 675 * 120 / 450 = 180.
        int ribbonHeight = (ribbonWidth * 120) / 450;
        LayoutParams ribbonParams = (LayoutParams) findViewById(
                R.id.ivSFirstwinribin).getLayoutParams();
        ribbonParams.height = ribbonHeight;
        ribbonParams.width = ribbonWidth;
        ribbonParams.bottomMargin = scaledHeight(18);


        int frameSize = scaledWidth(500);
        LinearLayout.LayoutParams firstFrameParams = (LinearLayout.LayoutParams) findViewById(
                R.id.frmFirstWinner).getLayoutParams();
        firstFrameParams.width = frameSize;
        firstFrameParams.height = frameSize;
        LinearLayout.LayoutParams secondFrameParams = (LinearLayout.LayoutParams) findViewById(
                R.id.frmSecondWinner).getLayoutParams();
        secondFrameParams.width = frameSize;
        secondFrameParams.height = frameSize;

        int lineHeight = scaledHeight(400);
        int lineWidth = scaledWidth(6);
        LinearLayout.LayoutParams parmLineVer = (LinearLayout.LayoutParams) findViewById(
                R.id.ivLine_Ver).getLayoutParams();
        parmLineVer.height = lineHeight;
        parmLineVer.width = lineWidth;

        LinearLayout.LayoutParams thirdLineParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ivline).getLayoutParams();
        thirdLineParams.topMargin = scaledHeight(10);

        LinearLayout.LayoutParams fourthLineParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ivline2).getLayoutParams();
        fourthLineParams.topMargin = scaledHeight(10);

        int buttonWidth = scaledWidth(174);
        // Keeps the buttons at 174:74; on a 1920 px wide screen the width is 261 and the height is
        // 261 * 74 / 174 = 111.
        int buttonHeight = (buttonWidth * 74) / 174;
        LayoutParams continueParams = (LayoutParams) findViewById(
                R.id.btnContinue).getLayoutParams();
        continueParams.width = buttonWidth;
        continueParams.height = buttonHeight;
        continueParams.rightMargin = scaledWidth(50);

        LayoutParams exitParams = (LayoutParams) findViewById(
                R.id.btnExit).getLayoutParams();
        exitParams.width = buttonWidth;
        exitParams.height = buttonHeight;
        exitParams.leftMargin = scaledWidth(50);


        LinearLayout.LayoutParams firstNameParams = (LinearLayout.LayoutParams) findViewById(
                R.id.tvFirstWinnername).getLayoutParams();
        // The negative margin pulls the chip total up toward the winner frame; at 1080 px height
        // this is -37800 / 720 = -52.5, which Java truncates toward zero to -52.
        firstNameParams.topMargin = scaledHeight(-35);

        LinearLayout.LayoutParams firstChipParams = (LinearLayout.LayoutParams) findViewById(
                R.id.tvFirstWinnerChip).getLayoutParams();
        firstChipParams.leftMargin = scaledHeight(10);

        LinearLayout.LayoutParams secondChipParams = (LinearLayout.LayoutParams) findViewById(
                R.id.tvSecondWinnerChip).getLayoutParams();
        secondChipParams.leftMargin = scaledHeight(10);


        LinearLayout.LayoutParams thirdChipParams = (LinearLayout.LayoutParams) findViewById(
                R.id.tvThirdWinnerChip).getLayoutParams();
        thirdChipParams.leftMargin = scaledHeight(10);


        LinearLayout.LayoutParams fourthChipParams = (LinearLayout.LayoutParams) findViewById(
                R.id.tvFourWinnerChip).getLayoutParams();
        fourthChipParams.leftMargin = scaledHeight(10);

        LinearLayout.LayoutParams firstChipFrameParams = (LinearLayout.LayoutParams) findViewById(
                R.id.frmchipfirst).getLayoutParams();
        firstChipFrameParams.topMargin = scaledHeight(10);

        LinearLayout.LayoutParams secondChipFrameParams = (LinearLayout.LayoutParams) findViewById(
                R.id.frmchipsecond).getLayoutParams();
        secondChipFrameParams.topMargin = scaledHeight(10);

        LinearLayout.LayoutParams thirdChipFrameParams = (LinearLayout.LayoutParams) findViewById(
                R.id.frmchipThird).getLayoutParams();
        thirdChipFrameParams.topMargin = scaledHeight(10);

        LinearLayout.LayoutParams fourthChipFrameParams = (LinearLayout.LayoutParams) findViewById(
                R.id.frmchipFour).getLayoutParams();
        fourthChipFrameParams.topMargin = scaledHeight(10);


        LinearLayout.LayoutParams secondMainParams = (LinearLayout.LayoutParams) findViewById(
                R.id.lnrSecondmain).getLayoutParams();
        secondMainParams.leftMargin = scaledWidth(10);

        LinearLayout.LayoutParams fourthMainParams = (LinearLayout.LayoutParams) findViewById(
                R.id.lnrFourmain).getLayoutParams();
        fourthMainParams.topMargin = scaledHeight(10);
        fourthMainParams.leftMargin = scaledWidth(10);

        LinearLayout.LayoutParams thirdMainParams = (LinearLayout.LayoutParams) findViewById(
                R.id.lnrThirdmain).getLayoutParams();
        thirdMainParams.topMargin = scaledHeight(10);
        thirdMainParams.leftMargin = scaledWidth(10);

        LinearLayout.LayoutParams secondChipRowParams = (LinearLayout.LayoutParams) findViewById(
                R.id.lnrchipSecond).getLayoutParams();
        secondChipRowParams.leftMargin = scaledWidth(10);

        LinearLayout.LayoutParams thirdChipRowParams = (LinearLayout.LayoutParams) findViewById(
                R.id.lnrchipThird).getLayoutParams();
        thirdChipRowParams.leftMargin = scaledWidth(10);

        LinearLayout.LayoutParams fourthChipRowParams = (LinearLayout.LayoutParams) findViewById(
                R.id.lnrchipFour).getLayoutParams();
        fourthChipRowParams.leftMargin = scaledWidth(10);


        int firstCoinSize = scaledWidth(30);
        LinearLayout.LayoutParams firstCoinParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ivcoinfirst).getLayoutParams();
        firstCoinParams.width = firstCoinSize;
        firstCoinParams.height = firstCoinSize;

        int coinSize = scaledWidth(30);
        LinearLayout.LayoutParams secondCoinParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ivcoinsecond).getLayoutParams();
        secondCoinParams.width = coinSize;
        secondCoinParams.height = coinSize;

        LinearLayout.LayoutParams thirdCoinParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ivcoinThird).getLayoutParams();
        thirdCoinParams.width = coinSize;
        thirdCoinParams.height = coinSize;


        LinearLayout.LayoutParams fourthCoinParams = (LinearLayout.LayoutParams) findViewById(
                R.id.ivcoinFour).getLayoutParams();
        fourthCoinParams.width = coinSize;
        fourthCoinParams.height = coinSize;
    }

    // Scales a value designed for a 1280 px wide screen to the actual screen width.
    private int scaledWidth(int value) {
        // Integer division truncates the result. For example, with a screen width of 1920, scaledWidth(30)
        // gives 45.
        return (screenWidth * value) / 1280;
    }

    /**
     * Looks up and caches every view that showResult and onDestroy use, hides the third and fourth
     * rows, registers the button listeners and sets text sizes and fonts. It must run before
     * showResult, which relies on these fields being set.
     */
    private void setValues() {

        framelayoutMain = (FrameLayout) findViewById(R.id.frm_winner_main);


        tvTitle = (TextView) findViewById(R.id.tvTittle);
        thirdMain = (LinearLayout) findViewById(R.id.lnrThirdmain);
        fourthMain = (LinearLayout) findViewById(R.id.lnrFourmain);
        // The third and fourth rows and their divider lines start hidden, and showResult reveals
        // them only for 3 or 4 seats.
        thirdMain.setVisibility(View.GONE);
        fourthMain.setVisibility(View.GONE);
        thirdRowLine = (ImageView) findViewById(R.id.ivline);
        fourthRowLine = (ImageView) findViewById(R.id.ivline2);
        thirdRowLine.setVisibility(View.GONE);
        fourthRowLine.setVisibility(View.GONE);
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


        // COMPLEX_UNIT_PX makes the already-scaled value a raw pixel size, so the system font
        // scale is not applied a second time.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleHeight(30));
        tvFirstWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(28));
        tvSecondWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(28));
        tvThirdWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(28));
        tvFourWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(28));
        tvFirstWinnerChip.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(28));
        tvSecondWinnerChip.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(28));
        tvThirdWinnerChip.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(28));
        tvFourWinnerChip.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(28));

        btnExit.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(28));
        btnContinue.setTextSize(TypedValue.COMPLEX_UNIT_PX, appManager.scaleWidth(28));

        tvTitle.setTypeface(appManager.font);
        // Every label except the title is set in bold with the shared font.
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
        overridePendingTransition(R.anim.translatedown, 0);
        ActivityWinner.this.finish();
    }


    /**
     * Parses the round result, then derives the loser order, binds views, applies scaled sizes and
     * fills the result, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitywinner);
        // The shared AppManager instance supplies screen size, seat slot indices and in-play
        // flags, seat count, font, avatar table and number formatting.
        appManager = AppManager.getInstance();
        screenHeight = appManager.screenHeight;
        screenWidth = appManager.screenWidth;

        // Seats are filled at the slots named by appManager.bottomSeat, leftSeat, topSeat and
        // rightSeat. The second and third are read only when leftSeatInPlay or topSeatInPlay is
        // set, so unfilled entries of users stay null. If the extras are missing, or parsing fails
        // partway through, winningSeat keeps 0 and boot keeps 0, and any seats not yet read
        // stay null.
        Bundle extras = getIntent().getExtras();
        JSONObject roundResult;
        if (extras != null) {
            DebugLog.log(" WinnerScreen >>> DATA >>> " + extras.get(KeyNames.userInfoKey));

            try {

                // The extra is turned into text with String.valueOf; a missing key yields "null",
                // which is not a JSON object and so lands in the JSONException handler.
                roundResult = new JSONObject(String.valueOf(extras.get(KeyNames.userInfoKey)));

                // user1Key through user4Key map to the bottom, left, top and right seat slots; the
                // bottom and right entries are always required.
                userJSON[appManager.bottomSeat] = roundResult.getJSONObject(KeyNames.user1Key);
                users[appManager.bottomSeat] = new PlayerSeat(jsonToMap(
                        userJSON[appManager.bottomSeat].toString()), appManager.bottomSeat);
                DebugLog.log(" WinnerScreen >>> BottomUser >>> " + users[appManager.bottomSeat].toString());


                if (appManager.leftSeatInPlay) {
                    userJSON[appManager.leftSeat] = roundResult.getJSONObject(KeyNames.user2Key);
                    users[appManager.leftSeat] = new PlayerSeat(jsonToMap(
                            userJSON[appManager.leftSeat].toString()), appManager.leftSeat);
                    DebugLog.log(" WinnerScreen >>> Left >>> " + users[appManager.leftSeat].toString());
                }


                if (appManager.topSeatInPlay) {
                    userJSON[appManager.topSeat] = roundResult.getJSONObject(KeyNames.user3Key);
                    users[appManager.topSeat] = new PlayerSeat(jsonToMap(
                            userJSON[appManager.topSeat].toString()), appManager.topSeat);
                    DebugLog.log(" WinnerScreen >>> Top >>> " + users[appManager.topSeat].toString());
                }

                userJSON[appManager.rightSeat] = roundResult.getJSONObject(KeyNames.user4Key);
                users[appManager.rightSeat] = new PlayerSeat(jsonToMap(
                        userJSON[appManager.rightSeat].toString()), appManager.rightSeat);
                DebugLog.log(" WinnerScreen >>> Right >>> " + users[appManager.rightSeat].toString());


                // These are read only after all seats, so a failure while reading any seat leaves
                // boot, isWeWin and winningSeat at their defaults.
                boot = roundResult.getLong(KeyNames.betValueKey);
                isWeWin = roundResult.getBoolean(KeyNames.isWeWinKey);
                winningSeat = roundResult.getInt(KeyNames.winSeatKey);


            } catch (JSONException e) {
                // The exception is only printed; the screen keeps going with whatever was read
                // before the failure.
                e.printStackTrace();
            }

        }
        // Must run after winningSeat is read, because the loser order depends on it.
        loserSeats = getLoserSeats(winningSeat);


        DebugLog.log("width >>> " + appManager.screenWidth);
        DebugLog.log("height >>> " + appManager.screenHeight);
        // setValues must come before showResult, which writes into the views it caches;
        // applyLayoutForOtherResolutions depends on screenWidth and screenHeight being copied
        // above.
        setValues();
        applyLayoutForOtherResolutions();
        showResult();

    }

    @Override
    protected void onDestroy() {
        ivFirstWinner.setImageResource(0);
        ivSecondWinner.setImageResource(0);

        super.onDestroy();
        clearImages(framelayoutMain);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
