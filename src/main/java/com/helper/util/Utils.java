/*
 * Reports connectivity by scanning every network the ConnectivityManager lists. It stops at the
 * first wifi or mobile one that is both connected and available.
 */
package com.helper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    /**
     * True when any network reported as WIFI or MOBILE is both connected and available.
     */
    public static boolean isOnline(Context context) {
        // A null manager counts as offline, as does a device that lists no networks.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            for (NetworkInfo ni : cm.getAllNetworkInfo()) {
                if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        && ni.isConnected() && ni.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }
}
