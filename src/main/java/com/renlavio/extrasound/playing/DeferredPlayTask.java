/*
 * Runnable that, when run, plays the tracks fragment's song list from a fixed index; the list is
 * read at run time.
 */
package com.renlavio.extrasound.playing;

class DeferredPlayTask implements Runnable {
    final TrackClickListener parent;
    final int index;

    DeferredPlayTask(TrackClickListener parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void run() {
        parent.fragment.playList(parent.fragment.songs, index);
    }
}
