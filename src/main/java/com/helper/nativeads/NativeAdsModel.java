/*
 * Starts loading a medium-rectangle banner for one slot as soon as it is built. On success it
 * marks itself loaded and tells its manager. The same view object is returned on each call, so
 * whichever row adds it last holds it.
 */
package com.helper.nativeads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The ad of one slot, loaded in a medium-rectangle view that the grid moves into its row.
 */
public class NativeAdsModel {

    final NativeAdInitializer initializer;
    /**
     * Written from the ad callback; false until the first successful load and never cleared.
     */
    boolean loaded = false;
    private final AdView adView;

    NativeAdsModel(Context context, NativeAdInitializer initializer, final NativeAdsManager manager) {
        this.initializer = initializer;
        adView = new AdView(context);
        adView.setAdUnitId(initializer.adUnitId);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                manager.adLoaded(NativeAdsModel.this);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public View returnViewForInflatingInAdapter() {
        return adView;
    }
}
