/*
 * Lists the artists in a vertical RecyclerView and turns taps into playback or a detail screen.
 * onCreateView sets up the list and starts the asynchronous artist load, whose callback fills the
 * adapter and attaches it. Selecting an artist stores selectedArtist and then either asks the
 * navigator for the detail or, without a network, opens DetailFragment directly. The play action
 * loads the artist's songs and hands them to Service_MusicPlayer, starting the service first when
 * it is not running.
 */
package com.renlavio.extrasound.playing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.adapter.ArtistAdapter;
import com.renlavio.extrasound.adapter.ArtistItemListener;
import com.renlavio.extrasound.utils.NetworkUtils;
import com.renlavio.extrasound.constants.AppConstants;
import com.renlavio.extrasound.enity.Enity_ArtistMusicStruct;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.loader.ArtistSongsLoadListener;
import com.renlavio.extrasound.loader.ArtistsLoadListener;
import com.renlavio.extrasound.loader.FolderStore;
import com.renlavio.extrasound.event.ActivityCallback;
import com.renlavio.extrasound.event.FolderDetailHost;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

/**
 * Shows artists in a list.
 * Supports play and detail actions per artist.
 */
public class ArtistTabFragment extends Fragment implements ArtistItemListener {

    // ===== Fields =====

    private View rootView;

    /**
     * Found in initRecyclerView; it gets its adapter only once the artists have loaded.
     */
    RecyclerView recyclerView;
    ArtistAdapter adapter;
    /**
     * Replaced by the loaded list, the same one the adapter shows, so a click position indexes it.
     */
    ArrayList<Enity_ArtistMusicStruct> artists = new ArrayList<>();

    /**
     * Artist last picked; openDetail does nothing while it is null.
     */
    private Enity_ArtistMusicStruct selectedArtist;
    private FolderDetailHost host;
    /**
     * Set through setNavigator and may stay null, in which case a selection made with a network
     * available opens nothing.
     */
    private ArtistTabNavigator navigator;

    // ===== Data Loading =====

    private void initData() {
        // The adapter exists before loading starts, but it is attached to the list only in the
        // callback, after its listener is set.
        adapter = new ArtistAdapter(getActivity());
        FolderStore.loadArtists(getActivity(), new ArtistsLoadListener() {
            @Override
            public void onArtistsLoaded(ArrayList<Enity_ArtistMusicStruct> artists) {
                ArtistTabFragment.this.artists = artists;
                adapter.setArtists(artists);
                adapter.setItemListener(ArtistTabFragment.this);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * Must run before initData, whose callback uses recyclerView.
     */
    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rcv_fragment_artist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * Works like the album tab's openDetail, but stores the artist under ARTIST with tab index 5
     * and calls host.onDetailRequested.
     */
    public void openDetail() {
        if (selectedArtist != null) {
            DetailFragment artistFrag = new DetailFragment();
            Bundle bundle = new Bundle();

            bundle.putParcelable("ARTIST", selectedArtist);
            bundle.putInt("INDEXT_TAB_FRG", 5);

            artistFrag.setArguments(bundle);

            if (host != null) host.onDetailRequested();

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            // Removing the previous detail in this transaction keeps one FRG_DETAIL_ITEM; the
            // animations set next cover only the add, hide and show after them.
            Fragment oldDetail = fragmentManager.findFragmentByTag("FRG_DETAIL_ITEM");
            if (oldDetail != null) {
                ft.remove(oldDetail);
            }

            ft.setCustomAnimations(R.anim.anim_in_from_left, R.anim.anim_out_to_right_style1);

            if (!artistFrag.isAdded()) {
                ft.add(R.id.main_content, artistFrag, "FRG_DETAIL_ITEM");
            }

            Fragment contentFragment = fragmentManager.findFragmentByTag("FRG_CONTENT");
            if (contentFragment != null) {
                ft.hide(contentFragment);
            }

            ft.show(artistFrag);

            // Scheduled even after the activity has saved its state, at the risk of losing the
            // change on restore.
            ft.commitAllowingStateLoss();
            AppConstants.currentFragment = "FRG_DETAIL_ITEM";

            if (navigator != null) {
                navigator.showDetail(artistFrag);
            }
        }
    }

    /**
     * pos indexes artists; with a network the navigator handles the request, and offline the
     * detail opens at once.
     */
    @Override
    public void onItemClick(int pos) {
        selectedArtist = artists.get(pos);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (navigator != null) {
                navigator.requestDetail("Artists");
            }
        } else {
            openDetail();
        }
    }


    public void setNavigator(ArtistTabNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Same flow as onItemClick, with the artist passed in instead of looked up by position.
     */
    @Override
    public void onArtistSelected(Enity_ArtistMusicStruct artistEntity) {
        selectedArtist = artistEntity;
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (navigator != null) {
                navigator.requestDetail("Artists");
            }
        } else {
            openDetail();
        }
    }

    /**
     * Songs are loaded first and the service check happens in the callback. When the service is
     * missing, it is started with the artist name and position 0 as extras, and after 200 ms the
     * already loaded songs play if the instance exists by then. Start-up exceptions are only
     * printed.
     */
    @Override
    public void onArtistPlay(Enity_ArtistMusicStruct artistEntity) {
        FolderStore.loadArtistSongs(getContext(), artistEntity.getStrArtist(), new ArtistSongsLoadListener() {
            @Override
            public void onArtistSongsLoaded(ArrayList<Enity_SongsMusicStruct> songs) {
                if (Service_MusicPlayer.getInstance() != null) {
                    Service_MusicPlayer.getInstance().playSongs(songs, 0);
                } else {
                    try {
                        Intent intent = new Intent(getContext(), Service_MusicPlayer.class);
                        intent.putExtra("TAB","DETAIL_ARTIST");
                        intent.putExtra("SONG_POSITION",0);
                        intent.putExtra("NAME_ARTIST",artistEntity.getStrArtist());
                        getContext().startService(intent);

                        // Give the service time to start before handing it the songs
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Service_MusicPlayer.getInstance() != null) {
                                    Service_MusicPlayer.getInstance().playSongs(songs, 0);
                                }
                            }
                        }, 200L);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onFragmentAttached runs before host is assigned. The activity must implement both
        // interfaces, or the casts throw.
        ((ActivityCallback) context).onFragmentAttached();
        host = (FolderDetailHost) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_tab_artist, container, false);
        initRecyclerView();
        initData();
        return rootView;
    }
}
