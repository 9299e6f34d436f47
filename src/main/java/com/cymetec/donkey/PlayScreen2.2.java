package com.cymetec.donkey;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import model.Card;
import model.CardGroups;

import game.Dealer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import utils.AppManager;
import utils.DebugLog;

public class PlayScreen2 extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static Handler handler;
    ImageView bottomStatusImage, deckCard;
    TextView statusText;
    FrameLayout leftFrame, topSeatFrame, rightSeatFrame, bottomFrame;
    ImageView[] cardImages;
    Card firstPick;
    Dealer dealer;
    AppManager gameState;
    boolean cardsDealt;
    private ImageView[] seatCardViewsA = new ImageView[7];
    private ImageView[] seatCardViewsB = new ImageView[7];
    private ImageView[] seatCardViewsC = new ImageView[7];
    private ImageView[] seatCardViewsD = new ImageView[7];
    private FrameLayout handLayout;
    private boolean isFirstRound,dealingInProgress,activeSeatTurn;
    private int currentSeat;
    private long bootValue;
    private TextView bootValueText;
    ImageView deckView,  avatarB;
    CircleImageView avatar1;
    CircleImageView avatarLeft2, avatarRight2;
    ImageView centerView, chipImage2, bottomPile, chipImage4;
    ImageView badgeView1, bootChipRight, cardImageSeven, cardImageEight, cardImageEleven;
    String lastStatus;
    int dimColor, clearColor;
    public int playerCount;
    private final ImageView[] animatedViews;
    float[][] betAmounts;
    int[][] betCounts;
    float animationScale;

    // Gives the owner values 1 and 2 to groups of more than one card; single cards get 0.
    private void arrangeGroups(ArrayList<Card> cards) {
        ArrayList<Card> grouped;
        grouped = new ArrayList<>(cards);
        grouped = sortByValue(grouped, 0);
        CardGroups.groups = new ArrayList<>();
        CardGroups.singles = new ArrayList<>();
        // Grouping runs on a copy sorted by rank, so the caller's list keeps its order while the
        // Card objects themselves are shared and get their owner values changed below.
        CardGroups.groups = CardGroups.buildGroups(grouped, CardGroups.groups);
        DebugLog.log(">>> PalyingScreen >>> Cards In Group >>> " + CardGroups.groups);
        ArrayList<String> playerValues = new ArrayList();
        playerValues.add("1");
        playerValues.add("2");

        // First pass: any owner value already held by a card in some group is removed from the
        // free values, so a group that keeps its mark never gives that value to another group.
        for (ArrayList<Card> group : CardGroups.groups) {
            int type = 0;
            for (Card card : group) {
                if (card.getOwner() != 0) {
                    type = card.getOwner();
                    break;
                }
            }
            if (type != 0) {
                playerValues.remove("" + type);
            }

        }
        // Second pass: a group of two or more that already holds a marked card passes that mark to
        // all its cards. An unmarked group takes the lowest free value, or 0 once both values are
        // used, so at most two groups are marked.
        for (ArrayList<Card> group : CardGroups.groups) {
            int type = 0;
            for (Card card : group) {
                // The size check sits inside the card loop, so a single card never keeps its owner
                // value here and falls through to be cleared to 0.
                if (group.size() > 1) {
                    if (card.getOwner() != 0) {
                        type = card.getOwner();
                        break;
                    }
                }
            }
            if (type != 0) {
                playerValues.remove("" + type);
                for (Card card : group) {
                    card.setOwner(type);
                }
                continue;
            }
            if (group.size() > 1) {
                for (Card card : group) {
                    if (playerValues.size() > 0) {
                        card.setOwner(Integer.parseInt(playerValues.get(0)));
                    } else {
                        card.setOwner(0);
                    }


                }
                if (playerValues.size() > 0) {
                    playerValues.remove(playerValues.get(0));
                }


            } else {
                for (Card card : group) {
                    card.setOwner(0);
                }
            }
        }

    }

    private void redrawHandSelected(ArrayList<Card> cards, int player, int i) {
        DebugLog.log(" >>> Redraw OnClick >>> IsUserTurn" + activeSeatTurn);
        DebugLog.log(" >>> Redraw onClick >>> isPickCard" + isFirstRound);
        if (player == gameState.modeFinal) {
            boolean hasLeadSuit = false;

            // The suit check is skipped when this seat is the current seat, so that hand is not
            // limited to the lead suit.
            if (currentSeat != player) {
                hasLeadSuit = containsCardKey(cards, lastStatus);
            }

            handLayout.setVisibility(View.VISIBLE);
            // Every seat view is reset to hidden, dimmed and disabled first, so views beyond the
            // current hand size stay hidden after the hand shrinks.
            for (ImageView imageView : seatCardViewsA) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
                imageView.setColorFilter(dimColor);
                imageView.setEnabled(false);
                imageView.setClickable(false);
            }
            for (int j = 0; j < cards.size(); j++) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.seatCardViewsA[j].getLayoutParams();
                // The card at index i is lifted by 20 units above its slot to mark it as selected;
                // every other card keeps the offset from the layout table for a hand of this size.
                layoutParams.topMargin = scaleWidth((int) (j == i ? (animationScale * (float) betCounts[cards.size() - 1][j]) - 20 : (animationScale * (float) betCounts[cards.size() - 1][j])));
                seatCardViewsA[j].setVisibility(View.VISIBLE);
                seatCardViewsA[j].setRotation(betAmounts[cards.size() - 1][j]);
                cards.get(j).showOn(seatCardViewsA[j]);
                seatCardViewsA[j].setImageResource(getCardDrawableId2(cards.get(j)));

                if (!cardsDealt) {
                    if (dealingInProgress) {
                        // While dealing, the card that matches the last opened card is dimmed,
                        // disabled and lowered, and all other cards stay playable.
                        if (cards.get(j).getKey().equalsIgnoreCase(firstPick.getKey())) {
                            seatCardViewsA[j].setEnabled(true);
                            seatCardViewsA[j].setColorFilter(dimColor);
                            seatCardViewsA[j].setEnabled(false);
                            layoutParams.topMargin = scaleWidth((int) ((animationScale * (float) betCounts[cards.size() - 1][j]) + 10));

                        } else {

                            seatCardViewsA[j].setEnabled(true);
                            seatCardViewsA[j].setClickable(true);
                            seatCardViewsA[j].setColorFilter(clearColor);
                        }
                    } else {
                        seatCardViewsA[j].setColorFilter(clearColor);
                    }


                } else if (activeSeatTurn && isFirstRound) {
                    if (currentSeat != player) {
                        if (hasLeadSuit) {
                            if (cards.get(j).getSuit().equalsIgnoreCase(lastStatus)) {
                                seatCardViewsA[j].setEnabled(true);
                                seatCardViewsA[j].setClickable(true);
                                seatCardViewsA[j].setColorFilter(clearColor);

                            } else {

                                seatCardViewsA[j].setEnabled(true);
                                seatCardViewsA[j].setColorFilter(dimColor);
                                seatCardViewsA[j].setEnabled(false);
                                layoutParams.topMargin = scaleWidth((int) ((animationScale * (float) betCounts[cards.size() - 1][j]) + 10));
                            }
                        } else {

                            seatCardViewsA[j].setEnabled(true);
                            seatCardViewsA[j].setClickable(true);
                            seatCardViewsA[j].setColorFilter(clearColor);
                        }
                    } else {

                        seatCardViewsA[j].setEnabled(true);
                        seatCardViewsA[j].setClickable(true);
                        seatCardViewsA[j].setColorFilter(clearColor);
                    }

                } else {
                    seatCardViewsA[j].setColorFilter(clearColor);
                }

            }
        } else if (player == gameState.modeThird) {
            ImageView[] seatViews = seatCardViewsC;
            for (ImageView imageView : seatViews) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
            }
            for (int j = 0; j < cards.size(); j++) {

                seatCardViewsC[j].setVisibility(View.VISIBLE);
                seatCardViewsC[j].setImageResource(getCardDrawableId2(cards.get(j)));
                cards.get(j).showOn(seatCardViewsC[j]);

            }
        } else if (player == gameState.modeFirst) {
            ImageView[] seatViews = seatCardViewsB;
            for (ImageView imageView : seatViews) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
            }
            for (int j = 0; j < cards.size(); j++) {
                seatCardViewsB[j].setVisibility(View.VISIBLE);
                seatCardViewsB[j].setImageResource(getCardDrawableId2(cards.get(j)));
                cards.get(j).showOn(seatCardViewsB[j]);


            }
        } else if (player == gameState.modeSecond) {
            ImageView[] seatViews = seatCardViewsD;
            for (ImageView imageView : seatViews) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
            }
            for (int j = 0; j < cards.size(); j++) {
                seatCardViewsD[j].setVisibility(View.VISIBLE);
                seatCardViewsD[j].setImageResource(getCardDrawableId2(cards.get(j)));
                cards.get(j).showOn(seatCardViewsD[j]);

            }
        }
    }

    private void startAnimations(TranslateAnimation[] animationsCombined) {
        for (int animationIndex = 0; animationIndex < animationsCombined.length; animationIndex++) {
            // animatedViews must hold at least as many views as there are animations, since the
            // same index is used for both.
            animatedViews[animationIndex].startAnimation(animationsCombined[animationIndex]);
            int index = animationIndex;
            // The listener is attached after startAnimation is called, which still works because
            // the animation only starts on the next frame.
            animationsCombined[animationIndex].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each animated view is hidden when its own animation ends. Only the first one
                    // shows the pot text, the boot value times the number of players.
                    animatedViews[index].setVisibility(View.INVISIBLE);
                    if (index == 0) {
                        bootValueText.setVisibility(View.VISIBLE);
                        bootValueText.setText("" + gameState.formatNumber(bootValue * gameState.playerCount));
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    private boolean containsCardKey(ArrayList<Card> cards, String cardKey) {
        for (Card card : cards) {
            // Matches on suit, not key, ignoring case, and returns false for an empty hand.
            if (card.getSuit().equalsIgnoreCase(cardKey)) {
                return true;
            }
        }
        return false;
    }

    private int nextSeat(int row) {
        // Seats wrap around: with playerCount 4, seat 3 is followed by seat 0.
        return (row >= gameState.playerCount - 1) ? 0 : row + 1;
    }

    private int totalTopOffset(View localView) {
        // Adds up each parent's top until it reaches the direct child of the root view, giving the
        // view's vertical offset within the window.
        if (localView.getParent() == localView.getRootView()) {
            return localView.getTop();
        }
        return localView.getTop() + totalTopOffset((View) localView.getParent());
    }

    private int getCardDrawableId2(Card card) {
        String keyValue = card.getKey();

        // A key of the form "x-y" becomes the two parts joined, with "b" in front for owner 1 and
        // "g" for owner 2, so grouped cards use a differently tinted drawable. A key without "-"
        // is used as it is.
        if (keyValue.contains("-")) {
            String[] custmizedKey = keyValue.split("-");

            if (card.getOwner() == 1) {
                keyValue = "b" + custmizedKey[0] + "";
                keyValue += custmizedKey[1];
            } else if (card.getOwner() == 2) {
                keyValue = "g" + custmizedKey[0] + "";
                keyValue += custmizedKey[1];
            } else {
                keyValue = custmizedKey[0] + "";
                keyValue += custmizedKey[1];
            }

        }
        // getIdentifier returns 0 when no drawable has this name, and setImageResource(0) then
        // leaves the view blank.
        return getResources().getIdentifier(keyValue, "drawable", getPackageName());
    }

    private ArrayList<Card> filterLeadingGroup(ArrayList<Card> inputCards) {
        Card highestThreeOfKind = null;
        ArrayList<Card> highThreeOfKindCards = new ArrayList<>();

        // Looks for the first pair of neighbouring cards with equal rank, so the input must
        // already be sorted by rank. With ranks 3,5,5,9 this finds 5.
        for (int index = 0; index < inputCards.size() - 1; index++) {
            Card currentCard = inputCards.get(index);
            Card nextCard = inputCards.get(index + 1);

            if (currentCard.getRank() == nextCard.getRank()) {
                highestThreeOfKind = currentCard;
                break;
            }
        }

        // With no equal neighbours the rank falls back to 1, so the result holds only the cards of
        // rank 1 and is empty when there are none.
        int cardValue = highestThreeOfKind == null ? 1 : highestThreeOfKind.getRank();

        for (Card card : inputCards) {
            if (card.getRank() == cardValue) {
                highThreeOfKindCards.add(card);
            }
        }

        return highThreeOfKindCards;
    }

    private void throwCardToPile(int seatNo, Card card) {

        DebugLog.log(">>>>AAAA ThrowCardToPileProcess >>> seatIndex >>> " + seatNo);
        DebugLog.log("EEEE >> ThrowCardBunchProcess >> OpenCard " + gameState.openCards);
        // The thrown card becomes the newest open card and firstPick points at it, which
        // redrawHand uses to dim that card.
        gameState.openCards.add(card);
        firstPick = gameState.openCards.get(gameState.openCards.size() - 1);
        DebugLog.log("EEEE >> ThrowCardBunchProcess >> OpenCard  22" + gameState.openCards);

        if (seatNo == gameState.modeFinal) {
            gameState.bottomHand.remove(card);
            // The hand is redrawn before it is sorted, so the views show the order the hand had
            // before this throw.
            redrawHand(gameState.bottomHand, seatNo);
            gameState.bottomHand = sortByValue(gameState.bottomHand, 0);
        } else if (seatNo == gameState.modeFirst) {
            gameState.leftHand.remove(card);

            gameState.leftHand = sortByValue(gameState.leftHand, 1);
        } else if (seatNo == gameState.modeSecond) {
            gameState.topHand.remove(card);

            gameState.topHand = sortByValue(gameState.topHand, 2);
        } else if (seatNo == gameState.modeThird) {
            gameState.rightHand.remove(card);

            gameState.rightHand = sortByValue(gameState.rightHand, 3);
        }
        // The next turn, or the end of the round, runs 700 ms later so the throw can be shown
        // first. The pile animations are cleared before the round state is checked.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chipImage2.clearAnimation();
                bottomPile.clearAnimation();
                chipImage4.clearAnimation();
                centerView.clearAnimation();
                if (isRoundOver()) {

                    gameState.activeSeat = getActiveSeat();

                    finishRound(gameState.activeSeat);
                    // After a round ends the turn passes to the seat after the current playerTurn,
                    // wrapping to 0.
                    gameState.playerTurn = nextSeat(gameState.playerTurn);
                } else {

                    startTurn(nextSeat2(seatNo));
                }


            }
        }, 700);

        // With the app in the background no throw animation runs, so the deck and status images
        // are cleared here and the bottom hand is redrawn right away.
        if (isAppInForeground()) {

            animateThrowCard(seatNo, card);

        } else {

            if (seatNo == gameState.modeFinal) {
                // This is the second removal of the same card. List.remove takes out only one
                // matching element, so it has an effect only when the hand holds a duplicate.
                gameState.bottomHand.remove(card);


                gameState.bottomHand = sortByValue(gameState.bottomHand, 0);
            } else if (seatNo == gameState.modeFirst) {
                gameState.leftHand.remove(card);
                gameState.leftHand = sortByValue(gameState.leftHand, 1);
            } else if (seatNo == gameState.modeSecond) {
                gameState.topHand.remove(card);
                gameState.topHand = sortByValue(gameState.topHand, 2);
            } else if (seatNo == gameState.modeThird) {
                gameState.rightHand.remove(card);
                gameState.rightHand = sortByValue(gameState.rightHand, 3);
            }

            deckCard.setImageResource(0);
            deckCard.clearAnimation();

            bottomStatusImage.setImageResource(0);
            bottomStatusImage.clearAnimation();
            chipImage2.clearAnimation();
            bottomPile.clearAnimation();
            chipImage4.clearAnimation();
            centerView.clearAnimation();

            redrawHand(gameState.bottomHand, gameState.modeFinal);


        }

    }

    private void redrawHand(ArrayList<Card> cards, int player) {

        DebugLog.log(" CCCCCC >>> " + player + " >> " + cards);


        DebugLog.log(" >>> Redraw >>> IsUserTurn" + activeSeatTurn);

        DebugLog.log(" >>> Redraw >>> isPickCard" + isFirstRound);

        if (player == gameState.modeFinal) {
            boolean cardAlreadyConatins = false;

            if (currentSeat != player) {
                cardAlreadyConatins = containsCardKey(cards, lastStatus);
            }

            // Owner values are set before the views are filled, so getCardDrawableId2 picks the
            // group-tinted drawables for this hand.
            arrangeGroups(cards);
            handLayout.setVisibility(View.VISIBLE);
            for (ImageView imageView : seatCardViewsA) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
                imageView.setColorFilter(dimColor);

                imageView.setClickable(false);
                imageView.setEnabled(false);

            }
            for (int j = 0; j < cards.size(); j++) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.seatCardViewsA[j].getLayoutParams();
                layoutParams.topMargin = scaleWidth((int) (animationScale * (float) betCounts[cards.size() - 1][j]));
                seatCardViewsA[j].setVisibility(View.VISIBLE);
                seatCardViewsA[j].setRotation(betAmounts[cards.size() - 1][j]);
                cards.get(j).showOn(seatCardViewsA[j]);
                seatCardViewsA[j].setImageResource(getCardDrawableId2(cards.get(j)));

                if (!cardsDealt) {
                    // This path also needs activeSeatTurn before it dims the last opened card, and
                    // it lowers that card by 5 instead of 10.
                    if (dealingInProgress && activeSeatTurn) {
                        if (cards.get(j).getKey().equalsIgnoreCase(firstPick.getKey())) {
                            seatCardViewsA[j].setEnabled(true);
                            seatCardViewsA[j].setColorFilter(dimColor);
                            seatCardViewsA[j].setEnabled(false);
                            layoutParams.topMargin = scaleWidth((int) ((animationScale * (float) betCounts[cards.size() - 1][j]) + 5));

                        } else {

                            seatCardViewsA[j].setEnabled(true);
                            seatCardViewsA[j].setClickable(true);
                            seatCardViewsA[j].setColorFilter(clearColor);

                        }
                    } else {
                        seatCardViewsA[j].setColorFilter(clearColor);
                    }


                } else if (activeSeatTurn && isFirstRound) {
                    if (currentSeat != player) {
                        if (cardAlreadyConatins) {
                            if (cards.get(j).getSuit().equalsIgnoreCase(lastStatus)) {
                                seatCardViewsA[j].setEnabled(true);
                                seatCardViewsA[j].setClickable(true);
                                seatCardViewsA[j].setColorFilter(clearColor);
                            } else {

                                seatCardViewsA[j].setEnabled(true);
                                seatCardViewsA[j].setColorFilter(dimColor);
                                seatCardViewsA[j].setEnabled(false);
                                layoutParams.topMargin = scaleWidth((int) ((animationScale * (float) betCounts[cards.size() - 1][j]) + 10));
                            }
                        } else {

                            seatCardViewsA[j].setEnabled(true);
                            seatCardViewsA[j].setClickable(true);
                            seatCardViewsA[j].setColorFilter(clearColor);
                        }
                    } else {

                        seatCardViewsA[j].setEnabled(true);
                        seatCardViewsA[j].setClickable(true);
                        seatCardViewsA[j].setColorFilter(clearColor);
                    }

                } else {
                    seatCardViewsA[j].setColorFilter(clearColor);
                }

            }

        } else if (player == gameState.modeThird) {
            // The other seats only show their cards, without changes to rotation, offset or
            // clickability.
            for (ImageView imageView : seatCardViewsC) {

                imageView.setVisibility(View.GONE);
                imageView.setImageResource(0);

            }
            for (int j = 0; j < cards.size(); j++) {

                seatCardViewsC[j].setVisibility(View.VISIBLE);
                seatCardViewsC[j].setImageResource(getCardDrawableId2(cards.get(j)));
                cards.get(j).showOn(seatCardViewsC[j]);

            }
        } else if (player == gameState.modeFirst) {
            for (ImageView imageView : seatCardViewsB) {

                imageView.setVisibility(View.GONE);
                imageView.setImageResource(0);
            }


            for (int j = 0; j < cards.size(); j++) {
                seatCardViewsB[j].setVisibility(View.VISIBLE);
                seatCardViewsB[j].setImageResource(getCardDrawableId2(cards.get(j)));
                cards.get(j).showOn(seatCardViewsB[j]);


            }
        } else if (player == gameState.modeSecond) {
            ImageView[] seatViews = seatCardViewsD;
            for (ImageView imageView : seatViews) {
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
            }
            for (int j = 0; j < cards.size(); j++) {
                seatCardViewsD[j].setVisibility(View.VISIBLE);
                seatCardViewsD[j].setImageResource(getCardDrawableId2(cards.get(j)));
                cards.get(j).showOn(seatCardViewsD[j]);

            }
        }


    }

    // A rank change right after the first card is skipped; any later one ends the count.
    private int countGroupSize(ArrayList<Card> cards) {
        int groupCount = 1;
        int cardIndex = 0;

        // Counts equal-rank neighbours from the front. For ranks 4,7,7,9 the mismatch at index 0
        // is skipped, 7,7 adds one and 7,9 stops the count, giving 2. For 4,4,4,9 the result is 3.
        // An empty or one-card list gives 1.
        while (cardIndex < cards.size() - 1) {
            Card firstCard = cards.get(cardIndex);
            Card secondCard = cards.get(cardIndex + 1);

            if (firstCard.getRank() - secondCard.getRank() == 0) {
                groupCount++;
            } else if (cardIndex != 0) {
                break;
            }
            cardIndex++;
        }

        return groupCount;
    }

    private String readTutorialJson() {
        String output = null;

        try {
            InputStream inputStream = getAssets().open("tutorial.json");
            // The buffer size comes from available() and a single read() call fills it. The method
            // returns null if the asset can't be opened or read.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            output = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return output;
    }

    private ArrayList<Card> sortByValue(ArrayList<Card> cards, int iSortOrder) {

        // The list is sorted in place by rank only, and the same list is returned.
        // Collections.sort is stable, so cards of equal rank keep their order. iSortOrder has no
        // effect on the order.
        Collections.sort(cards, new Comparator() {
            @TargetApi(value = Build.VERSION_CODES.KITKAT)
            public int comparRank(Card o1, Card o2) {
                return Integer.compare(o1.getRank(), o2.getRank());
            }

            @Override
            @TargetApi(value = Build.VERSION_CODES.KITKAT)
            public int compare(Object o1, Object o2) {
                return comparRank((Card) o1, (Card) o2);
            }
        });


        return cards;
    }
}
