/*
 * Lists saved playlists and lets the user open, play or delete one. onCreateView inflates the
 * layout, initViews wires the adapter to an empty list, and PlaylistStore loads the playlists into
 * PlaylistsLoadCallback, which replaces the list and redraws. A tap or selection stores the
 * playlist and its position, then either asks the detail listener for a request when online or
 * opens the DetailFragment directly. Deleting goes through a confirmation dialog whose listener
 * updates storage, the list and the empty view; playback uses the running service, or starts it
 * and defers through PlayPlaylistRunnable.
 */
package com.renlavio.extrasound.playing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.adapter.PlaylistAdapter;
import com.renlavio.extrasound.adapter.PlaylistItemListener;
import com.renlavio.extrasound.utils.NetworkUtils;
import com.renlavio.extrasound.constants.AppConstants;
import com.renlavio.extrasound.enity.Enity_Playlist;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.loader.PlaylistStore;
import com.renlavio.extrasound.event.ActivityCallback;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

public class PlaylistFragment extends Fragment implements PlaylistItemListener {

    /**
     * Package-private so the load, reload and delete listeners can replace or change the list and
     * update the adapter and the empty view.
     */
    RelativeLayout emptyLayout;
    PlaylistAdapter playlistAdapter;
    /**
     * Reset again in onCreateView before initViews runs, so the adapter starts with a non-null,
     * empty list.
     */
    ArrayList<Enity_Playlist> playlists = new ArrayList<>();
    private RecyclerView recyclerView;
    private PlaylistDetailListener detailListener;
    private CreatePlaylistRequestListener createPlaylistListener;
    private Enity_Playlist selectedPlaylist;
    private int selectedPosition;
    private View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_tab_playlists, container, false);

        playlists = new ArrayList<>();
        initViews();
        // The load completes in PlaylistsLoadCallback, which swaps in the loaded list; until then
        // the adapter shows the empty list.
        PlaylistStore.loadPlaylists(getContext(), true, new PlaylistsLoadCallback(this));

        return rootView;
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.rcv_fragment_playlist__playlists);
        recyclerView.setHasFixedSize(true);

        emptyLayout = rootView.findViewById(R.id.rll_fragment_playlist__no_playlist);

        playlistAdapter = new PlaylistAdapter(getActivity());
        playlistAdapter.setPlaylists(playlists);
        // The empty layout is shown while the list has four or fewer entries; for example, it is
        // visible for 0 or 4 playlists and hidden for 5. The load callbacks and the delete
        // listener apply the same test.
        emptyLayout.setVisibility(playlists.size() <= 4 ? View.VISIBLE : View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        playlistAdapter.setPlaylistItemListener(this);
        recyclerView.setAdapter(playlistAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((ActivityCallback) context).onFragmentAttached();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Passes the "create playlist" tap on to the host, if one is set.
     */
    @Override
    public void onCreatePlaylistClick() {
        if (createPlaylistListener != null) {
            createPlaylistListener.onCreatePlaylistRequested();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The position is stored alongside the playlist because openPlaylistDetail passes it to the
     * detail arguments as positionClick.
     */
    @Override
    public void onPlaylistClick(final int position) {
        selectedPlaylist = playlists.get(position);
        selectedPosition = position;

        // When online, only requestDetail runs, and nothing opens here if no listener is set; when
        // offline, the detail opens immediately.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (detailListener != null) {
                detailListener.requestDetail("PlaylistEnity");
            }
        } else {
            openPlaylistDetail();
        }
    }

    public void setDetailListener(PlaylistDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setCreatePlaylistListener(CreatePlaylistRequestListener listener) {
        this.createPlaylistListener = listener;
    }

    /**
     * Plays the playlist's songs from the first track and ignores null or empty song lists.
     * Without a running service it starts one with tab, position and playlist-name extras, then
     * plays after 200 ms through PlayPlaylistRunnable.
     */
    @Override
    public void playPlaylist(Enity_Playlist playlist) {
        ArrayList<Enity_SongsMusicStruct> loadedSongs = playlist.getSongs();

        if (loadedSongs != null && loadedSongs.size() > 0) {
            if (Service_MusicPlayer.getInstance() != null) {
                Service_MusicPlayer.getInstance().playSongs(loadedSongs, 0);
            } else {
                try {
                    Intent intent = new Intent(getContext(), Service_MusicPlayer.class);
                    intent.putExtra("TAB", "DETAIL_PLAYLIST");
                    intent.putExtra("SONG_POSITION", 0);
                    intent.putExtra("NAME_PLAYLIST", playlist.getName());
                    getContext().startService(intent);

                    new Handler().postDelayed(new PlayPlaylistRunnable(this, loadedSongs), 200L);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as onPlaylistClick, except that the playlist object comes from the caller instead
     * of a lookup by position.
     */
    @Override
    public void onPlaylistSelected(Enity_Playlist playlist, int position) {
        selectedPlaylist = playlist;
        selectedPosition = position;

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (detailListener != null) {
                detailListener.requestDetail("PlaylistEnity");
            }
        } else {
            openPlaylistDetail();
        }
    }

    /**
     * Builds a DetailFragment for selectedPlaylist with its position and tab index 7. In one
     * transaction it removes any older FRG_DETAIL_ITEM, adds the new fragment, hides FRG_CONTENT
     * and commits with state loss allowed. It does nothing until a playlist has been selected.
     */
    public void openPlaylistDetail() {
        if (selectedPlaylist != null) {
            try {
                DetailFragment fragmentDetail = new DetailFragment();

                Bundle bundle = new Bundle();
                bundle.putParcelable("PLAYLIST", selectedPlaylist);
                bundle.putInt("positionClick", selectedPosition);
                bundle.putInt("INDEXT_TAB_FRG", 7);
                fragmentDetail.setArguments(bundle);

                FragmentManager manager = null;
                FragmentTransaction transaction = null;
                Fragment oldDetail = null;

                // Every later step checks transaction, or manager, for null, so a failure to reach
                // the fragment manager here skips the transaction steps and the method continues.
                try {
                    manager = getActivity().getSupportFragmentManager();

                    transaction = manager.beginTransaction();
                    oldDetail = manager.findFragmentByTag("FRG_DETAIL_ITEM");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (oldDetail != null && transaction != null) {
                    transaction.remove(oldDetail);
                }

                if (transaction != null) {
                    transaction.setCustomAnimations(R.anim.anim_in_from_left, R.anim.anim_out_to_right_style1);
                }

                if (!fragmentDetail.isAdded() && transaction != null) {
                    transaction.add(R.id.main_content, fragmentDetail, "FRG_DETAIL_ITEM");
                }

                Fragment contentFragment = manager == null ? null : manager.findFragmentByTag("FRG_CONTENT");
                if (contentFragment != null && transaction != null) {
                    transaction.hide(contentFragment);
                }

                if (transaction != null) {
                    transaction.show(fragmentDetail);
                }

                if (transaction != null) {
                    transaction.commitAllowingStateLoss();
                }

                // The tag is recorded and the listener is told even when no transaction was
                // committed above.
                AppConstants.currentFragment = "FRG_DETAIL_ITEM";

                if (detailListener != null) {
                    detailListener.showDetail(fragmentDetail);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDeleteRequest(int position) {
        confirmDelete(position);
    }

    /**
     * The position is captured in DeletePlaylistClickListener when the dialog opens, so it has to
     * still index the same entry when the confirm button is pressed.
     */
    private void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppThemeAlerDialog);
        builder.setMessage(getResources().getString(R.string.delete_playlist));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DeletePlaylistClickListener(this, position));
        builder.setNegativeButton(getResources().getString(R.string.cancel), new CancelDialogClickListener(this));
        builder.show();
    }

    /**
     * Reloads the playlists from the store; PlaylistsReloadCallback then replaces the list and
     * redraws, as the first load does.
     */
    public void loadPlaylists() {
        PlaylistStore.loadPlaylists(getContext(), true, new PlaylistsReloadCallback(this));
    }

    /**
     * Redraws through the adapter's refreshItems without reloading from storage, and does nothing
     * before initViews has created the adapter.
     */
    public void refreshPlaylists() {
        if (playlistAdapter != null) {
            playlistAdapter.refreshItems();
            playlistAdapter.notifyDataSetChanged();
        }
    }
}
