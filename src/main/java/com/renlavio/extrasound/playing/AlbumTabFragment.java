/*
 * Shows the device's albums in a grid whose header highlights the three newest ones, and turns
 * taps into playback or a detail screen. onCreateView builds the views first and then starts the
 * asynchronous album load. The load callback fills the adapter, sorts a separate copy newest-first
 * and binds the header tiles. A grid tap or a header image tap records selectedAlbum and then
 * either asks the navigator for the detail or, without a network, opens DetailFragment itself. A
 * header play icon loads that album's songs into Service_MusicPlayer, starting the service first
 * when it is not running.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.renlavio.extrasound.R;
import com.renlavio.extrasound.adapter.AlbumAdapter;
import com.renlavio.extrasound.adapter.AlbumItemListener;
import com.renlavio.extrasound.utils.ClickGuard;
import com.renlavio.extrasound.utils.DisplayUtils;
import com.renlavio.extrasound.utils.NetworkUtils;
import com.renlavio.extrasound.constants.AppConstants;
import com.renlavio.extrasound.cus_view.CusotmView_TextViewLatoRegular;
import com.renlavio.extrasound.cus_view.CusotmViews_TextViewLatoBold;
import com.renlavio.extrasound.cus_view.CustomView_GridViewWithHeaderAndFooter;
import com.renlavio.extrasound.cus_view.CustomViews_RecentViewCustomType1;
import com.renlavio.extrasound.enity.Enity_AlbumMusicMusicStruct;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.loader.AlbumsLoadListener;
import com.renlavio.extrasound.loader.FolderStore;
import com.renlavio.extrasound.loader.SongsLoadListener;
import com.renlavio.extrasound.event.ActivityCallback;
import com.renlavio.extrasound.event.FolderDetailHost;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Displays albums in a grid with recently added highlights.
 * Coordinates song playback when albums are selected.
 */
public class AlbumTabFragment extends Fragment implements AlbumItemListener {

    // ===== Fields =====
    private View rootView;

    /**
     * Set in initViews; the load callback gives it the adapter later, so the grid stays empty
     * until loading ends.
     */
    CustomView_GridViewWithHeaderAndFooter gridView;
    private RelativeLayout headerLayout;
    /**
     * The three header tiles for the newest albums, found by bindViews inside the inflated header;
     * a tile is hidden when there is no album for it.
     */
    CustomViews_RecentViewCustomType1 recentView1, recentView2, recentView3;
    private CusotmView_TextViewLatoRegular recentAddedText;
    private CusotmViews_TextViewLatoBold headerTitle;

    /**
     * Created in initData before the load starts, but attached to gridView only once the albums
     * arrive.
     */
    AlbumAdapter adapter;
    /**
     * Albums in load order, the same list handed to the adapter, so a grid position indexes this
     * list.
     */
    ArrayList<Enity_AlbumMusicMusicStruct> albums = new ArrayList<>();
    /**
     * Copy of albums sorted newest-first; only the header tiles and their listeners read it, so
     * sorting never reorders the grid.
     */
    ArrayList<Enity_AlbumMusicMusicStruct> sortedAlbums = new ArrayList<>();

    /**
     * Album last picked from the grid or a header tile; openDetail does nothing while it is null.
     */
    private Enity_AlbumMusicMusicStruct selectedAlbum;

    /**
     * The attached activity, cast in onAttach and told about each album whose detail opens.
     */
    private FolderDetailHost host;
    /**
     * Supplied through setNavigator and may stay null, in which case a tap made with a network
     * available opens nothing.
     */
    private AlbumTabNavigator navigator;

    // ===== Callbacks =====
    private class FirstAlbumPlayListener implements View.OnClickListener {
        /**
         * Plays sortedAlbums.get(0) only when ClickGuard.isClickAllowed() returns true; the list
         * is read at click time, so a reload changes which album plays.
         */
        @Override
        public void onClick(View v) {
            if (ClickGuard.isClickAllowed())
                playAlbum(sortedAlbums.get(0));
        }
    }

    /**
     * Index 1 counterpart; bindRecentViews attaches it only when at least two albums exist, so
     * get(1) is in range then.
     */
    private class SecondAlbumPlayListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (ClickGuard.isClickAllowed())
                playAlbum(sortedAlbums.get(1));
        }
    }

    /**
     * Index 2 counterpart, attached only when three or more albums were loaded.
     */
    private class ThirdAlbumPlayListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (ClickGuard.isClickAllowed())
                playAlbum(sortedAlbums.get(2));
        }
    }

    /**
     * Opens the detail of the newest album when its header artwork is tapped, passing the tile's
     * image view along.
     */
    private class FirstAlbumImageListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (ClickGuard.isClickAllowed())
                showAlbumDetail(sortedAlbums.get(0), recentView1.getIconImg());
        }
    }

    /**
     * The second and third image listeners follow the same pattern for indexes 1 and 2, under the
     * same size checks as their play listeners.
     */
    private class SecondAlbumImageListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (ClickGuard.isClickAllowed())
                showAlbumDetail(sortedAlbums.get(1), recentView2.getIconImg());
        }
    }

    private class ThirdAlbumImageListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (ClickGuard.isClickAllowed())
                showAlbumDetail(sortedAlbums.get(2), recentView3.getIconImg());
        }
    }

    // ===== Data Loading =====
    private void initData() {
        // The field gets a fresh list here and the callback clears and refills it, so the header
        // listeners read the latest load.
        sortedAlbums = new ArrayList<>();
        adapter = new AlbumAdapter(getActivity());
        // Everything that needs the data, including attaching the adapter, happens in this
        // callback, after initViews has set gridView and the tiles.
        FolderStore.loadAlbums(getActivity(), new AlbumsLoadListener() {
            @Override
            public void onAlbumsLoaded(ArrayList<Enity_AlbumMusicMusicStruct> albums) {
                // Any exception in these steps is only printed, and the steps after the failing
                // one, such as binding the tiles and attaching the adapter, are skipped.
                try {
                    AlbumTabFragment.this.albums = albums;
                    adapter.setAlbums(albums);
                    sortedAlbums.clear();
                    // Copying into sortedAlbums keeps albums in load order for the grid while only
                    // the copy gets sorted.
                    sortedAlbums.addAll(albums);
                    sortAlbumsByYear();
                    adapter.setItemClickListener(AlbumTabFragment.this);
                    bindRecentViews();
                    // Attached last, so the grid appears only once the adapter has its data and
                    // click listener.
                    gridView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sorts sortedAlbums in place by comparing album2's year with album1's; the swapped arguments
     * give descending order, so years 2001, 2010 and 1999 end up as 2010, 2001, 1999.
     */
    final void sortAlbumsByYear() {
        // Newest first
        Collections.sort(sortedAlbums, new Comparator<Enity_AlbumMusicMusicStruct>() {
            @Override
            public int compare(Enity_AlbumMusicMusicStruct album1, Enity_AlbumMusicMusicStruct album2) {
                return (album2.getFirstYear()).compareTo(album1.getFirstYear());
            }
        });
    }

    /**
     * Fills the header tiles from sortedAlbums up to its size: with 0 albums the second and third
     * tiles are hidden and the first keeps its layout defaults; with 1 the first is bound and the
     * others hidden; with 2 only the third is hidden; with 3 or more all are bound. Nothing
     * happens once the fragment has no context. INVISIBLE keeps a hidden tile's space, so the
     * visible ones keep their positions.
     */
    final void bindRecentViews() {
        if (getContext() != null) {
            if (sortedAlbums != null && sortedAlbums.size() > 0) {
                recentView1.setBigTextView(sortedAlbums.get(0).getNameAlbum());
                recentView1.setSmallTextView(sortedAlbums.get(0).getAlbArtist());

                // Glide is skipped while the activity is finishing, but the texts and listeners
                // are still set; a 30% thumbnail shows first, with the song icon as placeholder.
                if (!getActivity().isFinishing()) {
                    Glide
                            .with(this.getActivity())
                            .load(sortedAlbums.get(0).getUriAlbum())
                            .placeholder(R.drawable.ico_item_song)
                            .thumbnail(0.3f)
                            .into(recentView1.getIconImg());
                }
                recentView1.getIconPlay().setOnClickListener(new FirstAlbumPlayListener());
                recentView1.getIconImg().setOnClickListener(new FirstAlbumImageListener());

                // Each further tile is bound only when the list is long enough; the early returns
                // skip the hiding steps at the end.
                if (sortedAlbums.size() > 1) {
                    recentView2.setBigTextView(sortedAlbums.get(1).getNameAlbum());
                    recentView2.setSmallTextView(sortedAlbums.get(1).getAlbArtist());
                    if (!getActivity().isFinishing()) {
                        Glide
                                .with(this.getActivity())
                                .load(sortedAlbums.get(1).getUriAlbum())
                                .placeholder(R.drawable.ico_item_song)
                                .thumbnail(0.3f)
                                .into(recentView2.getIconImg());
                    }
                    recentView2.getIconPlay().setOnClickListener(new SecondAlbumPlayListener());
                    recentView2.getIconImg().setOnClickListener(new SecondAlbumImageListener());
                    if (sortedAlbums.size() > 2) {
                        recentView3.setBigTextView(sortedAlbums.get(2).getNameAlbum());
                        recentView3.setSmallTextView(sortedAlbums.get(2).getAlbArtist());
                        if (!getActivity().isFinishing()) {
                            Glide
                                    .with(this.getActivity())
                                    .load(sortedAlbums.get(2).getUriAlbum())
                                    .placeholder(R.drawable.ico_item_song)
                                    .thumbnail(0.3f)
                                    .into(recentView3.getIconImg());
                        }
                        recentView3.getIconPlay().setOnClickListener(new ThirdAlbumPlayListener());
                        recentView3.getIconImg().setOnClickListener(new ThirdAlbumImageListener());
                        return;
                    } else {
                        recentView3.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
                // Reached only with exactly one album; the shared last step then hides the third
                // tile as well.
                recentView2.setVisibility(View.INVISIBLE);
            } else {
                // Empty list: the second tile is hidden here and the third below.
                recentView2.setVisibility(View.INVISIBLE);
            }
            recentView3.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews() {
        // Must run before initData, whose load callback uses gridView and the header tiles found
        // here.
        gridView = rootView.findViewById(R.id.rcv_fragment_album);

        // Inflated without a parent, so its layout params are set by hand below; bindViews must
        // find the tiles before the sizing code reads them.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_rcview_frm_style_one_header, null);
        bindViews(header);
        gridView.addHeaderView(header);

        // Each of the three recent views takes a third of the screen width
        int dimen = (int) ((DisplayUtils.getScreenWidth(getActivity()) - getContext().getResources().getDimension(R.dimen._18sdp)) / 3f);

        // headerLayout's params must be FrameLayout params or the cast throws; that same object
        // gets _2sdp side margins and is then set on the whole header view.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
        int margin = (int) getContext().getResources().getDimension(R.dimen._2sdp);
        layoutParams.setMargins(margin, 0, margin, 0);
        header.setLayoutParams(layoutParams);

        // One params object is shared by all three tiles, so each gets the same square side: a
        // 1080 px screen with _18sdp at 54 px gives (1080 - 54) / 3 = 342 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recentView1.getLayoutParams();
        params.width = dimen;
        params.height = dimen;
        recentView1.setLayoutParams(params);
        recentView2.setLayoutParams(params);
        recentView3.setLayoutParams(params);
        recentAddedText.setText(getContext().getResources().getString(R.string.recently_added_album));
        headerTitle.setText(getContext().getResources().getString(R.string.tab_albums));
    }

    /**
     * Builds DetailFragment for selectedAlbum and shows it in R.id.main_content while hiding
     * FRG_CONTENT; it does nothing while no album is picked, and needs an attached activity for
     * the fragment manager.
     */
    public void openDetail() {
        if (selectedAlbum != null) {
            DetailFragment detailFragment = new DetailFragment();
            Bundle bundle = new Bundle();

            bundle.putParcelable("ALBUM", selectedAlbum);
            // This tab passes 4 under INDEXT_TAB_FRG; the artist tab passes 5.
            bundle.putInt("INDEXT_TAB_FRG", 4);
            detailFragment.setArguments(bundle);

            if (host != null) host.onAlbumSelected(selectedAlbum);

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            // Removing any previous FRG_DETAIL_ITEM in the same transaction keeps a single
            // fragment under that tag.
            Fragment oldDetail = fragmentManager.findFragmentByTag("FRG_DETAIL_ITEM");
            if (oldDetail != null) {
                ft.remove(oldDetail);
            }

            // Animations apply only to the operations queued after this call, so the removal above
            // is not animated.
            ft.setCustomAnimations(R.anim.anim_in_from_left, R.anim.anim_out_to_right_style1);

            if (!detailFragment.isAdded()) {
                ft.add(R.id.main_content, detailFragment, "FRG_DETAIL_ITEM");
            }

            Fragment contentFragment = fragmentManager.findFragmentByTag("FRG_CONTENT");
            if (contentFragment != null) {
                ft.hide(contentFragment);
            }

            ft.show(detailFragment);

            // commitAllowingStateLoss schedules the change even after the activity has saved its
            // state, at the cost of losing it if that state is restored.
            ft.commitAllowingStateLoss();
            AppConstants.currentFragment = "FRG_DETAIL_ITEM";

            if (navigator != null) {
                navigator.showDetail(detailFragment);
            }
        }
    }

    /**
     * pos indexes albums, the list the adapter shows; an empty list leaves selectedAlbum
     * unchanged. With a network the navigator handles the request and nothing opens here; offline,
     * openDetail runs at once.
     */
    @Override
    public void onItemClick(int pos) {
        if (albums != null && albums.size() > 0) {
            selectedAlbum = albums.get(pos);
        }
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (navigator != null) {
                navigator.requestDetail("Album");
            }
        } else {
            openDetail();
        }
    }

    /**
     * Looks up the header tiles and texts inside the given header; initViews calls it before
     * touching these fields.
     */
    public void bindViews(View view) {
        headerLayout = view.findViewById(R.id.rll_hearder_track_frm__root);
        recentView1 = view.findViewById(R.id.recent_hearder_track_frm__recent_view1);
        recentView2 = view.findViewById(R.id.recent_hearder_track_frm__recent_view2);
        recentView3 = view.findViewById(R.id.recent_hearder_track_frm__recent_view3);
        recentAddedText = view.findViewById(R.id.tv_hearder_track_frm__recent_added_tracks);
        headerTitle = view.findViewById(R.id.tv_hearder_track_frm__name_header);
    }


    /**
     * The navigator is read only at tap or openDetail time, so taps before this call skip it.
     */
    public void setNavigator(AlbumTabNavigator navigator) {
        this.navigator = navigator;
    }


    /**
     * Plays the album's songs from index 0. With the service running, the songs are loaded and
     * handed over directly. Otherwise the service is started with the album id and position 0 as
     * extras; after 200 ms the songs are loaded again and played only if the service instance
     * exists by then.
     */
    public void playAlbum(Enity_AlbumMusicMusicStruct album) {
        if (Service_MusicPlayer.getInstance() != null) {
            FolderStore.loadAlbumSongs(getActivity(), album.getIdAlbum(), new SongsLoadListener() {
                @Override
                public void onSongsLoaded(ArrayList<Enity_SongsMusicStruct> songs) {
                    Service_MusicPlayer.getInstance().playSongs(songs, 0);
                }
            });
        } else {
            // An exception while starting the service is only printed, and nothing plays.
            try {
                Intent intent = new Intent(getContext(), Service_MusicPlayer.class);
                intent.putExtra("TAB", "DETAIL_ALBUM");
                intent.putExtra("SONG_POSITION", 0);
                intent.putExtra("ID_ALBUM", album.getIdAlbum());
                getContext().startService(intent);
                // Give the service time to start before handing it the songs
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Service_MusicPlayer.getInstance() != null) {
                            FolderStore.loadAlbumSongs(getActivity(), album.getIdAlbum(), new SongsLoadListener() {
                                @Override
                                public void onSongsLoaded(ArrayList<Enity_SongsMusicStruct> songs) {
                                    Service_MusicPlayer.getInstance().playSongs(songs, 0);
                                }

                            });
                        }
                    }
                }, 200L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as onItemClick, but with the album passed in, so header tiles can use it too.
     */
    public void showAlbumDetail(Enity_AlbumMusicMusicStruct albumEntity, ImageView img) {
        selectedAlbum = albumEntity;
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (navigator != null) {
                navigator.requestDetail("Album");
            }
        } else {
            openDetail();
        }
    }


    /**
     * The context must implement both FolderDetailHost and ActivityCallback or the casts throw;
     * host is set before onFragmentAttached runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (FolderDetailHost) context;
        ((ActivityCallback) context).onFragmentAttached();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_tab_albums, container, false);
        initViews();
        initData();
        return rootView;
    }

}
