package com.renlavio.extrasound.event;

import com.renlavio.extrasound.enity.Enity_SongsMusicStruct;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the player's song events to every registered listener. */
public final class EventBus {
    // A copy on write, so a listener may unregister while an event is handed out.
    private static final CopyOnWriteArrayList<EventListener> LISTENERS = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    // MainActivity can register more than once; it still hears each event once.
    public static void register(EventListener listener) {
        LISTENERS.addIfAbsent(listener);
    }

    public static void unregister(EventListener listener) {
        LISTENERS.remove(listener);
    }

    public static void unregister() {
        LISTENERS.clear();
    }

    public static void postSongStarted(Enity_SongsMusicStruct song) {
        for (EventListener listener : LISTENERS) {
            listener.onSongStarted(song);
        }
    }

    public static void postSongChanged(Enity_SongsMusicStruct song) {
        for (EventListener listener : LISTENERS) {
            listener.onSongChanged(song);
        }
    }

    public static void postSongRefreshed(Enity_SongsMusicStruct song) {
        for (EventListener listener : LISTENERS) {
            listener.onSongRefreshed(song);
        }
    }

    public static void postSongStopped(Enity_SongsMusicStruct song) {
        for (EventListener listener : LISTENERS) {
            listener.onSongStopped(song);
        }
    }

    public static void postSongFocused(Enity_SongsMusicStruct song) {
        for (EventListener listener : LISTENERS) {
            listener.onSongFocused(song);
        }
    }

    public static void postSongReset(Enity_SongsMusicStruct song) {
        for (EventListener listener : LISTENERS) {
            listener.onSongReset(song);
        }
    }
}
