/*
 * Eagerly created singleton whose GPS query and setter always return false, so callers see GPS
 * control as unsupported. The static isOnSystem asks AppManager whether Constants.PACKAGE_NAME is
 * a system app, and returns false when that package cannot be found.
 */
package com.elvalio.cleanbooster.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

public class SDKCaller {
    private static final String TAG = "DxSDKCaller";
    private static SDKCaller sInstance = new SDKCaller();

    private Object mIDxFmObject;
    private Method mChangeGpsStatus;

    private SDKCaller() {
    }

    public static SDKCaller getInstance() {
        return sInstance;
    }

    public boolean isSupportGPS() {
        return false;
    }

    public boolean setGPSStatus(boolean on) {
        return false;
    }

    /**
     * Whether the optimizer package is installed as a system app.
     */
    public static boolean isOnSystem(Context context) {
        boolean isOnSystem = false;
        try {
            isOnSystem = AppManager.getAppInfo(Constants.PACKAGE_NAME).isSystem;
        } catch (PackageManager.NameNotFoundException nnfe) {}
        return isOnSystem;
    }
}
