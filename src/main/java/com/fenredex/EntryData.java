/*
 * Holds static ad configuration: three native ad initializers paired with the integers 1, 4 and 9,
 * a full-screen native ad unit id, and the same three integers as a plain array.
 */
package com.fenredex;

import com.helper.nativeads.NativeAdInitializer;

public class EntryData {

    public static final NativeAdInitializer[] ADMOB_NATIVE_INSTALL_ADS = {

            new NativeAdInitializer(1, "YOUR_ADMOB_NATIVE_INSTALL_ID"),
            new NativeAdInitializer(4, "YOUR_ADMOB_NATIVE_INSTALL_ID"),
            new NativeAdInitializer(9, "YOUR_ADMOB_NATIVE_INSTALL_ID")


    };

    public static final String ADMOB_NATIVE_FULL_INTERSTITIAL = "YOUR_ADMOB_NATIVE_FULL_INTERSTITIAL_ID";


    /**
     * Matches the integers passed to the initializers above, so the two must be edited together.
     */
    public static final int[] nativeAdsPositionsInList = new int[]{1, 4, 9};
}
