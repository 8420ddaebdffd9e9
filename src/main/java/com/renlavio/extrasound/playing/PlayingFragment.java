/*
 * Drives the now-playing screen: it mirrors the state of Service_MusicPlayer (current song,
 * play/pause, position) and the shuffle and repeat flags in AppConstants into its views. It turns
 * button clicks into service calls or, when no service instance exists, into playSongAt on its own
 * copy of the playlist. Song events arrive through the EventListener methods once onAttach has
 * registered with EventBus, and each one first forwards to the playlist overlay before updating
 * the title, cover, favourite icon or progress. A shared ProgressUpdater, posted on the fragment's
 * handler, reads the package-visible fields currentPosition, userSeeking, seekBar and handler. The
 * event and click methods use views that exist only after onCreateView has run bindViews.
 */
package com.renlavio.extrasound.playing;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.renlavio.extrasound.R;
import com.renlavio.extrasound.anim.AnimationLoader;
import com.renlavio.extrasound.constants.AppConstants;
import com.renlavio.extrasound.cus_view.CusotmView_TextViewLatoLight;
import com.renlavio.extrasound.cus_view.CusotmView_TextViewLatoRegular;
import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;
import com.renlavio.extrasound.event.EventBus;
import com.renlavio.extrasound.event.EventListener;
import com.renlavio.extrasound.screen_ui.MainActivity;
import com.renlavio.extrasound.sup.View_PlaylistPlaying;
import com.renlavio.extrasound.image.AlbumArtTask;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;
import com.renlavio.extrasound.ui_service.ToggleListener;
import com.renlavio.extrasound.utils.AdIdProvider;
import com.renlavio.extrasound.utils.ClickGuard;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PlayingFragment extends Fragment implements View.OnClickListener, EventListener, ToggleListener {

    /**
     * Set in onCreate to the hosting activity; used for the ad, the service intent, album art
     * tasks, the audio service and resource lookups.
     */
    Context context;
    /**
     * Playback position in milliseconds; written by syncProgress, resetProgress and
     * ProgressUpdater, and read by updateElapsedTime.
     */
    double currentPosition = 0;
    String stopTimeText;
    private ImageView addFavoriteButton;
    /**
     * Image level of the favourite button: 1 when getFavoriteLevel finds the current song,
     * otherwise 0; onClick flips it.
     */
    private int favoriteLevel = 0;
    /**
     * Length of the current song in milliseconds, used as the seek bar maximum and by
     * updateDurationText.
     */
    private double durationMs = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment; the progress loop reposts
     * itself here every second.
     */
    Handler handler = new Handler();
    /**
     * While true, ProgressUpdater neither updates the views nor reschedules itself.
     */
    boolean userSeeking = false;
    PlayerViewCallback callback;
    View_PlaylistPlaying playlistView;
    private ObjectAnimator discAnimator;
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    long startTime;

    private String adPlacementId = "";
    private View rootView;
    private ImageView randomButton;
    private ImageView repeatButton;
    private ImageView playPauseButton;
    ImageView albumArtView;


    /**
     * When true, updateSongUi shows the default cover instead of the ad view when there is no
     * song; set by setAdHidden.
     */
    boolean adSuppressed = false;

    ImageView backButton;
    private ImageView settingButton;
    SeekBar seekBar;
    private CusotmView_TextViewLatoRegular songNameView;
    private CusotmView_TextViewLatoRegular artistNameView;
    private CusotmView_TextViewLatoLight elapsedTimeView;
    private CusotmView_TextViewLatoLight durationTextView;
    private Enity_SongsMusicStruct currentSong;
    private ArrayList<Enity_SongsMusicStruct> playlist;
    private RelativeLayout playlistRoot;
    RelativeLayout playlistContainer;
    private AnimationSet showPlaylistAnim;
    private AnimationSet hidePlaylistAnim;
    AnimationSet showContainerAnim;
    AnimationSet hideContainerAnim;
    NativeAd nativeAd;
    View adView;

    /**
     * With a false flag, the first call creates and starts loading a native ad. Once an ad view
     * exists and the ad reports loaded, a later call swaps the album art for that view. An ad
     * object that exists without a view leaves everything as it is. With a true flag, adContainer
     * is emptied and albumArtView shows the default header image again.
     */
    void updateAdView(boolean adding) {
        if (!adding) {
            if (adView == null) {
                if (nativeAd == null) {
                    // The listener is given this fragment; exceptions from loadAd are caught and
                    // printed, so a failed load leaves the cover in place.
                    nativeAd = new NativeAd(context, adPlacementId);
                    nativeAd.setAdListener(new NativeAdLoadListener(this));
                    try {
                        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.NONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (nativeAd.isAdLoaded()) {
                // A View can have only one parent and addView throws IllegalStateException
                // otherwise, so the ad view is first detached from wherever it was shown.
                if (adView != null && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                if (adView != null && adView.getParent() == null) {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.VISIBLE);
                    albumArtView.setVisibility(View.GONE);
                    adContainer.addView(adView);
                }
            }

        } else {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            albumArtView.setVisibility(View.VISIBLE);
            // Skipping the load while the activity is finishing keeps Glide from being started for
            // an activity on its way to destruction.
            if (!getActivity().isFinishing()) {
                Glide.with(getActivity()).load(R.drawable.ico__header_album).thumbnail(0.5f).into(albumArtView);
            }

        }

    }

    LinearLayout adContainer;

    public PlayingFragment() {
    }

    /**
     * Runs the same animation pair as the back button: the playlist overlay slides out with
     * hideContainerAnim while the player container slides in. Clearing earlier animations first
     * keeps a half-run one from interfering.
     */
    public void hidePlaylist() {
        backButton.setVisibility(View.GONE);
        playlistView.clearAnimation();
        playlistContainer.clearAnimation();
        playlistView.startAnimation(hideContainerAnim);
        playlistContainer.startAnimation(showContainerAnim);
    }

    @SuppressLint("ValidFragment")
    public PlayingFragment(SlidingUpPanelLayout slidingPanel) {
        this.slidingPanel = slidingPanel;
    }

    /**
     * Loads through getActivity(), so it must run once an activity is attached; onCreate calls it.
     * The four sets are reused for every show and hide of the playlist.
     */
    private void initPlayerAnimations() {
        this.showPlaylistAnim = (AnimationSet) AnimationLoader.load(getActivity(), R.anim.anim_in_from_left);
        this.hidePlaylistAnim = (AnimationSet) AnimationLoader.load(getActivity(), R.anim.anim_out_to_right_style1);
        this.showContainerAnim = (AnimationSet) AnimationLoader.load(getActivity(), R.anim.anim_in_from_right_style1);
        this.hideContainerAnim = (AnimationSet) AnimationLoader.load(getActivity(), R.anim.anim_out_to_left);
        // Only the hiding set has an end listener, so only hiding the playlist triggers follow-up
        // work when its animation ends.
        this.hideContainerAnim.setAnimationListener(new AnimationEndListener(this));
        adPlacementId = AdIdProvider.decode("", "");
        Log.d("facebook ads", "native: " + adPlacementId);
    }

    public void setCallback(PlayerViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSongStarted(Enity_SongsMusicStruct enitySong) {
        if (Service_MusicPlayer.getInstance() != null) {
            if (Service_MusicPlayer.getInstance().getPlaylist() != null) {
                playlist = Service_MusicPlayer.getInstance().getPlaylist();
            }
        }

        currentSong = enitySong;
        if (playlistView != null) {
            playlistView.onSongStarted(enitySong);
        }
        this.playPauseButton.setImageLevel(1);
        this.songNameView.setText(this.currentSong.getNameSong());
        this.artistNameView.setText(this.currentSong.getNameArtist());
        adContainer.setVisibility(View.GONE);
        albumArtView.setVisibility(View.VISIBLE);
        if (!getActivity().isFinishing()) {
            Glide.with(getActivity()).load(this.currentSong.getUriAvataAlbum()).placeholder(R.drawable.ico__header_album).listener(new ImageLoadStateListener(this)).thumbnail(0.5f).into(albumArtView);
        }
        syncProgress();
        updateElapsedTime();
        this.playPauseButton.setImageLevel(1);
        favoriteLevel = getFavoriteLevel(currentSong);
        addFavoriteButton.setImageLevel(favoriteLevel);

        // playlist cannot be null here: onCreate starts it as an empty list and it is only
        // replaced by a non-null service list. The art task also needs a callback and an attached
        // fragment.
        if (callback != null && playlist.size() > 0 && isAdded()) {
            try {
                new AlbumArtTask(context, currentSong.getIdAbum(), 300, 300, new DefaultBackgroundCallback(this)).execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * With a running service, the list and position go straight to playSongs. Otherwise the
     * service is started and the same arguments go to a PlaylistRunnable posted 200 ms later,
     * because startService returns before the service instance exists.
     */
    public void playSongAt(ArrayList<Enity_SongsMusicStruct> arrayList, int position) {
        if (Service_MusicPlayer.getInstance() != null) {
            Service_MusicPlayer.getInstance().playSongs(arrayList, position);
        }

        else {
            try {
                Intent intent = new Intent(context, Service_MusicPlayer.class);
                context.startService(intent);
                new Handler().postDelayed(new PlaylistRunnable(this, arrayList, position), 200);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike syncProgress, takes the length from the song entity rather than the media player and
     * starts at zero, for when the player has not started; a null song gives a zero-length seek
     * bar.
     */
    public void resetProgress() {
        if (currentSong != null) {
            durationMs = currentSong.getDurationSong();
        } else {
            durationMs = 0;
        }

        currentPosition = 0;
        seekBar.setMax((int) durationMs);
        updateElapsedTime();
        seekBar.setProgress(0);
        updateDurationText();
    }

    @SuppressLint("DefaultLocale")
    final void updateElapsedTime() {
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds((long)currentPosition) - (int)TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)currentPosition));
        if (seconds < 10) {
            elapsedTimeView.setText(String.format("", (TimeUnit.MILLISECONDS.toMinutes((long) this.currentPosition)), seconds));
        } else {
            elapsedTimeView.setText(String.format("", (TimeUnit.MILLISECONDS.toMinutes((long) this.currentPosition)), seconds));
        }
    }

    @Override
    public void onSongResumed(Enity_SongsMusicStruct enitySong) {
        if (playlistView != null) {
            playlistView.onSongResumed(enitySong);
        }
        this.playPauseButton.setImageLevel(1);
        this.currentSong = enitySong;
        favoriteLevel = getFavoriteLevel(currentSong);
        addFavoriteButton.setImageLevel(favoriteLevel);
        handler.postDelayed(progressRunnable, 1000);
    }

    /**
     * Stores the flag for updateSongUi and removes any ad view. When a song and views exist, it
     * reloads the cover and passes the flag to the image error listener.
     */
    public void setAdHidden(boolean hidden) {
        adSuppressed = hidden;
        adContainer.removeAllViews();
        adContainer.setVisibility(View.GONE);
        if (context != null) {
            if (currentSong != null && albumArtView != null && adContainer != null) {
                adContainer.setVisibility(View.GONE);
                albumArtView.setVisibility(View.VISIBLE);
                if (!getActivity().isFinishing()) {
                    Glide.with(getActivity()).load(currentSong.getUriAvataAlbum()).placeholder(R.drawable.ico__header_album).listener(new FlaggedImageErrorListener(this, hidden)).thumbnail(0.5f).into(albumArtView);
                }
            }
        }
    }

    /**
     * Reads the live duration and position from the service's media player, sizes the seek bar to
     * match, and posts the progress loop.
     */
    public void syncProgress() {
        if (Service_MusicPlayer.getInstance() != null) {
            durationMs = Service_MusicPlayer.getInstance().mediaPlayer.getDuration();
            currentPosition = Service_MusicPlayer.getInstance().mediaPlayer.getCurrentPosition();
            seekBar.setMax((int) durationMs);
            updateElapsedTime();
            seekBar.setProgress((int) currentPosition);
            handler.postDelayed(progressRunnable, 1000);
            updateDurationText();
        }
    }

    @Override
    public void onSongPaused(Enity_SongsMusicStruct enitySong) {
        if (playlistView != null) {
            playlistView.onSongPaused(enitySong);
        }
        this.playPauseButton.setImageLevel(0);
    }

    @Override
    public void onSongStopped(Enity_SongsMusicStruct enitySong) {
        if (playlistView != null) {
            playlistView.onSongStopped(enitySong);
        }
        this.playPauseButton.setImageLevel(0);
    }

    @Override
    public void onNextSong(Enity_SongsMusicStruct enitySong) {
        if (playlistView != null) {
            playlistView.onNextSong(enitySong);
        }
        this.currentSong = enitySong;
        favoriteLevel = getFavoriteLevel(currentSong);
        addFavoriteButton.setImageLevel(favoriteLevel);
        if (callback != null && playlist.size() > 0 && isAdded()) {
            try {
                new AlbumArtTask(context, currentSong.getIdAbum(), 300, 300, new NextSongBackgroundCallback(this)).execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void updateDurationText() {
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds((long)durationMs) - (int)TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)durationMs));

        if (seconds < 10) {
            this.durationTextView.setText(String.format("", TimeUnit.MILLISECONDS.toMinutes((long) this.durationMs), seconds));
        } else {
            this.durationTextView.setText(String.format("", (TimeUnit.MILLISECONDS.toMinutes((long) durationMs)), seconds));
        }

    }

    /**
     * One shared runnable instance, so the removeCallbacks in onDestroy cancels every pending post
     * of it.
     */
    ProgressUpdater progressRunnable = new ProgressUpdater(this);

    @Override
    public void onPreviousSong(Enity_SongsMusicStruct enitySong) {

        if (playlistView != null) {
            playlistView.onPreviousSong(enitySong);
        }

        this.currentSong = enitySong;

        if (callback != null && playlist.size() > 0 && isAdded()) {
            try {
                new AlbumArtTask(context, currentSong.getIdAbum(), 300, 300, new PreviousSongBackgroundCallback(this)).execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        favoriteLevel = getFavoriteLevel(currentSong);
        addFavoriteButton.setImageLevel(favoriteLevel);
    }

    /**
     * Linear scan by song id over MainActivity.getSongs(). Returns 1 on the first match. Returns 0
     * when the song, the activity or its list is null, or when no id matches. Null entries in the
     * list are skipped.
     */
    public int getFavoriteLevel(Enity_SongsMusicStruct source) {
        if (source != null && MainActivity.getInstance() != null && MainActivity.getInstance().getSongs() != null) {
            for (int i = 0; i < MainActivity.getInstance().getSongs().size(); i++) {
                if (MainActivity.getInstance().getSongs().get(i) != null && source.getIdSong().equals(MainActivity.getInstance().getSongs().get(i).getIdSong())) {
                    return 1;
                }
            }
        }
        return 0;
    }

    private SlidingUpPanelLayout slidingPanel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.register(this);
    }


    @Override
    public void onClick(View v) {
        // Clicks that ClickGuard rejects are dropped entirely.
        if (ClickGuard.isClickAllowed()) {
            // Starts at 0 so the removal path stores level 0; only the add path raises it to 1.
            int addFavoriteLevel = 0;
            switch (v.getId()) {
                case R.id.img_frm_playing__add_favorite:
                    if (favoriteLevel == 0) {
                        addFavoriteLevel = 1;
                       if (MainActivity.getInstance() != null) {
                           MainActivity.getInstance().addToFavourites(currentSong);
                       }
                    } else {
                            if (MainActivity.getInstance() != null) {
                            MainActivity.getInstance().removeFromFavourites(currentSong);
                        }
                    }
                    favoriteLevel = addFavoriteLevel;
                    addFavoriteButton.setImageLevel(favoriteLevel);
                    break;
                case R.id.img_frm_playing__change_volume:
                    // ADJUST_SAME with FLAG_SHOW_UI leaves the music volume unchanged and only
                    // brings up the system volume panel.
                    AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (audio != null) {
                        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME,
                                AudioManager.FLAG_SHOW_UI);
                    }
                    break;

                case R.id.img_frm_playing__equalizer:
                    if (callback != null) {
                        callback.onEqualizerRequested();
                    }
                    break;
                case R.id.img_frm_playing__img_back_playlist:
                    backButton.setVisibility(View.GONE);
                    playlistView.clearAnimation();
                    playlistContainer.clearAnimation();
                    playlistView.startAnimation(hideContainerAnim);
                    playlistContainer.startAnimation(showContainerAnim);
                    break;
                case R.id.img_frm_playing__img_setting:
                    // The dialog's listener gets both this fragment and the dialog; the dialog is
                    // shown only when a fragment manager is available.
                    final FragmentManager fragmentManager = getFragmentManager();
                    final SleepTimerDialog sleepTimerDialog = new SleepTimerDialog();
                    sleepTimerDialog.setTimerSelectedListener(new SleepTimerSelectedListener(this, sleepTimerDialog));
                    if (fragmentManager != null)
                        sleepTimerDialog.show(fragmentManager, "Sample Fragment");
                    break;

                case R.id.img_frm_playing__playlist:
                    // The overlay shows the service's list when one exists, otherwise an empty
                    // list; only the first case installs the touch callback.
                    if (playlistView != null && Service_MusicPlayer.getInstance() != null
                            && Service_MusicPlayer.getInstance().getPlaylist() != null) {
                        playlistView.showPlaylist(Service_MusicPlayer.getInstance().getPlaylist(), "123", playlistRoot);
                        playlistView.setChangeTouch(
                                new ViewAnimationCallback(PlayingFragment.this));
                    } else {
                        playlistView.showPlaylist(new ArrayList<Enity_SongsMusicStruct>(), "123", playlistRoot);
                    }

                    // The reverse of hidePlaylist: the back button appears, and the overlay slides
                    // in while the player container slides out.
                    backButton.setVisibility(View.VISIBLE);
                    playlistView.setVisibility(View.VISIBLE);
                    playlistView.clearAnimation();
                    playlistContainer.clearAnimation();
                    playlistView.startAnimation(showPlaylistAnim);
                    playlistContainer.startAnimation(hidePlaylistAnim);
                    break;


                case R.id.iv_play_song__random:
                    // Shuffle lives in the global AppConstants flag, so it holds across screens;
                    // the icon level mirrors it.
                    if (AppConstants.isShuffle) {
                        randomButton.setImageLevel(0);
                        AppConstants.isShuffle = false;
                    } else {
                        randomButton.setImageLevel(1);
                        AppConstants.isShuffle = true;
                    }
                    break;
                case R.id.iv_play_song__repeat:
                    // cycles: off (level 0) -> repeat all (level 1) -> repeat one (level 2) -> off
                    if (AppConstants.isRepeatAll) {
                        repeatButton.setImageLevel(2);
                        AppConstants.isRepeatAll = false;
                        AppConstants.isRepeatOne = true;
                    } else if (AppConstants.isRepeatOne) {
                        repeatButton.setImageLevel(0);
                        AppConstants.isRepeatOne = false;
                        AppConstants.isRepeatAll = false;
                    } else if (!AppConstants.isRepeatOne && !AppConstants.isRepeatAll) {
                        AppConstants.isRepeatAll = true;
                        repeatButton.setImageLevel(1);
                    }
                    break;
                case R.id.iv_play_song__play_pause:
                    // With a service, the toggle waits until its player is prepared. Without one,
                    // playback starts at the current song's index in the fragment's own playlist.
                    // If that song is not in the list, nothing happens; with no song or an empty
                    // list, the callback is asked to play the first song.
                    if (Service_MusicPlayer.getInstance() != null) {
                        Log.d("", "onClick:haha ");
                        if (Service_MusicPlayer.getInstance().isPrepared()) {
                            Service_MusicPlayer.getInstance().togglePlayPause();
                        }

                    } else {
                        Log.d("", "");
                        if (this.currentSong != null && this.playlist != null && this.playlist.size() > 0) {
                            for (int i = 0; i < this.playlist.size(); i++) {
                                if (this.currentSong.getIdSong().equals(this.playlist.get(i).getIdSong())) {
                                    playSongAt(this.playlist, i);
                                    return;
                                }
                            }
                            return;
                        }
                        if (this.callback != null) {
                            this.callback.onPlayFirstRequested();
                            return;
                        }
                        return;
                    }
                    break;
                case R.id.iv_play_song__next:
                    if (Service_MusicPlayer.getInstance() != null) {
                        Service_MusicPlayer.getInstance().playNext();
                    } else if (this.currentSong != null && this.playlist != null && this.playlist.size() > 0) {
                        for (int i = 0; i < this.playlist.size(); i++) {
                            if (this.currentSong.getIdSong().equals(this.playlist.get(i).getIdSong())) {
                                if (i < this.playlist.size() - 1) {
                                    playSongAt(this.playlist, i + 1);
                                    return;
                                } else {
                                    playSongAt(this.playlist, 0);
                                    return;
                                }
                            }
                        }
                        return;
                    } else if (this.callback != null) {
                        this.callback.onPlayFirstRequested();
                        return;
                    } else {
                        return;
                    }
                    break;
                case R.id.iv_play_song__previous:
                    if (Service_MusicPlayer.getInstance() != null) {
                        Service_MusicPlayer.getInstance().playPrevious();
                        return;
                    }
                    // Without a service, moves one back and wraps around: in a list of 5, index 0
                    // goes to 4.
                    if (this.currentSong != null && this.playlist != null && this.playlist.size() > 0) {
                        for (int i = 0; i < this.playlist.size(); i++) {
                            if (this.currentSong.getIdSong().equals(this.playlist.get(i).getIdSong())) {
                                if (i > 0) {
                                    playSongAt(this.playlist, i - 1);
                                } else {
                                    playSongAt(this.playlist, this.playlist.size() - 1);
                                }
                                return;
                            }
                        }
                        return;
                    } else if (this.callback != null) {
                        this.callback.onPlayFirstRequested();
                        return;
                    } else {
                        return;
                    }
                // Ids without a case, such as the play container's, end here with no effect.
                default:

            }

        }

    }



    @Override
    public void setEnabled(boolean enabled) {
            if (enabled) {
                this.discAnimator.start();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this.discAnimator.pause();
                }
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        // The empty playlist made here lets the size checks in the song handlers run before the
        // service supplies a list.
        playlist = new ArrayList<>();
        initPlayerAnimations();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_playing_layout, container, false);
        // bindViews must come before updateSongUi, which writes into the views it finds.
        bindViews();
        updateSongUi();
        return rootView;
    }

    /**
     * Does nothing while the service has no instance, leaving the layout's defaults. With no song,
     * it shows the ad view if one exists and ads are not suppressed, and the default cover
     * otherwise. Progress is synced from the player once AppConstants.isPlayerStarted is set, and
     * reset from the song entity otherwise.
     */
    private void updateSongUi() {
        if (Service_MusicPlayer.getInstance() != null) {
            currentSong = Service_MusicPlayer.getInstance().getCurrentSong();
            favoriteLevel = getFavoriteLevel(currentSong);
            addFavoriteButton.setImageLevel(favoriteLevel);
            if (currentSong != null) {
                songNameView.setText(currentSong.getNameSong());
                artistNameView.setText(currentSong.getNameArtist());
                if (!getActivity().isFinishing()) {
                    Glide.with(getActivity()).load(currentSong.getUriAvataAlbum()).listener(new ImageErrorListener(this)).thumbnail(0.5f).placeholder(R.drawable.ico__header_album).into(albumArtView);
                }
            } else {
                songNameView.setText("");
                artistNameView.setText("");
                if (adSuppressed) {
                    adContainer.setVisibility(View.GONE);
                    albumArtView.setVisibility(View.VISIBLE);
                    if (!getActivity().isFinishing()) {
                        Glide.with(getActivity()).load(R.drawable.ico__header_album).thumbnail(0.5f).into(albumArtView);
                    }
                } else {
                    if (adView != null && adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    if (adView != null && adView.getParent() == null) {
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.VISIBLE);
                        albumArtView.setVisibility(View.GONE);
                        adContainer.addView(adView);
                    } else {

                            adContainer.setVisibility(View.GONE);
                            albumArtView.setVisibility(View.VISIBLE);
                            if (!getActivity().isFinishing()) {
                                Glide.with(getActivity()).load(R.drawable.ico__header_album).thumbnail(0.5f).into(albumArtView);
                            }

                    }
                }
            }
            // Only sets the playing icon; a player that is not playing keeps whatever level the
            // button already has.
            if (Service_MusicPlayer.getInstance().isPlaying()) {
                playPauseButton.setImageLevel(1);
            }
            if (AppConstants.isPlayerStarted) {
                syncProgress();
            } else {
                resetProgress();
            }

            if (AppConstants.isShuffle) {
                randomButton.setImageLevel(1);
            } else {
                randomButton.setImageLevel(0);
            }
            // Normalises the repeat flags so at most one is set, with repeat-one winning, then
            // matches icon levels 0, 1 and 2 from the repeat click cycle.
            if (AppConstants.isRepeatOne) {
                repeatButton.setImageLevel(2);
                AppConstants.isRepeatAll = false;
            } else {
                if (AppConstants.isRepeatAll) {
                    repeatButton.setImageLevel(1);
                    AppConstants.isRepeatOne = false;
                } else {
                    AppConstants.isRepeatAll = false;
                    AppConstants.isRepeatOne = false;
                    repeatButton.setImageLevel(0);
                }
            }
        }
    }

    /**
     * Looks up every view, creates the disc animator and the playlist overlay, and routes all
     * buttons to onClick. context must already be set by onCreate for the seek bar padding.
     */
    private void bindViews() {
        playlistRoot = rootView.findViewById(R.id.rll_frm_playing__root_playlist);
        playlistContainer = rootView.findViewById(R.id.lnl_frm_playing__root_playlist);
        addFavoriteButton = rootView.findViewById(R.id.img_frm_playing__add_favorite);
        ImageView equalizerButton = rootView.findViewById(R.id.img_frm_playing__equalizer);
        ImageView volumeButton = rootView.findViewById(R.id.img_frm_playing__change_volume);
        ImageView playlistButton = rootView.findViewById(R.id.img_frm_playing__playlist);
        randomButton = rootView.findViewById(R.id.iv_play_song__random);
        repeatButton = rootView.findViewById(R.id.iv_play_song__repeat);
        playPauseButton = rootView.findViewById(R.id.iv_play_song__play_pause);
        ImageView previousButton = rootView.findViewById(R.id.iv_play_song__previous);
        ImageView nextButton = rootView.findViewById(R.id.iv_play_song__next);
        albumArtView = rootView.findViewById(R.id.iv_play_song__header);
        // The album art turns like a disc while setEnabled(true) holds.
        discAnimator = ObjectAnimator.ofFloat(albumArtView, View.ROTATION, 0f, 360f);
        // One full turn every 10 seconds, repeated without end at constant speed.
        discAnimator.setDuration(10000);
        discAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        discAnimator.setInterpolator(new LinearInterpolator());
        adContainer = rootView.findViewById(R.id.banner_container);
        backButton = rootView.findViewById(R.id.img_frm_playing__img_back_playlist);
        settingButton = rootView.findViewById(R.id.img_frm_playing__img_setting);
        backButton.setVisibility(View.GONE);
        RelativeLayout playContainer = rootView.findViewById(R.id.main__play_song);
        repeatButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);

        previousButton.setOnClickListener(this);
        playContainer.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);
        addFavoriteButton.setOnClickListener(this);
        equalizerButton.setOnClickListener(this);

        addFavoriteButton.setImageLevel(favoriteLevel);


        artistNameView = rootView.findViewById(R.id.tv_play_song__artist);
        songNameView = rootView.findViewById(R.id.tv_play_song__name);
        // Marquee scrolling only runs on a selected TextView, hence setSelected(true).
        songNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        songNameView.setSelected(true);
        elapsedTimeView = rootView.findViewById(R.id.tv_play_song__1);
        durationTextView = rootView.findViewById(R.id.tv_play_song__2);

        seekBar = rootView.findViewById(R.id.iv_play_song__seekbar);
        seekBar.setPadding((int) context.getResources().getDimension(R.dimen._5sdp), 0, (int) context.getResources().getDimension(R.dimen._5sdp), 0);
        seekBar.setOnClickListener(new PlayerSeekClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

        // The overlay is created inside playlistRoot and is later shown by the playlist click and
        // hidden by hidePlaylist or the back button.
        playlistView = View_PlaylistPlaying.create(context, playlistRoot);
        playlistView.setCallback(new ViewShownCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending progress update so it cannot touch views after destruction.
        this.handler.removeCallbacks(this.progressRunnable);
        EventBus.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
