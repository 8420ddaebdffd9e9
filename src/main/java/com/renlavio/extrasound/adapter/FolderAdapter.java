/*
 * Binds folder names into RecyclerView rows. Each Holder listens on the row, the icon and the Play
 * label, and onClick picks the callback by view id. It resolves the folder at the row's layout
 * position.
 */
package com.renlavio.extrasound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.enity.Enity_FolderMusicStruct;

import java.util.ArrayList;

/** Folder rows: the row opens the folder by position, its icon by entity, Play plays it. */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {

    private final Context context;
    private ArrayList<Enity_FolderMusicStruct> folders;
    private FolderItemListener listener;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list itself without notifying the view. It must be set before the first layout,
     * and the owner notifies after any change.
     */
    public void setFolders(ArrayList<Enity_FolderMusicStruct> folders) {
        this.folders = folders;
    }

    public void setFolderItemListener(FolderItemListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached to parent, because RecyclerView adds it itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(folders.get(position).getNameFolder());
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_item_folder__name);
            // One holder serves as listener for all three views, attached once here.
            view.setOnClickListener(this);
            view.findViewById(R.id.img_item_folder__icon).setOnClickListener(this);
            view.findViewById(R.id.tv_item_folder__play).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position matches the row as drawn, even before a pending update is laid
            // out.
            int position = getLayoutPosition();
            switch (v.getId()) {
                case R.id.img_item_folder__icon:
                    listener.onFolderSelected(folders.get(position));
                    break;
                case R.id.tv_item_folder__play:
                    listener.onFolderPlay(folders.get(position));
                    break;
                default:
                    // Any other view, in practice the row, passes only the position.
                    listener.onFolderClick(position);
            }
        }
    }
}
