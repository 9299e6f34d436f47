/*
 * Checks PreferenceManager's static accessors: the default each getter returns before anything is
 * stored, and that setters write through to the shared preferences file myGamePreferences. It also
 * checks how isNetworkConnected follows the states set on Robolectric's connectivity shadow.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cymetec.donkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PreferenceManagerTest {

    @Test
    public void defaultsThenStoredValues() {
        // the Application of the manifest set itself up
        assertSame(RuntimeEnvironment.getApplication(), PreferenceManager.getAppContext());
        // These defaults assume nothing was stored yet. Robolectric starts each test with empty
        // app data, so test order does not change them.
        assertEquals(10000, PreferenceManager.getChips());
        assertEquals("Guest", PreferenceManager.getUserName());
        assertEquals("1111", PreferenceManager.getUserCode());
        assertFalse(PreferenceManager.isMute());
        assertTrue(PreferenceManager.isVibrate());
        assertTrue(PreferenceManager.isNotificationEnabled());
        assertTrue(PreferenceManager.isAddEnabled());
        assertEquals(R.drawable.me, PreferenceManager.getProfilePic());
        // A date of 0 is no day of the month, which runs from 1 to 31.
        assertEquals(0, PreferenceManager.getDate());
        assertEquals(0, PreferenceManager.getDbCount());
        assertEquals("", PreferenceManager.getPickPath());

        // A negative amount is stored as given. Chips are kept as a long under the key chips, as
        // the direct read below shows.
        PreferenceManager.setChips(-25);
        PreferenceManager.setMute(true);
        PreferenceManager.setVibrate(false);
        PreferenceManager.setAddEnabled(false);
        PreferenceManager.setProfilePic(R.drawable.appicon);
        // 31, the highest day of a month, round-trips unchanged.
        PreferenceManager.setDate(31);
        PreferenceManager.setDbCount(4);
        // read back through a fresh view of the stored file, not the cached editor
        assertEquals(-25, RuntimeEnvironment.getApplication()
                .getSharedPreferences("myGamePreferences", Context.MODE_PRIVATE).getLong("chips", 0));
        assertEquals(-25, PreferenceManager.getChips());
        assertTrue(PreferenceManager.isMute());
        assertFalse(PreferenceManager.isVibrate());
        assertFalse(PreferenceManager.isAddEnabled());
        assertEquals(R.drawable.appicon, PreferenceManager.getProfilePic());
        assertEquals(31, PreferenceManager.getDate());
        assertEquals(4, PreferenceManager.getDbCount());
    }

    @Test
    public void networkCheck() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // a device starts on a connected mobile network and a disconnected wifi
        assertTrue(PreferenceManager.isNetworkConnected());
        // With mobile now disconnected and wifi still disconnected, no network is up and the check
        // fails.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        assertFalse(PreferenceManager.isNetworkConnected());
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Connecting wifi alone is enough to pass again, so either network type counts.
        assertTrue(PreferenceManager.isNetworkConnected());
        // no network list at all
        shadowOf(manager).setDefaultNetworkActive(false);
        // The check fails here even though wifi was marked connected above.
        assertFalse(PreferenceManager.isNetworkConnected());
    }
}
