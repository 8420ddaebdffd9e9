/*
 * Lets the queue view report that it hid and tell its host when to give up touch handling.
 */
package com.renlavio.extrasound.sup;

public interface OnViewHiddenListener {
    void onHidden();

    /** True while the queue needs the touches (it is scrolling), false when it lets go. */
    void onToggled(boolean queueScrolling);
}
