/*
 * Shows a song list fixed at construction in item_song rows, reusing SongListAdapter.SongHolder.
 * The row whose song id equals the player service's current song is marked at bind time. A mark
 * therefore moves only when the rows are redrawn.
 */
package com.renlavio.extrasound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

/**
 * Rows of a fixed song list with the service's current song marked; the owners redraw it on every
 * song event. Used for the favourites and for the now-playing queue.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<SongListAdapter.SongHolder> {

    private final Context context;
    /**
     * The list is held by reference, so the owner may change it and then notify.
     */
    private final ArrayList<Enity_SongsMusicStruct> songs;
    private ItemClickListener listener;

    public FavoritesAdapter(Context context, ArrayList<Enity_SongsMusicStruct> songs) {
        this.context = context;
        this.songs = songs;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SongListAdapter.SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SongListAdapter.SongHolder holder = new SongListAdapter.SongHolder(
                LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
        // Attached once per holder. getLayoutPosition gives the row as drawn at the moment of the
        // tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSongClick(holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SongListAdapter.SongHolder holder, int position) {
        // With no service instance there is no current song, so no row is marked.
        Enity_SongsMusicStruct current = Service_MusicPlayer.getInstance() == null
                ? null : Service_MusicPlayer.getInstance().getCurrentSong();
        Enity_SongsMusicStruct song = songs.get(position);
        // Ids are compared with equals, so a different object for the same song still matches. The
        // current song's id must not be null.
        holder.bind(context, song, current != null && current.getIdSong().equals(song.getIdSong()));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
