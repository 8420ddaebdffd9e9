/*
 * Supplies album cells to a GridView. setAlbums hands in the list, and getView inflates item_album
 * once per cell and rebinds recycled cells. Each bind fills the name and artist, loads the cover
 * through Glide and reports taps to the listener with the cell's index in the album list.
 */
package com.renlavio.extrasound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlavio.extrasound.R;
import com.renlavio.extrasound.enity.Enity_AlbumMusicMusicStruct;

import java.util.ArrayList;

/** Album cells of the album grid. */
public class AlbumAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<Enity_AlbumMusicMusicStruct> albums;
    private AlbumItemListener listener;

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and does not notify the grid. It must be set before the grid
     * first asks for the count.
     */
    public void setAlbums(ArrayList<Enity_AlbumMusicMusicStruct> albums) {
        this.albums = albums;
    }

    public void setItemClickListener(AlbumItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated without being attached, since the grid adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        }
        Enity_AlbumMusicMusicStruct album = albums.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_album__name)).setText(album.getNameAlbum());
        ((TextView) convertView.findViewById(R.id.tv_item_album__artist)).setText(album.getAlbArtist());
        // The placeholder shows while the cover loads.
        Glide.with(context).load(album.getUriAlbum()).placeholder(R.drawable.ico_item_song)
                .into((ImageView) convertView.findViewById(R.id.img_item_album__art));
        // The cell reports its own position: the grid's positions also count the header row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        return convertView;
    }
}
