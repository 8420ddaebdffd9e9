/*
 * Keeps one static list of listeners and calls each in turn when a song event is posted, passing
 * the song concerned. The post methods run on the caller's thread and return once every listener
 * has run. A listener that throws stops the later listeners from hearing that event.
 */
package com.renlavio.extrasound.event;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the player's song events to every registered listener. */
public final class EventBus {
    // A copy on write, so a listener may unregister while an event is handed out.
    private static final CopyOnWriteArrayList<EventListener> LISTENERS = new CopyOnWriteArrayList<>();

    /**
     * No instances: all state and methods are static.
     */
    private EventBus() {
    }

    // MainActivity can register more than once; it still hears each event once.
    public static void register(EventListener listener) {
        LISTENERS.addIfAbsent(listener);
    }

    public static void unregister(EventListener listener) {
        LISTENERS.remove(listener);
    }

    /**
     * Drops every listener, including those other components registered.
     */
    public static void unregisterAll() {
        LISTENERS.clear();
    }

    public static void postSongStarted(Enity_SongsMusicStruct song) {
        // The loop walks a snapshot: a listener added during it first hears the next event, and
        // one removed during it still hears this one.
        for (EventListener listener : LISTENERS) {
            listener.onSongStarted(song);
        }
    }

    public static void postSongResumed(Enity_SongsMusicStruct song) {
        for (EventListener listener : LISTENERS) {
            listener.onSongResumed(song);
        }
    }

    public static void postSongPaused(Enity_SongsMusicStruct song) {
        for (EventListener listener : LISTENERS) {
            listener.onSongPaused(song);
        }
    }

    public static void postSongStopped(Enity_SongsMusicStruct song) {
        for (EventListener listener : LISTENERS) {
            listener.onSongStopped(song);
        }
    }

    public static void postNextSong(Enity_SongsMusicStruct song) {
        for (EventListener listener : LISTENERS) {
            listener.onNextSong(song);
        }
    }

    public static void postPreviousSong(Enity_SongsMusicStruct song) {
        for (EventListener listener : LISTENERS) {
            listener.onPreviousSong(song);
        }
    }
}
