// Stands in for com.google.android.gms.ads.AdSize (play-services-ads): the banner size the project asks for.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Only one size, with no width or height, unlike the SDK's.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
