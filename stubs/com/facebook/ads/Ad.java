// Stands in for com.facebook.ads.Ad (Audience Network SDK), which the registry does not serve.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which has destroy and getPlacementId.
 */
public interface Ad {
}
