package com.galralia.christmassounds;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application. It holds the app-open ad shown when the user comes back after the Home key.
 */
public class AppClass extends Application {

    public static boolean isHomeClicked = false;
    public static AppOpenManager appOpenManagerResume;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManagerResume = new AppOpenManager(this, BuildConfig.AppOpen_Resume);
    }

    /**
     * A full-screen app-open ad for one ad unit.
     */
    public static class AppOpenManager {

        private final InterstitialAd appOpenAd;

        AppOpenManager(Context context, String adUnitId) {
            appOpenAd = new InterstitialAd(context);
            appOpenAd.setAdUnitId(adUnitId);
        }

        /**
         * Shows the ad when it has loaded, or else asks for one for the next return.
         */
        public void showAdIfAvailable() {
            isHomeClicked = false;
            if (appOpenAd.isLoaded()) {
                appOpenAd.show();
            } else {
                appOpenAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }
}
