/*
 * Static helpers that check and request runtime permission groups for an Activity. Each group is
 * an array of permission names. check counts how many entries in a group are already granted, and
 * the public check methods treat any nonzero count as granted, so holding one of the two location
 * permissions is enough. Every request goes through ActivityCompat.requestPermissions with the
 * single code 64, so the Activity's result callback must tell the groups apart by permission name.
 * The static grant-result helpers exist to read that callback's arrays.
 */
package ru.cytanex.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * Shared by every request this class makes; compare it in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 64;

    private static String[] SMS = new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};

    private static final String[] LOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] EXTERNAL_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] FINGERPRINT = new String[]{Manifest.permission.USE_FINGERPRINT};
    

    public static boolean checkSms(Activity context) {
        // True when at least one of RECEIVE_SMS or READ_SMS is granted, not necessarily both.
        return check(context, SMS) > 0;
    }

    public static void requestSms(Activity context) {
        request(context, SMS);
    }

    public static boolean checkAndRequestSms(Activity context) {
        return checkAndRequest(context, SMS);
    }

    public static boolean checkLocation(Activity context) {
        return check(context, LOCATION) > 0;
    }

    public static void requestLocation(Activity context) {
        request(context, LOCATION);
    }

    public static boolean checkAndRequestLocation(Activity context) {
        return checkAndRequest(context, LOCATION);
    }

    public static boolean checkExternalStorage(Activity context) {
        return check(context, EXTERNAL_STORAGE) > 0;
    }

    public static void requestExternalStorage(Activity context) {
        request(context, EXTERNAL_STORAGE);
    }

    public static boolean checkAndRequestExternalStorage(Activity context) {
        return checkAndRequest(context, EXTERNAL_STORAGE);
    }

    public static boolean checkFingerPrint(Activity context) {
        return check(context, FINGERPRINT) > 0;
    }

    public static void requestFingerPrint(Activity context) {
        request(context, FINGERPRINT);
    }

    public static boolean checkAndRequestFingerprint(Activity context) {
        return checkAndRequest(context, FINGERPRINT);
    }

    /**
     * Counts granted entries; for example {PERMISSION_GRANTED, PERMISSION_DENIED} gives 1, and an
     * empty array gives 0.
     */
    public static int permissionsGrantedCount(int[] grantResults) {
        int res = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                res++;
            }
        }
        return res;
    }

    public static boolean[] permissionsGranted(int[] grantResults) {
        // The result is index-aligned with grantResults, so res[i] answers for permissions[i] of
        // the same callback.
        boolean[] res = new boolean[grantResults.length];
        for (int i = 0; i < grantResults.length; i++) {
            res[i] = grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        return res;
    }

    /**
     * Finds the permission by name in the parallel arrays and returns its grant state; returns
     * false when the name is absent or the arrays are empty, as in a cancelled request.
     * permissions must be at least as long as grantResults.
     */
    public static boolean permissionGranted(String permission, String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (TextUtils.equals(permissions[i], permission))
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    private static int check(Activity context, String[] permissions) {
        // The result ranges from 0 to permissions.length.
        int sum = 0;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context,
                    permission) == PackageManager.PERMISSION_GRANTED) {
                sum++;
            }
        }
        return sum;
    }

    private static void request(Activity context, String[] permissions) {
        ActivityCompat.requestPermissions(context, permissions, REQUEST_CODE_PERMISSIONS);
    }

    private static boolean checkAndRequest(Activity context,String[] permission) {
        // Asks only when nothing in the group is granted, and then returns false because the
        // answer arrives later through the Activity callback; a partial grant returns true without
        // requesting the rest.
        if (check(context, permission) == 0) {
            request(context, permission);
            return false;
        } else return true;
    }


}
