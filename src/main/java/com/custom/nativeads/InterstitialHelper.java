/*
 * Wraps one interstitial for the ad unit named in EntryData. LoadAllInterstititalsOnStart builds
 * and requests the ad, and CallInterstitial shows it only once the SDK reports it loaded. A close
 * is passed on to the listener set through setInterstitialHelperInterface. Until the load method
 * has run, the field is null and CallInterstitial returns false.
 */
package com.custom.nativeads;

import android.app.Activity;

import com.fenredex.EntryData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The full-screen ad of EntryData.ADMOB_NATIVE_FULL_INTERSTITIAL, loaded at start and shown on
 * request when it has loaded.
 */
public class InterstitialHelper {

    private final Activity activity;
    private InterstitialAd interstitial;
    /**
     * Read when the ad closes, so it may be set before or after loading; while it is null the
     * close is not reported.
     */
    private InterstitialHelperInterface interstitialHelperInterface;

    public InterstitialHelper(Activity activity) {
        this.activity = activity;
    }

    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    public void LoadAllInterstititalsOnStart() {
        // Each call makes a new ad object, so a second call drops any ad already loaded and starts
        // a fresh request.
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(EntryData.ADMOB_NATIVE_FULL_INTERSTITIAL);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (interstitialHelperInterface != null) {
                    interstitialHelperInterface.InterstitialClosed();
                }
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad and returns true when it has loaded; false tells the caller to try another
     * source.
     */
    public boolean CallInterstitial(Activity activity, String placement) {
        // The null check covers a call made before LoadAllInterstititalsOnStart.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            return true;
        }
        return false;
    }

    public interface InterstitialHelperInterface {
        void InterstitialClosed();

        void OnNativeOpened();

        void ImageUseInterstitialFinished();
    }
}
