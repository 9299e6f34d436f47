/*
 * Checks the parsing in the three model types. Card is built from "suit-value" codes, with
 * equality on the whole code and ordering on the value alone. PlayerSeat is built from the string
 * map that uses the KeyNames keys, and it can be rebuilt from its own toMap. Bunch is built from a
 * JSON object with the keys maxbv and cn.
 */
package app.model;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import utils.KeyNames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ModelTest {

    @Test
    public void cardCodes() {
        Card card = new Card("H-12");
        assertEquals("H", card.getSuit());
        assertEquals(12, card.getValue());
        assertEquals("H-12", card.getCode());
        // A code with no dash gives value 0 instead of throwing, while a non-numeric part after
        // the dash throws NumberFormatException.
        assertEquals(0, new Card("J").getValue());
        assertThrows(NumberFormatException.class, () -> new Card("H-K"));

        // equals compares the suit as well, but compareTo compares only the value: H-12 and S-12
        // are unequal yet compare as 0, and 12 against 3 is positive.
        assertEquals(new Card("H-12"), card);
        assertNotEquals(new Card("S-12"), card);
        assertEquals(0, card.compareTo(new Card("S-12")));
        assertTrue(card.compareTo(new Card("S-3")) > 0);

        // copy gives a separate object that is still equal, and setting a group on the copy leaves
        // the original's group at 0.
        Card copy = card.copy();
        copy.setGroup(3);
        assertNotSame(card, copy);
        assertEquals(card, copy);
        assertEquals(0, card.getGroup());
    }

    @Test
    public void seatMapRoundTrip() {
        HashMap<String, String> row = new HashMap<>();
        row.put(KeyNames.userIdKey, "R1");
        row.put(KeyNames.userNameKey, "Robo");
        row.put(KeyNames.userChipsKey, "5000");
        row.put(KeyNames.userImageKey, "3");
        // The second argument is taken as the avatar index as given, whatever image value the map
        // holds.
        PlayerSeat seat = new PlayerSeat(row, 2);
        assertEquals(2, seat.getAvatarIndex());

        // Rebuilding from toMap needs the same avatar index passed again for the seat to match.
        PlayerSeat back = new PlayerSeat(seat.toMap(), 2);
        assertEquals("Robo", back.getName());
        assertEquals("R1", back.getUserId());
        assertEquals(5000, back.getChips());
        // the seat survives the trip as the winner screen reads it
        assertEquals(seat.getAvatarIndex(), back.getAvatarIndex());

        row.remove(KeyNames.userChipsKey);
        // Without the chips entry the constructor throws NumberFormatException rather than
        // defaulting to 0.
        assertThrows(NumberFormatException.class, () -> new PlayerSeat(row, 2));
    }

    @Test
    public void bunchJson() throws Exception {
        Bunch bunch = new Bunch(new JSONObject("{\"maxbv\":5000,\"cn\":\"Gold\"}"));
        assertEquals(5000, bunch.getMaxBoot());
        assertEquals("Gold", bunch.getName());
        Bunch noName = new Bunch(new JSONObject("{\"maxbv\":500}"));
        assertEquals(500, noName.getMaxBoot());
        assertNull(noName.getName());
        // A missing maxbv gives 0 and also a null name, even though cn is present; the name only
        // comes through when maxbv is there.
        Bunch noRoom = new Bunch(new JSONObject("{\"cn\":\"Gold\"}"));
        assertEquals(0, noRoom.getMaxBoot());
        assertNull(noRoom.getName());
    }
}
