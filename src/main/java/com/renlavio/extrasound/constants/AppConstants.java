/*
 * Groups the player's mode flags and the tag of the fragment on show as public static fields.
 * Screens and the player service read and write these fields directly. The booleans start false
 * whenever the class loads.
 */
package com.renlavio.extrasound.constants;

/** State shared by the screens and the player service, kept only while the process lives. */
public final class AppConstants {
    // Tag of the fragment on show: "FRG_CONTENT", "FRG_AllSONG", "Favourite", "FRG_EQUALIZER",
    // "FRG_DETAIL_ITEM". Never null, as it is compared before MainActivity first sets it.
    public static String currentFragment = "";
    // A song is playing now.
    public static boolean isPlaying;
    // The player holds a prepared song, playing or not.
    public static boolean isPlayerStarted;
    // The player's current song is prepared.
    public static boolean isPrepared;
    public static boolean isShuffle;
    // At the end of the queue, play on from the first song.
    public static boolean isRepeatAll;
    // At the end of a song, play it again.
    public static boolean isRepeatOne;
    // MainActivity exists, so the player's notification opens it directly.
    public static boolean isMainRunning;

    /**
     * No instances are made: every member is static.
     */
    private AppConstants() {
    }
}
