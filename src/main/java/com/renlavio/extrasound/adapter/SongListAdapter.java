/*
 * Binds songs into RecyclerView rows through SongHolder, marking each row by the song's own
 * selected flag. One click handler serves both the row and its cover. It sends taps to a
 * SongItemListener when one is set, and otherwise to the TrackPositionListener, which gets the
 * song for cover taps and the position for row taps. FavoritesAdapter shares SongHolder but marks
 * rows by the service's current song instead.
 */
package com.renlavio.extrasound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlavio.extrasound.R;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

import java.util.ArrayList;

/** Song rows; a row is marked while its song's selected flag is set. */
public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongHolder> {

    private final Context context;
    /**
     * Starts empty so that getItemCount works before setSongs is called.
     */
    private ArrayList<Enity_SongsMusicStruct> songs = new ArrayList<>();
    private TrackPositionListener trackListener;
    private SongItemListener songItemListener;

    public SongListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, and getSongs returns that same list. Changes to it show after
     * reload.
     */
    public void setSongs(ArrayList<Enity_SongsMusicStruct> songs) {
        this.songs = songs;
    }

    public ArrayList<Enity_SongsMusicStruct> getSongs() {
        return songs;
    }

    public void setTrackPositionListener(TrackPositionListener listener) {
        this.trackListener = listener;
    }

    public void setSongItemListener(SongItemListener listener) {
        this.songItemListener = listener;
    }

    /** Redraws the rows from the list the adapter holds. */
    public void reload() {
        notifyDataSetChanged();
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder here, not on every bind.
        final SongHolder holder = new SongHolder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row as drawn: the lists are redrawn on every song event, and until the next
                // layout the adapter position is unknown.
                int position = holder.getLayoutPosition();
                // The tracks tab hands in a TrackPositionListener, the search screen a SongItemListener.
                if (songItemListener != null) {
                    // Cover taps land here too, as a position.
                    songItemListener.onSongClicked(position);
                } else if (v == holder.art) {
                    // A cover tap passes the song, read from the list at the drawn position.
                    trackListener.selectSong(songs.get(position));
                } else {
                    trackListener.onItemClick(position);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        // Sharing one handler lets the branches above tell the cover apart by comparing the view.
        holder.art.setOnClickListener(click);
        return holder;
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        // The mark comes from the flag on the song itself, so a changed isSelected shows after
        // reload.
        holder.bind(context, songs.get(position), songs.get(position).isSelected());
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /** One song row (item_song), also used by FavoritesAdapter. */
    public static class SongHolder extends RecyclerView.ViewHolder {
        final ImageView art;
        final TextView name;
        final TextView artist;

        SongHolder(View view) {
            super(view);
            art = view.findViewById(R.id.img_item_song__art);
            name = view.findViewById(R.id.tv_item_song__name);
            artist = view.findViewById(R.id.tv_item_song__artist);
        }

        /**
         * Every field is set each time, since a recycled holder still shows its last song.
         */
        void bind(Context context, Enity_SongsMusicStruct song, boolean marked) {
            name.setText(song.getNameSong());
            artist.setText(song.getNameArtist());
            Glide.with(context).load(song.getUriAvataAlbum()).placeholder(R.drawable.ico_item_song).into(art);
            // Passing false clears a mark left by the song this row showed before.
            itemView.setSelected(marked);
        }
    }
}
