/*
 * Stand-in for Google's Mobile Ads SDK, which no registry here serves: the callbacks of an ad's
 * life that MainActivity listens to. It serves no ads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
