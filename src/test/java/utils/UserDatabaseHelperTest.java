/*
 * Exercises UserDatabaseHelper on Robolectric's application context. Rows go in and come out as
 * maps of string columns keyed by KeyNames, and getAllUsers leaves out the row whose id is the
 * player's user code. Each update method keeps its own rule for the stored value.
 */
package utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UserDatabaseHelperTest {

    private static HashMap<String, String> row(String id, String name, String chips) {
        HashMap<String, String> row = new HashMap<>();
        row.put(KeyNames.userIdKey, id);
        row.put(KeyNames.userNameKey, name);
        row.put(KeyNames.userImageKey, "2");
        row.put(KeyNames.userChipsKey, chips);
        row.put(KeyNames.userPlayedKey, "0");
        row.put(KeyNames.userWonKey, "0");
        row.put(KeyNames.userBigWinKey, "0");
        row.put(KeyNames.userBigCoinLevelKey, "0");
        return row;
    }

    @Test
    public void rowsAndRecordRules() {
        UserDatabaseHelper db = new UserDatabaseHelper(RuntimeEnvironment.getApplication());
        // The player's row uses the stored user code, 1111 by default, which later lines also
        // address by the literal 1111.
        db.insertUser(row(PreferenceManager.getUserCode(), "Guest", "100"));
        db.insertUser(row("R1", "Robo", "5000"));

        // getAllUsers lists the others (the table's robots), not the player's own row
        ArrayList<HashMap<String, String>> others = db.getAllUsers();
        assertEquals(1, others.size());
        // Every column reads back as the same string it was written with.
        assertEquals(row("R1", "Robo", "5000"), others.get(0));

        // Big win keeps the larger value, so 800 then 300 leaves 800. The coin level likewise
        // keeps 5 over 2.
        db.updateBigWin("R1", 800);
        db.updateBigWin("R1", 300);
        db.updateBigCoinLevel("R1", 5);
        db.updateBigCoinLevel("R1", 2);
        db.incrementPlayed("R1");
        db.incrementPlayed("R1");
        db.incrementWon("R1");
        // false subtracts and true adds: 100 - 250 gives -150, with no floor at zero, and 5000 +
        // 500 gives 5500.
        db.updateChips("1111", 250, false);
        db.updateChips("R1", 500, true);

        HashMap<String, String> robot = db.getUser("R1");
        assertEquals("800", robot.get(KeyNames.userBigWinKey));
        assertEquals("5", robot.get(KeyNames.userBigCoinLevelKey));
        assertEquals("2", robot.get(KeyNames.userPlayedKey));
        assertEquals("1", robot.get(KeyNames.userWonKey));
        assertEquals("5500", robot.get(KeyNames.userChipsKey));
        assertEquals("-150", db.getUser("1111").get(KeyNames.userChipsKey));
        // an unknown id reads as an empty map
        assertEquals(0, db.getUser("nobody").size());

        // a second row with the same id (any case) is listed once
        db.insertUser(row("r1", "Copy", "1"));
        assertEquals(1, db.getAllUsers().size());
    }
}
