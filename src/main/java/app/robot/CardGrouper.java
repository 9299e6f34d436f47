/*
 * Groups a hand of cards by value for the robot player. sortByValue orders a list in place by
 * value. groupSameValue takes the leading run of equal values with collectSameValueCards, removes
 * it with subtractCards and recurses on the rest, so each value lands in one group only when the
 * input was sorted first. Both public lists are fields that Dealer resets and reads around each
 * call.
 */
package app.robot;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.model.Card;
import utils.DebugLog;

public class CardGrouper {
    /**
     * Only written by callers; nothing in this class reads or sets it.
     */
    public ArrayList<ArrayList<Card>> handGroups = new ArrayList<>();
    public ArrayList<ArrayList<Card>> sameValueGroups = new ArrayList<>();

    /**
     * Package-private, so only code in app.robot can create one.
     */
    CardGrouper() {

    }

    // Collects the leading run of equal-valued cards from the list.
    private ArrayList<Card> collectSameValueCards(ArrayList<Card> cards) {
        ArrayList<Card> sameValueCards = new ArrayList<Card>();
        DebugLog.log("GGGGG >>> getSameValueCards >>> " + cards);
        // For [3,3,5], i=0 matches and adds both threes, then i=1 adds nothing new and breaks,
        // giving [3,3]. For [5,8,8], i=0 differs at once, giving [5]. Because contains uses
        // Card.equals, a card equal to one already taken is skipped and later forms its own group.
        if (cards.size() > 1) {
            for (int i = 0; i < cards.size() - 1; i++) {
                int cardVal = cards.get(i).getValue();
                int nextCardVal = cards.get(i + 1).getValue();
                if (cardVal - nextCardVal == 0) {
                    if (!sameValueCards.contains(cards.get(i))) {
                        sameValueCards.add(cards.get(i));
                    }
                    if (!sameValueCards.contains(cards.get(i + 1))) {
                        sameValueCards.add(cards.get(i + 1));
                    }
                } else {
                    if (!sameValueCards.contains(cards.get(i))) {
                        sameValueCards.add(cards.get(i));
                    }
                    break;
                }
            }
        } else {
            // A single card gives a one-element list, and an empty list gives an empty result.
            if (cards.size() > 0) {
                if (!sameValueCards.contains(cards.get(0))) {
                    sameValueCards.add(cards.get(0));
                }
            }
        }

        return sameValueCards;
    }

    /**
     * Works on a copy, so original is left unchanged. For each entry of toSub, remove drops the
     * first element equal to it under Card.equals.
     */
    private ArrayList<Card> subtractCards(ArrayList<Card> toSub, ArrayList<Card> original) {
        ArrayList<Card> subtractedArray;
        subtractedArray = new ArrayList<>(original);

        for (int i = 0; i < toSub.size(); i++) {
            subtractedArray.remove(toSub.get(i));
        }
        return subtractedArray;
    }

    /**
     * Sorts the given list in place and returns that same list; slot only appears in the log.
     * Collections.sort is stable, so cards of equal value keep their order.
     */
    public ArrayList<Card> sortByValue(ArrayList<Card> cards, int slot) {
        Collections.sort(cards, new Comparator() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public int compare(Object lhs, Object rhs) {
                Card a = (Card) lhs;
                Card b = (Card) rhs;
                return Integer.compare(a.getValue(), b.getValue());
            }
        });
        DebugLog.log("GGGGGGG >>> getSortedCarsByValue >>> " + slot + " returnArray >>>" + cards);
        return cards;
    }


    // Splits the cards into consecutive groups of equal value, appended to previousGroups.
    public ArrayList<ArrayList<Card>> groupSameValue(ArrayList<Card> cards, ArrayList<ArrayList<Card>> previousGroups) {
        // Reset on every call; the result is previousGroups plus the new groups. Sorted [3,3,5,8,8]
        // gives [[3,3],[5],[8,8]], while unsorted input splits one value across several groups.
        sameValueGroups = new ArrayList<>();
        sameValueGroups.addAll(previousGroups);
        ArrayList<Card> cardsCopy = new ArrayList<>(cards);
        ArrayList<Card> sameCards = collectSameValueCards(cardsCopy);
        if (sameCards.size() > 0) {
            sameValueGroups.add(sameCards);
        }
        DebugLog.log("GGGGG >>> getSameValueCardArrayList2 >>> sameCardsArray  >>> " + sameValueGroups);
        ArrayList<Card> subtractedArray = subtractCards(sameCards, cardsCopy);
        // Each pass removes at least one card, so the recursion ends, one level per group.
        if (subtractedArray.size() > 0) {
            // The return value is ignored. The inner call replaces the sameValueGroups field, and
            // the outer call then returns that field, so the full list comes back from the top
            // call.
            groupSameValue(subtractedArray, sameValueGroups);
        }

        return sameValueGroups;
    }

}
