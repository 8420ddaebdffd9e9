/*
 * Runnable that passes the search fragment's playing flag, read at run time, to its playback
 * callback when one is registered.
 */
package com.renlavio.extrasound.playing;

class NotifyPositionTask implements Runnable {
    final SearchFragment owner;

    NotifyPositionTask(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.playbackCallback != null) {
            owner.playbackCallback.onPlayingChanged(owner.playing);
        }
    }
}
