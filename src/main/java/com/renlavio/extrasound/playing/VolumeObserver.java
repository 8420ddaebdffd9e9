/*
 * On each change notification, reads the current music stream volume and sets it as the progress
 * of the equalizer fragment's volume bar, so the bar follows volume changes made elsewhere.
 */
package com.renlavio.extrasound.playing;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public class VolumeObserver extends ContentObserver {

    private final EqualizerFragment owner;

    /**
     * onChange is delivered through the given handler.
     */
    VolumeObserver(final EqualizerFragment owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }


    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Skipped until the fragment has both its AudioManager and its volume bar.
        if (owner.audioManager == null || owner.volumeBar == null) {
            return;
        }
        int value = owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The stream volume index is used directly as progress, so the bar's maximum has to match
        // the stream's maximum volume for the two to line up.
        owner.volumeBar.setProgress(value);


    }
}
