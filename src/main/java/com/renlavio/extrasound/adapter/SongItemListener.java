/*
 * Callback from SongListAdapter that, when set, receives every tap on a row or its cover.
 */
package com.renlavio.extrasound.adapter;

public interface SongItemListener {
    void onSongClicked(int position);
}
