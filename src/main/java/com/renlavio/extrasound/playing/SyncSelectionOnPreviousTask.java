/*
 * Rebuilds the TracksFragment's selection after a step back. On a background thread, only the rows
 * whose id equals the current song's id are flagged, and the last such row becomes selectedIndex.
 * onPostExecute, on the main thread, then saves that index under TRACK_POSITION and refreshes the
 * adapter.
 */
package com.renlavio.extrasound.playing;

import android.os.AsyncTask;

import com.renlavio.extrasound.ui_service.Service_MusicPlayer;
import com.renlavio.extrasound.utils.PrefUtils;

/**
 * Same rebuild as SyncSelectionTask, used when the user moves to the previous song.
 */
class SyncSelectionOnPreviousTask extends AsyncTask<Void, String, Void> {
    final TracksFragment fragment;

    SyncSelectionOnPreviousTask(TracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // When nothing is available to compare, flags stay as they were, but the index is still
        // saved and the list refreshed.
        if (Service_MusicPlayer.getInstance() != null && fragment.songs != null && fragment.songs.size() > 0 && Service_MusicPlayer.getInstance().getCurrentSong() != null) {
            // No row stays selected when the current song is not in this list.
            fragment.selectedIndex = -1;
            for (int i = 0; i < fragment.songs.size(); i++) {
                // The comparison uses equals on the ids, not identity, so a separate object for
                // the same song still matches.
                if (fragment.songs.get(i).getIdSong().equals(Service_MusicPlayer.getInstance().getCurrentSong().getIdSong())) {
                    // With duplicate ids, the last match wins.
                    fragment.selectedIndex = i;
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
        // Saved even when the guard above skipped the rebuild; in that case the index kept from
        // before is written again.
        PrefUtils.putInt(fragment.getContext(), "TRACK_POSITION", fragment.selectedIndex);
        if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
    }
}
