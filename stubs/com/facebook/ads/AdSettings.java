// Stands in for com.facebook.ads.AdSettings (Audience Network SDK).
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    // No ad is ever requested from a server, so there is no test device to tell it about.
    public static void addTestDevice(String deviceIdHash) {
    }
}
