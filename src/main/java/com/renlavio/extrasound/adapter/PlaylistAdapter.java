/*
 * Binds playlist names into a RecyclerView behind a leading create row. Two view types separate
 * the create row from the playlist rows. The holder wires the icon, Play and Delete only on
 * playlist rows, and onClick shifts the layout position down by one before choosing a callback by
 * view id.
 */
package com.renlavio.extrasound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.enity.Enity_Playlist;

import java.util.ArrayList;

/**
 * Row 0 is the "create playlist" entry; row i + 1 shows playlists[i], so every position handed to
 * the listener indexes the list given to setPlaylists.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.Holder> {

    private final Context context;
    private ArrayList<Enity_Playlist> playlists;
    private PlaylistItemListener listener;

    public PlaylistAdapter(Context context) {
        this.context = context;
    }

    /**
     * Held by reference, and read by getItemCount, so it must be set before the first layout.
     */
    public void setPlaylists(ArrayList<Enity_Playlist> playlists) {
        this.playlists = playlists;
    }

    public void setPlaylistItemListener(PlaylistItemListener listener) {
        this.listener = listener;
    }

    /** Rows are read straight from the playlists list, so there is nothing to rebuild but the rows. */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 occurs only at position 0, which onCreateViewHolder inflates as the create entry.
        return position == 0 ? 0 : 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_playlist_create : R.layout.item_playlist;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The create row has no name view, because its holder never looks one up.
        if (position > 0) {
            holder.name.setText(playlists.get(position - 1).getName());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one row, the create entry.
        return playlists.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;

        Holder(View view, int viewType) {
            super(view);
            view.setOnClickListener(this);
            // The create layout gets only the row listener, so its name stays null.
            if (viewType == 1) {
                name = view.findViewById(R.id.tv_item_playlist__name);
                view.findViewById(R.id.img_item_playlist__icon).setOnClickListener(this);
                view.findViewById(R.id.tv_item_playlist__play).setOnClickListener(this);
                view.findViewById(R.id.tv_item_playlist__delete).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // For example, the third row drawn has layout position 2, which becomes index 1, the
            // second playlist.
            int position = getLayoutPosition() - 1;
            // Only the create row gives -1, and in that row only the row itself listens.
            if (position < 0) {
                listener.onCreatePlaylistClick();
                return;
            }
            switch (v.getId()) {
                case R.id.img_item_playlist__icon:
                    listener.onPlaylistSelected(playlists.get(position), position);
                    break;
                case R.id.tv_item_playlist__play:
                    listener.playPlaylist(playlists.get(position));
                    break;
                case R.id.tv_item_playlist__delete:
                    // Only the index is passed and nothing is removed here. The owner changes the
                    // list and then calls refreshItems.
                    listener.onDeleteRequest(position);
                    break;
                default:
                    listener.onPlaylistClick(position);
            }
        }
    }
}
