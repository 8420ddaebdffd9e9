// Stands in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9.x): which button was pressed.
package com.afollestad.materialdialogs;

/**
 * Lacks NEUTRAL, which the library's enum also has.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
