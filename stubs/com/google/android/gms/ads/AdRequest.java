// Stand-in for Google's ad SDK (play-services-ads is not served, and there is no ad service here).
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code given to onAdFailedToLoad: there is no ad service to reach. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
