/*
 * Reads and writes a private preferences file named app_prefs, holding the registered flag and the
 * device id. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background. prefs is package-visible so that SessionTracker keeps its counters in the same file.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device id and the registered flag, kept in shared preferences.
 */
public class PrefsStore {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isUserRegistered(Context context) {
        // Stays false until setUserRegistered stores true.
        return prefs(context).getBoolean("registered", false);
    }

    public static void setUserRegistered(Context context, boolean registered) {
        prefs(context).edit().putBoolean("registered", registered).apply();
    }

    public static void saveDeviceId(Context context, String deviceId) {
        prefs(context).edit().putString("device_id", deviceId).apply();
    }
}
