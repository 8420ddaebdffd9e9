/*
 * Reacts to system audio-focus changes by reading and writing the player's shared fields
 * (focusChanged, ducked, resumeOnFocusGain, mediaPlayer) and calling its playback methods. A
 * transient loss pauses and sets resumeOnFocusGain, a full loss only pauses, and a duck halves the
 * volume while playback continues. On a later gain, playback either returns to full volume or,
 * when the flag is set, resumes and starts an asynchronous album-art load. The callbacks of that
 * load refresh the notification and clear any leftover duck.
 */
package com.renlavio.extrasound.ui_service;

import android.content.res.Resources;
import android.media.AudioManager;
import android.support.v4.media.session.PlaybackStateCompat;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.image.AlbumArtTask;
import com.renlavio.extrasound.image.DecodeResourceTask;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        final Service_MusicPlayer player;

        AudioFocusListener(Service_MusicPlayer player) {
                this.player = player;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
                // Set on every focus change, including codes the switch does not handle.
                player.focusChanged = true;
                switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                                if (player.isPlaying()) {
                                        // Still playing after a duck: full volume again.
                                        if (player.ducked) {
                                                player.ducked = false;
                                                player.mediaPlayer.setVolume(1.0f, 1.0f);
                                        }
                                        return;
                                }
                                // Only a transient loss sets this flag, so a plain loss is not
                                // undone by a gain. Clearing the flag first means each transient
                                // loss leads to one resume.
                                if (player.resumeOnFocusGain) {
                                        player.resumeOnFocusGain = false;
                                        player.resumePlayback();
                                        player.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                                        player.mediaSession.setActive(true);
                                        player.showPlayingNotification();
                                        // Falls back to the bundled 300x300 background in three
                                        // cases: there is no list, currentIndex is past its end
                                        // (for example index 5 in a 5-song list), or the song has
                                        // a null or empty album URI. Otherwise the art is loaded
                                        // by album id.
                                        if (player.songs == null || player.songs.size() <= player.currentIndex
                                                        || player.songs.get(player.currentIndex).getUriAvataAlbum() == null || player.songs.get(player.currentIndex).getUriAvataAlbum().equals("")) {
                                                // The art callbacks also undo ducking.
                                                Resources resources = player.getResources();
                                                new DecodeResourceTask(resources, R.drawable.background_app, 300, 300, new FocusFallbackArtCallback(this)).execute(new String[0]);
                                        } else {
                                                new AlbumArtTask(player, player.songs.get(player.currentIndex).getIdAbum(), 300, 300, new FocusArtLoaderCallback(this)).execute(new String[0]);
                                        }
                                }
                                return;
                        case AudioManager.AUDIOFOCUS_LOSS:
                                if (!player.isPlaying()) {
                                        return;
                                }
                                // Pauses without setting resumeOnFocusGain, so this loss on its
                                // own does not make a later gain restart playback.
                                player.pausePlayback();
                                player.updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
                                player.showPausedNotification();
                                return;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                if (!player.isPlaying()) {
                                        return;
                                }
                                // The flag is set before pausing so that the matching gain knows
                                // this pause came from focus and should resume.
                                player.resumeOnFocusGain = true;
                                player.pausePlayback();
                                player.updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
                                player.showPausedNotification();
                                return;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                // Ducking lowers both channels to half and does not pause; the
                                // flag lets a later gain or art callback restore 1.0.
                                player.ducked = true;
                                player.mediaPlayer.setVolume(0.5f, 0.5f);
                                return;
                        default:
                }
        }
}
