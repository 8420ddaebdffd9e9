/*
 * Wraps one private SharedPreferences file, "app_prefs", in typed getters and setters, one
 * constant key per value. Every setter writes with apply(), so later reads through the same
 * preferences see the new value at once while the disk write finishes in the background. Getters
 * return a fixed default until a value is stored, so callers never need to check for absent keys.
 */
package com.renlavio.extrasound.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and counters, one key per value.
 */
public class PrefUtils {
    private static final String FAVOURITE_PLAYLIST_ID = "FAVOURITE_PLAYLIST_ID";
    private static final String PLAY_COUNT = "PLAY_COUNT";
    private static final String LAST_UPDATE_TIME = "LAST_UPDATE_TIME";
    private static final String IS_RATED = "IS_RATED";
    private static final String RATE_DIALOG_COUNT = "RATE_DIALOG_COUNT";
    private static final String NO_ADS_COUNT = "NO_ADS_COUNT";

    /**
     * Looked up on every call; any Context of the app reaches the same file because the name and
     * mode are fixed.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    // -1 until the favourites playlist has been created.
    public static long getFavouritePlaylistId(Context context) {
        return prefs(context).getLong(FAVOURITE_PLAYLIST_ID, -1);
    }

    public static void setFavouritePlaylistId(Context context, long id) {
        prefs(context).edit().putLong(FAVOURITE_PLAYLIST_ID, id).apply();
    }

    // Counts the actions that lead up to the rate dialog.
    public static long getPlayCount(Context context) {
        return prefs(context).getLong(PLAY_COUNT, 0);
    }

    public static void increasePlayCount(Context context) {
        // Reads the stored count, which is 0 when absent, and stores it plus one, so the first
        // call stores 1.
        prefs(context).edit().putLong(PLAY_COUNT, getPlayCount(context) + 1).apply();
    }

    // When "later" was last chosen in the optional update dialog.
    public static long getLastUpdateTime(Context context) {
        return prefs(context).getLong(LAST_UPDATE_TIME, 0);
    }

    public static void setLastUpdateTime(Context context, long time) {
        prefs(context).edit().putLong(LAST_UPDATE_TIME, time).apply();
    }

    public static boolean isRated(Context context) {
        // false until setRated stores a value, so a fresh install counts as not rated.
        return prefs(context).getBoolean(IS_RATED, false);
    }

    public static void setRated(Context context, boolean rated) {
        prefs(context).edit().putBoolean(IS_RATED, rated).apply();
    }

    // The defaults are MainActivity's field values before remote config answers.
    public static long getRateDialogCount(Context context) {
        // Returns 3 until setRateDialogCount stores a fetched value; after that the stored value
        // wins, even on later launches before config arrives.
        return prefs(context).getLong(RATE_DIALOG_COUNT, 3);
    }

    public static void setRateDialogCount(Context context, long count) {
        prefs(context).edit().putLong(RATE_DIALOG_COUNT, count).apply();
    }

    public static long getNoAdsCount(Context context) {
        // Returns 5 until setNoAdsCount stores a value.
        return prefs(context).getLong(NO_ADS_COUNT, 5);
    }

    public static void setNoAdsCount(Context context, long count) {
        prefs(context).edit().putLong(NO_ADS_COUNT, count).apply();
    }

    /**
     * Generic int access for keys outside the constants above. A caller must not reuse one of the
     * long or boolean keys, since SharedPreferences throws ClassCastException when a key holds
     * another type.
     */
    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
