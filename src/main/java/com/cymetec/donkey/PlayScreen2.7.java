package com.cymetec.donkey;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import engine.Dealer;
import java.util.ArrayList;
import model.Card;
import utils.AppManager;

/**
 * Table screen for a four-seat round. It binds every seat's views once and routes taps on cards,
 * avatars, buttons and settings rows to this activity's own listeners.
 */
public class PlayScreen2 extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    ImageView cardBack1;
    ImageView bottomCardView;
    ImageView bottomDealCard;
    ImageView rightCard;
    ImageView bottomDealCardBack;
    ImageView bottomStatusImage;
    ImageView deckCard;
    TextView bonusTitle;
    TextView bonusSubtitle;
    TextView leftNameView;
    TextView potLabel;
    FrameLayout mainRoundLayout;
    TextView statusText;
    FrameLayout leftFrame;
    FrameLayout topSeatFrame;
    FrameLayout rightSeatFrame;
    FrameLayout bottomFrame;
    ImageView[] middleBoardBottom;
    ImageView[] cardsSeatS;
    ImageView[] cardsSeatT;
    ImageView[] bottomSeatViews;
    Button passButton;
    Button checkButton;
    Button callButton;
    Button actionButton;
    AppManager gameState;
    FrameLayout chipPanel;
    ImageView animatedCard;
    ImageView avatarLeft;
    ImageView avatarRight;
    ImageView avatarBottom;
    TextView magicBoxIcon;
    TextView magicTimer;
    ImageView chestImage;
    Dealer dealer;
    private FrameLayout backMenuFrame;
    private ImageView bonusImage;
    private TextView bonusLabelA;
    private TextView bonusLabelB;
    private TextView bonusLabelC;
    private TextView bonusLabelD;
    private CheckBox autoFoldCheck;
    private CheckBox autoCallCheck;
    private TextView bootAmountText;
    private TextView resultNameText;
    private TextView minChipsText;
    private LinearLayout resultLayout;
    private ImageView bootAmountChips;
    private FrameLayout handLayout;
    private FrameLayout frmBottomCards;
    private FrameLayout frmLeftCards;
    private FrameLayout frmRightCards;
    private FrameLayout pileFrameE;
    private FrameLayout pileFrameF;
    private FrameLayout pileFrameG;
    private TextView bootValueText;
    private TextView bootLabelText;
    private ImageView infoImage;
    ImageView deckView;
    ImageView avatarB;
    ImageView avatarC;
    ImageView avatarD;
    CircleImageView avatar1;
    CircleImageView avatar2;
    CircleImageView avatarLeft2;
    CircleImageView avatarRight2;
    ImageView centerView;
    ImageView chipImage2;
    ImageView badgeView2;
    ImageView userRingTop;
    ImageView badgeView1;
    ImageView bootChipRight;
    ImageView bootChipLeft;
    ImageView badgeView3;
    ImageView bottomPile;
    ImageView chipImage4;
    ImageView cardImageSix;
    ImageView cardImageSeven;
    ImageView cardImageNine;
    ImageView cardImageTen;
    ImageView cardImageEleven;
    /**
     * Each seat has seven card slots, indexed 0 to 6. bindViews fills every slot, so the layout
     * must provide all seven ids for each seat.
     */
    private ImageView[] seatCardViewsA = new ImageView[7];
    private ImageView[] seatCardViewsB = new ImageView[7];
    private ImageView[] seatCardViewsC = new ImageView[7];
    private ImageView[] seatCardViewsD = new ImageView[7];
    private final ImageView[] animatedViews;
    private FrameLayout[] buttonRows;
    public View.OnClickListener cardClickListener;

    /**
     * Looks up and wires every view on the table. The content view must already be set, or
     * findViewById returns null and the first dereference throws. cardClickListener must also be
     * assigned before this runs, because its value at call time is what the seven hand cards
     * receive.
     */
    private void bindViews() {
        chipPanel = (FrameLayout) findViewById(R.id.main_frame);
        seatCardViewsA[0] = (ImageView) findViewById(R.id.ivCard1);
        seatCardViewsA[1] = (ImageView) findViewById(R.id.ivCard2);
        seatCardViewsA[2] = (ImageView) findViewById(R.id.ivCard3);
        seatCardViewsA[3] = (ImageView) findViewById(R.id.ivCard4);
        seatCardViewsA[4] = (ImageView) findViewById(R.id.ivCard5);
        seatCardViewsA[5] = (ImageView) findViewById(R.id.ivCard6);
        seatCardViewsA[6] = (ImageView) findViewById(R.id.ivCard7);
        seatCardViewsA[0].setOnClickListener(cardClickListener);
        seatCardViewsA[1].setOnClickListener(cardClickListener);
        seatCardViewsA[2].setOnClickListener(cardClickListener);
        seatCardViewsA[3].setOnClickListener(cardClickListener);
        seatCardViewsA[4].setOnClickListener(cardClickListener);
        seatCardViewsA[5].setOnClickListener(cardClickListener);
        seatCardViewsA[6].setOnClickListener(cardClickListener);
        // The player's own hand starts hidden and is shown only once cards are dealt into these
        // slots.
        for (int i = 0; i < 7; i++) {
            seatCardViewsA[i].setVisibility(View.INVISIBLE);
        }
        // The other three seats' card slots get no click listener, so only seatCardViewsA responds
        // to taps.
        seatCardViewsB[0] = (ImageView) findViewById(R.id.ivCardRL1);
        seatCardViewsB[1] = (ImageView) findViewById(R.id.ivCardRL2);
        seatCardViewsB[2] = (ImageView) findViewById(R.id.ivCardRL3);
        seatCardViewsB[3] = (ImageView) findViewById(R.id.ivCardRL4);
        seatCardViewsB[4] = (ImageView) findViewById(R.id.ivCardRL5);
        seatCardViewsB[5] = (ImageView) findViewById(R.id.ivCardRL6);
        seatCardViewsB[6] = (ImageView) findViewById(R.id.ivCardRL7);

        seatCardViewsC[0] = (ImageView) findViewById(R.id.ivCardRR1);
        seatCardViewsC[1] = (ImageView) findViewById(R.id.ivCardRR2);
        seatCardViewsC[2] = (ImageView) findViewById(R.id.ivCardRR3);
        seatCardViewsC[3] = (ImageView) findViewById(R.id.ivCardRR4);
        seatCardViewsC[4] = (ImageView) findViewById(R.id.ivCardRR5);
        seatCardViewsC[5] = (ImageView) findViewById(R.id.ivCardRR6);
        seatCardViewsC[6] = (ImageView) findViewById(R.id.ivCardRR7);

        seatCardViewsD[0] = (ImageView) findViewById(R.id.ivCardRB1);
        seatCardViewsD[1] = (ImageView) findViewById(R.id.ivCardRB2);
        seatCardViewsD[2] = (ImageView) findViewById(R.id.ivCardRB3);
        seatCardViewsD[3] = (ImageView) findViewById(R.id.ivCardRB4);
        seatCardViewsD[4] = (ImageView) findViewById(R.id.ivCardRB5);
        seatCardViewsD[5] = (ImageView) findViewById(R.id.ivCardRB6);
        seatCardViewsD[6] = (ImageView) findViewById(R.id.ivCardRB7);

        handLayout = (FrameLayout) findViewById(R.id.fmuserCards);
        frmBottomCards = (FrameLayout) findViewById(R.id.fmuserCardsRB);
        frmLeftCards = (FrameLayout) findViewById(R.id.fmuserCardsRL);
        frmRightCards = (FrameLayout) findViewById(R.id.fmuserCardsRR);

        pileFrameE = (FrameLayout) findViewById(R.id.fmUserbottom);
        deckView = (ImageView) findViewById(R.id.ivWinninngRoundbottom);
        centerView = (ImageView) findViewById(R.id.UserRingbottom);
        badgeView1 = (ImageView) findViewById(R.id.ivUserBootChipbottom);
        bottomPile = (ImageView) findViewById(R.id.UserDealerTagbottom);
        cardImageNine = (ImageView) findViewById(R.id.ivWinninngCirclebottom);
        avatar1 = (CircleImageView) findViewById(R.id.ivProfileImagebottom);
        avatar1.setOnClickListener(this);
        bonusTitle = (TextView) findViewById(R.id.tvUserNamebottom);
        bonusTitle.setVisibility(View.GONE);
        pileFrameE.setOnClickListener(this);
        avatar1.setOnClickListener(this);
        avatarB = (ImageView) findViewById(R.id.ivWinninngRoundright);
        chipImage2 = (ImageView) findViewById(R.id.UserRingright);
        bootChipRight = (ImageView) findViewById(R.id.ivUserBootChipright);
        chipImage4 = (ImageView) findViewById(R.id.UserDealerTagright);
        // The dealer tags on the right, left and top seats are tilted by the same -2 degrees, so
        // changing one alone makes them look uneven.
        chipImage4.setRotation(-2.0F);
        cardImageTen = (ImageView) findViewById(R.id.ivWinninngCircleright);
        avatar2 = (CircleImageView) findViewById(R.id.ivProfileImageright);
        avatar2.setImageResource(R.drawable.me);
        bonusSubtitle = (TextView) findViewById(R.id.tvUserNameright);
        bonusSubtitle.setVisibility(View.GONE);

        pileFrameF = (FrameLayout) findViewById(R.id.fmUserleft);
        avatarC = (ImageView) findViewById(R.id.ivWinninngRoundleft);
        badgeView2 = (ImageView) findViewById(R.id.UserRingleft);
        bootChipLeft = (ImageView) findViewById(R.id.ivUserBootChipleft);
        cardImageSix = (ImageView) findViewById(R.id.UserDealerTagleft);
        cardImageSix.setRotation(-2.0F);
        cardImageEleven = (ImageView) findViewById(R.id.ivWinninngCircleleft);
        avatarLeft2 = (CircleImageView) findViewById(R.id.ivProfileImageleft);
        avatarLeft2.setImageResource(R.drawable.me);
        leftNameView = (TextView) findViewById(R.id.tvUserNameleft);
        leftNameView.setVisibility(View.GONE);

        pileFrameG = (FrameLayout) findViewById(R.id.fmUsertop);
        avatarD = (ImageView) findViewById(R.id.ivWinninngRoundtop);
        userRingTop = (ImageView) findViewById(R.id.UserRingtop);
        badgeView3 = (ImageView) findViewById(R.id.ivUserBootChiptop);
        cardImageSeven = (ImageView) findViewById(R.id.UserDealerTagtop);
        cardImageSeven.setRotation(-2.0F);
        cardBack1 = (ImageView) findViewById(R.id.ivWinninngCircletop);
        avatarRight2 = (CircleImageView) findViewById(R.id.ivProfileImagetop);
        potLabel = (TextView) findViewById(R.id.tvUserNametop);
        potLabel.setVisibility(View.GONE);

        bottomCardView = (ImageView) findViewById(R.id.ivUserCardbottom);
        bottomDealCardBack = (ImageView) findViewById(R.id.ivUserCardtop);
        bottomDealCard = (ImageView) findViewById(R.id.ivUserCardleft);
        rightCard = (ImageView) findViewById(R.id.ivUserCardright);
        // The played-card slots for the top, left and right seats start hidden. The bottom slot
        // keeps its layout visibility.
        bottomDealCardBack.setVisibility(View.INVISIBLE);
        bottomDealCard.setVisibility(View.INVISIBLE);
        rightCard.setVisibility(View.INVISIBLE);
        bottomStatusImage = (ImageView) findViewById(R.id.ivBunchCard);
        deckCard = (ImageView) findViewById(R.id.ivDistrubuteCard);
        avatarRight = (ImageView) findViewById(R.id.ivBunchCardtable);
        avatarLeft = (ImageView) findViewById(R.id.ivDistrubuteCardtable);
        animatedCard = (ImageView) findViewById(R.id.ivOpenCardtable);
        avatarBottom = (ImageView) findViewById(R.id.ivOpenCardtableBelow);
        avatarLeft.setOnClickListener(this);
        animatedCard.setOnClickListener(this);
        checkButton = (Button) findViewById(R.id.btnpickcard);
        passButton = (Button) findViewById(R.id.btnPasscard);
        callButton = (Button) findViewById(R.id.btnnewcard);
        actionButton = (Button) findViewById(R.id.btnSpreadcard);

        // All four action buttons share this activity's onClick, so the handler must tell them
        // apart by view.
        passButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        mainRoundLayout = (FrameLayout) findViewById(R.id.frmMessage);
        statusText = (TextView) findViewById(R.id.tvmessage);
        leftFrame = (FrameLayout) findViewById(R.id.frmMiddleBoardBottom);
        rightSeatFrame = (FrameLayout) findViewById(R.id.frmMiddleBoardLeft);
        bottomFrame = (FrameLayout) findViewById(R.id.frmMiddleBoardTop);
        topSeatFrame = (FrameLayout) findViewById(R.id.frmMiddleBoardRight);
        middleBoardBottom[0] = (ImageView) findViewById(R.id.ivmiddleBoardOnebottom);
        middleBoardBottom[1] = (ImageView) findViewById(R.id.ivmiddleBoardTwobottom);
        middleBoardBottom[2] = (ImageView) findViewById(R.id.ivmiddleBoardThreebottom);
        middleBoardBottom[3] = (ImageView) findViewById(R.id.ivmiddleBoardFourbottom);
        cardsSeatS[0] = (ImageView) findViewById(R.id.ivmiddleBoardOneLeft);
        cardsSeatS[1] = (ImageView) findViewById(R.id.ivmiddleBoardTwoLeft);
        cardsSeatS[2] = (ImageView) findViewById(R.id.ivmiddleBoardThreeLeft);
        cardsSeatS[3] = (ImageView) findViewById(R.id.ivmiddleBoardFourLeft);
        bottomSeatViews[0] = (ImageView) findViewById(R.id.ivmiddleBoardOneTop);
        bottomSeatViews[1] = (ImageView) findViewById(R.id.ivmiddleBoardTwoTop);
        bottomSeatViews[2] = (ImageView) findViewById(R.id.ivmiddleBoardThreeTop);
        bottomSeatViews[3] = (ImageView) findViewById(R.id.ivmiddleBoardFourTop);
        cardsSeatT[0] = (ImageView) findViewById(R.id.ivmiddleBoardOneRight);
        cardsSeatT[1] = (ImageView) findViewById(R.id.ivmiddleBoardTwoRight);
        cardsSeatT[2] = (ImageView) findViewById(R.id.ivmiddleBoardThreeRight);
        cardsSeatT[3] = (ImageView) findViewById(R.id.ivmiddleBoardFourRight);
        animatedViews[0] = (ImageView) findViewById(R.id.iv1);
        animatedViews[1] = (ImageView) findViewById(R.id.iv2);
        animatedViews[2] = (ImageView) findViewById(R.id.iv3);
        animatedViews[3] = (ImageView) findViewById(R.id.iv4);
        animatedViews[4] = (ImageView) findViewById(R.id.iv5);
        animatedViews[5] = (ImageView) findViewById(R.id.iv6);
        animatedViews[6] = (ImageView) findViewById(R.id.iv7);
        bootValueText = (TextView) findViewById(R.id.tvTotalBetValue);
        bootLabelText = (TextView) findViewById(R.id.tvTotalBootValue);
        bootAmountChips = (ImageView) findViewById(R.id.ivBootAmountChips);
        bootAmountChips.setVisibility(View.INVISIBLE);
        bootLabelText.setVisibility(View.INVISIBLE);
        infoImage = (ImageView) findViewById(R.id.StandUp_Btn);
        infoImage.setOnClickListener(this);
        backMenuFrame = (FrameLayout) findViewById(R.id.back_menu_frame);
        bonusImage = (ImageView) findViewById(R.id.close_menu);
        bonusLabelA = (TextView) findViewById(R.id.exit_text);
        bonusLabelC = (TextView) findViewById(R.id.tableInfoText);
        bonusLabelD = (TextView) findViewById(R.id.sound_text);
        autoFoldCheck = (CheckBox) findViewById(R.id.sound_check);
        bonusLabelB = (TextView) findViewById(R.id.vibrate_text);
        autoCallCheck = (CheckBox) findViewById(R.id.vibrate_check);

        bonusImage.setOnClickListener(this);
        bonusLabelA.setOnClickListener(this);
        bonusLabelC.setOnClickListener(this);
        bonusLabelD.setOnClickListener(this);
        bonusLabelB.setOnClickListener(this);
        // Settings rows are looked up by their resource name "lnr_setting_<index>"
        for (int idValue = 0; idValue < buttonRows.length; idValue++) {
            int resId = getResources().getIdentifier("lnr_setting_" + idValue, "id", getPackageName());
            buttonRows[idValue] = (FrameLayout) findViewById(resId);
            buttonRows[idValue].setOnClickListener(this);
        }
        // The settings menu stays collapsed until it is opened from the screen.
        backMenuFrame.setVisibility(View.GONE);

        TextView tempText1 = (TextView) findViewById(R.id.tvTitleGti);
        // Text size is in raw pixels scaled to screen height, while vertical padding is scaled to
        // width. For example, scaleHeight(28) sets the label to 28 design pixels adjusted for the
        // device.
        tempText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        tempText1.setPadding(0, scaleWidth(6), 0, scaleWidth(6));
        tempText1.setTypeface(gameState.font, Typeface.BOLD);
        TextView empty4 = (TextView) findViewById(R.id.tvBootAmtGtiText);
        empty4.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        empty4.setPadding(0, scaleWidth(6), 0, scaleWidth(6));
        empty4.setTypeface(gameState.font, Typeface.BOLD);
        bootAmountText = (TextView) findViewById(R.id.tvBootAmtGti);
        bootAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        bootAmountText.setPadding(0, scaleWidth(6), 0, scaleWidth(6));
        bootAmountText.setTypeface(gameState.font, Typeface.BOLD);
        TextView empty2 = (TextView) findViewById(R.id.tvTableNameGtiText);
        empty2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        empty2.setPadding(0, scaleWidth(6), 0, scaleWidth(6));
        empty2.setTypeface(gameState.font, Typeface.BOLD);
        resultNameText = (TextView) findViewById(R.id.tvTableNameGti);
        resultNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        // The value fields get top padding only, unlike their caption labels above, which are
        // padded on both sides.
        resultNameText.setPadding(0, scaleWidth(6), 0, 0);
        resultNameText.setTypeface(gameState.font, Typeface.BOLD);
        TextView empty3 = (TextView) findViewById(R.id.tvMinChipsGtiText);
        empty3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        empty3.setPadding(0, scaleWidth(6), 0, scaleWidth(6));
        empty3.setTypeface(gameState.font, Typeface.BOLD);
        minChipsText = (TextView) findViewById(R.id.tvMinChipsGti);
        minChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        minChipsText.setPadding(0, scaleWidth(6), 0, 0);
        minChipsText.setTypeface(gameState.font, Typeface.BOLD);
        TextView empty1 = (TextView) findViewById(R.id.tvPointsTextGti);
        empty1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        empty1.setPadding(0, scaleWidth(6), 0, scaleWidth(6));
        empty1.setTypeface(gameState.font, Typeface.BOLD);
        TextView resultPointsText = (TextView) findViewById(R.id.tvPointsGti);
        resultPointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        // The points value stays hidden, though its caption is still styled and shown.
        resultPointsText.setVisibility(View.GONE);
        resultPointsText.setPadding(0, scaleWidth(6), 0, 0);
        resultPointsText.setTypeface(gameState.font, Typeface.BOLD);
        resultLayout = (LinearLayout) findViewById(R.id.llTableInfo);
        // The table-info block is kept INVISIBLE rather than GONE, so it still reserves its space
        // in the layout.
        resultLayout.setVisibility(View.INVISIBLE);
        magicBoxIcon = (TextView) findViewById(R.id.tv_magic_text);
        magicTimer = (TextView) findViewById(R.id.tv_magic_timer);
        magicBoxIcon.setOnClickListener(this);
        magicTimer.setOnClickListener(this);
        chestImage = (ImageView) findViewById(R.id.iv_chest);

        // This must run last, because it styles views that are only assigned earlier in this
        // method.
        applyTextStyles();
    }

    /**
     * Picks the card list held in gameState for the given seat, then passes it through
     * filterLeadingGroup. The mode fields are compared in this order and the first equal one wins,
     * so two modes with the same value always resolve to the earlier branch. A seat that matches
     * none falls through to a new empty list.
     */
    private ArrayList<Card> loadCardsForSeat(int relativeSeat) {
        ArrayList<Card> cards = new ArrayList<>();
        if (relativeSeat == gameState.modeFinal) {
            // The gameState list itself is passed on here, not a new ArrayList.
            cards = gameState.bonusList4;
        } else if (relativeSeat == gameState.modeFirst) {
            cards = gameState.bonusList5;
        } else if (relativeSeat == gameState.modeSecond) {
            cards = gameState.bonusList7;
        } else if (relativeSeat == gameState.modeThird) {
            cards = gameState.bonusList6;
        }
        return filterLeadingGroup(cards);
    }

    /**
     * Applies fonts, sizes and avatar borders to views already bound. Calling it before bindViews
     * fails on null views.
     */
    private void applyTextStyles() {
        bonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
        bonusSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
        leftNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
        potLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));

        bonusTitle.setTypeface(gameState.font);
        bonusSubtitle.setTypeface(gameState.font);
        leftNameView.setTypeface(gameState.font);
        potLabel.setTypeface(gameState.font);

        // Each seat's avatar gets its own border colour so the seats can be told apart. All four
        // borders use the same scaled width.
        avatar1.setBorderColor(getResources().getColor(R.color.red2));
        avatarRight2.setBorderColor(getResources().getColor(R.color.text_yellow));
        avatarLeft2.setBorderColor(getResources().getColor(R.color.green));
        avatar2.setBorderColor(getResources().getColor(R.color.bg_blue));

        avatar1.setBorderWidth(scaleHeight(4));
        avatarRight2.setBorderWidth(scaleHeight(4));
        avatarLeft2.setBorderWidth(scaleHeight(4));
        avatar2.setBorderWidth(scaleHeight(4));

        // Only the pass and check buttons are resized and made bold here. The call and action
        // buttons keep their layout styling.
        passButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(22));
        checkButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(22));
        checkButton.setTypeface(gameState.font, Typeface.BOLD);
        passButton.setTypeface(gameState.font, Typeface.BOLD);

        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(22));
        statusText.setTypeface(gameState.font);

        bootValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        bootValueText.setTypeface(gameState.font);
        // The total-bet text starts blank until a value is set during play.
        bootValueText.setText("");

        bootLabelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        bootLabelText.setTypeface(gameState.font);

        // The menu labels use gameState's float scaleWidth rather than this class's scaleWidth, so
        // their sizing follows that helper's rounding.
        bonusLabelA.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleWidth(30.0F));
        bonusLabelD.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleWidth(30.0F));
        bonusLabelB.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleWidth(30.0F));
        bonusLabelC.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleWidth(30.0F));

        bonusLabelA.setTypeface(gameState.font);
        bonusLabelB.setTypeface(gameState.font);
        bonusLabelC.setTypeface(gameState.font);
        bonusLabelD.setTypeface(gameState.font);

        magicBoxIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleWidth(28.0F));
        magicBoxIcon.setTypeface(gameState.font);
        magicTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameState.scaleWidth(20.0F));
        magicTimer.setTypeface(gameState.font);
    }
}
