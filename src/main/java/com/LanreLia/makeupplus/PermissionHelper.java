/*
 * Checks write-external-storage permission, treating API levels below 23 as granted, and requests
 * it when missing, through one lazily created instance.
 */
package com.LanreLia.makeupplus;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper
{
    private static PermissionHelper instance;

    private PermissionHelper()
    {

    }

    public static PermissionHelper getInstance()
    {

        if (PermissionHelper.instance == null)
        {
            PermissionHelper.instance = new PermissionHelper();
        }

        return PermissionHelper.instance;
    }

    private boolean hasPermission(Context context, String permission)
    {

        // Before API 23 permissions are granted at install, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < 23)
        {
            return true;

        }
        else
        {
            return android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Returns true only if already granted; otherwise starts the asynchronous request with code
     * 101 and returns false, so the result arrives in the activity's permission callback. The
     * context must be an AppCompatActivity or the cast throws.
     */
    public boolean requestStoragePermission(Context context)
    {

        boolean result = false;

        if (this.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {

            result = true;
        }
        else
        {

            // Request storage permission
            ActivityCompat.requestPermissions((android.support.v7.app.AppCompatActivity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }

        return result;
    }
}
