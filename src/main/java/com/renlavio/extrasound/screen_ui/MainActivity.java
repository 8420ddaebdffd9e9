/*
 * Runs the music player's main screen. It hosts a content fragment in main_content, a sliding-up
 * panel whose collapsed mini-player and expanded PlayingFragment show the current song, and
 * overlay fragments (search, favourites, equalizer) added over main_view. On Android M and later,
 * onCreate asks for storage permissions and builds the fragments and views through
 * initContentFragment only once they are granted, while billing, ads and remote config are set up
 * on every start. Playback callbacks update the mini-player, seek bar and the play count behind
 * the rate dialog, and AppConstants.currentFragment records the visible tag that back-press and
 * showHomeContent use to decide what to remove or restore.
 */
package com.renlavio.extrasound.screen_ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.appsflyer.adx.custom.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdSettings;
import com.renlavio.extrasound.R;
import com.renlavio.extrasound.playing.EqualizerFragment;
import com.renlavio.extrasound.playing.MainContentFragment;
import com.renlavio.extrasound.playing.MainActivityListener;
import com.renlavio.extrasound.playing.MainActionListener;
import com.renlavio.extrasound.playing.PlayingFragment;
import com.renlavio.extrasound.playing.FavoritesFragment;
import com.renlavio.extrasound.playing.DetailFragment;
import com.renlavio.extrasound.playing.PlaybackCallback;
import com.renlavio.extrasound.playing.SearchFragment;
import com.renlavio.extrasound.cus_view.CusotmView_TextViewLatoLight;
import com.renlavio.extrasound.cus_view.CusotmView_TextViewLatoRegular;
import com.renlavio.extrasound.enity.Enity_AlbumMusicMusicStruct;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.event.ActivityCallback;
import com.renlavio.extrasound.event.EventBus;
import com.renlavio.extrasound.event.EventListener;
import com.renlavio.extrasound.event.FolderDetailHost;
import com.renlavio.extrasound.utils.PrefUtils;
import com.renlavio.extrasound.utils.AdIdProvider;
import com.renlavio.extrasound.utils.AdsManager;
import com.renlavio.extrasound.utils.NetworkUtils;
import com.renlavio.extrasound.utils.ClickGuard;
import com.renlavio.extrasound.constants.AppConstants;
import com.renlavio.extrasound.loader.SongStore;
import com.renlavio.extrasound.dialog.CreatePlaylistDialog;
import com.renlavio.extrasound.dialog.RateDialog;
import com.renlavio.extrasound.anim.AnimationLoader;
import com.renlavio.extrasound.playlist.PlaylistUtils;
import com.renlavio.extrasound.image.AlbumArtTask;
import com.renlavio.extrasound.image.DecodeResourceTask;
import com.renlavio.extrasound.ads.AdConfig;
import com.renlavio.extrasound.sup.View_PlaylistPlaying;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler, MainActivityListener, MainActionListener, PlaybackCallback, ActivityCallback, FolderDetailHost, EventListener {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before the first and
     * after the second.
     */
    private static MainActivity instance;
    /**
     * True only between onStart and onStop; onBillingInitialized loads banner ads only while it is
     * true.
     */
    public static boolean isStarted = false;
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    /**
     * Songs of the favourites playlist, read through SongStore with the playlist id kept in
     * PrefUtils; addToFavourites checks it for duplicates. Reassigning this field later does not
     * change the list object already handed to MainContentFragment's constructor, so changes are
     * pushed to it through onPlaylistChanged.
     */
    ArrayList<Enity_SongsMusicStruct> songs = new ArrayList<>();
    /**
     * Set by onDetailShown and cleared by showHomeContent; onBackPressed from the equalizer uses
     * it to choose between FRG_DETAIL_ITEM and FRG_CONTENT as the current tag.
     */
    public com.renlavio.extrasound.playing.DetailFragment detailItem = null;
    /**
     * The SearchFragment created by the latest showAllSongs call; showHomeContent hides its
     * keyboard while it is visible.
     */
    private SearchFragment allSongFragment;
    int nextBackground = 1;

    ProgressBar progressBar;
    /**
     * Passed with the permission request; onRequestPermissionsResult does not compare the returned
     * code with it.
     */
    private static final int REQUEST_CODE_FOR_PERMISSIONS = 1;

    MainContentFragment contentFragment;
    PlayingFragment playSongFragment;
    /**
     * Created once in initContentFragment and reused by every showEqualizer call, which checks
     * isAdded so the same instance is never added twice.
     */
    private EqualizerFragment equalizerFragment = null;

    //seek bar progress
    Handler handler = new Handler();
    SeekBar progressSeekBar;

    /**
     * Read from remote config in loadSettings(true); passed to contentFragment.onStateChanged and
     * required by onBillingError before it starts a purchase.
     */
    private boolean adsEnabled = false;

    //mini player.
    private CusotmView_TextViewLatoRegular songNameText;
    private CusotmView_TextViewLatoLight artistNameText;
    private ImageView songBackgroundImage;
    private ImageView playPauseButton;
    /**
     * Set by onSongStarted, onNextSong and onPreviousSong; the play/pause click replays it when
     * the service has no playlist.
     */
    private Enity_SongsMusicStruct currentSong;
    /**
     * Set by updateMiniPlayer and passed to PlayingFragment as the SONG_BEFORE argument.
     */
    private Enity_SongsMusicStruct lastSong;
    //animation
    AnimationSet alphaInAnimation;
    AnimationSet alphaOutAnimation;
    TextView topText;
    SlidingUpPanelLayout slidingLayout;
    RelativeLayout miniPlayerContent;
    RelativeLayout bigPlayerContent;
    //background
    ImageView background01;
    ImageView background02;
    Bitmap backgroundBitmap;

    /**
     * Taken from the remote key "number_show_no_ads" after a fetch and saved to PrefUtils;
     * otherwise read back from PrefUtils.
     */
    private long noAdsCount = 5;
    /**
     * The stored play count at which the rate dialog appears; -1 turns it off. Every check
     * compares for exact equality, so a count that has already passed this number no longer
     * triggers it.
     */
    long rateDialogCount = 3;
    /**
     * When positive, onResume marks the app as rated once more than 15 seconds have passed since
     * this time.
     */
    long storeOpenedAt = 0;
    /**
     * Time of the last accepted onRefresh, used for its one-second debounce.
     */
    private long lastClickTime = 0;
    /**
     * Set true by onBillingInitialized and onProductPurchased and false by onBillingError;
     * onRefresh re-queries the purchase only while it is true.
     */
    private boolean billingBusy = false;

    /**
     * Result of isIabServiceAvailable from initBilling; every isPurchased call on billingProcessor
     * is guarded by it.
     */
    private boolean isBillingAvailable = false;
    /**
     * Whether the "remove_ads" product is owned; it is pushed to the content and playing fragments
     * and passed negated to AdsManager.loadAds.
     */
    private boolean removeAdsPurchased = false;
    private com.anjlab.android.iab.v3.BillingProcessor billingProcessor;
    /**
     * onRestart asks for permissions again while this is false.
     */
    boolean permissionsGranted = false;

    @Override
    public void onFragmentAttached() {
        try {
            contentFragment.onRefreshTracks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //init view
    private void initSlidingPanel() {
        slidingLayout = findViewById(R.id.sliding_layout);
        miniPlayerContent = findViewById(R.id.sliding_layout_content__mini);
        bigPlayerContent = findViewById(R.id.sliding_layout_content__big);
        slidingLayout.addPanelSlideListener(new PanelSlideHandler(this));
        bigPlayerContent.setAlpha(0);
    }

    /**
     * Also advances the stored play count, so the exact-match test that callers run against
     * rateDialogCount does not fire again on the next check.
     */
    final void showRateDialog() {
        new RateDialog(this, new RateDialogListener(this), R.drawable.icon__app).show();
        PrefUtils.increasePlayCount(this);
    }

    /**
     * The message/rfc822 type limits the chooser to mail apps. If starting the chooser throws
     * ActivityNotFoundException, a toast is shown instead.
     */
    final void sendFeedbackEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        String versionName = "1.0.0";
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[RateDialog]  Music Player Lite \u2013 Music Player - Lite Sound");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Version Name: " + versionName + " \n Dear " + "Deverloper" + "! ");
        try {
            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.send_mail)));
        } catch (ActivityNotFoundException e1) {
            Toast.makeText(this, getResources().getString(R.string.not_mail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * contentFragment exists only after the permission path has run initContentFragment, so the
     * call is skipped until then.
     */
    final void refreshContentFragment() {
        if (contentFragment != null) {
            contentFragment.openRequestedDetail();
        }
    }

    /**
     * With init true, values come from remoteConfig and the counts are written to PrefUtils. With
     * init false, the counts saved earlier are read back instead. The rate count is touched only
     * while the app has not been rated.
     */
    void loadSettings(boolean init) {
        if (init) {
            adsEnabled = remoteConfig.getBoolean("");
            if (contentFragment != null) {
                contentFragment.onStateChanged(removeAdsPurchased, adsEnabled);
                contentFragment.onVisibilityChanged(removeAdsPurchased);
            }
            if (playSongFragment != null) {
                playSongFragment.setAdHidden(removeAdsPurchased);
            }
            if (!PrefUtils.isRated(this)) {
                rateDialogCount = remoteConfig.getLong("number_show_dialog_rate");
                PrefUtils.setRateDialogCount(this, rateDialogCount);
            }
            // The update prompt is considered only when the remote "new_version_code" is higher
            // than this: a remote value of 20 passes (19 < 20), and 19 does nothing.
            int NEW_VERSION_CODE = 19;
            int configValue = (int) remoteConfig.getLong("new_version_code");
            if (NEW_VERSION_CODE < configValue) {
                if (remoteConfig.getBoolean("")) {
                    showUpdateDialog(remoteConfig.getBoolean(""));
                }
            }
            noAdsCount = remoteConfig.getLong("number_show_no_ads");
            PrefUtils.setNoAdsCount(this, noAdsCount);
        } else {
            noAdsCount = PrefUtils.getNoAdsCount(this);
            if (!PrefUtils.isRated(this)) {
                rateDialogCount = PrefUtils.getRateDialogCount(this);
            }
        }
    }

    /**
     * The one-element arrays give the dialog listeners a mutable flag shared from inside this
     * method. The obligatory dialog cannot be cancelled, and its dismiss listener sees whether the
     * positive button set the flag. The optional dialog is skipped within 300000 ms (five minutes)
     * of PrefUtils.getLastUpdateTime: a last time of t and a current time of t+200000 returns
     * early. Both paths return if remoteConfig is null.
     */
    private void showUpdateDialog(boolean isObligatory) {
        if (isObligatory) {
            final boolean[] confirmed = {false};
            if (remoteConfig == null) {
                return;
            }
            new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                    .title(R.string.update)
                    .content(remoteConfig.getString("message_obligatory_update"))
                    .positiveText(R.string.update)
                    .cancelable(false)
                    .onPositive(new ObligatoryUpdateListener(this, confirmed))
                    .dismissListener(new DismissFinishListener(this, confirmed))
                    .show();
        } else {
            final boolean[] confirmed = {false};
            final boolean[] laterConfirmed = {false};
            if (System.currentTimeMillis() - PrefUtils.getLastUpdateTime(this) <= 300000L || remoteConfig == null) {
                return;
            }
            new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                    .title(R.string.update)
                    .content(remoteConfig.getString("message_not_obligatory_update"))
                    .positiveText(R.string.update)
                    .cancelable(true)
                    .negativeText(R.string.later)
                    .onPositive(new OptionalUpdateListener(this, confirmed))
                    .onNegative(new UpdateLaterListener(this, laterConfirmed))
                    .dismissListener(new EmptyDismissListener(this))
                    .show();
        }
    }

    /**
     * A failing step, for example a null song throwing when its name is read, is printed and
     * dropped, leaving the earlier texts in place. Glide first loads a thumbnail at 30% size and
     * shows the song icon until the image arrives.
     */
    private void updateMiniPlayer(Enity_SongsMusicStruct song) {
        try {
            lastSong = song;
            songNameText.setText(lastSong.getNameSong());
            artistNameText.setText(lastSong.getNameArtist());
            Glide.with(this)
                    .load(lastSong.getUriAvataAlbum())
                    .placeholder(R.drawable.ico_item_song)
                    .thumbnail(0.3f)
                    .into(songBackgroundImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static MainActivity getInstance() {
        return instance;
    }


    /**
     * Runs only once permissions allow it. The content fragment replaces main_content under the
     * tag FRG_CONTENT, which is recorded as current. initViews runs before initPlaySongFragment
     * because it is what sets lastSong from the service, and that value goes into the player
     * fragment's arguments.
     */
    private void initContentFragment() {

        contentFragment = new MainContentFragment(songs);
        playSongFragment = new PlayingFragment(slidingLayout);
        equalizerFragment = new EqualizerFragment();

        EventBus.register(this);
        contentFragment.setListener(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.main_content, contentFragment, "FRG_CONTENT");
        ft.show(contentFragment);
        ft.commit();
        AppConstants.currentFragment = "FRG_CONTENT";
        loadAnimations();
        initViews();
        initPlaySongFragment();
    }

    /**
     * The service availability is read before initialize; initialization and purchase results then
     * come back to this activity through its IBillingHandler methods.
     */
    private void initBilling() {
        billingProcessor = com.anjlab.android.iab.v3.BillingProcessor.newBillingProcessor(this, AdIdProvider.decode("", ""), this);
        isBillingAvailable = com.anjlab.android.iab.v3.BillingProcessor.isIabServiceAvailable(this);
        billingProcessor.initialize();
    }

    /**
     * The XML defaults make the getters return usable values before the first fetch completes.
     */
    private void initRemoteConfig() {
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSettings = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        fetchRemoteConfig();
    }

    private void fetchRemoteConfig() {
        // Developer mode was just disabled in initRemoteConfig, so this gives a 3600-second cache
        // window and a fetch within an hour reuses cached values. The completion listener is tied
        // to this activity, so the Tasks API drops it when the activity stops.
        long timeToWait = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0L : 3600L;
        remoteConfig.fetch(timeToWait)
                .addOnCompleteListener(this, new RemoteConfigFetchListener(this));
    }

    /**
     * The casts require both animation resources to load as AnimationSet; anything else throws
     * ClassCastException here.
     */
    private void loadAnimations() {
        alphaInAnimation = (AnimationSet) AnimationLoader.load(MainActivity.this, R.anim.anim_alpha_in);
        alphaOutAnimation = (AnimationSet) AnimationLoader.load(MainActivity.this, R.anim.anim_alpha_out);
    }

    /**
     * Default ad placements are registered under their keys, and a failure while registering them
     * is printed without stopping startup.
     */
    private void initAds() {
        progressBar = findViewById(R.id.progressBar);
        String ADS_FULLSCREEN_UNIT_ID = AdIdProvider.decode("", "");
        Log.d("facebook ads", "fullscreen: " + ADS_FULLSCREEN_UNIT_ID);
        try {
            AdConfig.setDefaultAds(this, "default", "admob", AdIdProvider.decode("", ""), 1, 1, 0, 0, 0, 0);
            AdConfig.setDefaultAds(this, "run_app", "", ADS_FULLSCREEN_UNIT_ID, 1, 1, 0, 0, 0, 0);
            AdConfig.setDefaultAds(this, "", "", ADS_FULLSCREEN_UNIT_ID, 1, 3, 0, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdSettings.addTestDevice("");
    }

    /**
     * The callback is set before the commit so the fragment has it once it attaches. SONG_BEFORE
     * may be null when the service had no current song.
     */
    private void initPlaySongFragment() {
        playSongFragment.setCallback(new MainPlayerCallback(this));
        Bundle bundle = new Bundle();
        bundle.putParcelable("SONG_BEFORE", lastSong);
        playSongFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.sliding_layout_content__big, playSongFragment, "FRG_PLAY_SONG");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    /**
     * Needs the layout from setContentView. The top text is hidden and given a click listener that
     * does nothing. The play button's image level 1 means playing, matching onSongStarted and
     * onSongResumed, and 0 means paused or stopped.
     */
    private void initViews() {

        topText = findViewById(R.id.tv_frg_main__only_top);
        topText.setOnClickListener(new NoOpClickListener(this));
        topText.setVisibility(View.GONE);

        songNameText = findViewById(R.id.tv_activity_main__name_song);
        // A TextView must be selected for marquee scrolling to run.
        songNameText.setSelected(true);
        artistNameText = findViewById(R.id.tv_activity_main__name_artist);
        playPauseButton = findViewById(R.id.iv_activity_main__play_pause_song);
        if (Service_MusicPlayer.getInstance() != null && Service_MusicPlayer.getInstance().isPlaying()) {
            playPauseButton.setImageLevel(1);
        }
        ImageView nextSongButton = findViewById(R.id.iv_activity_main__next_song);
        progressSeekBar = findViewById(R.id.seek_activity_main__progress);
        ImageView backSongButton = findViewById(R.id.iv_activity_main__back_song);
        songBackgroundImage = findViewById(R.id.imv_activity_main__bgk_song);
        LinearLayout bottomBar = findViewById(R.id.lnl_activity_main__bottom);
        initSlidingPanel();
        backSongButton.setOnClickListener(this);
        nextSongButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);

        background01 = findViewById(R.id.img_main_activity__background_01);
        background02 = findViewById(R.id.img_main_activity__background_02);
        background01.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background02.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Album art is loaded for the background only when the service's current song has a
        // non-empty art URI; otherwise the bundled background is decoded at 300 by 300.
        if (Service_MusicPlayer.getInstance() != null && Service_MusicPlayer.getInstance().getCurrentSong() != null) {
            if (Service_MusicPlayer.getInstance().getCurrentSong().getUriAvataAlbum() != null && !Service_MusicPlayer.getInstance().getCurrentSong().getUriAvataAlbum().equals("")) {
                //set background
                new AlbumArtTask(this, Service_MusicPlayer.getInstance().getCurrentSong().getIdAbum(), 300, 300, new BackgroundLoadCallback(this)).execute();
            } else {
                new DecodeResourceTask(MainActivity.this.getResources(), R.drawable.background_app, 300, 300, new ImageBlurLoader(this)).execute();
            }


            updateMiniPlayer(Service_MusicPlayer.getInstance().getCurrentSong());
        } else {
            new DecodeResourceTask(MainActivity.this.getResources(), R.drawable.background_app, 300, 300, new NoSongBlurLoader(this)).execute();
        }

        // While playback is flagged as running, the seek bar follows the player; otherwise it is
        // reset to 0 with the current song's duration as its maximum.
        if (AppConstants.isPlaying) {
            startProgressUpdates();
        } else {
            resetProgress();
        }
    }


    @Override
    public void onPurchaseHistoryRestored() {

    }


    /**
     * Ownership of "remove_ads" is read back from the billing processor instead of being trusted
     * from the callback. Only when it is owned are the fragments told to hide ads.
     */
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        billingBusy = true;
        if (isBillingAvailable) {
            removeAdsPurchased = true;
            removeAdsPurchased = billingProcessor.isPurchased("remove_ads");
            if (removeAdsPurchased) {
                if (contentFragment != null) {
                    contentFragment.onStateChanged(true, adsEnabled);
                    contentFragment.onVisibilityChanged(removeAdsPurchased);
                }
                playSongFragment.setAdHidden(removeAdsPurchased);
            }
        }
        Log.d("111111111111", "ProductPurchased");
    }


    /**
     * Clears billingBusy, then logs the code against the billing response meanings 0 to 8. Any
     * other code, when ads are enabled and billing is available, starts the "remove_ads" purchase
     * unless the product is already owned. Ads are then loaded in every case with the current
     * ownership flag.
     */
    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        billingBusy = false;
        Log.d("111111111111", "onBillingError");
        switch (errorCode) {
            case 0:
                Log.e("onBillingError", "> Success - BILLING_RESPONSE_RESULT_OK");
                break;
            case 1:
                Log.e("onBillingError", "> User pressed back or canceled a dialog");
                break;
            case 2:
                Log.e("onBillingError", "> Network connection is down");
                break;
            case 3:
                Log.e("onBillingError", "> Billing API version is not supported for the type requested");
                break;
            case 4:
                Log.e("onBillingError", "> Requested product is not available for purchase");
                break;
            case 5:
                Log.e("onBillingError", "> Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest");
                break;
            case 6:
                Log.e("onBillingError", "> Fatal error during the API action");
                break;
            case 7:
                Log.e("onBillingError", "> Failure to purchase since item is already owned");
                break;
            case 8:
                Log.e("onBillingError", "> Failure to consume since item is not owned");
                break;
            default:
                Log.e("onBillingError", "not error");
                if (adsEnabled && isBillingAvailable) {
                    removeAdsPurchased = billingProcessor.isPurchased("remove_ads");

                    if (!removeAdsPurchased) {
                        billingProcessor.purchase(this, "remove_ads");
                    }
                }
                break;
        }
        if (isBillingAvailable & !billingBusy) {
            removeAdsPurchased = billingProcessor.isPurchased("remove_ads");
        }

        try {
            AdsManager.loadAds(
                    MainActivity.this,
                    122,
                    AdIdProvider.decode("", ""),
                    AdIdProvider.decode("", ""),
                    AdIdProvider.decode("", ""),
                    !removeAdsPurchased,
                    true,
                    new InterstitialAdListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes, rather than hides, the fragment tagged oldFragment, then shows the target, adding
     * it to containerID first if it is not attached yet. From showHomeContent with "Favourite"
     * current, the favourites fragment is removed and FRG_CONTENT shown. currentFragment is
     * updated before the commit.
     */
    public void switchFragment(Context context, int containerID, Fragment fragment, String fragmentName, String oldFragment, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_in_from_right_style1, R.anim.anim_out_to_left);
        if (oldFragment != null) {
            Fragment toHide = fm.findFragmentByTag(oldFragment);
            if (toHide != null) {
                fragmentTransaction.remove(toHide);
            }
        }
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            if (!fragment.isAdded()) {
                fragmentTransaction.add(containerID, fragment, fragmentName).setBreadCrumbShortTitle(fragmentName);
                fragmentTransaction.show(fragment);
            }
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragmentName);
        }
        AppConstants.currentFragment = fragmentName;
        fragmentTransaction.commit();
    }

    /**
     * Ignored until initViews has bound both background views, or when the bitmap is null;
     * blurring and display are left to BitmapBlurTask.
     */
    @SuppressLint("StaticFieldLeak")
    public void setBackgroundBitmap(Bitmap bitmap) {
        if (background01 == null || background02 == null || bitmap == null) {
            return;
        }
        new BitmapBlurTask(MainActivity.this, bitmap).execute();
    }

    @Override
    public void onDetailShown(com.renlavio.extrasound.playing.DetailFragment event) {
        detailItem = event;
    }


    @Override
    public void onAlbumSelected(Enity_AlbumMusicMusicStruct albumInfo) {
        contentFragment.onAlbumSelected(albumInfo);
    }

    /**
     * Refreshes the playlists, fills the mini-player, marks the button as playing and restarts
     * seek bar updates. Glide is not started for an activity that is finishing. With
     * rateDialogCount 3, a stored count of 3 shows the dialog; a count of 2 is raised to 3 so the
     * next start shows it.
     */
    @Override
    public void onSongStarted(Enity_SongsMusicStruct song) {
        contentFragment.refreshPlaylists();
        currentSong = song;
        songNameText.setText(currentSong.getNameSong());
        artistNameText.setText(currentSong.getNameArtist());
        if (!isFinishing()) {
            Glide.with(this)
                    .load(currentSong.getUriAvataAlbum())
                    .placeholder(R.drawable.ico_item_song)
                    .thumbnail(0.3f)
                    .into(songBackgroundImage);
        }
        playPauseButton.setImageLevel(1);
        startProgressUpdates();
        // show the rate dialog once the play count reaches the configured number
        if (!PrefUtils.isRated(this)) {
            if (rateDialogCount != -1 && PrefUtils.getPlayCount(this) == rateDialogCount) {
                showRateDialog();
            } else {
                PrefUtils.increasePlayCount(this);
            }
        }
    }

    /**
     * Collapses the panel or returns home first. A null list adds nothing, and an empty list
     * passes a zero-length id array to PlaylistUtils.
     */
    @Override
    public void onPlaylistChanged(ArrayList<Enity_SongsMusicStruct> songs, long playlistId) {
        showHomeContent();
        if (songs != null) {
            long[] songIDs = new long[songs.size()];
            for (int i = 0; i < songs.size(); i++) {
                songIDs[i] = songs.get(i).getIdSong();
            }
            PlaylistUtils.addToPlaylist(this, songIDs, playlistId);
            if (songs.size() >= 0) {
                contentFragment.reloadPlaylists();
            }
        }
    }

    /**
     * The flag is not used; the call only returns to the home content.
     */
    @Override
    public void onPlayingChanged(boolean isPlaying) {
        showHomeContent();
    }

    /**
     * Builds a fresh SearchFragment each call, removes any earlier search and detail fragments,
     * and adds the new one over main_view. The content is hidden, not removed, so it keeps its
     * state for showHomeContent. The rate-dialog play count is checked and advanced the same way
     * as in onSongStarted.
     */
    public void showAllSongs(boolean isPlaying, long playlistId) {
        allSongFragment = new SearchFragment(isPlaying, playlistId);
        allSongFragment.setListener(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.anim_in_from_left, R.anim.anim_out_to_right_style1);
        Fragment allSong = fm.findFragmentByTag("FRG_AllSONG");
        if (allSong != null) {
            ft.remove(allSong);
        }
        Fragment detailItem = fm.findFragmentByTag("FRG_DETAIL_ITEM");
        if (detailItem != null) {
            ft.remove(detailItem);
        }
        if (!allSongFragment.isAdded()) {
            ft.add(R.id.main_view, allSongFragment, "FRG_AllSONG");
        }
        Fragment toHide = fm.findFragmentByTag("FRG_CONTENT");
        if (toHide != null) {
            ft.hide(toHide);
        }
        ft.show(allSongFragment);
        ft.commit();
        AppConstants.currentFragment = "FRG_AllSONG";
        if (!PrefUtils.isRated(this)) {
            if (rateDialogCount != -1 && PrefUtils.getPlayCount(this) == rateDialogCount) {
                showRateDialog();
            } else {
                PrefUtils.increasePlayCount(this);
            }
        }
    }

    /**
     * When "remove_ads" is owned, the fragments are told ads are removed, with false passed as the
     * ads-enabled flag. Banner ads load only while the activity is started.
     */
    @Override
    public void onBillingInitialized() {
        billingBusy = true;
        if (isBillingAvailable) {
            removeAdsPurchased = billingProcessor.isPurchased("remove_ads");
            if (removeAdsPurchased) {
                if (contentFragment != null) {
                    contentFragment.onStateChanged(true, false);
                    contentFragment.onVisibilityChanged(removeAdsPurchased);
                }
                if (playSongFragment != null) {
                    playSongFragment.setAdHidden(removeAdsPurchased);
                }
            }
        }
        try {
            if (isStarted) {
                AdsManager.loadAds(MainActivity.this,
                        122,
                        AdIdProvider.decode("", ""),
                        AdIdProvider.decode("", ""),
                        AdIdProvider.decode("", ""),
                        !removeAdsPurchased,
                        true,
                        new BannerAdListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSongResumed(Enity_SongsMusicStruct song) {
        playPauseButton.setImageLevel(1);
    }

    /**
     * Calls less than 1000 ms apart are ignored: calls at 0 and 600 ms run once, and one at 1200
     * ms runs again. An owner of "remove_ads" skips the fullscreen ad and goes straight to the
     * requested detail. When showing the ad throws, the progress bar is hidden and the detail
     * opened, so the user is not left waiting.
     */
    @Override
    public void onRefresh() {
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            try {
                if (isBillingAvailable && billingBusy) {
                    removeAdsPurchased = billingProcessor.isPurchased("remove_ads");
                    if (removeAdsPurchased) {
                        refreshContentFragment();
                        return;
                    }
                }
                AdsManager.showFullscreen(MainActivity.this, "");
            } catch (Exception e) {
                if (progressBar != null && progressBar.isShown() && !isFinishing()) {
                    progressBar.setVisibility(View.GONE);
                }
                refreshContentFragment();
                e.printStackTrace();
                Log.e("load ads error", "AdapterDetaiItem: " + e.getMessage());
            }
        }
    }

    @Override
    public void onSongPaused(Enity_SongsMusicStruct song) {
        playPauseButton.setImageLevel(0);
    }

    /**
     * The keyboard task is posted 200 ms later so it runs after show() has put the dialog on
     * screen.
     */
    @Override
    public void showCreatePlaylistDialog() {
        CreatePlaylistDialog dlg = new CreatePlaylistDialog(this);
        dlg.setCallback(new PlaylistDialogCallback(this, dlg));
        dlg.show();
        new Handler().postDelayed(new ShowKeyboardTask(this, dlg), 200);
    }

    @Override
    public void onSongStopped(Enity_SongsMusicStruct song) {
        playPauseButton.setImageLevel(0);
    }

    @Override
    public void onSearchClicked() {
        showAllSongs(true, -1);
    }

    /**
     * Updates only the mini-player; unlike onSongStarted it neither restarts seek bar updates nor
     * touches the play count.
     */
    @Override
    public void onNextSong(Enity_SongsMusicStruct song) {
        currentSong = song;
        songNameText.setText(currentSong.getNameSong());
        artistNameText.setText(currentSong.getNameArtist());
        if (!isFinishing()) {
            Glide.with(this)
                    .load(currentSong.getUriAvataAlbum())
                    .placeholder(R.drawable.ico_item_song)
                    .thumbnail(0.3f)
                    .into(songBackgroundImage);
        }
    }


    /**
     * Any earlier favourites fragment is removed and a new one added over main_view, so the list
     * is rebuilt on each opening; the content is hidden underneath.
     */
    @Override
    public void showFavorites() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.anim_in_from_left, R.anim.anim_out_to_right_style1);
        Fragment oldFragment = fm.findFragmentByTag("Favourite");
        if (oldFragment != null) {
            ft.remove(oldFragment);
        }
        FavoritesFragment favoritesFragment = new FavoritesFragment();
        if (!favoritesFragment.isAdded()) {
            ft.add(R.id.main_view, favoritesFragment, "Favourite");
        }
        Fragment toHide = fm.findFragmentByTag("FRG_CONTENT");
        if (toHide != null) {
            ft.hide(toHide);
        }
        ft.show(favoritesFragment);
        ft.commit();
        AppConstants.currentFragment = "Favourite";
    }

    @Override
    public void onPreviousSong(Enity_SongsMusicStruct song) {
        currentSong = song;
        songNameText.setText(currentSong.getNameSong());
        artistNameText.setText(currentSong.getNameArtist());
        if (!isFinishing()) {
            Glide.with(this)
                    .load(currentSong.getUriAvataAlbum())
                    .placeholder(R.drawable.ico_item_song)
                    .thumbnail(0.3f)
                    .into(songBackgroundImage);
        }
    }

    /**
     * Reloads the albums in the content fragment.
     */
    @Override
    public void onShowDetail() {
        contentFragment.onRefreshAlbums();
    }

    /**
     * Returns without change for a null song or id, or when a song with the same id is already in
     * songs. Otherwise it asks PlaylistUtils to create the favourites playlist under the localized
     * tab name, and AddSongToPlaylistCallback receives the result.
     */
    public void addToFavourites(Enity_SongsMusicStruct song) {
        if (song == null || song.getIdSong() == null) {
            return;
        }

        for (int i = 0; i < songs.size(); i++) {
            if (song.getIdSong().equals(songs.get(i).getIdSong())) {
                return;
            }
        }

        PlaylistUtils.createPlaylist(this, getResources().getString(R.string.tab_favorites), new AddSongToPlaylistCallback(this, song));
    }

    public void removeFromFavourites(Enity_SongsMusicStruct song) {
        if (song == null || song.getIdSong() == null) {
            return;
        }
        // The favourites playlist id comes from PrefUtils, the same id the other favourites
        // methods use.
        long favouriteId = PrefUtils.getFavouritePlaylistId(this);
        PlaylistUtils.removeFromPlaylist(this, song.getIdSong(), favouriteId);
        // Reloaded like after adding: the heart's list and the Playlists tab drop the song; an open Favourites
        // screen keeps showing it until it is opened again.
        songs = SongStore.getPlaylistSongs(this, favouriteId);
        contentFragment.onPlaylistChanged(songs);
    }

    /**
     * Reloads the artists in the content fragment.
     */
    @Override
    public void onDetailRequested() {
        contentFragment.onRefreshArtists();
    }

    /**
     * A stored id of -1 means no favourites playlist is recorded, so nothing is added; the content
     * fragment is still given the current list.
     */
    public void addSongToPlaylist(final Enity_SongsMusicStruct song) {
        if (song != null) {
            long favouriteId = PrefUtils.getFavouritePlaylistId(this);
            if (favouriteId != -1) {
                PlaylistUtils.addToPlaylist(this, new long[]{song.getIdSong()}, favouriteId);
                songs = SongStore.getPlaylistSongs(this, favouriteId);
            }
            contentFragment.onPlaylistChanged(songs);
        }
    }

    /**
     * When the equalizer support check fails, only a toast is shown. When the equalizer is already
     * current nothing happens, which keeps it from being shown twice.
     */
    @SuppressLint("ShowToast")
    public void showEqualizer() {
        if (!NetworkUtils.isEqualizerSupported()) {
            Toast.makeText(this, getResources().getString(R.string.equalizer_not_supported), Toast.LENGTH_SHORT).show();
        } else {
            if (!AppConstants.currentFragment.equals("FRG_EQUALIZER")) {
                equalizerFragment.setCallback(new EqualizerFragmentCallback(this));
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.anim_in_from_left, R.anim.anim_out_to_right_style1);
                if (!equalizerFragment.isAdded()) {
                    ft.add(R.id.main_view, equalizerFragment, "FRG_EQUALIZER");
                }
                ft.show(equalizerFragment);
                ft.commit();
                AppConstants.currentFragment = "FRG_EQUALIZER";
            }
        }
    }

    /**
     * The duration is narrowed from long to int for the seek bar. With no service or no current
     * song, both maximum and progress are 0.
     */
    public void resetProgress() {
        long duration = 0;
        if (Service_MusicPlayer.getInstance() != null && Service_MusicPlayer.getInstance().getCurrentSong() != null) {
            duration = Service_MusicPlayer.getInstance().getCurrentSong().getDurationSong();
        }
        progressSeekBar.setMax((int) duration);
        progressSeekBar.setProgress(0);
    }

    /**
     * Reads the live duration and position from the service's player, then schedules
     * progressUpdater in one second (DateUtils.SECOND_IN_MILLIS is 1000). Nothing happens when the
     * service is not running.
     */
    public void startProgressUpdates() {
        if (Service_MusicPlayer.getInstance() != null) {
            int duration = Service_MusicPlayer.getInstance().mediaPlayer.getDuration();
            int currentPosition = Service_MusicPlayer.getInstance().mediaPlayer.getCurrentPosition();
            progressSeekBar.setMax(duration);
            progressSeekBar.setProgress(currentPosition);
            handler.postDelayed(progressUpdater, DateUtils.SECOND_IN_MILLIS);
        }
    }

    /**
     * ClickGuard decides whether the click is taken at all. For play/pause, a service with a
     * non-empty playlist toggles playback only when prepared and does nothing otherwise. With no
     * service or an empty playlist, the last current song is replayed through the content
     * fragment, or the first song when there is none.
     */
    @Override
    public void onClick(View view) {
        if (ClickGuard.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.lnl_activity_main__bottom:
                    slidingLayout.setPanelState(PanelState.EXPANDED);
                    break;
                case R.id.iv_activity_main__play_pause_song:

                    if (Service_MusicPlayer.getInstance() !=null && Service_MusicPlayer.getInstance().getPlaylist() != null && Service_MusicPlayer.getInstance().getPlaylist().size() > 0) {
                    if(Service_MusicPlayer.getInstance().isPrepared()) {
                        try {
                            Service_MusicPlayer.getInstance().togglePlayPause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } }else if(currentSong != null) {
                        contentFragment.playSong(currentSong);
                    } else{
                        contentFragment.playFirst();
                    }
                    break;

                case R.id.iv_activity_main__back_song:
                    if(Service_MusicPlayer.getInstance() != null) {
                        Service_MusicPlayer.getInstance().playPrevious();
                    }
                    break;
                case R.id.iv_activity_main__next_song:
                        if (Service_MusicPlayer.getInstance() != null ) {
                            Service_MusicPlayer.getInstance().playNext();
                        }

            }
        }
    }

    /**
     * Goes back one step per call: an open panel is only collapsed. Once it is collapsed, the
     * search keyboard is hidden, whatever overlay is current is removed through switchFragment as
     * the content returns, and an interstitial is requested. A NullPointerException, for example
     * before initViews bound the panel, is printed and dropped.
     */
    public void showHomeContent() {
        try {
            if (slidingLayout.getPanelState() != null) {
                if (slidingLayout.getPanelState() != PanelState.COLLAPSED) {
                    slidingLayout.setPanelState(PanelState.COLLAPSED);
                } else {
                    if (allSongFragment != null && allSongFragment.isAdded() && allSongFragment.isVisible()) {
                        allSongFragment.hideKeyboard();
                    }
                    if (!AppConstants.currentFragment.equals("FRG_CONTENT")) {
                        switchFragment(this, R.id.main_content, contentFragment, "FRG_CONTENT", AppConstants.currentFragment, true);
                        slidingLayout.setVisibility(View.VISIBLE);

                        AdsManager.showInterstitial(MainActivity.this, "");
                    }
                    if (AppConstants.currentFragment.equals("Favourite")) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.setCustomAnimations(R.anim.anim_in_from_right_style1, R.anim.anim_out_to_left);
                    }
                    if (detailItem != null) {
                        detailItem = null;
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * The Runnable that startProgressUpdates posts to handler and onDestroy removes from it.
     */
    private Runnable progressUpdater = new ProgressUpdater(this);

    /**
     * Tries the store app's market URI first, then the web store page, and shows a toast when
     * neither can be opened.
     */
    public void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ex) {
                Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The billing processor handles the result first; only results it does not recognize go to the
     * default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * From the equalizer, only it is removed: it was added over main_view without hiding anything,
     * so the screen beneath shows again. With the panel open, back closes the playlist view if it
     * is showing, otherwise collapses the panel. With the panel collapsed on the content, back may
     * show the rate dialog and stay; otherwise it finishes the activity, and from any other screen
     * it returns home.
     */
    @Override
    public void onBackPressed() {
        if (AppConstants.currentFragment.equals("FRG_EQUALIZER")) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.anim_in_from_right_style1, R.anim.anim_out_to_left);
            Fragment toHide = fm.findFragmentByTag("FRG_EQUALIZER");
            if (toHide != null) {
                ft.remove(toHide);
            }
            AppConstants.currentFragment = detailItem == null ? "FRG_CONTENT" : "FRG_DETAIL_ITEM";
            ft.commit();
            if (!PrefUtils.isRated(this)) {
                if (rateDialogCount != -1 && PrefUtils.getPlayCount(this) == rateDialogCount) {
                    showRateDialog();
                } else {
                    PrefUtils.increasePlayCount(this);
                }
            }
        } else {
            try {
                if (slidingLayout == null || slidingLayout.getPanelState() == null) {
                    return;
                }
                if (slidingLayout.getPanelState() != PanelState.COLLAPSED) {
                    if (View_PlaylistPlaying.getInstance() != null && View_PlaylistPlaying.getInstance().isShowing()) {
                        playSongFragment.hidePlaylist();
                    } else {
                        slidingLayout.setPanelState(PanelState.COLLAPSED);
                    }
                } else {
                    if (contentFragment.isVisible()) {
                        if (!PrefUtils.isRated(this)) {
                            if (rateDialogCount != -1 && PrefUtils.getPlayCount(this) == rateDialogCount) {
                                showRateDialog();
                                return;
                            } else {
                                PrefUtils.increasePlayCount(this);
                            }
                        }
                        finish();
                    } else {
                        showHomeContent();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The layout flags draw content under a transparent status bar on versions that support them.
     * Billing, ads and remote config start even while permissions are pending, which is why their
     * callbacks check for null fragments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.main_activity_layout);
        AppUtils.showRate(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        } else {
            permissionsGranted = true;
            initContentFragment();
            AppConstants.isMainRunning = true;
            songs = new ArrayList<>();
            long favouriteId = PrefUtils.getFavouritePlaylistId(this);
            if (favouriteId != -1) {
                songs = SongStore.getPlaylistSongs(this, favouriteId);
            }
        }

        instance = this;
        noAdsCount = PrefUtils.getNoAdsCount(this);
        initBilling();
        initAds();
        initRemoteConfig();

    }

    /**
     * Stops the progress loop before the views go away and unregisters every EventBus listener. It
     * also releases the playlist view and billing processor, and releases ads after
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(progressUpdater);
        EventBus.unregisterAll();
        AppConstants.isMainRunning = false;
        if (View_PlaylistPlaying.getInstance() != null) {
            View_PlaylistPlaying.getInstance().release();
        }
        instance = null;
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
        AdsManager.release();
    }

    /**
     * On M and later the answer comes back asynchronously in onRequestPermissionsResult; on
     * earlier versions the permissions were granted at install, so setup runs at once.
     */
    public void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_FOR_PERMISSIONS);

        } else {
            permissionsGranted = true;
            initContentFragment();
            AppConstants.isMainRunning = true;
            songs = new ArrayList<>();
            long favouriteId = PrefUtils.getFavouritePlaylistId(this);
            if (favouriteId != -1) {
                songs = SongStore.getPlaylistSongs(this, favouriteId);
            }

        }
    }

    /**
     * Only permissions that need no rationale are counted, which means granted ones or ones denied
     * with "don't ask again". Both granted gives 2 of 2 and starts setup. An ordinary denial
     * counts in neither, so it asks again. A permanent denial shows a toast and opens system
     * settings, and onRestart asks again on return. An empty, cancelled request has 0 of 0 and
     * also starts setup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int deniedCount = 0;
        int grantedCount = 0;

        for (int i = 0; i < permissions.length; i++) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                if (ActivityCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                    grantedCount = grantedCount + 1;
                } else {
                    deniedCount = deniedCount + 1;
                }
            }
        }
        if (deniedCount == 0) {
            if (grantedCount == permissions.length) {
                permissionsGranted = true;
                initContentFragment();
                AppConstants.isMainRunning = true;
                songs = new ArrayList<>();
                long favouriteId = PrefUtils.getFavouritePlaylistId(this);
                if (favouriteId != -1) {
                    songs = SongStore.getPlaylistSongs(this, favouriteId);
                }


            } else {
                permissionsGranted = false;
                requestStoragePermissions();
            }
        } else {
            Toast.makeText(instance, "Never Again", Toast.LENGTH_SHORT).show();
            permissionsGranted = false;
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asked again once the user is back from the settings, where a never-again denial sends
        // them; asked at once, the system would deny it again without a word.
        if (!permissionsGranted) {
            requestStoragePermissions();
        }
    }

    @Override
    protected void onResume() {
        // 15 * 1000 is 15000 ms: with storeOpenedAt at t, a resume at t+20000 marks the app as
        // rated, while one at t+10000 does not.
        if (storeOpenedAt > 0 && System.currentTimeMillis() - storeOpenedAt > 15 * 1000) {
            PrefUtils.setRated(this, true);
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }


    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    /**
     * Returns the field as it stands, which may be null.
     */
    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    /**
     * Returns the live list, not a copy, so callers see later changes made to this list object.
     */
    public ArrayList<Enity_SongsMusicStruct> getSongs() {
        return songs;
    }
}
