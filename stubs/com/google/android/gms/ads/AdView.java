/*
 * Stand-in for Google's Mobile Ads SDK, which no registry here serves: a banner view that, once
 * loaded, shows a plain solid strip of its size in the ad's place, and nothing after destroy.
 * It fetches no ad, so there is no refresh for pause and resume to hold.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(96, 125, 139));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Loads at once and notifies no listener; the SDK loads asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
        requestLayout();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        loaded = false;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (loaded && adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            width = Math.round(adSize.widthDp * density);
            height = Math.round(adSize.heightDp * density);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
