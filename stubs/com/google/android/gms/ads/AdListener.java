// Stand-in for Google's ad SDK (play-services-ads is not served, and there is no ad service here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
