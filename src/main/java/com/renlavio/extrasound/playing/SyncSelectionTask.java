/*
 * Background task that flags the row whose id matches the player's current song and records its
 * index on the tracks fragment, then on the main thread saves that index to preferences and
 * redraws the list.
 */
package com.renlavio.extrasound.playing;

import android.os.AsyncTask;

import com.renlavio.extrasound.ui_service.Service_MusicPlayer;
import com.renlavio.extrasound.utils.PrefUtils;

class SyncSelectionTask extends AsyncTask<Void, String, Void> {
    final TracksFragment fragment;

    SyncSelectionTask(TracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // If any condition fails, flags and selectedIndex keep their old values, and that old
        // index is still saved afterwards.
        if (Service_MusicPlayer.getInstance() != null && fragment.songs != null && fragment.songs.size() > 0 && Service_MusicPlayer.getInstance().getCurrentSong() != null) {
            // No row stays selected when the current song is not in this list.
            fragment.selectedIndex = -1;
            for (int i = 0; i < fragment.songs.size(); i++) {
                // Every row is visited; with duplicate ids, each match is flagged and
                // selectedIndex ends at the last one.
                if (fragment.songs.get(i).getIdSong().equals(Service_MusicPlayer.getInstance().getCurrentSong().getIdSong())) {
                    // Save last selected song index
                    fragment.selectedIndex = i;
                    // Set currently selected list item highlighted/selected.
                    fragment.songs.get(i).setSelected(true);
                } else {
                    fragment.songs.get(i).setSelected(false);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Saves -1 when nothing matched, as with a current song absent from the list.
        PrefUtils.putInt(fragment.getContext(), "TRACK_POSITION", fragment.selectedIndex);
        if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
    }
}
