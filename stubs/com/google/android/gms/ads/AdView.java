package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner view. There is no ad server here: a load never fills,
 * so the view stays empty and its listener hears onAdFailedToLoad.
 */
public class AdView extends FrameLayout implements AdRequest.AdListenerSource {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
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

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
