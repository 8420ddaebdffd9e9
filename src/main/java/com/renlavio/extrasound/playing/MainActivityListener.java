package com.renlavio.extrasound.playing;

public interface MainActivityListener {


    void onMusicEvent(DetailFragment f);

    void onRefresh();
}
