/*
 * Single callback that takes no arguments and returns nothing.
 */
package com.renlavio.extrasound.playing;

public interface ActionCallback {
    void run();
}
