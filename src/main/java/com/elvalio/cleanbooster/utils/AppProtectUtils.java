/*
 * Reports whether a package name appears in the protected-app list stored through
 * SharePreferenceUtils. Null or empty names return false, and the search stops at the first exact,
 * case-sensitive match.
 */
package com.elvalio.cleanbooster.utils;

import com.elvalio.cleanbooster.SuperOptimizerApplication;

public class AppProtectUtils {

    public static boolean isInProtect(String packageName) {
        boolean isInProtect = false;
        if (packageName != null && !StringUtils.isEmpty(packageName)) {
            SharePreferenceUtils sp = SharePreferenceUtils.getInstance(SuperOptimizerApplication.getInstance());
            String[] protectNames = sp.getProtectApps();
            for (String protectName : protectNames) {
                if (packageName.equals(protectName)) {
                    isInProtect = true;
                    break;
                }
            }
        }
        
        return isInProtect;
    }
}
