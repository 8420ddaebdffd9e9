/*
 * decode hands back its first argument unchanged, whatever the key.
 */
package com.renlavio.extrasound.utils;

/**
 * The ad and licence ids reach here hidden; no decoder is written, so each comes back as given.
 */
public class AdIdProvider {

    public static String decode(String encoded, String key) {
        return encoded;
    }
}
