package com.perm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galralia.christmassounds.R;

/**
 * The write-settings grant that setting a default ringtone needs. The grant is read when the
 * helper is made and again on each setWriteSettingsCurrentState, after the user comes back.
 */
public class UserWriteSettingsHelper {

    private final Activity activity;
    private boolean canWriteSettings;

    public UserWriteSettingsHelper(Activity activity) {
        this.activity = activity;
        setWriteSettingsCurrentState();
    }

    public boolean doesAppHasWritePermissions() {
        return canWriteSettings;
    }

    public void setWriteSettingsCurrentState() {
        canWriteSettings = Settings.System.canWrite(activity);
    }

    /**
     * Says why the grant is needed; OK opens the system page that grants it to this app.
     */
    public void ShowExplenationDialogForRequest(String whatWasClickedLast) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.write_settings_explanation)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
