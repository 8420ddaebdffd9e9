/*
 * Handles a song tap in SearchFragment: it moves the selection mark to the tapped song, saves its
 * position and plays from it, then notifies the playback callback.
 */
package com.renlavio.extrasound.playing;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renlavio.extrasound.adapter.SongItemListener;
import com.renlavio.extrasound.utils.PrefUtils;

class SongSelectionListener implements SongItemListener {
    final SearchFragment songsFragment;

    SongSelectionListener(SearchFragment songsFragment) {
        this.songsFragment = songsFragment;
    }

    @Override
    public void onSongClicked(int position) {
        // Acts only while search is active and the tap lands on a different row; tapping the
        // selected row again does nothing.
        if (songsFragment.searchActive && position != songsFragment.selectedPosition) {
            if (songsFragment.searchBox.getVisibility() == View.VISIBLE) {
                InputMethodManager imm = (InputMethodManager) songsFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(songsFragment.searchBox.getWindowToken(), 0);
                }
            }
            // -1 means nothing is selected yet, so there is no old mark to clear.
            if (songsFragment.selectedPosition != -1) {
                songsFragment.songs.get(songsFragment.selectedPosition).setSelected(false);
            }
            songsFragment.selectedPosition = position;
            // Saved under TRACK_POSITION before playback starts.
            PrefUtils.putInt(songsFragment.getContext(), "TRACK_POSITION", songsFragment.selectedPosition);
            songsFragment.songs.get(songsFragment.selectedPosition).setSelected(true);
            if (songsFragment.adapter != null) {
                songsFragment.adapter.notifyDataSetChanged();
            }
            if (songsFragment.adapter.getSongs() != null) {
                // position indexes both songs and the adapter's songs, so the two must stay in
                // the same order.
                songsFragment.playSongAt(songsFragment.adapter.getSongs(), position);
            }
            // Tells the callback the playing song changed, passing the current search state.
            if (songsFragment.playbackCallback != null) {
                songsFragment.playbackCallback.onPlayingChanged(songsFragment.searchActive);
            }
        }
    }
}
