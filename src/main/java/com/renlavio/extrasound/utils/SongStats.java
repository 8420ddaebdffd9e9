/*
 * Receives each song that plays to its end and keeps nothing from it.
 */
package com.renlavio.extrasound.utils;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

/** Told of each song that plays to its end. */
public final class SongStats {
    /**
     * Private, so the class is used only through its static method.
     */
    private SongStats() {
    }

    public static void onSongCompleted(Enity_SongsMusicStruct song) {
        // No screen shows per-song statistics, so nothing is kept; plays are counted for the
        // rate dialog when a song starts (MainActivity).
    }
}
