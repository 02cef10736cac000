/*
 * Builds house-ad items from three parallel resource arrays of packages, titles and icons, then
 * hands them out to list positions. An item, once given to a position, is marked with it and
 * returned again for that position until UnMarkAdForPosition clears the mark. Clicking an item
 * triggers a refresh that drops clicked items and tells the registered listener the set changed.
 * Handing out requires the device to be online.
 */
package com.helper.nativeads.HouseAds;

import android.content.Context;
import android.content.res.TypedArray;

import com.helper.util.Utils;
import com.galralia.christmassounds.R;

import java.util.ArrayList;

public class HouseAdsManager {

    private ArrayList<HouseAdItem> listOfHouseAds = new ArrayList<>();
    private Context context;
    public HouseAdsManagerInterface houseAdsManagerInterface;

    public HouseAdsManager(Context c) {
        this.context = c;

        //*--- Parse the string arrays for the ad apps

        String[] packages = context.getResources().getStringArray(R.array.package_names_for_house_ad_apps);
        String[] names = context.getResources().getStringArray(R.array.localized_names_for_house_ad_apps);
        TypedArray ar = context.getResources().obtainTypedArray(R.array.app_icons_ids_for_house_ad_apps);

        // The packages array sets the count, so the names and icon arrays need at least as many
        // entries, in the same order.
        for (int i = 0; i < packages.length; i++) {


            //*--- MAKE the item and load it in the array
            final HouseAdItem item = new HouseAdItem(context);
            item.setAppPackage(packages[i]);
            item.setAppTitle(names[i]);
            // Falls back to -1 when the icon entry is not a resource.
            item.setAppIconRID(ar.getResourceId(i, -1));
            item.setCallToAction(context.getString(R.string.downloadnow));

            item.setHouseAdItemInterface(new HouseAdItem.HouseAdItemInterface() {
                @Override
                public void HouseAdClicked() {
                    // Every item's click callback refreshes the whole list, so clicked items
                    // disappear from later lookups.
                    RefreshListOfHouseAds();
                }
            });

            listOfHouseAds.add(item);
        }


        //*--- Free memory
        ar.recycle();


        // Runs before any listener can be set, so this first refresh never calls back.
        RefreshListOfHouseAds();


    }


    private void RefreshListOfHouseAds() {
        LogToConsole("Zove refresh liste");
        // Builds a new list instead of removing during the loop; unclicked items keep their marked
        // positions.
        ArrayList<HouseAdItem> temp = new ArrayList<>();
        for (HouseAdItem i : listOfHouseAds) {
            if (i.isHouseAdClicked()) {
                //*--- Item was clicked on so skip it
            } else {
                temp.add(i);
            }
        }
        listOfHouseAds = temp;


         if (houseAdsManagerInterface != null)
            houseAdsManagerInterface.loadedStateChanged();


        LogToConsole("Duzina liste je " + listOfHouseAds.size());
    }

    public void UnMarkAdForPosition(int position) {
        for (HouseAdItem i : listOfHouseAds) {
            if (i.getMarkedPositionInList() == position) {
                // -1 is the unassigned value that ReturnHouseAdItemForPosition looks for, so this
                // frees the item for any position.
                i.setMarkedPositionInList(-1);
            }
        }

    }



    public HouseAdItem findMarkedAdForPostion(int position) {
        for (HouseAdItem i : listOfHouseAds) {
            if (i.getMarkedPositionInList() == position){
                return i;
            }

        }
        return null;
    }


    public HouseAdItem ReturnHouseAdItemForPosition(int position) {
        //*--- Check if we are online if not END and RETURN NULL
        if (!Utils.isOnline(context)) {
            LogToConsole("Nije online vraca null za zahtevanu poziciju za oglas " + position);
            return null;
        }

        HouseAdItem item = findMarkedAdForPostion(position);
        if (item!=null) {
            LogToConsole("Vraca marked house ad za konkretnu poziciju " + position);

            return item;}

        // Example with items A and B: position 1 gets A, position 4 gets B, position 1 again gets
        // A, and position 9 gets null since none is unassigned.
        for (HouseAdItem i : listOfHouseAds) {
            if (i.getMarkedPositionInList() == -1) {
                LogToConsole("Vraca non marked house ad za konkretnu poziciju " + position);

                i.setMarkedPositionInList(position);
                return i;
            }
        }

        LogToConsole("nema dostupnoh house ad-a vraca null");

        return null;

    }


    public void setHouseAdsManagerInterface(HouseAdsManagerInterface houseAdsManagerInterface) {
        this.houseAdsManagerInterface = houseAdsManagerInterface;

    }

    public interface HouseAdsManagerInterface {

        void loadedStateChanged();

    }



    private void LogToConsole(String text) {

    }


}
