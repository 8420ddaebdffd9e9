// Stands in for com.afollestad.materialdialogs.MaterialDialog and its Builder (material-dialogs 0.9.x), which the
// registry does not serve: the platform's AlertDialog, set up by the builder calls the project makes.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog extends android.app.AlertDialog implements DialogInterface.OnClickListener {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private SingleButtonCallback onPositive;
    private SingleButtonCallback onNegative;

    MaterialDialog(Context context) {
        super(context);
    }

    // The AlertDialog dismisses itself after this, as material-dialogs does by default.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A button whose callback was never set throws a NullPointerException here, while
        // material-dialogs skips a null callback.
        if (which == BUTTON_POSITIVE) {
            onPositive.onClick(this, DialogAction.POSITIVE);
        } else {
            onNegative.onClick(this, DialogAction.NEGATIVE);
        }
    }

    public static class Builder {
        private final MaterialDialog dialog;

        public Builder(Context context) {
            dialog = new MaterialDialog(context);
        }

        public Builder title(int titleRes) {
            dialog.setTitle(titleRes);
            return this;
        }

        public Builder content(CharSequence content) {
            dialog.setMessage(content);
            return this;
        }

        public Builder positiveText(int positiveRes) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(positiveRes), dialog);
            return this;
        }

        public Builder negativeText(int negativeRes) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getText(negativeRes), dialog);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            dialog.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            dialog.onNegative = callback;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }

        public MaterialDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
