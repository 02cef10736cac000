package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' full-screen ad. There is no ad server here: a load never fills,
 * so the ad is never loaded and show() shows nothing.
 */
public class InterstitialAd implements AdRequest.AdListenerSource {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener adListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        request.reportNoFill(this);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
