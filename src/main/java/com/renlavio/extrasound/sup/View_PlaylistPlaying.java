/*
 * A full-size RelativeLayout that holds one RecyclerView, which lists a queue through
 * FavoritesAdapter. create builds the view hidden inside a root layout and keeps it in a static
 * field for getInstance. showPlaylist fills the list, and a tap hands the list and its position to
 * the music service. Song events only redraw rows. Two listeners report outward: scroll start and
 * stop go to the hidden listener, and the end of hiding goes to the shown listener.
 */
package com.renlavio.extrasound.sup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.renlavio.extrasound.adapter.FavoritesAdapter;
import com.renlavio.extrasound.adapter.ItemClickListener;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

/**
 * The queue inside the now-playing screen: the service's songs with the current one marked; a tap
 * plays that song. PlayingFragment slides it in and out; it is hidden once the out-animation ends.
 */
public class View_PlaylistPlaying extends RelativeLayout implements ItemClickListener {

    /**
     * Set by create and cleared by release. A later create replaces it here without taking the
     * earlier view out of its root.
     */
    private static View_PlaylistPlaying instance;

    private final RecyclerView list;
    private FavoritesAdapter adapter;
    /**
     * The list last given to showPlaylist. A tap passes it whole to the service, which keeps its
     * own copy.
     */
    private ArrayList<Enity_SongsMusicStruct> songs;
    /**
     * True from showPlaylist until onAnimationFinished.
     */
    private boolean showing;
    /**
     * Must be set before onAnimationFinished runs, because that method calls it without a null
     * check.
     */
    private OnViewShownListener shownListener;
    /**
     * May stay null, since the scroll listener checks it.
     */
    private OnViewHiddenListener hiddenListener;

    private View_PlaylistPlaying(Context context) {
        super(context);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // While the list scrolls the sliding panel must leave the drag to it.
                if (hiddenListener != null) {
                    // True while dragging or settling, false once the list is idle.
                    hiddenListener.onToggled(newState != RecyclerView.SCROLL_STATE_IDLE);
                }
            }
        });
        addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Builds the queue view hidden inside root; the newest one is the instance. */
    public static View_PlaylistPlaying create(Context context, RelativeLayout root) {
        instance = new View_PlaylistPlaying(context);
        // Hidden before it is added, so it stays out of sight until the caller shows it.
        instance.setVisibility(GONE);
        root.addView(instance, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return instance;
    }

    public static View_PlaylistPlaying getInstance() {
        return instance;
    }

    /** Fills the list; the caller makes the view visible and animates it in. */
    public void showPlaylist(ArrayList<Enity_SongsMusicStruct> songs, String tag, RelativeLayout root) {
        this.songs = songs;
        // A new adapter on every call, with this view as its tap listener.
        adapter = new FavoritesAdapter(getContext(), songs);
        adapter.setItemClickListener(this);
        list.setAdapter(adapter);
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void release() {
        instance = null;
    }

    public void setCallback(OnViewShownListener listener) {
        shownListener = listener;
    }

    public void setChangeTouch(OnViewHiddenListener listener) {
        hiddenListener = listener;
    }

    /** End of the out-animation: the queue is gone and the player block comes back. */
    public void onAnimationFinished() {
        // The view is hidden and the flag cleared before the listener runs, so the listener
        // already sees the queue as closed.
        setVisibility(GONE);
        showing = false;
        shownListener.onShown();
    }

    @Override
    public void onSongClick(int position) {
        // For example, a tap on row 2 plays the third song of this list, and this list becomes the
        // service's queue.
        Service_MusicPlayer.getInstance().playSongs(songs, position);
    }

    // Every song event moves or restyles the marked row.
    public void onSongStarted(Enity_SongsMusicStruct song) {
        refresh();
    }

    public void onSongResumed(Enity_SongsMusicStruct song) {
        refresh();
    }

    public void onSongPaused(Enity_SongsMusicStruct song) {
        refresh();
    }

    public void onSongStopped(Enity_SongsMusicStruct song) {
        refresh();
    }

    public void onNextSong(Enity_SongsMusicStruct song) {
        refresh();
    }

    public void onPreviousSong(Enity_SongsMusicStruct song) {
        refresh();
    }

    private void refresh() {
        // Song events arrive before the queue is first opened, too.
        if (adapter != null) {
            // Redraws every row, since the events carry a song but no row position.
            adapter.notifyDataSetChanged();
        }
    }
}
