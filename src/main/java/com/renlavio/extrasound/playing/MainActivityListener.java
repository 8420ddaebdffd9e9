/*
 * Host callbacks for showing a detail fragment and for asking for a refresh.
 */
package com.renlavio.extrasound.playing;

public interface MainActivityListener {


    void onDetailShown(DetailFragment detailFragment);

    void onRefresh();
}
