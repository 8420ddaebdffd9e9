/*
 * Runnable that reports the search fragment's playing flag to its playback callback, and does
 * nothing when no callback is set.
 */
package com.renlavio.extrasound.playing;

class NotifyCallbackTask implements Runnable {
    final SearchFragment owner;

    NotifyCallbackTask(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.playbackCallback != null) {
            owner.playbackCallback.onPlayingChanged(owner.playing);
        }
    }
}
