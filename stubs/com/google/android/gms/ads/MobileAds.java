/*
 * Stand-in for Google's Mobile Ads SDK, which no registry here serves: there is nothing to set
 * up, so initialize reports completion at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Called before initialize returns, unlike the SDK.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
