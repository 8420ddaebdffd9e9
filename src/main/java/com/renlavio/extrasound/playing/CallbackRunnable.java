/*
 * Runs the equalizer fragment's callback if one is set, reading the field when run rather than
 * when constructed.
 */
package com.renlavio.extrasound.playing;

class CallbackRunnable implements Runnable {

    private final EqualizerFragment owner;

    CallbackRunnable(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.run();
        }
    }
}
