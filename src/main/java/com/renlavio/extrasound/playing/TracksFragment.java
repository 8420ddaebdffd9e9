/*
 * Fragment that lists tracks and keeps one selected row in step with the music player service.
 * Once the view exists it sets up the recycler view, creates the adapter, starts loading songs and
 * registers the click listener; the loader callback fills songs and attaches the adapter.
 * selectedIndex, -1 meaning none, is shared with the click listener and selection tasks, which
 * flag rows and save the index. Each play request goes through playList, which uses the running
 * service or starts it and sends the request after a delay.
 */
package com.renlavio.extrasound.playing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.adapter.SongListAdapter;
import com.renlavio.extrasound.utils.NetworkUtils;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.loader.FolderStore;
import com.renlavio.extrasound.event.ActivityCallback;
import com.renlavio.extrasound.event.EventListener;
import com.renlavio.extrasound.event.FolderDetailHost;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

public class TracksFragment extends Fragment implements EventListener {
    /**
     * Null until the loader reports; each row's selected flag is expected to agree with
     * selectedIndex.
     */
    ArrayList<Enity_SongsMusicStruct> songs;
    RecyclerView recyclerView;
    /**
     * Set from getActivity in onCreate and used for preferences, the service intent and the
     * network check.
     */
    Context context;

    private View rootView;

    private FolderDetailHost listener;
    public SongListAdapter adapter;
    /**
     * Index into songs of the highlighted row, or -1; the old row's flag is cleared before this
     * changes.
     */
    int selectedIndex = -1;

    private void registerAdapterListener() {
        adapter.setTrackPositionListener(new TrackClickListener(this));
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rcv_fragment_songs__songs);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setupAdapter() {
        adapter = new SongListAdapter(getActivity());

        // songs stays null until the loader calls SongsLoadedHandler, which also attaches the
        // adapter.
        FolderStore.loadSongs(getActivity(), new SongsLoadedHandler(this));
    }


    private void refreshAdapter(boolean skipReload) {
        if (!skipReload) {
            adapter.reload();
        }
    }

    public void playFirst() {
        if (songs != null && songs.size() > 0) {
            // The old row is unflagged first so only the new row keeps the selected flag.
            if (selectedIndex != -1) songs.get(selectedIndex).setSelected(false);
            selectedIndex = 0;
            songs.get(0).setSelected(true);

            playList(songs, 0);
        } else {
            // A null or empty list shows a short toast instead of playing.
            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.no_song_inlist), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onSongStarted(Enity_SongsMusicStruct model) {
        // The row to select is found from the service's current song, off the main thread.
        SyncSelectionTask task = new SyncSelectionTask(this);
        task.execute();
    }

    public void playList(ArrayList<Enity_SongsMusicStruct> songList, int position) {
        // With a running service the request goes straight to it and no service is started.
        if (Service_MusicPlayer.getInstance() != null) {
            Service_MusicPlayer.getInstance().playSongs(songList, position);
            return;
        }
        try {
            // Otherwise the service is started with the tab and position as extras, and the play
            // request is posted 200 ms later for when the instance may exist.
            Intent intent = new Intent(context, Service_MusicPlayer.class);
            intent.putExtra("TAB", "TAB_SONG");
            intent.putExtra("SONG_POSITION", position);
            context.startService(intent);

            Handler handler = new Handler();

            handler.postDelayed(new PlayServiceTask(this, songList, position), 200);
        } catch (Exception e) {
            // A failure here is printed and swallowed, so the caller sees no error and nothing
            // plays.
            e.printStackTrace();
        }
    }

    public void refreshOnPermission(boolean permissionGranted) {
        // The adapter is skipped only when both network and permission are present; for example,
        // permission granted but offline calls refreshAdapter(false), which reloads.
        if (NetworkUtils.isNetworkAvailable(context) && permissionGranted) {
            refreshAdapter(true);
        } else {
            refreshAdapter(false);
        }
    }

    /* ===== EventListener overrides ===== */

    @Override
    public void onSongResumed(Enity_SongsMusicStruct song) {
        // Resume and pause change no selection; they only redraw the rows.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onSongPaused(Enity_SongsMusicStruct song) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onSongStopped(Enity_SongsMusicStruct song) {
        // The index is cleared even when songs is null or the stopped song is not in it.
        selectedIndex = -1;

        if (songs == null) return;

        for (int i = 0; i < songs.size(); i++) {
            // Only the first row with the stopped song's id is unflagged, and the list redraws
            // only on a match.
            if (songs.get(i).getIdSong().equals(song.getIdSong())) {
                songs.get(i).setSelected(false);
                if (adapter != null) adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onNextSong(Enity_SongsMusicStruct song) {
        // Same selection rebuild as onSongStarted, run as its own task.
        SyncSelectionOnNextTask task = new SyncSelectionOnNextTask(this);
        task.execute();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onPreviousSong(Enity_SongsMusicStruct song) {
        SyncSelectionOnPreviousTask task = new SyncSelectionOnPreviousTask(this);
        task.execute();
    }

    public void refreshSafely(boolean permissionGranted) {
        // Any exception from the refresh is printed and swallowed, so callers never receive it.
        try {
            refreshOnPermission(permissionGranted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSong(Enity_SongsMusicStruct item) {
        if (songs != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                // Matching is by song id; an id not in the list does nothing and shows no toast.
                if (songs.get(i).getIdSong().equals(item.getIdSong())) {
                    // Set currently selected list item highlighted/selected.
                    if (selectedIndex != -1) songs.get(selectedIndex).setSelected(false);
                    selectedIndex = i;
                    songs.get(i).setSelected(true);

                    playList(songs, i);
                    return;
                }
            }
        } else {
            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.no_song_inlist), Toast.LENGTH_SHORT).show();
        }
    }

    /* ===== Lifecycle ===== */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FolderDetailHost and ActivityCallback, or these casts
        // throw ClassCastException.
        this.listener = (FolderDetailHost) context;
        ((ActivityCallback) context).onFragmentAttached();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_tab_tracks, container, false);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The recycler view must exist before the load callback attaches the adapter, and the
        // adapter must exist before its listener is registered.
        initRecyclerView();
        setupAdapter();
        registerAdapterListener();
    }
}
