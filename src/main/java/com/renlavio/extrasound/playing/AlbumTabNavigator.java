/*
 * Lets the album tab request a detail screen and show one.
 */
package com.renlavio.extrasound.playing;

public interface AlbumTabNavigator {
    void requestDetail(String tabName);
    void showDetail(DetailFragment detailFragment);
}
