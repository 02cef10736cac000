package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric crash reporting, which can't be had here. Nothing is sent.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
