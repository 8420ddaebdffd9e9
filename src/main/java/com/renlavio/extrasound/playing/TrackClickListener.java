/*
 * Adapter listener that moves the tracks fragment's selected row, saves its index to preferences,
 * redraws the list and starts playback. onItemClick plays at once by position; selectSong finds
 * the row by song id and plays it after a 100 ms delay.
 */
package com.renlavio.extrasound.playing;

import android.os.Handler;

import com.renlavio.extrasound.adapter.TrackPositionListener;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.utils.PrefUtils;

class TrackClickListener implements TrackPositionListener {
    final TracksFragment fragment;

    TrackClickListener(TracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Tapping the row that is already selected does nothing, so the song is not restarted.
        if (position == fragment.selectedIndex) return;
        // -1 means no row is selected, so there is no flag to clear.
        if (fragment.selectedIndex != -1) {
            fragment.songs.get(fragment.selectedIndex).setSelected(false);
        }
        fragment.selectedIndex = position;
        PrefUtils.putInt(fragment.context, "TRACK_POSITION", fragment.selectedIndex);
        fragment.songs.get(fragment.selectedIndex).setSelected(true);
        if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();

        fragment.playList(fragment.songs, position);
    }

    @Override
    public void selectSong(Enity_SongsMusicStruct songInfo) {
        // Only the first row with a matching id is used; an unknown song leaves selection and
        // playback unchanged.
        for (int i = 0; i < fragment.songs.size(); i++) {
            if (fragment.songs.get(i).getIdSong().equals(songInfo.getIdSong())) {

                // Same selected song
                if (i == fragment.selectedIndex) return;

                // Previous selected song (unselect)
                if (fragment.selectedIndex != -1) {
                    fragment.songs.get(fragment.selectedIndex).setSelected(false);
                }

                fragment.selectedIndex = i;

                // Save last selected song index
                PrefUtils.putInt(fragment.context, "TRACK_POSITION", fragment.selectedIndex);

                // Set currently selected list item highlighted/selected.
                fragment.songs.get(fragment.selectedIndex).setSelected(true);

                if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();

                // A Handler built without a looper binds to the calling thread's looper, so this
                // must run on a thread that has one.
                Handler handler = new Handler();

                handler.postDelayed(new DeferredPlayTask(this, i), 100);

                break;
            }
        }
    }
}
