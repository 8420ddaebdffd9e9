package com.renlavio.extrasound.event;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

/** The song events Service_MusicPlayer fires on the main thread, each with the song concerned. */
public interface EventListener {
    // A song was prepared and started: a new song, or the current one again.
    void onSongStarted(Enity_SongsMusicStruct song);

    // Playback resumed after a pause.
    void onSongResumed(Enity_SongsMusicStruct song);

    // Playback paused.
    void onSongPaused(Enity_SongsMusicStruct song);

    // Playback stopped: by the user, the sleep timer, or at the end of the queue.
    void onSongStopped(Enity_SongsMusicStruct song);

    // The user moved to the next song; it follows onSongStarted.
    void onNextSong(Enity_SongsMusicStruct song);

    // The user moved to the previous song; it follows onSongStarted.
    void onPreviousSong(Enity_SongsMusicStruct song);
}
