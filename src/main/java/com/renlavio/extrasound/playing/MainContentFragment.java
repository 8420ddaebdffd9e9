/*
 * Main library screen: a five-page pager (playlist, tracks, album, artists, folder) with a
 * matching radio row, plus search, settings and remove-ads buttons and a banner ad slot.
 * onCreateView inflates the layout and calls initViews, which builds the pager through setupPager
 * and sends every click to onClick; radio clicks and page selections handled by
 * TabPageChangeListener keep the radio row and the pager in step. Most playback callbacks are
 * passed on to the tracks fragment. Opening a detail takes two steps: requestDetail stores the tab
 * name and asks the activity to refresh, and openRequestedDetail later opens the detail on that
 * tab's fragment. The banner slot holds a Facebook banner, which FacebookAdListener replaces with
 * an AdMob banner on error.
 */
package com.renlavio.extrasound.playing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.renlavio.extrasound.R;
import com.renlavio.extrasound.adapter.MainPagerAdapter;
import com.renlavio.extrasound.utils.AdIdProvider;
import com.renlavio.extrasound.utils.ClickGuard;
import com.renlavio.extrasound.utils.NetworkUtils;
import com.renlavio.extrasound.cus_view.CustomView_EditTextLightItalic;
import com.renlavio.extrasound.enity.Enity_AlbumMusicMusicStruct;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.event.ActivityCallback;
import com.renlavio.extrasound.event.EventBus;
import com.renlavio.extrasound.event.EventListener;
import com.renlavio.extrasound.screen_ui.MainActivity;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MainContentFragment extends Fragment implements View.OnClickListener, AlbumTabNavigator,
        ArtistTabNavigator, FolderEventListener, PlaylistDetailListener, CreatePlaylistRequestListener, EventListener {

    /**
     * The pager, the radio buttons and the banner fields are not private because the listeners and
     * runnables in this package read or set them.
     */
    public ViewPager pager;

    private CustomView_EditTextLightItalic searchView;
    private ImageView settingsIcon;
    private MainActionListener listener;
    private MainPagerAdapter pagerAdapter;

    /**
     * Found in initViews. The banner methods here use it, and so does FacebookAdListener, which
     * clears it and puts adMobBanner in after a Facebook error.
     */
    LinearLayout bannerContainer;
    /**
     * The current Facebook banner. It is destroyed when toggleFacebookBanner(false) replaces it
     * and in onDestroy, and FacebookAdListener sets it to null on error.
     */
    AdView facebookBanner;
    com.google.android.gms.ads.AdView adMobBanner;

    private ArrayList<Enity_SongsMusicStruct> songs = new ArrayList<>();
    private MainActivityListener activityListener;
    private View rootView;
    private ImageView removeAdsIcon;
    /**
     * Filled in onCreateView and used to build each new Facebook banner.
     */
    private String bannerId = "";
    /**
     * Tab name from the last requestDetail call; openRequestedDetail compares it with the page
     * titles given in setupPager. An empty string means no request has been made yet.
     */
    private String currentTab = "";

    /**
     * Radio buttons for pages 0 to 4, in the order playlist, tracks, album, artists, folder.
     */
    RadioButton playlistRadio, tracksRadio, albumRadio, artistsRadio, folderRadio;



    /**
     * Page fragments, created in setupPager. Methods that call tracksFragment, albumFragment,
     * artistsFragment or folderFragment without a null check need setupPager to have run, which
     * means the view must already have been created.
     */
    private TracksFragment tracksFragment;
    private PlaylistFragment playlistFragment;
    private AlbumTabFragment albumFragment;
    private ArtistTabFragment artistsFragment;
    private FolderFragment folderFragment;

    public MainContentFragment() {

    }
/**
 * Stores the given song list. The framework re-creates fragments through the no-argument
 * constructor, so this list is not restored after re-creation.
 */
@SuppressLint("ValidFragment")
    public MainContentFragment(ArrayList<Enity_SongsMusicStruct> songs) {
        this.songs = songs;

    }

    /**
     * Adds adMobBanner to the container when one is given, then loads it with a listener that
     * shows or hides the container depending on the result. adMobBanner must already exist with
     * its size and unit id set, as FacebookAdListener does. Exceptions from either step are logged
     * and swallowed.
     */
    void loadAdMobBanner(final LinearLayout container) {

        try {
            if (container != null) {

                container.addView(adMobBanner);
            }


            AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
            // The listener is attached before loadAd so the load result reaches it.
            adMobBanner.setAdListener(new AdMobListener(this, container));

            try {
                adMobBanner.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * false shows the container and loads a new Facebook banner into it; true empties and hides
     * the container. A false call adds a view without clearing the container first, so
     * onVisibilityChanged clears it before calling.
     */
    private void toggleFacebookBanner(final boolean isPremium) {

        if (!isPremium) {
            bannerContainer.setVisibility(View.VISIBLE);
            // The banner from an earlier call is replaced, so it is destroyed here.
            if (facebookBanner != null) {
                facebookBanner.destroy();
            }
            facebookBanner = new AdView(getContext(), bannerId, AdSize.BANNER_HEIGHT_50);
            bannerContainer.addView(facebookBanner);
            // The listener is set before loadAd so that a load error can start the AdMob fallback.
            facebookBanner.setAdListener(new FacebookAdListener(this));
            try {
                facebookBanner.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // Removing the views does not destroy facebookBanner; that happens on the next false
            // call or in onDestroy.
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Needs rootView, which onCreateView sets, and an attached MainActivity for setupPager. The
     * pager must be found before setupPager runs, and bannerContainer is looked up here so the
     * banner methods can use it later.
     */
    public void initViews() {

        searchView = rootView.findViewById(R.id.img_frg_main__img_search);
        removeAdsIcon = rootView.findViewById(R.id.img_frg_main__img_remove_ads);
        settingsIcon = rootView.findViewById(R.id.img_frg_main__setting);
        searchView.setOnClickListener(MainContentFragment.this);
        // The search field is made non-focusable and loses its touch listener, so a tap only fires
        // onClick, which opens search through the listener instead of showing the keyboard.
        searchView.clearFocus();
        searchView.setFocusableInTouchMode(false);
        searchView.setFocusable(false);
        searchView.setOnTouchListener(null);
        removeAdsIcon.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);

        //CUSTOM_TAB__innit
        pager = rootView.findViewById(R.id.viewpage);
        setupPager();

        Handler handler = new Handler();
        // Moves to page 1 again 100 ms later with animation; InitialPageRunnable first checks that
        // the fragment is still added.
        handler.postDelayed(new InitialPageRunnable(this), 100);

        bannerContainer = rootView.findViewById(R.id.banner_activity_main__container);

        pager.addOnPageChangeListener(new TabPageChangeListener(this));


        playlistRadio = rootView.findViewById(R.id.rdbPlaylist);
        tracksRadio = rootView.findViewById(R.id.rdbTracks);
        albumRadio = rootView.findViewById(R.id.rdbAlbum);
        artistsRadio = rootView.findViewById(R.id.rdbArtists);
        folderRadio = rootView.findViewById(R.id.rdbFolder);


        // Tracks is the start page: its radio is checked and the pager is set to index 1 right
        // away.
        tracksRadio.setChecked(true);
        pager.setCurrentItem(1);
        playlistRadio.setOnClickListener(this);
        tracksRadio.setOnClickListener(this);
        albumRadio.setOnClickListener(this);
        artistsRadio.setOnClickListener(this);
        folderRadio.setOnClickListener(this);
    }

    public void setListener(MainActionListener listener) {
        this.listener = listener;
    }

    /**
     * Passed to the activity only if it implements MainActivityListener; otherwise the cast in
     * onAttach fails and activityListener stays null.
     */
    @Override
    public void showDetail(DetailFragment detailFragment) {
        if (activityListener != null) {
            activityListener.onDetailShown(detailFragment);
        }
    }

    public void onAlbumSelected(Enity_AlbumMusicMusicStruct album) {


    }

    /**
     * tracksFragment is used without a null check, so this must not be called before setupPager.
     */
    @Override
    public void onSongStarted(Enity_SongsMusicStruct song) {

        tracksFragment.onSongStarted(song);

    }


    /**
     * First step of opening a detail: remember the tab, then let the activity refresh.
     * openRequestedDetail later reads the stored tab.
     */
    @Override
    public void requestDetail(String tab) {
        currentTab = tab;
        if (activityListener != null) {
            activityListener.onRefresh();
        }
    }

    /**
     * The songs argument is ignored; the playlist fragment reloads its own data.
     */
    public void onPlaylistChanged(ArrayList<Enity_SongsMusicStruct> songs) {
        if (playlistFragment != null)
            playlistFragment.refreshPlaylists();
    }

    /**
     * Refreshes the tracks page, then rebuilds the banner slot. The container is emptied and
     * hidden first. With a network connection and a live MainActivity, isSelected true keeps it
     * hidden and false shows a new Facebook banner. If an exception occurs, it falls back to
     * showing the banner.
     */
    public void onVisibilityChanged(boolean isSelected) {

        tracksFragment.refreshSafely(isSelected);

        // Because the slot is emptied and hidden first, an earlier banner does not remain when
        // there is no network.
        bannerContainer.removeAllViews();
        bannerContainer.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (MainActivity.getInstance() != null) {
                try {
                    if (isSelected) {

                        toggleFacebookBanner(true);
                    } else {
                        toggleFacebookBanner(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toggleFacebookBanner(false);
                }
            }
        } else {
            bannerContainer.setVisibility(View.GONE);
        }

    }

    public void onStateChanged(boolean isPlaying, boolean isPaused) {
    }


    /**
     * Builds the five pages in a fixed order, indices 0 to 4: playlist, tracks, album, artists,
     * folder. The titles are also the tab names that openRequestedDetail compares with, so
     * renaming a title means changing both places. getActivity() must be a MainActivity, or the
     * cast throws.
     */
    public void setupPager() {

        playlistFragment = new PlaylistFragment();
        tracksFragment = new TracksFragment();
        albumFragment = new AlbumTabFragment();
        artistsFragment = new ArtistTabFragment();
        folderFragment = new FolderFragment();

        this.pagerAdapter = new MainPagerAdapter(((MainActivity) getActivity()).getSupportFragmentManager());
        

        this.pagerAdapter.addFragment(playlistFragment, "PlaylistEnity");
        this.pagerAdapter.addFragment(tracksFragment, "Tracks");
        this.pagerAdapter.addFragment(albumFragment, "Album");
        this.pagerAdapter.addFragment(artistsFragment, "Artists");
        this.pagerAdapter.addFragment(folderFragment, "Folder");
        
        pager.setAdapter(this.pagerAdapter);
        // A limit of 5 keeps all five pages alive off-screen, so the fragment fields remain valid
        // targets for forwarded calls.
        pager.setOffscreenPageLimit(5);

        // Navigators and listeners are set after creation; they send detail, folder and
        // playlist-creation events back to this fragment.
        albumFragment.setNavigator(this);
        playlistFragment.setDetailListener(this);
        folderFragment.setFolderListener(this);
        artistsFragment.setNavigator(this);
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        playlistFragment.setCreatePlaylistListener(this);


    }

    @Override
    public void onSongResumed(Enity_SongsMusicStruct song) {
        tracksFragment.onSongResumed(song);
    }

    public void onRefreshTracks() {

    }

    @Override
    public void onSongPaused(Enity_SongsMusicStruct song) {

        // Paused and stopped events ignore a null song; started, resumed, next and previous pass
        // it on as is.
        if (song != null)
            tracksFragment.onSongPaused(song);

    }


    public void onRefreshAlbums() {

    }

    @Override
    public void onSongStopped(Enity_SongsMusicStruct song) {
        if (song != null) {
            tracksFragment.onSongStopped(song);
        
        }
    }

    public void onRefreshArtists() {

    }

    @Override
    public void onNextSong(Enity_SongsMusicStruct song) {

        tracksFragment.onNextSong(song);
    }

    @Override
    public void onCreatePlaylistRequested() {
        // The host shows the dialog through MainActionListener; nothing happens if no listener is
        // set.
        if (listener != null) {
            listener.showCreatePlaylistDialog();
        }
    }

    @Override
    public void onPreviousSong(Enity_SongsMusicStruct song) {

        tracksFragment.onPreviousSong(song);
    }

    public void reloadPlaylists() {
        // Unlike refreshPlaylists, this calls loadPlaylists without a null check.
        playlistFragment.loadPlaylists();

    }

    public void playSong(Enity_SongsMusicStruct songsMusicStruct) {
        tracksFragment.playSong(songsMusicStruct);
    }

    public void playFirst() {
        tracksFragment.playFirst();
    }

    public void refreshPlaylists() {
        if (playlistFragment != null)
            playlistFragment.refreshPlaylists();
    }

    /**
     * Second step of opening a detail: uses currentTab to call the open method of the matching
     * page. For example, after requestDetail("Artists") this opens artistsFragment's detail; an
     * empty or unknown tab does nothing.
     */
    public void openRequestedDetail() {

        if (currentTab.equals("")) return;

        if (currentTab.equals("Album")) {
            albumFragment.openDetail();
            return;
        }

        if (currentTab.equals("Artists")) {
            artistsFragment.openDetail();
            return;
        }

        if (currentTab.equals("Folder")) {
            folderFragment.openFolderDetail();
            return;
        }

        // The playlist tab name is "PlaylistEnity", spelled as in setupPager.
        if (currentTab.equals("PlaylistEnity")) playlistFragment.openPlaylistDetail();
    }

    /**
     * The context must implement ActivityCallback, or the unchecked cast throws.
     * MainActivityListener is optional, and a failed cast to it is only logged. The EventBus
     * registration here is paired with unregister in onDestroy.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            activityListener = (MainActivityListener) context;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ((ActivityCallback) context).onFragmentAttached();
        EventBus.register(this);
    }

    /**
     * Clicks that ClickGuard refuses are dropped. A radio click checks that radio and jumps to its
     * page, using the same indices as setupPager. Settings and remove-ads both call showFavorites.
     */
    @Override
    public void onClick(View v) {
        if (!ClickGuard.isClickAllowed() ) {
            return;
        }


        switch (v.getId()) {
            case R.id.rdbPlaylist:
                playlistRadio.setChecked(true);
                pager.setCurrentItem(0);
                return;
            case R.id.rdbTracks:
                tracksRadio.setChecked(true);
                pager.setCurrentItem(1);
                return;
            case R.id.rdbAlbum:
                albumRadio.setChecked(true);
                pager.setCurrentItem(2);
                return;
            case R.id.rdbArtists:
                artistsRadio.setChecked(true);
                pager.setCurrentItem(3);
                return;
            case R.id.rdbFolder:
                folderRadio.setChecked(true);
                pager.setCurrentItem(4);
                return;
            case R.id.img_frg_main__img_search:
                if (listener != null) listener.onSearchClicked();
                break;
            case R.id.img_frg_main__setting:
            case R.id.img_frg_main__img_remove_ads:
                if (listener != null) listener.showFavorites();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout has to be inflated and bannerId set before initViews, which looks up views in
        // rootView.
        this.rootView = inflater.inflate(R.layout.layout_main_content_fragment, container, false);
        bannerId = AdIdProvider.decode("", "");
        Log.d("banner_admob123", "banner :  " + bannerId);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the Facebook banner, then stops receiving EventBus events after the superclass
        // call.
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        super.onDestroy();

        EventBus.unregister(this);
    }



}
