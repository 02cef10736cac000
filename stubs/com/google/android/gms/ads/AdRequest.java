package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' ad request. There is no ad server here, so every request ends
 * unfilled, reported to the listener on the main looper.
 */
public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Tells the listener that the request went unfilled. The listener is read when the report
     * runs, so one set after loadAd still hears it.
     */
    void reportNoFill(final AdListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.adListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface AdListenerSource {
        AdListener adListener();
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
