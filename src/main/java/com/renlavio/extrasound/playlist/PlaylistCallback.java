/*
 * Receives the outcome of PlaylistUtils.createPlaylist, called once on the calling thread.
 */
package com.renlavio.extrasound.playlist;

/**
 * Told the id of a newly created playlist, or -1 when none was created.
 */
public interface PlaylistCallback {
    void onComplete(long playlistId);
}
