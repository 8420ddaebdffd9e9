/*
 * Focuses the create-playlist dialog's input view and asks the input method manager to show the
 * soft keyboard for it. The view is made focusable in touch mode before requestFocus, because
 * otherwise the focus request can fail and the keyboard would not open.
 */
package com.renlavio.extrasound.screen_ui;

import android.content.Context;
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
        dialog.getInputView().setFocusableInTouchMode(true);
        dialog.getInputView().setFocusable(true);
        dialog.getInputView().requestFocus();
        InputMethodManager imm = (InputMethodManager)
        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(dialog.getInputView(), InputMethodManager.SHOW_IMPLICIT);
    }
}
