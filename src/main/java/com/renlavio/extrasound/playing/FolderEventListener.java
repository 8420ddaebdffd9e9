/*
 * Callbacks FolderFragment uses to pass a detail request, or an opened detail fragment, to its
 * host.
 */
package com.renlavio.extrasound.playing;

public interface FolderEventListener {
    void showDetail(DetailFragment fragmentDetail);
    void requestDetail(String tag);
}
