package com.renlavio.extrasound.playing;

class CallbackRunnable implements Runnable {

    private final SeekBarHolder owner;

    CallbackRunnable(SeekBarHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.run();
        }
    }
}
