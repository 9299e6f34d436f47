/*
 * Builds the rules screen with a 1280 by 720 screen recorded in AppManager. It checks that the
 * text view shows the rules string at a 28 pixel size, and that the Close button finishes the
 * activity.
 */
package com.cymetec.donkey;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import utils.AppManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameRulesTest {

    @Test
    public void rulesShowTheRulesTextAndCloseFinishes() {
        // Set on the shared AppManager before the activity is built, so the 28 pixel size below is
        // measured with these values in place.
        AppManager.getInstance().screenWidth = 1280;
        AppManager.getInstance().screenHeight = 720;
        Activity rules = Robolectric.buildActivity(Activity_Game_Rules.class).setup().get();
        TextView text = rules.findViewById(R.id.tv_rules);
        assertEquals(rules.getString(R.string.rules_text), text.getText().toString());
        assertTrue(text.getText().toString().contains("four of a kind"));
        // getTextSize is in pixels; at the mdpi qualifier one pixel equals one dp.
        assertEquals(28f, text.getTextSize(), 0.01f);

        rules.findViewById(R.id.btn_close).performClick();
        assertTrue(rules.isFinishing());
    }
}
