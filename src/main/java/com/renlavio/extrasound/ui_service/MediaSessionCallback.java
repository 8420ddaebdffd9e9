/*
 * Forwards media-session transport commands to the music service. Button presses are debounced and
 * mapped to next, previous and stop. Play and pause act only when the player is in the matching
 * state, and a media id is loaded as a raw resource and played at once. The command, prepare and
 * seek hooks only call the base implementation.
 */
package com.renlavio.extrasound.ui_service;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import java.io.IOException;

class MediaSessionCallback extends MediaSessionCompat.Callback {
        final Service_MusicPlayer player;

        MediaSessionCallback(Service_MusicPlayer player) {
                this.player = player;
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
                super.onCommand(command, extras, cb);
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                // Wall-clock time is compared with player.lastMediaButtonTime, which is updated
                // only when an event is handled.
                long eventTime = System.currentTimeMillis();
                // Ignore media button events that arrive within 500 ms of the last handled one
                if (eventTime - player.lastMediaButtonTime > 500L) {
                        // With the last handled press at 1000 ms, a press at 1300 is ignored
                        // because 300 is not over 500. A press at 1600 is handled and becomes the
                        // new reference.
                        player.lastMediaButtonTime = eventTime;
                        // Expects the intent to carry a KeyEvent extra. Key codes other than next,
                        // previous and stop are left to the base call below.
                        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT) {
                                player.playNext();
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                                player.playPrevious();
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP) {
                                player.stopPlayback();
                                // Stopping playback is followed by stopSelf, which asks the
                                // service itself to end.
                                player.stopSelf();
                        }
                }
                // The base handler runs for every event, whether debounced or not, and its result
                // is returned.
                return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPause() {
                super.onPause();
                // Pauses only while playing, so a repeated pause does not toggle into play.
                if (!player.isPlaying()) {
                        return;
                }
                player.togglePlayPause();
        }

        @Override
        public void onPlay() {
                super.onPlay();
                // Mirrors onPause: playback toggles only when isPaused reports true, so a play
                // command in any other state does nothing here.
                if (!player.isPaused()) {
                        return;
                }
                player.togglePlayPause();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
                super.onPlayFromMediaId(mediaId, extras);
                try {
                        // The media id must be the decimal text of a raw resource id. Text that is
                        // not a number throws NumberFormatException, which is not among the
                        // exceptions caught here.
                        AssetFileDescriptor afd = player.getResources().openRawResourceFd(Integer.valueOf(mediaId));
                        if (afd == null) return;
                        try {
                                player.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        } catch (IllegalStateException e) {
                                player.mediaPlayer.release();
                                player.createMediaPlayer();
                                player.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        }
                        // The descriptor is closed after the data source is set. An IOException
                        // from either attempt returns before prepare and start.
                        afd.close();
                } catch (IOException e) {
                        e.printStackTrace();
                        return;
                }
                // Synchronous prepare, then play; a failure is only logged.
                try {
                        player.mediaPlayer.prepare();
                        player.mediaPlayer.start();
                } catch (IOException e) {
                        e.printStackTrace();
                }
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, Bundle extras) {
                super.onPrepareFromMediaId(mediaId, extras);
        }

        @Override
        public void onSeekTo(long pos) {
                super.onSeekTo(pos);
        }
}
