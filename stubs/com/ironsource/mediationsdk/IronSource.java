package com.ironsource.mediationsdk;

import android.app.Activity;

/**
 * Stand-in for ironSource ad mediation, which can't be had here. The lifecycle calls do nothing.
 */
public class IronSource {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
