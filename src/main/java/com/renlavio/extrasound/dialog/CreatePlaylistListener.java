/*
 * Callbacks from CreatePlaylistDialog for cancel and for OK with the typed name.
 */
package com.renlavio.extrasound.dialog;

public interface CreatePlaylistListener {
    void onCancel();

    void onConfirm(String name);
}
