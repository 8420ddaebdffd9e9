// Stands in for com.facebook.ads.AdSize (Audience Network SDK): the banner size the project asks for.
package com.facebook.ads;

public final class AdSize {
    /**
     * Only one size, with no width or height, unlike the SDK's.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
