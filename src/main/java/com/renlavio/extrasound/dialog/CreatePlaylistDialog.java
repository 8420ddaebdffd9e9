/*
 * Shows the new-playlist form and reports OK with the typed name, and any other registered button
 * as cancel. The callback must be set before a button is tapped.
 */
package com.renlavio.extrasound.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.renlavio.extrasound.R;

/** Asks for a new playlist's name. OK leaves the dialog open: the caller closes it on success. */
public class CreatePlaylistDialog extends Dialog implements View.OnClickListener {

    private final EditText input;
    private CreatePlaylistListener listener;

    public CreatePlaylistDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_create_playlist);
        input = findViewById(R.id.edt_create_playlist__name);
        findViewById(R.id.tv_create_playlist__ok).setOnClickListener(this);
        findViewById(R.id.tv_create_playlist__cancel).setOnClickListener(this);
    }

    public void setCallback(CreatePlaylistListener listener) {
        this.listener = listener;
    }

    /**
     * Handed out so the caller can act on the field, for example to show an error without closing
     * the dialog.
     */
    public EditText getInputView() {
        return input;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is wired besides OK, so it is the only way to reach the else
        // branch.
        if (v.getId() == R.id.tv_create_playlist__ok) {
            listener.onConfirm(input.getText().toString());
        } else {
            listener.onCancel();
        }
    }
}
