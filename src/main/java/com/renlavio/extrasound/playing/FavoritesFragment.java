/*
 * Shows the songs of the favourites playlist and plays them when a row or the play-all control is
 * tapped. onCreateView inflates the layout, initViews binds the views, and loadFavorites reads the
 * playlist id from preferences, loads its songs, switches the empty state and wires the adapter
 * and click listeners. The fragment registers with EventBus on attach and unregisters on destroy,
 * and each playback event only redraws the adapter. playSongs plays through the running service,
 * or starts the service and defers playback by 200 ms.
 */
package com.renlavio.extrasound.playing;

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

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.adapter.FavoritesAdapter;
import com.renlavio.extrasound.utils.PrefUtils;
import com.renlavio.extrasound.cus_view.CusotmView_TextViewLatoRegular;
import com.renlavio.extrasound.cus_view.CusotmViews_TextViewLatoBold;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.loader.SongStore;
import com.renlavio.extrasound.event.ActivityCallback;
import com.renlavio.extrasound.event.EventBus;
import com.renlavio.extrasound.event.EventListener;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment implements EventListener {

    private View rootView;
    private RecyclerView recyclerView;
    private CusotmView_TextViewLatoRegular noFavoritesText;
    private CusotmViews_TextViewLatoBold favoritesTitle;
    private CusotmView_TextViewLatoRegular playAllText;
    private FavoritesAdapter adapter;
    /**
     * Package-private so FavoriteItemClickListener and PlayAllClickListener read the same list the
     * rows show; each loadFavorites call replaces it.
     */
    ArrayList<Enity_SongsMusicStruct> songs;

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.rcv_fragment_favorote__list_favorite);
        noFavoritesText = rootView.findViewById(R.id.tv_fragment_favorote__no_favorite);
        playAllText = rootView.findViewById(R.id.tv_fragment_favorote__play_all);
        favoritesTitle = rootView.findViewById(R.id.tv_fragment_favorote__favorite);

        // Starts in the non-empty state; loadFavorites sets the final state once the song count is
        // known.
        noFavoritesText.setVisibility(View.GONE);
        playAllText.setVisibility(View.VISIBLE);
        favoritesTitle.setVisibility(View.VISIBLE);
    }

    private void loadFavorites() {
        // An empty list is the fallback, so the size check below still works when no favourites
        // playlist id is stored.
        songs = new ArrayList<>();
        long favoritesId = PrefUtils.getFavouritePlaylistId(getContext());

        // With an id of -1 no songs are queried, the list stays empty and the no-favourites text
        // is shown.
        if (favoritesId != -1) {
            songs = SongStore.getPlaylistSongs(getContext(), favoritesId);
        }

        if (songs.size() == 0) {
            noFavoritesText.setVisibility(View.VISIBLE);
            playAllText.setVisibility(View.GONE);
            favoritesTitle.setVisibility(View.GONE);
        } else {
            noFavoritesText.setVisibility(View.GONE);
            playAllText.setVisibility(View.VISIBLE);
            favoritesTitle.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every load over the same songs reference that the click
        // listeners use.
        adapter = new FavoritesAdapter(getContext(), songs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new FavoriteItemClickListener(this));

        playAllText.setOnClickListener(new PlayAllClickListener(this));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_tab_favorite, container, false);

        // initViews has to run before loadFavorites, because loadFavorites uses the views that
        // initViews looks up.
        initViews();
        loadFavorites();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((ActivityCallback) context).onFragmentAttached();
        // Registration happens on attach, before onCreateView creates the adapter, so playback
        // events can arrive early; every handler below checks the adapter for null for this
        // reason.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    /**
     * Plays from position through the existing service instance. Otherwise it starts the service
     * and posts DelayedPlayFavoritesRunnable, which tries once after the delay. Exceptions raised
     * while starting the service are only printed.
     */
    public void playSongs(ArrayList<Enity_SongsMusicStruct> songs, int position) {
        if (Service_MusicPlayer.getInstance() != null) {
            Service_MusicPlayer.getInstance().playSongs(songs, position);
        } else {
            try {
                Intent intent = new Intent(getContext(), Service_MusicPlayer.class);
                getContext().startService(intent);

                // Give the freshly started service a moment before handing it the songs
                new Handler().postDelayed(new DelayedPlayFavoritesRunnable(this, songs, position), 200L);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Each playback callback from here down does the same full adapter refresh, so the rows can
     * show the player's new state.
     */
    @Override
    public void onSongStarted(Enity_SongsMusicStruct song) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSongResumed(Enity_SongsMusicStruct song) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSongPaused(Enity_SongsMusicStruct song) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSongStopped(Enity_SongsMusicStruct song) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNextSong(Enity_SongsMusicStruct song) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPreviousSong(Enity_SongsMusicStruct song) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
