package com.galralia.christmassounds;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's own interstitial and bottom banner, shared by the screens through static state.
 */
public class ad_cfam {

    public static String nextIntAd = "";
    public static Activity appActivity;
    public static boolean interstitial_ready = false;
    private static InterstitialAd interstitial;

    /**
     * Makes the interstitial once and loads it whenever it is not loaded.
     */
    public static void Init_ADS(Context context) {
        if (interstitial == null) {
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(BuildConfig.AdMob_Interstitial);
        }
        if (!interstitial.isLoaded()) {
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Puts a new banner in appActivity's ads container, in place of any earlier one.
     */
    public static void Init_Banners() {
        AdView banner = new AdView(appActivity);
        banner.setAdUnitId(BuildConfig.AdMob_Banner);
        banner.setAdSize(AdSize.BANNER);
        LinearLayout ads = (LinearLayout) appActivity.findViewById(R.id.ads);
        ads.removeAllViews();
        ads.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    public static void check_any_interstitial() {
        interstitial_ready = interstitial != null && interstitial.isLoaded();
    }

    /**
     * Shows the loaded interstitial for "admob"; the app holds no SDK of any other network.
     */
    public static void show_next_Int(String network) {
        if (network.equals("admob") && interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
