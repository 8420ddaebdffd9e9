/*
 * Lists music folders and, for a chosen folder, opens a detail screen or starts playback.
 * onCreateView sets up the RecyclerView, then loadFolders asks FolderStore for the folders;
 * FoldersLoadCallback fills the adapter and registers this fragment as its item listener. A folder
 * click or selection stores the folder and then either asks the FolderEventListener to request the
 * detail (when the network is available) or calls openFolderDetail, which swaps a DetailFragment
 * into main_content. onFolderPlay loads the folder's songs and plays them, starting the service
 * first when none is running.
 */
package com.renlavio.extrasound.playing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.renlavio.extrasound.adapter.FolderAdapter;
import com.renlavio.extrasound.adapter.FolderItemListener;
import com.renlavio.extrasound.adapter.SongListAdapter;
import com.renlavio.extrasound.utils.NetworkUtils;
import com.renlavio.extrasound.constants.AppConstants;
import com.renlavio.extrasound.enity.Enity_FolderMusicStruct;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.loader.FolderStore;
import com.renlavio.extrasound.event.ActivityCallback;
import com.renlavio.extrasound.event.FolderDetailHost;
import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;

public class FolderFragment extends Fragment implements FolderItemListener {

    /**
     * Package-private fields that FoldersLoadCallback fills in; folders stays null until that
     * callback runs.
     */
    RecyclerView recyclerView;
    SongListAdapter songsAdapter;
    FolderAdapter folderAdapter;
    ArrayList<Enity_FolderMusicStruct> folders;
    ArrayList<Enity_SongsMusicStruct> songs;
    private View rootView;
    private FolderEventListener folderListener;
    private FolderDetailHost hostActivity;
    /**
     * Set by onFolderClick and onFolderSelected and read by the public openFolderDetail, which
     * packs whichever folder was set most recently.
     */
    private Enity_FolderMusicStruct selectedFolder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_folder_layout, container, false);

        // setupRecycler has to run first, because it assigns recyclerView, which the load callback
        // later gives the adapter to.
        setupRecycler();
        loadFolders();

        return rootView;
    }

    private void loadFolders() {
        // The adapter is created before the load starts because FoldersLoadCallback fills this
        // instance rather than making its own.
        folderAdapter = new FolderAdapter(getContext());
        FolderStore.loadFolders(getContext(), new FoldersLoadCallback(this));
    }

    private void setupRecycler() {
        recyclerView = rootView.findViewById(R.id.rcv_fragment_folder);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager lachsonglayout = new LinearLayoutManager(getContext());
        lachsonglayout.setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * Builds a DetailFragment for selectedFolder with tab index 6. In one transaction it removes
     * any fragment tagged FRG_DETAIL_ITEM, adds the new one, hides FRG_CONTENT and shows the
     * detail. It does nothing when MainActivity has no instance, and it needs hostActivity, which
     * onAttach sets.
     */
    public void openFolderDetail() {
        if (MainActivity.getInstance() != null) {
            DetailFragment fragmentDetail = new DetailFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelable("FOLDER", selectedFolder);
            bundle.putInt("INDEXT_TAB_FRG", 6);
            fragmentDetail.setArguments(bundle);

            // The host is told before the transaction is built; folderListener gets the new
            // fragment only after the commit.
            hostActivity.onShowDetail();

            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            Fragment oldDetail = manager.findFragmentByTag("FRG_DETAIL_ITEM");
            if (oldDetail != null) {
                transaction.remove(oldDetail);
            }

            transaction.setCustomAnimations(R.anim.anim_in_from_left, R.anim.anim_out_to_right_style1);

            if (!fragmentDetail.isAdded()) {
                transaction.add(R.id.main_content, fragmentDetail, "FRG_DETAIL_ITEM");
            }

            Fragment contentFragment = manager.findFragmentByTag("FRG_CONTENT");
            if (contentFragment != null) {
                transaction.hide(contentFragment);
            }

            transaction.show(fragmentDetail);
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state, though that change is then not restored.
            transaction.commitAllowingStateLoss();

            AppConstants.currentFragment = "FRG_DETAIL_ITEM";

            if (folderListener != null) {
                folderListener.showDetail(fragmentDetail);
            }
        }
    }

    /**
     * Looks the folder up by adapter position in folders; onFolderSelected follows the same flow
     * with the folder object it receives.
     */
    @Override
    public void onFolderClick(int position) {
        if (MainActivity.getInstance() != null) {
            selectedFolder = folders.get(position);

            // When online, the detail is only requested from the listener, and nothing opens here
            // if no listener is set; when offline, the detail opens at once.
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                if (folderListener != null) {
                    folderListener.requestDetail("Folder");
                }
            } else {
                openFolderDetail();
            }
        }
    }

    public void setFolderListener(FolderEventListener listener) {
        this.folderListener = listener;
    }

    @Override
    public void onFolderSelected(Enity_FolderMusicStruct folder) {
        if (MainActivity.getInstance() != null) {
            selectedFolder = folder;

            if (NetworkUtils.isNetworkAvailable(getContext())) {
                if (folderListener != null) {
                    folderListener.requestDetail("Folder");
                }
            } else {
                openFolderDetail();
            }
        }
    }

    /**
     * Loads the folder's songs by name. With a running service they play from index 0; otherwise
     * the intent carries the tab and start position, and FolderSongsStartCallback starts the
     * service once the songs arrive.
     */
    @Override
    public void onFolderPlay(Enity_FolderMusicStruct folder) {
        if (Service_MusicPlayer.getInstance() != null) {
            FolderStore.loadFolderSongs(getContext(), folder.getNameFolder(), new FolderSongsPlayCallback(this));
        } else {
            try {
                Intent intent = new Intent(getContext(), Service_MusicPlayer.class);
                intent.putExtra("TAB", "DETAIL_FOLDER");
                intent.putExtra("SONG_POSITION", 0);

                FolderStore.loadFolderSongs(getContext(), folder.getNameFolder(), new FolderSongsStartCallback(this, intent, folder));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ActivityCallback) context).onFragmentAttached();
        ((ActivityCallback) context).onFragmentAttached();
        // These casts throw ClassCastException if the host activity does not implement
        // ActivityCallback or FolderDetailHost.
        hostActivity = (FolderDetailHost) context;
    }
}
