/*
 * Wraps one private SharedPreferences file that holds the time of the last optimization and a
 * comma-separated list of protected package names. getInstance lazily creates one shared instance
 * bound to the application context. The SharedPreferences object is fetched once and reused for
 * every read and write. Writes go through SharedPreferencesCompat.apply.
 */
package com.elvalio.cleanbooster.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
    private static final String TAG = "SharePreferenceUtils";
    private static final String PREFS_FILE = "share_prefs";
    private static final String LAST_OPTIMIZE_TIME = "last_optimize_time";
    private static final String APP_PROTECT__LIST = "app_protect__list";
    private static SharePreferenceUtils sInstance;
    private Context mContext;
    private SharedPreferences mPref;

    private SharePreferenceUtils(Context context) {
        mContext = context;
        mPref = getPreference();
    }

    /**
     * Binds to the application context, so the shared instance does not keep the caller's Activity
     * in memory.
     */
    public static SharePreferenceUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharePreferenceUtils(context.getApplicationContext());
        }
        return sInstance;
    }

    private SharedPreferences getPreference() {
        if (mPref == null) {
            mPref = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        }
        return mPref;
    }

    /**
     * Returns 0 when no time has been stored yet.
     */
    public long getLastOptimizeTime() {
        SharedPreferences configs = getPreference();
        return configs.getLong(LAST_OPTIMIZE_TIME, 0);
    }

    public void setOptimizeTime(long time) {
        SharedPreferences configs = getPreference();
        SharedPreferencesCompat.apply(configs.edit().putLong(LAST_OPTIMIZE_TIME, time));
    }

    /**
     * When nothing is stored, "".split(",") gives an array holding one empty string, not an empty
     * array. Callers therefore always get at least one element.
     */
    public String[] getProtectApps() {
        SharedPreferences configs = getPreference();
        String protects = configs.getString(APP_PROTECT__LIST, "");
        String[] protectApps = protects.split(",");
        return protectApps;
    }

    /**
     * Appends the package, adding a comma only when the list is not empty; for example, "a" plus
     * "b" gives "a,b". It does not check for duplicates, so adding the same package twice stores
     * it twice.
     */
    public void addToProtect(String packageName) {
        if (packageName == null || StringUtils.isEmpty(packageName)) {
            return;
        }
        SharedPreferences configs = getPreference();
        String protects = configs.getString(APP_PROTECT__LIST, "");
        StringBuilder sb = new StringBuilder();
        sb.append(protects);
        if (null != protects && !StringUtils.isEmpty(protects)) {
            sb.append(",");
        }
        sb.append(packageName);
        LogHelper.logI(TAG, "add protect apps = " + sb.toString());
        SharedPreferencesCompat.apply(configs.edit().putString(APP_PROTECT__LIST, sb.toString()));
    }

    /**
     * Rebuilds the list without any entry equal to packageName, so every duplicate is removed. The
     * trailing comma is then trimmed. For example, removing "a" from "a,b,a" builds "b," and
     * stores "b".
     */
    public void removeFromProtect(String packageName) {
        if (packageName == null || StringUtils.isEmpty(packageName)) {
            return;
        }
        SharedPreferences configs = getPreference();
        String protects = configs.getString(APP_PROTECT__LIST, "");
        StringBuilder sb = new StringBuilder();
        String[] protectApps = protects.split(",");
        for (String pkgName : protectApps) {
            if (!packageName.equals(pkgName)) {
                sb.append(pkgName);
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        LogHelper.logI(TAG, "remove protect apps = " + sb.toString());
        SharedPreferencesCompat.apply(configs.edit().putString(APP_PROTECT__LIST, sb.toString()));
    }

}
