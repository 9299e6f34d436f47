package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import com.cymetec.donkey.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.model.Bunch;
import app.model.Card;

/**
 * App-wide state shared by the screens, created once by init() when the application starts.
 * Sizes are designed for a 1280 x 720 landscape screen and scaled to the stored screen size, which
 * the start screen sets before any other screen opens.
 */
public class AppManager {

    /**
     * Null until init() runs; getInstance() returns whatever init() last stored.
     */
    private static AppManager instance;

    public Context appContext;

    // Screen size in pixels, landscape; 0 until the start screen measures it.
    public int screenWidth;
    public int screenHeight;

    public Typeface font;
    public Typeface typeface;
    public NumberFormat numberFormatter;
    public String appVersion;

    // Avatar drawables of the seats; a seat's avatar index (PlayerSeat.getAvatarIndex()) selects one.
    public int[] avatarImageIds = {R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3,
            R.drawable.avatar_4, R.drawable.avatar_5, R.drawable.avatar_6, R.drawable.avatar_7,
            R.drawable.avatar_8, R.drawable.avatar_9, R.drawable.avatar_10};

    // Labels of the apps the share screen lists.
    public String[] shareAppNames = {"WhatsApp", "Messenger", "Facebook", "Gmail", "Messages",
            "Telegram", "Twitter", "Skype", "Hangouts", "Email"};

    // Chips: userChips is the player's current chip count, selectedBoot the boot chosen for the
    // table, chipsAtStart the chips read when the table starts.
    public long userChips;
    /**
     * Starts at 500, the smallest boot the home screen offers.
     */
    public long selectedBoot = 500;
    public long chipsAtStart;
    public boolean gameOver;

    // Players at the table (2 to 4) and the seat index of each role: bottom (the player), left,
    // top and right; 4 marks a role not in play.
    public int seatCount;
    public int bottomSeat;
    public int leftSeat;
    public int topSeat;
    public int rightSeat;
    // Whether each seat is in play.
    public boolean leftSeatInPlay;
    public boolean topSeatInPlay;
    public boolean bottomSeatInPlay;
    public boolean rightSeatInPlay;

    // Cards: the deck, the open pile, all cards of the deal and the hands of the bottom, left,
    // right and top seats.
    public ArrayList<Card> deckCards;
    public ArrayList<Card> openCards;
    public ArrayList<Card> dealtCards;
    public ArrayList<Card> bottomHand;
    public ArrayList<Card> leftHand;
    public ArrayList<Card> rightHand;
    public ArrayList<Card> topHand;
    public ArrayList<Card> bonusList8;
    public ArrayList<Card> roundCards;
    public ArrayList<Bunch> bunches;

    // Round state of the table.
    public int dealerSeat;
    public int winnerSeat;
    public int dealStartSeat;
    public int bonusStep;
    public int selectedIndex;
    public int selectedCount;
    public int modeRound;
    public int modeMulti;
    public int modeSingle;
    public int modeNone;
    public long gamesPlayed;
    public boolean cardsDealt;
    public boolean isMuted;
    public boolean isPaused;
    public boolean easyMode;
    // A seat has finished (bottom, left, top, right).
    public boolean bottomSeatDone;
    public boolean leftSeatDone;
    public boolean topSeatDone;
    public boolean rightSeatDone;
    public boolean seat1Active, seat2Active, seat3Active, seat4Active;
    public boolean seat1CanThrow, seat2CanThrow, seat3CanThrow, seat4CanThrow;
    public boolean seat1CanPick, seat2CanPick, seat3CanPick, seat4CanPick;
    public boolean seat1CanPlay, seat2CanPlay, seat3CanPlay, seat4CanPlay;

    private AppManager() {
        // No font file ships with the app, so both typefaces are system ones.
        font = Typeface.DEFAULT_BOLD;
        typeface = Typeface.DEFAULT;
        // Locale.US fixes the grouping, for example 1234567 becomes "1,234,567" on any device
        // locale.
        numberFormatter = NumberFormat.getNumberInstance(Locale.US);
        // PreferenceManager must already hold the context, so init() has to come after it is set
        // up.
        appContext = PreferenceManager.getAppContext();
        try {
            appVersion = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call replaces the instance. The screen size then drops back to 0 until it is measured
     * again.
     */
    public static void init() {
        instance = new AppManager();
    }

    public static AppManager getInstance() {
        return instance;
    }

    // Scales a size from the 1280 px wide design to the screen width.
    public int scaleWidth(int value) {
        // Multiplies before dividing to keep precision. On a 1920 px wide screen, 100 becomes 150.
        return (screenWidth * value) / 1280;
    }

    public float scaleWidth(float value) {
        return (screenWidth * value) / 1280f;
    }

    // Scales a size from the 720 px high design to the screen height.
    public int scaleHeight(int value) {
        // Integer division truncates. On a 1080 px high screen 28 becomes 42, while on 768 px it
        // becomes 29 (29.87 cut down).
        return (screenHeight * value) / 720;
    }

    // Scales a text size with the screen height.
    public float scaleSize(float value) {
        return (screenHeight * value) / 720f;
    }

    public String formatNumber(long value) {
        return numberFormatter.format(value);
    }

    public String firstWord(String name) {
        // Trims first, so leading spaces add no empty token. "  Red  Fox " gives "Red", an empty
        // name gives "", and a null name throws NullPointerException.
        return name.trim().split("\\s+")[0];
    }

    /*
     * The track... calls fed an analytics service that is not part of this project; they only log
     * through DebugLog.
     */
    public void trackPurchase(double amount, String name, String category, String sku) {
        DebugLog.log(">>> trackPurchase >>> " + amount + " " + name + " " + category + " " + sku);
    }

    public void trackPrivateTable(String players, String boot) {
        DebugLog.log(">>> trackPrivateTable >>> " + players + " " + boot);
    }

    public void trackMagicBox(String amount) {
        DebugLog.log(">>> trackMagicBox >>> " + amount);
    }

    public void trackWinLost(int players, String result) {
        DebugLog.log(">>> trackWinLost >>> " + players + " " + result);
    }
}
