package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad sizes. With nothing ever filled, a size is only a name.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
