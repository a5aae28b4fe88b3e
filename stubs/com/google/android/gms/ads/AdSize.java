/*
 * Stand-in for Google's Mobile Ads SDK, which no registry here serves: a banner size, as wide as
 * asked and of a plain banner's height.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private static final int BANNER_HEIGHT_DP = 50;

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height here is always 50 dp; the SDK derives it from the width.
        return new AdSize(width, BANNER_HEIGHT_DP);
    }
}
