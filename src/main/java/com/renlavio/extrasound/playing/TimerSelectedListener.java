package com.renlavio.extrasound.playing;

/**
 * Receives the selected sleep-timer duration from {@link SleepTimerDialog}.
 */
public interface TimerSelectedListener {

    /**
     * Called after the user confirms a sleep-timer selection.
     *
     * @param minutes The selected timer duration in minutes.
     */
    void onTimerSelected(int minutes);
}
