/*
 * Lists every song from FolderStore under a search box, in one of two modes fixed when the
 * fragment is constructed. In play mode the adapter's listener is a SongSelectionListener. In add
 * mode this fragment is the listener: taps toggle each song's selected flag, and the add button
 * collects the flagged songs and passes them with the playlist id to onPlaylistChanged.
 * performSearch filters from allSongs, which is taken from songs on the first search or add. The
 * loaded songs must therefore be in songs before either of these runs.
 */
package com.renlavio.extrasound.playing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.adapter.SongItemListener;
import com.renlavio.extrasound.adapter.SongListAdapter;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.loader.FolderStore;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

/**
 * All songs with a search box. In play mode a tap plays the song and goes home; with a playlist
 * id, taps pick songs and "add" hands them to onPlaylistChanged.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, SongItemListener {

    PlaybackCallback playbackCallback;
    boolean playing;
    /**
     * SongSelectionListener plays taps only while this is true, i.e. in play mode.
     */
    boolean searchActive;
    /**
     * -1 means no row. It is reset whenever the rows change, because a position indexes only the
     * current rows.
     */
    int selectedPosition = -1;
    /**
     * The rows shown: every song until a search narrows them. Positions index this list and the
     * adapter's alike.
     */
    ArrayList<Enity_SongsMusicStruct> songs;
    /**
     * Every loaded song, kept at the first search so that each search starts from all of them.
     */
    private ArrayList<Enity_SongsMusicStruct> allSongs;
    SongListAdapter adapter;
    RecyclerView resultsView;
    View searchBox;
    EditText searchInput;
    private long playlistId;

    /**
     * Used when the framework re-creates the fragment; play mode stays off and the playlist id
     * stays at 0.
     */
    public SearchFragment() {
    }

    @SuppressLint("ValidFragment")
    public SearchFragment(boolean isPlaying, long playlistId) {
        this.playing = isPlaying;
        this.searchActive = isPlaying;
        this.playlistId = playlistId;
    }

    public void setListener(PlaybackCallback callback) {
        this.playbackCallback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_search, container, false);
        searchBox = rootView.findViewById(R.id.lnl_frg_search__box);
        searchInput = rootView.findViewById(R.id.edt_frg_search__input);
        searchInput.setOnEditorActionListener(new SearchEditorListener(this));
        rootView.findViewById(R.id.tv_frg_search__back).setOnClickListener(this);
        View addButton = rootView.findViewById(R.id.tv_frg_search__add);
        addButton.setOnClickListener(this);
        // GONE rather than INVISIBLE, so in play mode the hidden button leaves no gap in the
        // layout.
        addButton.setVisibility(playing ? View.GONE : View.VISIBLE);

        resultsView = rootView.findViewById(R.id.rcv_frg_search__songs);
        resultsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SongListAdapter(getActivity());
        // Play mode plays the tapped song; add mode picks it (onSongClicked below).
        adapter.setSongItemListener(playing ? new SongSelectionListener(this) : this);
        resultsView.setAdapter(adapter);
        FolderStore.loadSongs(getActivity(), new SongListCallback(this));

        // Once the screen is in, so the keyboard opens over it.
        new Handler().postDelayed(new ShowKeyboardTask(this), 200);
        return rootView;
    }

    void performSearch() {
        if (allSongs == null) {
            // This must run before songs is replaced below; otherwise the snapshot would hold an
            // already filtered list.
            allSongs = songs;
        }
        // Trimmed and lowercased so the match ignores case and surrounding spaces. For example, "
        // Love " matches "Lovely Day".
        String query = searchInput.getText().toString().trim().toLowerCase();
        // A new list, so allSongs, which may be the first songs list itself, is never changed.
        songs = new ArrayList<>();
        for (Enity_SongsMusicStruct song : allSongs) {
            if (song.getNameSong().toLowerCase().contains(query)) {
                songs.add(song);
            }
        }
        // The old selected position indexed the previous rows.
        selectedPosition = -1;
        adapter.setSongs(songs);
        // Posted to the list view, so the refresh runs on a later pass after setSongs.
        resultsView.post(new AdapterRefreshRunnable(this));
    }

    void playSongAt(ArrayList<Enity_SongsMusicStruct> list, int position) {
        if (Service_MusicPlayer.getInstance() != null) {
            // Plays the given list starting at position, so position must index that list and not
            // some other.
            Service_MusicPlayer.getInstance().playSongs(list, position);
        } else {
            // Start the service, then hand it the songs 200 ms later, as the tabs do.
            getContext().startService(new Intent(getContext(), Service_MusicPlayer.class));
            new Handler().postDelayed(new PlayListTask(this, list, position), 200);
        }
    }

    /**
     * Add mode: a tap picks the song or drops it again; the adapter shows picked rows as selected.
     */
    @Override
    public void onSongClicked(int position) {
        // The flags live on the song objects that allSongs also holds, so a pick survives later
        // searches and the add button sees it.
        Enity_SongsMusicStruct song = songs.get(position);
        song.setSelected(!song.isSelected());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Either way the keyboard goes first, then MainActivity goes home.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.tv_frg_search__back:
                // Posted, so the back action runs only after this click and the keyboard hide have
                // finished.
                new Handler().post(new NotifyCallbackTask(this));
                break;
            case R.id.tv_frg_search__add:
                // Same snapshot as in performSearch, so picks are gathered from every song even
                // when a search has narrowed the rows.
                if (allSongs == null) {
                    allSongs = songs;
                }
                ArrayList<Enity_SongsMusicStruct> picked = new ArrayList<>();
                for (Enity_SongsMusicStruct song : allSongs) {
                    if (song.isSelected()) {
                        picked.add(song);
                    }
                }
                // An empty list is passed when nothing was picked.
                playbackCallback.onPlaylistChanged(picked, playlistId);
                break;
        }
    }

    /**
     * Hides the soft keyboard; MainActivity calls it before it leaves this screen.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search input's window token to close the keyboard that was shown for it.
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }
}
