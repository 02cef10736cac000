package com.perm;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runtime permissions by request code: 2000 is external storage, 2001 is contacts. After a grant
 * the user repeats the action that asked.
 */
public class UserPermisionsHelper {

    private final Activity activity;

    public UserPermisionsHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when every permission of the request code is granted.
     */
    public boolean CheckIfUserPermmisionGranted(int requestCode) {
        for (String permission : permissionsFor(requestCode)) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void RequestUserPermission(int requestCode, String whatWasClickedLast) {
        activity.requestPermissions(permissionsFor(requestCode), requestCode);
    }

    private static String[] permissionsFor(int requestCode) {
        if (requestCode == 2001) {
            return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }
}
