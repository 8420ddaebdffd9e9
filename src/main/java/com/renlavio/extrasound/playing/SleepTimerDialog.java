package com.renlavio.extrasound.playing;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.renlavio.extrasound.R;
import com.renlavio.extrasound.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SleepTimerDialog — a dialog fragment that lets the user select a sleep-timer duration
 * and confirm it.
 *
 * <p>The durations run from 5 to 120 minutes in steps of 5. The listener receives the
 * chosen duration in minutes; the spinner position is restored from and saved to
 * the preferences under {@code SLEEP_TIMER_POSITION}.
 */
public class SleepTimerDialog extends DialogFragment {
    /**
     * Read by SleepTimerConfirmListener to get the chosen position.
     */
    Spinner timeSpinner;
    private TextView startText;
    /**
     * Must be set before the confirm text is clicked. The confirm listener calls it without a null
     * check.
     */
    TimerSelectedListener listener;

    /**
     * Registers the listener that receives the selected timer value.
     *
     * @param listener The callback that receives the selected duration
     */
    public void setTimerSelectedListener(TimerSelectedListener listener) {
        this.listener = listener;
    }

    // -------------------------------------------------------------------------
    // DialogFragment
    // -------------------------------------------------------------------------

    /**
     * Inflates {@code layout_dialog_set_timer}, fills the spinner with the durations,
     * restores the saved position, registers the confirm click listener and sets the
     * title to "Time To Sleep".
     *
     * @param savedInstanceState unused
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_set_timer, container, false);

        timeSpinner = view.findViewById(R.id.spn_time_sleep);
        startText = view.findViewById(R.id.txv_sleep_timer_popup_start);

        List<String> displayLabels = new ArrayList<>();
        List<Integer> minuteValues = new ArrayList<>();
        // minutes runs 1, 6, …, 116, so the durations are 5, 10, …, 120, which is 24 entries.
        for (int minutes = 1; minutes <= 120; minutes += 5) {
            int durationMinutes = minutes + 4;
            displayLabels.add(durationMinutes + " mins");
            // Labels and values are filled in step, so a spinner position indexes both lists
            // alike.
            minuteValues.add(durationMinutes);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getContext(),
                android.R.layout.simple_spinner_item,
                displayLabels
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeSpinner.setAdapter(adapter);

        // Position 0 (5 mins) is selected first, then replaced by the saved position.
        timeSpinner.setSelection(0);

        // The key must match the one SleepTimerConfirmListener writes, or the last choice is not
        // restored.
        int savedPosition = PrefUtils.getInt(getActivity(), "SLEEP_TIMER_POSITION", 0);
        timeSpinner.setSelection(savedPosition);

        startText.setOnClickListener(new SleepTimerConfirmListener(this, minuteValues));

        // Requires the fragment to be shown as a dialog. getDialog() is null otherwise.
        getDialog().setTitle("Time To Sleep");
        return view;
    }
}
