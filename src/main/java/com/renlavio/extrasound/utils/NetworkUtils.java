/*
 * Answers two device questions from platform services: whether an active network is connected, and
 * whether any installed audio effect is of the equalizer type.
 */
package com.renlavio.extrasound.utils;

import android.content.Context;
import android.media.audiofx.AudioEffect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network counts as unavailable, the same as one that is present but not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * True when the device offers an equalizer effect.
     */
    public static boolean isEqualizerSupported() {
        // Returns false when no effect matches, including when the list is empty.
        for (AudioEffect.Descriptor descriptor : AudioEffect.queryEffects()) {
            if (AudioEffect.EFFECT_TYPE_EQUALIZER.equals(descriptor.type)) {
                return true;
            }
        }
        return false;
    }
}
