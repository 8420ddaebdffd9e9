package com.renlavio.extrasound.playing;

public interface MainActivityListener {


    void onDetailShown(DetailFragment f);

    void onRefresh();
}
