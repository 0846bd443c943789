package com.elvalio.cleanbooster.common;

import android.net.ConnectivityManager;

import java.lang.reflect.Method;

public class ConnectivityManagerCompat {

    /**
     * Whether the user has mobile data switched on. The framework keeps this call hidden, so it is
     * reached by reflection; where it can't be called, data counts as off.
     */
    public static boolean getMobileDataEnabled(ConnectivityManager connMgr) {
        try {
            Method method = ConnectivityManager.class.getMethod("getMobileDataEnabled");
            return (Boolean) method.invoke(connMgr);
        } catch (Exception e) {
            return false;
        }
    }
}
