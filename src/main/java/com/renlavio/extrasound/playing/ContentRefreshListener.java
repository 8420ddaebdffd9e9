package com.renlavio.extrasound.playing;

/**
 * Called by PlaylistFragment.onRefresh to have the host refresh its content.
 */
public interface ContentRefreshListener {
    void refreshContent();
}
