package com.renlavio.extrasound.playing;

public interface MainActionListener {
    void onTracksAction();

    void onSearchClicked();

    void onTabAction();
}
