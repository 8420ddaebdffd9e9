/*
 * Binds artist names into RecyclerView rows. Each Holder registers itself as click listener for
 * the row, the icon and the Play label. In onClick it tells these apart by view id and takes the
 * artist from the list at the row's layout position.
 */
package com.renlavio.extrasound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.enity.Enity_ArtistMusicStruct;

import java.util.ArrayList;

/** Artist rows: the row opens the artist by position, its icon by entity, Play plays it. */
public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.Holder> {

    private final Context context;
    private ArrayList<Enity_ArtistMusicStruct> artists;
    private ArtistItemListener listener;

    public ArtistAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list itself and does not notify the view. The owner calls a notify method after
     * changing it, and must set the list before the first layout.
     */
    public void setArtists(ArrayList<Enity_ArtistMusicStruct> artists) {
        this.artists = artists;
    }

    public void setItemListener(ArtistItemListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached to parent here, because RecyclerView adds it itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_artist, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(artists.get(position).getStrArtist());
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_item_artist__name);
            // Listeners are attached once per holder, not on every bind.
            view.setOnClickListener(this);
            view.findViewById(R.id.img_item_artist__icon).setOnClickListener(this);
            view.findViewById(R.id.tv_item_artist__play).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position is the row as last drawn, so a tap matches what the user saw
            // even while an update waits to be laid out.
            int position = getLayoutPosition();
            switch (v.getId()) {
                case R.id.img_item_artist__icon:
                    listener.onArtistSelected(artists.get(position));
                    break;
                case R.id.tv_item_artist__play:
                    listener.onArtistPlay(artists.get(position));
                    break;
                // Any other view, in practice the row itself, passes only the position.
                default:
                    listener.onItemClick(position);
            }
        }
    }
}
