package com.renlavio.extrasound.screen_ui;

import android.view.inputmethod.InputMethodManager;

import com.renlavio.extrasound.dialog.CreatePlaylistDialog;

class ShowKeyboardTask implements Runnable {
    final MainActivity activity;

    final CreatePlaylistDialog dialog;

    ShowKeyboardTask(MainActivity activity, CreatePlaylistDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void run() {
        // The input must be focusable and hold focus before showSoftInput is called, or the
        // keyboard is not shown.
        dialog.getInputView().setFocusableInTouchMode(true);
        dialog.getInputView().setFocusable(true);
        dialog.getInputView().requestFocus();
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager inputmethodmanager = (InputMethodManager)
        activity.getSystemService("input_method");
        if (inputmethodmanager != null)
            inputmethodmanager.showSoftInput(dialog.getInputView(), 1);
    }
}
