/*
 * Handles the confirm button of the delete-playlist dialog: it deletes the playlist at the
 * captured position from storage and from the fragment's list, then refreshes the adapter and the
 * empty-state view.
 */
package com.renlavio.extrasound.playing;

import android.content.DialogInterface;
import android.view.View;

import com.renlavio.extrasound.utils.ClickGuard;
import com.renlavio.extrasound.loader.PlaylistStore;

class DeletePlaylistClickListener implements DialogInterface.OnClickListener {

    final PlaylistFragment owner;

    final int position;

    DeletePlaylistClickListener(PlaylistFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ClickGuard.isClickAllowed()) {
            // The id has to be read here, before the entry is removed below, because position
            // indexes the list as it was when the dialog opened.
            PlaylistStore.deletePlaylist(owner.getActivity(), owner.playlists.get(position).getId());

            owner.playlists.remove(position);
            owner.playlistAdapter.setPlaylists(owner.playlists);
            owner.playlistAdapter.notifyDataSetChanged();
            owner.emptyLayout.setVisibility(owner.playlists.size() <= 4 ? View.VISIBLE : View.GONE);
        }
    }
}
