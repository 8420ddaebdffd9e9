// Stands in for com.facebook.ads.AdError (Audience Network SDK): why a load gave no ad.
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's AdError.
 */
public class AdError {
    // The only outcome here: no ad server answers, so there is never an ad to fill the slot.
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
