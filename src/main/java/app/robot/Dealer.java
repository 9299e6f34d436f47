/*
 * Dealer makes the robot's card choices from a hand using a shared CardGrouper. chooseCard sorts
 * the hand in place, groups it by value and picks one card. isOpenBunchUsable checks whether the
 * open card's value appears in the hand, then rejects it when a different value forms a group of
 * three. Both methods reset the grouper's lists before grouping.
 */
package app.robot;

import java.util.ArrayList;

import app.model.Card;
import utils.DebugLog;

public class Dealer {
    public CardGrouper grouper = new CardGrouper();

    // Picks a lone card first, then a card from a pair, else the last card.
    public Card chooseCard(int slot, ArrayList<Card> cards) {
        // sortByValue runs inside the log call and sorts cards in place; the grouping below relies
        // on this to keep equal values together.
        logRobot("Sorted User Card Array " + slot +" "+ grouper.sortByValue(cards, 0));
        grouper.handGroups = new ArrayList<>();
        grouper.sameValueGroups = new ArrayList<>();
        grouper.handGroups = grouper.groupSameValue(cards,grouper.handGroups);
        logRobot("GGGGG >>> From Robot >>> sameCardsArray >>> " + grouper.handGroups);
        // The bound skips the last group, so a lone highest card is never picked here. Groups
        // [[3],[5,5],[9]] return the 3, while [[5,5],[9]] move on to pairs.
        for (int a = 0; a < grouper.handGroups.size() - 1; a++) {
            if (grouper.handGroups.get(a).size() == 1) {
                return grouper.handGroups.get(a).get(0);
            }
        }

        logRobot("GGGGG >>> From Robot >>> All cards Are in Pair  >>> " + grouper.handGroups);
        // [[4,4],[7,7]] returns the first 4, while [[4,4,4],[7]] finds nothing and falls through.
        for (int a = 0; a < grouper.handGroups.size() - 1; a++) {
            if (grouper.handGroups.get(a).size() == 2) {
                return grouper.handGroups.get(a).get(0);
            }
        }

        // cards is sorted by now, so this is a highest-valued card. An empty hand throws
        // IndexOutOfBoundsException.
        return cards.get(cards.size() - 1);
    }

    public void logRobot(String text) {
        DebugLog.log(" ROBOT >>> " + text);
    }


    public boolean isOpenBunchUsable(ArrayList<Card> cards, Card openCard) {
        boolean isMatch = false;
        logRobot("GGG >>> isOPenBunchCardUsable >>> USER CARDS >>> " + cards);
        logRobot("GGG >>> isOPenBunchCardUsable >>> OPEN CARD >>> " + openCard);

        for (Card card : cards) {
            int cardVal = card.getValue();
            int openCardVal = openCard.getValue();
            if (cardVal == openCardVal) {
                isMatch = true;
                break;
            }
        }

        // Without a match the result is false and no grouping runs.
        if (isMatch) {
            grouper.handGroups = new ArrayList<>();
            grouper.sameValueGroups = new ArrayList<>();
            // Unlike in chooseCard, cards is not sorted here, so three equal values form one group
            // only if they sit next to each other.
            grouper.handGroups = grouper.groupSameValue(cards, grouper.handGroups);
            logRobot("GGGGG >>> From Robot >>> isOPenBunchCardUsable >>> sameCardsArray >>> " + grouper.handGroups);
            // Hand groups [[6,6,6],[2]] with open card 2 return false, and with open card 6 return
            // true.
            for (int a = 0; a < grouper.handGroups.size(); a++) {
                if (grouper.handGroups.get(a).size() == 3) {
                    logRobot("GGGGG >>> From Robot >>> isOPenBunchCardUsable >>> Three pair Card Value >>> "+grouper.handGroups.get(a).get(0).getValue());
                    if(grouper.handGroups.get(a).get(0).getValue() != openCard.getValue()){
                        return false;
                    }
                }
            }
        }
        return  isMatch;
    }
}
