package com.renlavio.extrasound.playing;

import android.view.View;

import com.renlavio.extrasound.utils.PrefUtils;

import java.util.List;

/**
 * Forwards the selected sleep-timer duration in minutes to the dialog's listener
 * and persists the spinner position.
 *
 * <p>Used by: {@link SleepTimerDialog#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)}.
 */
class SleepTimerConfirmListener implements View.OnClickListener {

    final SleepTimerDialog dialog;
    /**
     * Same order as the spinner labels, so a spinner position indexes it directly.
     */
    final List minuteValues;

    SleepTimerConfirmListener(SleepTimerDialog dialog, List minuteValues) {
        this.dialog = dialog;
        this.minuteValues = minuteValues;
    }

    // -------------------------------------------------------------------------
    // View.OnClickListener
    // -------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // The listener runs before the position is saved.
        dialog.listener.onTimerSelected((Integer) minuteValues.get(dialog.timeSpinner.getSelectedItemPosition()));
        // Saved under the key SleepTimerDialog reads, so the next dialog reopens at this choice.
        PrefUtils.putInt(dialog.getActivity(), "SLEEP_TIMER_POSITION", dialog.timeSpinner.getSelectedItemPosition());
    }
}
