/*
 * Runnable that gives the search input focus and asks the input method manager to show the soft
 * keyboard for it.
 */
package com.renlavio.extrasound.playing;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final SearchFragment owner;

    ShowKeyboardTask(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Focus is made possible and requested before showSoftInput, which acts on the view that
        // holds focus; SHOW_IMPLICIT marks a request the user did not explicitly make.
        owner.searchInput.setFocusableInTouchMode(true);
        owner.searchInput.setFocusable(true);
        owner.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(owner.searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
