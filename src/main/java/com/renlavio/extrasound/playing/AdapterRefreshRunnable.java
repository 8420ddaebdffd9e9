/*
 * Attaches the search fragment's adapter to its results view again, then tells the adapter its
 * data changed so the list redraws.
 */
package com.renlavio.extrasound.playing;

class AdapterRefreshRunnable implements Runnable {

    private final SearchFragment owner;

    AdapterRefreshRunnable(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.resultsView.setAdapter(owner.adapter);
        owner.adapter.notifyDataSetChanged();
    }


}
