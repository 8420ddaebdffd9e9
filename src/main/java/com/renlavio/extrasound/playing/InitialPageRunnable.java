/*
 * Moves the pager to page 1 (Tracks) with animation; initViews posts it with a delay.
 */
package com.renlavio.extrasound.playing;

class InitialPageRunnable implements Runnable {

    private final MainContentFragment owner;

    InitialPageRunnable(MainContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skipped once the fragment is no longer added, because the delayed post can outlive it.
        if (owner.isAdded()) {
            owner.pager.setCurrentItem(1, true);
        }
    }

}
