/*
 * Builds one NativeAdsModel for each entry in EntryData.ADMOB_NATIVE_INSTALL_ADS and finds models
 * by grid position. Each model reports back through adLoaded, which passes the position on to the
 * listener so the grid can redraw that slot. isNativeAdForPositionLoaded lets the adapter ask
 * before it places an ad view.
 */
package com.helper.nativeads;

import android.content.Context;

import com.fenredex.EntryData;

import java.util.ArrayList;

/**
 * Loads one native ad a slot of EntryData.ADMOB_NATIVE_INSTALL_ADS and tells the grid when a
 * slot's ad has loaded.
 */
public class NativeAdsManager {

    private final Context context;
    /**
     * Fixed at construction; when false, LoadNativeAds adds nothing, so every lookup returns null
     * or false.
     */
    private final boolean loadingOn;
    private final ArrayList<NativeAdsModel> models = new ArrayList<>();
    private NativeAdsManagerInterface nativeAdsManagerInterface;

    public NativeAdsManager(Context context, boolean loadingOn) {
        this.context = context;
        this.loadingOn = loadingOn;
    }

    public void setNativeAdsManagerInterface(NativeAdsManagerInterface nativeAdsManagerInterface) {
        this.nativeAdsManagerInterface = nativeAdsManagerInterface;
    }

    public void LoadNativeAds() {
        if (!loadingOn) {
            return;
        }
        // A second call adds another set of models, and lookups then return the first model with a
        // matching position.
        for (NativeAdInitializer initializer : EntryData.ADMOB_NATIVE_INSTALL_ADS) {
            models.add(new NativeAdsModel(context, initializer, this));
        }
    }

    public boolean isNativeAdForPositionLoaded(int positionInList) {
        NativeAdsModel model = returnNativeAdModelForPositionInList(positionInList);
        return model != null && model.loaded;
    }

    public NativeAdsModel returnNativeAdModelForPositionInList(int positionInList) {
        for (NativeAdsModel model : models) {
            // A linear scan where the first match wins; null means no slot is set up at that
            // position.
            if (model.initializer.positionInList == positionInList) {
                return model;
            }
        }
        return null;
    }

    void adLoaded(NativeAdsModel model) {
        // A load that finishes before a listener is set is not replayed, but the adapter can still
        // find it through isNativeAdForPositionLoaded.
        if (nativeAdsManagerInterface != null) {
            nativeAdsManagerInterface.nativeAdLoaded(model.initializer.positionInList);
        }
    }

    public interface NativeAdsManagerInterface {
        void nativeAdLoaded(int PositionInList);

        void nativeAdDestroyed(int positionInList);

        void AdapterListElementClicked();
    }
}
