/*
 * Lets the artist tab request a detail screen and show one.
 */
package com.renlavio.extrasound.playing;

public interface ArtistTabNavigator {
    void showDetail(DetailFragment detailFragment);
    void requestDetail(String tabName);
}
