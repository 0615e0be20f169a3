/*
 * Checks the two external-storage permissions and, when either is missing, starts the system
 * request for both. A false result means the request is pending. The outcome arrives in the
 * activity's onRequestPermissionsResult under REQUEST_STORAGE.
 */
package com.alnorio.Collage3D;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsUtility {
    public static final int REQUEST_STORAGE = 101;
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static PermissionsUtility permissionsUtility;

    private PermissionsUtility() {
    }

    /**
     * Creates the single instance on first use and returns the same one afterwards.
     */
    public static PermissionsUtility getInstance() {
        if (permissionsUtility == null) {
            permissionsUtility = new PermissionsUtility();
        }
        return permissionsUtility;
    }

    /**
     * True when storage access is granted; otherwise it asks for it and returns false.
     */
    public boolean checkStoragePermission(Activity activity) {
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The loop stops at the first permission not granted, and the request always names
                // both permissions together.
                ActivityCompat.requestPermissions(activity, STORAGE, REQUEST_STORAGE);
                return false;
            }
        }
        return true;
    }
}
