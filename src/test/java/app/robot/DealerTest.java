package app.robot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.model.Card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DealerTest {

    private static ArrayList<Card> hand(String... codes) {
        ArrayList<Card> cards = new ArrayList<>();
        for (String code : codes) {
            cards.add(new Card(code));
        }
        return cards;
    }

    @Test
    public void chooseCardThrowsLoneThenPairThenHighest() {
        Dealer dealer = new Dealer();
        ArrayList<Card> cards = hand("A-9", "B-4", "C-2", "D-4");
        // With 2, 4, 4, 9 the lowest lone card, 2, is thrown before the lone 9 or the pair.
        assertEquals("C-2", dealer.chooseCard(1, cards).toString());
        // the robot's hand is left sorted by value
        assertEquals("[C-2, B-4, D-4, A-9]", cards.toString());
        // No lone card: one from the lower pair goes, 4 rather than 9.
        assertEquals(4, dealer.chooseCard(1, hand("A-9", "B-4", "C-9", "D-4")).getValue());
        // a lone highest card is kept while a pair below it can be broken
        assertEquals(4, dealer.chooseCard(1, hand("A-9", "B-4", "C-4")).getValue());
        // A three of a kind is not broken; the lone 9 goes instead.
        assertEquals("D-9", dealer.chooseCard(1, hand("D-9", "A-4", "B-4", "C-4")).toString());
    }

    @Test
    public void openCardUsableWhenItsValueIsHeld() {
        Dealer dealer = new Dealer();
        // The open card is usable when its value is held, even as a single, or when it makes a
        // four.
        assertTrue(dealer.isOpenBunchUsable(hand("A-2", "B-5", "C-7", "D-7"), new Card("X-5")));
        assertTrue(dealer.isOpenBunchUsable(hand("A-5", "B-5", "C-5", "D-8"), new Card("X-5")));
        assertFalse(dealer.isOpenBunchUsable(hand("A-2", "B-3", "C-7", "D-8"), new Card("X-5")));
        // a three of another value is kept for the spread rather than taking the open card
        assertFalse(dealer.isOpenBunchUsable(hand("A-5", "B-7", "C-7", "D-7"), new Card("X-5")));
    }
}
