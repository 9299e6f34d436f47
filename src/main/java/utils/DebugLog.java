package utils;

import android.util.Log;

/**
 * Debug logging for the whole app. Messages go to android.util.Log under one tag while logging is
 * enabled; PreferenceManager enables it when the application starts.
 */
public class DebugLog {

    private static final String TAG = "DebugLog";
    /**
     * Off until setEnabled(true) is called; until then log() drops every message.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
