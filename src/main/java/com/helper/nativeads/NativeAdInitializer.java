package com.helper.nativeads;

/**
 * One native ad slot: the grid position it fills and the ad unit loaded for it.
 */
public class NativeAdInitializer {

    final int positionInList;
    final String adUnitId;

    public NativeAdInitializer(int positionInList, String adUnitId) {
        this.positionInList = positionInList;
        this.adUnitId = adUnitId;
    }
}
