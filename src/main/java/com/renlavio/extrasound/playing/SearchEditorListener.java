/*
 * Editor action listener that runs the owning search fragment's search when the keyboard's search
 * action fires.
 */
package com.renlavio.extrasound.playing;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final SearchFragment owner;

    SearchEditorListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // True consumes the search action; any other action returns false so default editor
        // handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            owner.performSearch();
            return true;
        }
        return false;
    }
}
