package com.brivemex.alirazasyed.GPS;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Location permission helpers for TraficMaps. Its onRequestPermissionsResult handles only request
 * code 400, so the request is made with that code.
 */
public class PermissionUtils {
    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, 400);
    }

    /** True only when every given permission has a granted result; an empty result (an interrupted request) is false. */
    public static boolean isPermissionGranted(String[] permissions, int[] grantResults) {
        if (grantResults.length == 0 || grantResults.length < permissions.length) return false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Shown when neither GPS nor network location is on; its button opens the location settings. */
    public static class LocationSettingDialog extends DialogFragment {
        public static LocationSettingDialog newInstance() {
            return new LocationSettingDialog();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage("Location is off. Turn on GPS or network location.")
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .create();
        }
    }
}
