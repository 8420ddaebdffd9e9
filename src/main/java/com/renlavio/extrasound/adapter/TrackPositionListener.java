/*
 * Callbacks from SongListAdapter: a row tap gives its position, a cover tap its song.
 */
package com.renlavio.extrasound.adapter;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

public interface TrackPositionListener {
    void onItemClick(int position);

    void selectSong(Enity_SongsMusicStruct song);
}
