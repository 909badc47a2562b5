/* Stand-in for the Google Mobile Ads SDK: an empty view that loads no ad and logs its calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The SDK's loadAd throws if the ad size or ad unit id is unset; this stub passes nulls on.
     */
    public void loadAd(AdRequest request) {
        request.load("AdView " + adSize, adUnitId, adListener, null);
    }

    public void resume() {
        Log.i(AdRequest.TAG, "AdView resume " + adUnitId);
    }

    public void pause() {
        Log.i(AdRequest.TAG, "AdView pause " + adUnitId);
    }

    public void destroy() {
        Log.i(AdRequest.TAG, "AdView destroy " + adUnitId);
    }
}
