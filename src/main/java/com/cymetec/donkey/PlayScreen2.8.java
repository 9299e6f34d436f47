package com.cymetec.donkey;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import utils.AppManager;
import utils.PreferenceManager;

/**
 * Game table screen. It implements both click and checked-change listeners, so this activity
 * receives the callbacks of the two option checkboxes set up in applyLayoutParams().
 */
public class PlayScreen2 extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    AppManager gameState;
    private TextView bonusLabelA;
    private TextView bonusLabelB;
    private TextView bonusLabelC;
    private TextView bonusLabelD;
    private CheckBox autoFoldCheck;
    private CheckBox autoCallCheck;
    private FrameLayout frmBottomCards;
    private FrameLayout frmLeftCards;
    private FrameLayout frmRightCards;
    CircleImageView avatarRight2;
    ImageView badgeView2;
    private FrameLayout[] buttonRows;

    /**
     * Sizes and positions every view on the table by editing the layout params the inflated views
     * already hold. Each view must exist in the current content view, or findViewById returns null
     * and the chained getLayoutParams() throws. Each cast must match the parent type:
     * FrameLayout.LayoutParams for views inside a FrameLayout, LinearLayout.LayoutParams for views
     * inside a LinearLayout. A mismatch throws ClassCastException. Changing fields on a params
     * object does not request a layout by itself, so the new values are picked up by the next
     * layout pass. Calling this before the first pass, or following it with requestLayout(), makes
     * them show.
     */
    private void applyLayoutParams() {
        ((FrameLayout.LayoutParams) findViewById(R.id.fmuserCards).getLayoutParams()).topMargin = gameState.scaleHeight(210);
        ((FrameLayout.LayoutParams) findViewById(R.id.groupBgLinear).getLayoutParams()).topMargin = gameState.scaleHeight(200);

        // Hand cards are 144 wide with left margins stepping by 81, so each card overlaps the
        // previous one by 63 units and only a strip of each shows. Seven cards span 486 + 144 =
        // 630 units.
        int cardWidth = scaleHeight(144);
        // Height is 1.92 times the width, truncated by the int cast. With a width of 144 this
        // gives 276.48, stored as 276.
        int card2Width52h = (int) (cardWidth * 192.0 / 100.0);

        LayoutParams myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCard1).getLayoutParams();
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivUserCardbottom)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCard2)
                .getLayoutParams();
        myLayoutParams7.leftMargin = scaleHeight(81);
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCard3)
                .getLayoutParams();
        myLayoutParams7.leftMargin = scaleHeight(162);
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCard4)
                .getLayoutParams();
        myLayoutParams7.leftMargin = scaleHeight(243);
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;
        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCard5)
                .getLayoutParams();
        myLayoutParams7.leftMargin = scaleHeight(324);
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCard6)
                .getLayoutParams();
        myLayoutParams7.leftMargin = scaleHeight(405);
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCard7)
                .getLayoutParams();
        myLayoutParams7.leftMargin = scaleHeight(486);
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;
        // bringToFront raises a view above its siblings. The left, right and bottom card groups
        // are raised in that order, so the bottom group ends on top, then right, then left,
        // wherever they share a parent. Reordering these calls changes which hand overlaps which.
        this.frmLeftCards.bringToFront();


        // The left stack is sized through scaleWidth, while the right stack below uses scaleHeight
        // with the same 45. The two stacks come out equal only when both scalings return the same
        // value.
        int cardWidth60w = scaleWidth(45);
        // Multiplying before dividing keeps the precision of the int math. For a width of 100: 100
        // * 60 / 45 = 6000 / 45 = 133. Dividing first would give 100 / 45 * 60 = 120.
        int card2Width60h = cardWidth60w * 60 / 45;
        // vertical left
        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRL1)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w;
        myLayoutParams7.height = card2Width60h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRL2)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w;
        myLayoutParams7.height = card2Width60h;
        // Small side cards step by 25 while each is 45 wide, giving an overlap of 20 per card.
        // Seven cards span 150 + 45 = 195 units.
        myLayoutParams7.leftMargin = scaleHeight(25);

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRL3)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w;
        myLayoutParams7.height = card2Width60h;
        myLayoutParams7.leftMargin = scaleHeight(50);

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRL4)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w;
        myLayoutParams7.height = card2Width60h;
        myLayoutParams7.leftMargin = scaleHeight(75);

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRL5)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w;
        myLayoutParams7.height = card2Width60h;
        myLayoutParams7.leftMargin = scaleHeight(100);

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRL6)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w;
        myLayoutParams7.height = card2Width60h;
        myLayoutParams7.leftMargin = scaleHeight(125);

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRL7)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w;
        myLayoutParams7.height = card2Width60h;
        myLayoutParams7.leftMargin = scaleHeight(150);

        // Raised after frmLeftCards, so it draws above it.
        this.frmRightCards.bringToFront();

        // Same 45 x 60 proportion as the left stack, but derived through scaleHeight.
        int cardWidth60w45 = scaleHeight(45);
        int card2Width60h45 = cardWidth60w45 * 60 / 45;
        //  vertical right2

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRR1)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w45;
        myLayoutParams7.height = card2Width60h45;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRR2)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w45;
        myLayoutParams7.height = card2Width60h45;
        myLayoutParams7.leftMargin = scaleHeight(25);

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRR3)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w45;
        myLayoutParams7.height = card2Width60h45;
        myLayoutParams7.leftMargin = scaleHeight(50);

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRR4)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w45;
        myLayoutParams7.height = card2Width60h45;
        myLayoutParams7.leftMargin = scaleHeight(75);

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRR5)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w45;
        myLayoutParams7.height = card2Width60h45;
        myLayoutParams7.leftMargin = scaleHeight(100);

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRR6)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w45;
        myLayoutParams7.height = card2Width60h45;
        myLayoutParams7.leftMargin = scaleHeight(125);

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRR7)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth60w45;
        myLayoutParams7.height = card2Width60h45;
        myLayoutParams7.leftMargin = scaleHeight(150);

        ((FrameLayout.LayoutParams) findViewById(R.id.fmuserCardsRB).getLayoutParams()).bottomMargin = gameState.scaleHeight(40);

        // Raised last, so the bottom hand draws above the left and right hands.
        this.frmBottomCards.bringToFront();


        // cardWidth and card2Width52h are reused here for the small bottom-right stack. Their
        // earlier hand-card values are no longer needed after this point.
        cardWidth = scaleHeight(45);

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRB1)
                .getLayoutParams();
        myLayoutParams7.width = cardWidth;
        // The height is recomputed only once from the new width, and RB2 through RB7 reuse it.
        // Changing cardWidth again inside this block would leave those heights stale.
        card2Width52h = cardWidth * 60 / 45;
        myLayoutParams7.height = card2Width52h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRB2)
                .getLayoutParams();
        myLayoutParams7.leftMargin = scaleHeight(25);
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRB3)
                .getLayoutParams();
        myLayoutParams7.leftMargin = scaleHeight(50);
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRB4)
                .getLayoutParams();
        myLayoutParams7.leftMargin = scaleHeight(75);
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRB5)
                .getLayoutParams();
        myLayoutParams7.leftMargin = scaleHeight(100);
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRB6)
                .getLayoutParams();
        myLayoutParams7.leftMargin = scaleHeight(125);
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;

        myLayoutParams7 = (LayoutParams) findViewById(R.id.ivCardRB7)
                .getLayoutParams();
        myLayoutParams7.leftMargin = scaleHeight(150);
        myLayoutParams7.width = cardWidth;
        myLayoutParams7.height = card2Width52h;


        // The bottom player block places the name, ring and avatar layers as concentric squares:
        // 105 for the avatar, 120 for the round, 132 for the background, 150 for the circle and
        // 184 for the ring. Their XML gravity must centre them for the rings to line up.
        LayoutParams myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.fmUserbottom)
                .getLayoutParams();
        myLayoutParamsuserinfo.rightMargin = scaleHeight(360);
        myLayoutParamsuserinfo.topMargin = scaleWidth(277);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivWinninngRoundbottom)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(120);
        myLayoutParamsuserinfo.height = scaleWidth(120);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.iv_bg_bottom)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(132);
        myLayoutParamsuserinfo.height = scaleWidth(132);
        myLayoutParamsuserinfo.topMargin = scaleWidth(2);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivProfileImagebottom)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(105);
        myLayoutParamsuserinfo.height = scaleWidth(105);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivWinninngCirclebottom)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(150);
        myLayoutParamsuserinfo.height = scaleWidth(150);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.UserRingbottom)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(184);
        myLayoutParamsuserinfo.height = scaleWidth(184);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.tvUserNamebottom)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(80);
        myLayoutParamsuserinfo.height = scaleWidth(60);
        myLayoutParamsuserinfo.topMargin = scaleWidth(30);
        myLayoutParamsuserinfo.rightMargin = scaleHeight(240);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.UserDealerTagbottom)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(50);
        myLayoutParamsuserinfo.height = scaleWidth(50);
        myLayoutParamsuserinfo.leftMargin = scaleHeight(110);
        myLayoutParamsuserinfo.bottomMargin = scaleWidth(110);

        // The boot chip is sized with scaleHeight on both sides so it stays square, while its
        // margins mix both scalings.
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivUserBootChipbottom)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(40);
        myLayoutParamsuserinfo.height = scaleHeight(40);
        myLayoutParamsuserinfo.bottomMargin = scaleWidth(60);
        myLayoutParamsuserinfo.leftMargin = scaleHeight(10);

        // The right and left player blocks are pushed out by the same 526 margin from opposite
        // sides, which keeps them symmetric around the centre.
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.fmUserright)
                .getLayoutParams();
        myLayoutParamsuserinfo.leftMargin = scaleHeight(526);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivWinninngRoundright)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(120);
        myLayoutParamsuserinfo.height = scaleWidth(120);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.iv_bg_right)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(132);
        myLayoutParamsuserinfo.height = scaleWidth(132);
        myLayoutParamsuserinfo.topMargin = scaleWidth(2);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivProfileImageright)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(105);
        myLayoutParamsuserinfo.height = scaleWidth(105);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.tvUserNameright)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(80);
        myLayoutParamsuserinfo.height = scaleWidth(60);
        // A negative bottom margin lets the name label extend past the bottom edge of its frame.
        myLayoutParamsuserinfo.bottomMargin = scaleWidth(-27);
        myLayoutParamsuserinfo.leftMargin = scaleHeight(30);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivWinninngCircleright)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(150);
        myLayoutParamsuserinfo.height = scaleWidth(150);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.UserRingright)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(184);
        myLayoutParamsuserinfo.height = scaleWidth(184);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.UserDealerTagright)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(50);
        myLayoutParamsuserinfo.height = scaleWidth(50);
        myLayoutParamsuserinfo.rightMargin = scaleHeight(70);
        myLayoutParamsuserinfo.topMargin = scaleWidth(100);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivUserBootChipright)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(40);
        myLayoutParamsuserinfo.height = scaleHeight(40);
        myLayoutParamsuserinfo.bottomMargin = scaleWidth(60);
        myLayoutParamsuserinfo.leftMargin = scaleHeight(10);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.fmUserleft)
                .getLayoutParams();
        myLayoutParamsuserinfo.rightMargin = scaleHeight(526);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivWinninngRoundleft)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(120);
        myLayoutParamsuserinfo.height = scaleWidth(120);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivProfileImageleft)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(105);
        myLayoutParamsuserinfo.height = scaleWidth(105);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.tvUserNameleft)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(80);
        myLayoutParamsuserinfo.height = scaleWidth(60);
        myLayoutParamsuserinfo.bottomMargin = scaleWidth(-27);
        myLayoutParamsuserinfo.rightMargin = scaleHeight(25);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivWinninngCircleleft)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(150);
        myLayoutParamsuserinfo.height = scaleWidth(150);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.iv_bg_left)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(132);
        myLayoutParamsuserinfo.height = scaleWidth(132);
        myLayoutParamsuserinfo.topMargin = scaleWidth(2);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.UserRingleft)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(184);
        myLayoutParamsuserinfo.height = scaleWidth(184);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.UserDealerTagleft)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(50);
        myLayoutParamsuserinfo.height = scaleWidth(50);
        myLayoutParamsuserinfo.leftMargin = scaleHeight(70);
        myLayoutParamsuserinfo.bottomMargin = scaleWidth(100);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivUserBootChipleft)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(40);
        myLayoutParamsuserinfo.height = scaleHeight(40);
        myLayoutParamsuserinfo.bottomMargin = scaleWidth(60);
        myLayoutParamsuserinfo.leftMargin = scaleHeight(10);


        // The top player block is lifted by a 279 bottom margin, while the bottom block uses a 277
        // top margin, so the two sit nearly mirrored about the middle.
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.fmUsertop)
                .getLayoutParams();
        myLayoutParamsuserinfo.bottomMargin = scaleHeight(279);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivWinninngRoundtop)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(120);
        myLayoutParamsuserinfo.height = scaleWidth(120);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.iv_bg_top)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(132);
        myLayoutParamsuserinfo.height = scaleWidth(132);
        myLayoutParamsuserinfo.topMargin = scaleWidth(2);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.tvUserNametop)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(80);
        myLayoutParamsuserinfo.height = scaleWidth(60);
        myLayoutParamsuserinfo.bottomMargin = scaleWidth(250);
        myLayoutParamsuserinfo.rightMargin = scaleHeight(20);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivProfileImagetop)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(105);
        myLayoutParamsuserinfo.height = scaleWidth(105);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivWinninngCircletop)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(150);
        myLayoutParamsuserinfo.height = scaleWidth(150);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.UserRingtop)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(184);
        myLayoutParamsuserinfo.height = scaleWidth(184);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.UserDealerTagtop)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(50);
        myLayoutParamsuserinfo.height = scaleWidth(50);
        myLayoutParamsuserinfo.leftMargin = scaleHeight(120);
        myLayoutParamsuserinfo.topMargin = scaleWidth(50);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivUserBootChiptop)
                .getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(40);
        myLayoutParamsuserinfo.height = scaleHeight(40);
        myLayoutParamsuserinfo.bottomMargin = scaleWidth(60);
        myLayoutParamsuserinfo.leftMargin = scaleHeight(10);

        // The table size is taken from two independent scalings (1044 and 554) rather than a fixed
        // ratio, so its aspect ratio follows whatever the two scale functions return.
        cardWidth = scaleHeight(1044);
        card2Width52h = scaleWidth(554);
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.frm_table).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth;
        myLayoutParamsuserinfo.height = card2Width52h;

        cardWidth60w = scaleHeight(90);
        // With a width of 90 the height is 90 * 120 / 90 = 120. The card keeps a 3:4 shape for any
        // scaled width, apart from integer truncation.
        card2Width60h = cardWidth60w * 120 / 90;
        // This resizes ivUserCardbottom a second time. Because this assignment runs later, its 90
        // x 120 size and bottom margin replace the 144-based size set near the start of the
        // method. Height: 90 * 120 / 90 = 120 before scaling effects.
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivUserCardbottom).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h;
        myLayoutParamsuserinfo.bottomMargin = scaleWidth(10);

        cardWidth60w = scaleHeight(45);
        card2Width60h = cardWidth60w * 60 / 45;

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivUserCardtop).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h;

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivUserCardleft).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h;

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivUserCardright).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h;


        cardWidth60w = scaleHeight(130);
        // The dealing card uses a 130:170 ratio. A width of 130 gives 170, and a width of 100
        // gives 17000 / 130 = 130.
        card2Width60h = cardWidth60w * 170 / 130;
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivDistrubuteCard).getLayoutParams();
        myLayoutParamsuserinfo.rightMargin = scaleHeight(330);
        myLayoutParamsuserinfo.topMargin = scaleWidth(8);
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h;

        cardWidth60w = scaleHeight(150);
        // The bunch card is slightly taller than wide: 150 gives 160, and 100 gives 106.
        card2Width60h = (cardWidth60w * 160) / 150;
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivBunchCard).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h;
        myLayoutParamsuserinfo.rightMargin = scaleHeight(310);

        cardWidth60w = scaleHeight(108);
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivDistrubuteCardtable).getLayoutParams();
        myLayoutParamsuserinfo.rightMargin = scaleHeight(330);
        myLayoutParamsuserinfo.width = cardWidth60w;
        // Floating-point ratio truncated by the cast. A width of 108 gives 144, and 100 gives
        // 133.33, stored as 133.
        myLayoutParamsuserinfo.height = (int) (cardWidth60w * 144.0 / 108.0);

        cardWidth60w = scaleHeight(111);
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivOpenCardtableBack).getLayoutParams();
        myLayoutParamsuserinfo.leftMargin = scaleHeight(132);
        myLayoutParamsuserinfo.leftMargin = scaleHeight(310);
        myLayoutParamsuserinfo.width = cardWidth60w;
        // The ratio 148.8 / 111.6 is about 1.333. With a width of 111: 111 * 148.8 / 111.6 =
        // 148.0, stored as 148. A 1 px change in the result can come from rounding in the double
        // constant, so results near whole numbers may truncate one lower.
        myLayoutParamsuserinfo.height = (int) (cardWidth60w * 148.79999999999998 / 111.6);

        cardWidth60w = scaleHeight(111);
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivOpenCardtable).getLayoutParams();
        myLayoutParamsuserinfo.leftMargin = scaleHeight(310);
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = (int) (cardWidth60w * 148.79999999999998 / 111.6);

        cardWidth60w = scaleHeight(111);
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivOpenCardtableBelow).getLayoutParams();
        myLayoutParamsuserinfo.leftMargin = scaleHeight(310);
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = (int) (cardWidth60w * 148.79999999999998 / 111.6);

        cardWidth60w = scaleHeight(120);
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivBunchCardtable).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        // A 120:144 ratio, so a width of 120 gives 144 and 100 gives 120.
        myLayoutParamsuserinfo.height = (int) (cardWidth60w * 144.0 / 120.0);
        myLayoutParamsuserinfo.rightMargin = scaleHeight(310);


        cardWidth60w = scaleHeight(126);
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivBunchCardBack).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        // The height ratio here is 148.8 / 126. At a width of 126 the height is 148.8, stored as
        // 148, so this back card is a little flatter than the open-card pile.
        myLayoutParamsuserinfo.height = (int) (cardWidth60w * 148.79999999999998 / 126.0);
        myLayoutParamsuserinfo.rightMargin = scaleHeight(310);

        // The pass and new-card buttons get identical size and position, so they occupy the same
        // spot. Only one of them should be visible at a time, or one hides the other.
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.btnPasscard).getLayoutParams();
        myLayoutParamsuserinfo.leftMargin = scaleHeight(355);
        myLayoutParamsuserinfo.topMargin = scaleWidth(258);
        myLayoutParamsuserinfo.width = scaleHeight(112);
        myLayoutParamsuserinfo.height = scaleWidth(112);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.btnnewcard).getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(112);
        myLayoutParamsuserinfo.height = scaleWidth(112);
        myLayoutParamsuserinfo.leftMargin = scaleHeight(355);
        myLayoutParamsuserinfo.topMargin = scaleWidth(258);


        // The pick and spread buttons also share one spot and size, the same as the pair above.
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.btnpickcard).getLayoutParams();
        myLayoutParamsuserinfo.leftMargin = scaleHeight(480);
        myLayoutParamsuserinfo.topMargin = scaleWidth(278);
        myLayoutParamsuserinfo.width = scaleHeight(122);
        myLayoutParamsuserinfo.height = scaleWidth(122);


        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.btnSpreadcard).getLayoutParams();
        myLayoutParamsuserinfo.leftMargin = scaleHeight(480);
        myLayoutParamsuserinfo.topMargin = scaleWidth(278);
        myLayoutParamsuserinfo.width = scaleHeight(122);
        myLayoutParamsuserinfo.height = scaleWidth(122);


        cardWidth60w = scaleHeight(400);
        // The message frame is 400:60. A width of 400 gives 60, and 100 gives 15.
        card2Width60h = cardWidth60w * 60 / 400;
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.frmMessage).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h;

        findViewById(R.id.frmMiddleBoardBottom).getLayoutParams();
        findViewById(R.id.frmMiddleBoardTop).getLayoutParams();
        findViewById(R.id.frmMiddleBoardLeft).getLayoutParams();
        findViewById(R.id.frmMiddleBoardRight).getLayoutParams();
        cardWidth60w = scaleHeight(144);
        // The middle-board cards reuse the hand-card proportion of 1.92. Their left margins step
        // by 80 per card across the four cards of each side.
        int card2Width60h40 = (int) (cardWidth60w * 192.0 / 100.0);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardOnebottom).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardTwobottom).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;
        myLayoutParamsuserinfo.leftMargin = scaleHeight(80);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardThreebottom).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;
        myLayoutParamsuserinfo.leftMargin = scaleHeight(160);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardFourbottom).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;
        myLayoutParamsuserinfo.leftMargin = scaleHeight(240);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardOneLeft).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardTwoLeft).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;
        myLayoutParamsuserinfo.leftMargin = scaleHeight(80);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardThreeLeft).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;
        myLayoutParamsuserinfo.leftMargin = scaleHeight(160);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardFourLeft).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;
        myLayoutParamsuserinfo.leftMargin = scaleHeight(240);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardOneTop).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardTwoTop).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;
        myLayoutParamsuserinfo.leftMargin = scaleHeight(80);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardThreeTop).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;
        myLayoutParamsuserinfo.leftMargin = scaleHeight(160);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardFourTop).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;
        myLayoutParamsuserinfo.leftMargin = scaleHeight(240);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardOneRight).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardTwoRight).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;
        myLayoutParamsuserinfo.leftMargin = scaleHeight(80);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardThreeRight).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;
        myLayoutParamsuserinfo.leftMargin = scaleHeight(160);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.ivmiddleBoardFourRight).getLayoutParams();
        myLayoutParamsuserinfo.width = cardWidth60w;
        myLayoutParamsuserinfo.height = card2Width60h40;
        myLayoutParamsuserinfo.leftMargin = scaleHeight(240);

        // The seven small icons are square because both sides use scaleHeight(40), unlike most
        // views here, which mix the two scalings.
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.iv1).getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(40);
        myLayoutParamsuserinfo.height = scaleHeight(40);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.iv2).getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(40);
        myLayoutParamsuserinfo.height = scaleHeight(40);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.iv3).getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(40);
        myLayoutParamsuserinfo.height = scaleHeight(40);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.iv4).getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(40);
        myLayoutParamsuserinfo.height = scaleHeight(40);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.iv5).getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(40);
        myLayoutParamsuserinfo.height = scaleHeight(40);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.iv6).getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(40);
        myLayoutParamsuserinfo.height = scaleHeight(40);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.iv7).getLayoutParams();
        myLayoutParamsuserinfo.width = scaleHeight(40);
        myLayoutParamsuserinfo.height = scaleHeight(40);
        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.llBootContainer).getLayoutParams();
        myLayoutParamsuserinfo.rightMargin = scaleHeight(15);
        myLayoutParamsuserinfo.topMargin = scaleWidth(30);

        // This view sits inside a LinearLayout, so its params are cast to
        // LinearLayout.LayoutParams rather than the FrameLayout type used above.
        LinearLayout.LayoutParams myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.lnr_bootvalue).getLayoutParams();
        myLinearlayoutParam.rightMargin = scaleHeight(10);

        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.ivBootAmountChips).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(70);
        myLinearlayoutParam.height = scaleHeight(70);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.lnrbacklobby).getLayoutParams();
        myLayoutParamsuserinfo.topMargin = scaleWidth(20);
        myLayoutParamsuserinfo.leftMargin = scaleHeight(20);

        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.StandUp_Btn).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(80);
        myLinearlayoutParam.height = scaleHeight(80);

        // Derived straight from screenWidth instead of the scale helpers. At 1280 px it is 84, at
        // 1920 px it is 126, and the 83/84 height gives 83 and 124.
        int backWidth_Height = gameState.screenWidth * 84 / 1280;
        int backHeight123 = backWidth_Height * 83 / 84;

        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.close_menu).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(80);
        myLinearlayoutParam.height = scaleWidth(80);
        myLinearlayoutParam.leftMargin = scaleHeight(20);
        myLinearlayoutParam.topMargin = scaleWidth(20);

        // buttonRows must already be filled with non-null views whose parent is a LinearLayout, or
        // this loop throws.
        for (int i = 0; i < this.buttonRows.length; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.buttonRows[i].getLayoutParams();
            params.width = scaleHeight(352);
            params.height = scaleWidth(102);
            // Only rows after the first get a top gap. Row 0 keeps whatever top margin it already
            // had, so the stack begins flush with its container.
            if (i > 0)
                params.topMargin = scaleWidth(20);
        }

        // This one params object is shared by all four bonus labels. Any later change to its
        // margins or gravity moves all four at once. A label that needs its own layout must get
        // its own instance, as the two checkboxes below do.
        FrameLayout.LayoutParams btnLabelParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        btnLabelParams.leftMargin = scaleHeight(30);
        bonusLabelD.setLayoutParams(btnLabelParams);
        bonusLabelA.setLayoutParams(btnLabelParams);
        bonusLabelC.setLayoutParams(btnLabelParams);
        bonusLabelB.setLayoutParams(btnLabelParams);

        int checkBoxWidth = gameState.screenWidth * 120 / 1280;
        int checkBoxHeight = checkBoxWidth * 60 / 120;
        // A new params object per checkbox keeps the two independent. Width comes from the screen
        // width: at 1920 px it is 1920 * 120 / 1280 = 180 and the height is 90. At 1280 px it is
        // 120 by 60.
        FrameLayout.LayoutParams myLayoutParams = new FrameLayout.LayoutParams(checkBoxWidth, checkBoxHeight, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        myLayoutParams.rightMargin = scaleHeight(40);
        autoFoldCheck.setLayoutParams(myLayoutParams);
        // The listener is attached before setChecked, so onCheckedChanged runs during setup
        // whenever the stored value differs from the checkbox's current state. Swapping these two
        // lines would skip that first callback.
        autoFoldCheck.setOnCheckedChangeListener(this);
        // autoFoldCheck is checked when PreferenceManager.isMute() is false, which inverts the
        // stored value. autoCallCheck below mirrors isVibrate() directly.
        autoFoldCheck.setChecked(!PreferenceManager.isMute());
        // Fresh instance, so later changes to autoFoldCheck's margins do not affect this box.
        myLayoutParams = new FrameLayout.LayoutParams(checkBoxWidth, checkBoxHeight, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        myLayoutParams.rightMargin = scaleHeight(40);
        autoCallCheck.setLayoutParams(myLayoutParams);
        autoCallCheck.setOnCheckedChangeListener(this);
        autoCallCheck.setChecked(PreferenceManager.isVibrate());


        // The info panel keeps a 420:170 shape. A width of 420 gives 170, and 300 gives 121.
        int tableSizeW = scaleHeight(420);

        myLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.llTableInfo).getLayoutParams();
        myLayoutParams.width = tableSizeW;
        myLayoutParams.height = (tableSizeW * 170 / 420);

        // The GTI rows pair a 220-wide label with a 120-wide value and a 10 gap, totalling 350 per
        // row, inside the 480-wide divider line.
        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.ivLineGti).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(480);

        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.tvTableNameGtiText).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(220);

        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.tvTableNameGti).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(120);
        myLinearlayoutParam.leftMargin = scaleHeight(10);

        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.tvBootAmtGtiText).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(220);

        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.tvBootAmtGti).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(120);
        myLinearlayoutParam.leftMargin = scaleHeight(10);

        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.tvMinChipsGtiText).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(220);

        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.tvMinChipsGti).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(120);
        myLinearlayoutParam.leftMargin = scaleHeight(10);

        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.tvPointsTextGti).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(220);

        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.tvPointsGti).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(120);
        myLinearlayoutParam.leftMargin = scaleHeight(10);

        myLayoutParamsuserinfo = (LayoutParams) findViewById(R.id.lnr_magic_box)
                .getLayoutParams();
        myLayoutParamsuserinfo.topMargin = scaleWidth(30);
        myLayoutParamsuserinfo.leftMargin = scaleHeight(120);

        myLinearlayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.iv_chest).getLayoutParams();
        myLinearlayoutParam.width = scaleHeight(70);
        myLinearlayoutParam.height = scaleWidth(64);
        myLinearlayoutParam.rightMargin = scaleHeight(10);

    }


}
