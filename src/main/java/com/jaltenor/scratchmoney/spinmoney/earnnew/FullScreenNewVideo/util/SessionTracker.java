package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's sessions and keeps the time of the last one, beside PrefsStore's values.
 */
public class SessionTracker {

    public static void trackSession(Context context) {
        SharedPreferences prefs = PrefsStore.prefs(context);
        prefs.edit().putInt("session_count", prefs.getInt("session_count", 0) + 1)
                .putLong("last_session", System.currentTimeMillis()).apply();
    }
}
