/*
 * Builds the equalizer screen: a volume bar tied to the music stream, and a band view backed by an
 * Equalizer on the running player's audio session. The volume bar writes the user's moves to
 * AudioManager, while a VolumeObserver pushes changes made elsewhere back into the bar. The
 * observer is registered in onCreateView and unregistered in onDestroyView, so each view has
 * exactly one. The Equalizer and the levels array are made once, on the first view created while
 * the player exists, and are reused by later views. The band view writes into that same array and
 * calls onBandChanged, which maps 0..100 onto the device's band level range.
 */
package com.renlavio.extrasound.playing;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.ui_service.Service_MusicPlayer;

/**
 * The equalizer screen: the music volume, and one bar per band of an Equalizer on the player's
 * audio session. MainActivity keeps one instance and adds it again each time it opens.
 */
public class EqualizerFragment extends Fragment {

    ActionCallback callback;
    EqualizerSeekBar seekBar;
    int height;
    AudioManager audioManager;
    SeekBar volumeBar;
    private VolumeObserver volumeObserver;
    /**
     * Kept when the screen closes, so the bands stay in effect while the music plays.
     */
    private Equalizer equalizer;
    /**
     * Band levels, 0..100 of the range. The band view shares this array, so the levels set on it
     * are still there when the screen opens again.
     */
    private int[] levels;

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_equalizer, container, false);
        rootView.findViewById(R.id.tv_frg_equalizer__back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted rather than run inline, so the back action runs after this click has been
                // handled.
                new Handler().post(new CallbackRunnable(EqualizerFragment.this));
            }
        });

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        volumeBar = rootView.findViewById(R.id.seek_frg_equalizer__volume);
        // The bar uses the stream's own 0..max index range, so progress maps one-to-one to volume
        // steps with no scaling.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only the user's moves; VolumeObserver's setProgress must not write back.
                if (fromUser) {
                    // Flag 0 changes the volume without showing the system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Volume keys and other apps change the volume too; the bar follows them.
        volumeObserver = new VolumeObserver(this, new Handler());
        // Passing true also matches URIs below the settings URI, so a change to any system setting
        // reaches the observer. The unregister in onDestroyView pairs with this call.
        getActivity().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);

        seekBar = rootView.findViewById(R.id.view_frg_equalizer__bands);
        // With no player yet there is no session to equalize, and the screen shows no bands.
        if (equalizer == null && Service_MusicPlayer.getInstance() != null) {
            // Priority 0 and the player's session id attach the effect to that MediaPlayer's
            // output only.
            equalizer = new Equalizer(0, Service_MusicPlayer.getInstance().mediaPlayer.getAudioSessionId());
            equalizer.setEnabled(true);
            // Every band starts flat, in the middle of its range.
            levels = new int[equalizer.getNumberOfBands()];
            for (int band = 0; band < levels.length; band++) {
                levels[band] = 50;
                // Pushes the flat level to the effect as well, so the sound matches the bars from
                // the start. For example, a range of -1500..1500 gives -1500 + 3000*50/100 = 0.
                onBandChanged(band, 50);
            }
        }
        if (levels != null) {
            // The same array is handed over, not a copy, so touches in the band view update the
            // levels held here.
            seekBar.setLevels(levels);
        }
        // The band view needs its measured size, so it is set up after layout.
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        return rootView;
    }

    /**
     * From the band view: level is 0..100 of the equalizer's band level range.
     */
    void onBandChanged(int band, int level) {
        // The range holds two values, the minimum first and the maximum second, in millibels.
        short[] range = equalizer.getBandLevelRange();
        // Linear map: level 0 gives range[0] and level 100 gives range[1]. For example,
        // -1500..1500 at level 75 gives -1500 + 3000*75/100 = 750. The arithmetic is done in int
        // and cast only at the end.
        equalizer.setBandLevel((short) band, (short) (range[0] + (range[1] - range[0]) * level / 100));
    }

    @Override
    public void onDestroyView() {
        // Only the observer is released here, so reopening the screen does not stack observers.
        getActivity().getContentResolver().unregisterContentObserver(volumeObserver);
        super.onDestroyView();
    }
}
