// Stands in for com.google.android.gms.ads.AdRequest (play-services-ads before 20.0) and its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
    // The code a load reports when no ad was served.
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        // No ad is ever requested from a server, so there is no test device to tell it about.
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            // The request holds nothing given to the builder.
            return new AdRequest();
        }
    }
}
