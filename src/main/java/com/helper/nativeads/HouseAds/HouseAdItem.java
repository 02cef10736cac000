/*
 * Holds the data and inflated view for one house-ad tile. Setters supply the package, title, icon
 * resource and call-to-action text, and IfNotPopulatedPopulateCustomView copies them into the
 * view. A tap on the view opens the app's store page, records the click and notifies the listener.
 * A caller can read the click back through isHouseAdClicked and keep the tile's list position
 * alongside.
 */
package com.helper.nativeads.HouseAds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galralia.christmassounds.R;

/**
 * One of the publisher's other apps, shown in a grid slot. A tap opens its store page and marks
 * it clicked, so the manager drops it.
 */
public class HouseAdItem {

    private final Context context;
    private final View customView;
    private String appPackage;
    private String appTitle;
    private int appIconRID;
    private String callToAction;
    private HouseAdItemInterface houseAdItemInterface;
    /**
     * Set by a tap and never reset here.
     */
    private boolean houseAdClicked = false;
    private boolean populated = false;
    /**
     * -1 until a caller assigns a position.
     */
    private int markedPositionInList = -1;

    public HouseAdItem(Context context) {
        this.context = context;
        // Inflated with no parent, so the caller must add the view to a container, and layout
        // parameters from the XML root are not applied.
        customView = LayoutInflater.from(context).inflate(R.layout.house_ad_item, null);
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenStorePage();
            }
        });
    }

    private void OpenStorePage() {
        // The market scheme is tried first; if no activity handles it, startActivity throws and
        // the web store page is opened instead. Either way the item is then marked clicked.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }
        houseAdClicked = true;
        if (houseAdItemInterface != null) {
            houseAdItemInterface.HouseAdClicked();
        }
    }

    /**
     * Fills the view with the icon, title and call to action the first time only.
     */
    public void IfNotPopulatedPopulateCustomView() {
        // Later calls return here, so setter changes made after the first fill never reach the
        // view.
        if (populated) {
            return;
        }
        ((ImageView) customView.findViewById(R.id.house_ad_icon)).setImageResource(appIconRID);
        ((TextView) customView.findViewById(R.id.house_ad_title)).setText(appTitle);
        ((TextView) customView.findViewById(R.id.house_ad_cta)).setText(callToAction);
        populated = true;
    }

    public View getHouseAdCustomView() {
        return customView;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppIconRID(int appIconRID) {
        this.appIconRID = appIconRID;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setHouseAdItemInterface(HouseAdItemInterface houseAdItemInterface) {
        this.houseAdItemInterface = houseAdItemInterface;
    }

    public boolean isHouseAdClicked() {
        return houseAdClicked;
    }

    public int getMarkedPositionInList() {
        return markedPositionInList;
    }

    public void setMarkedPositionInList(int markedPositionInList) {
        this.markedPositionInList = markedPositionInList;
    }

    public interface HouseAdItemInterface {
        void HouseAdClicked();
    }
}
