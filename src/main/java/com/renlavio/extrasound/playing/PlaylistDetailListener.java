/*
 * Lets PlaylistFragment pass a detail request, or an opened DetailFragment, to its host.
 */
package com.renlavio.extrasound.playing;

public interface PlaylistDetailListener {
    void showDetail(DetailFragment fragmentDetail);

    void requestDetail(String tag);
}
