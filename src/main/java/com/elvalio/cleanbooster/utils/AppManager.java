/*
 * Keeps an in-memory map from package name to AppInfo for the packages PackageManager reports as
 * installed. The map loads lazily on the first query through initApps. The private constructor
 * registers a receiver for package add, remove, replace and change events and for external-storage
 * availability, so the map stays current. Each handler updates the map under mLock and then sends
 * a change code to the registered AppChangeListeners through notifyChanged. A second map caches
 * per-package labels and weakly held icons, and a plain label map fills on demand for getAppLabel.
 * All access goes through the getInstance singleton.
 */
package com.elvalio.cleanbooster.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.elvalio.cleanbooster.SuperOptimizerApplication;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppManager {

    private static final String TAG = "AppManager";

    private PackageManager mPm;

    /**
     * Keyed by AppInfo.pkgName. An empty map means not loaded yet, because initApps uses size 0 as
     * its trigger. rescanAll replaces the whole reference rather than editing it.
     */
    private ConcurrentHashMap<String, AppInfo> mAppMaps;
    /**
     * Per-package display cache. The icon is held weakly so the garbage collector can reclaim it.
     * isValid turns true when an icon is stored and false through markInvalid after a remove or
     * update, which makes getIcon reload.
     */
    private static final class AppCache {
        public String label;
        public WeakReference<Drawable> icon;
        public boolean isValid;
    }
    private ConcurrentHashMap<String, AppCache> mIconMaps;
    /**
     * Shared fallback icon. It is loaded right after the instance is created and again lazily in
     * getDefaultAppIcon.
     */
    private static Drawable sDefaultIcon;

    /**
     * Locale string recorded when the map is first loaded; onLocaleChange compares against it.
     */
    private String mLocale;

    private Context mContext;

    private static AppManager sInstance;
    /**
     * Guards compound changes to mAppMaps and iteration over its values.
     */
    private Object mLock = new Object();

    private ArrayList<AppChangeListener> mReceivers = new ArrayList<AppChangeListener>();

    /**
     * The receiver is registered twice because the package actions carry a package: data URI and
     * only match a filter with that data scheme. The external-applications broadcasts carry no
     * data, so they would not match such a filter.
     */
    private AppManager() {
        mContext = SuperOptimizerApplication.getInstance();
        mPm = mContext.getPackageManager();
        mAppMaps = new ConcurrentHashMap<String, AppInfo>();
        mIconMaps = new ConcurrentHashMap<String, AppCache>();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        mContext.registerReceiver(mReceiver, filter);

        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * Synchronized, so concurrent first callers still create only one instance.
     */
    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
            sDefaultIcon = sInstance.mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
        }

        return sInstance;
    }

    /**
     * Synchronized, so only the first caller scans. If the scan finds no packages, the map stays
     * empty and the next call scans again.
     */
    private synchronized void initApps() {
        if (mAppMaps.size() == 0) {
            mLocale = mContext.getResources().getConfiguration().locale.toString();
            rescanAll();
        }
    }

    public PackageManager getPackageManager() {
        return mPm;
    }

    public interface AppChangeListener {
        void onAppChanged(int changeType, String pkgName);
    }

    public void registerListener(AppChangeListener listener) {
        synchronized (mReceivers) {
            mReceivers.add(listener);
        }
    }

    public void unregisterListener(AppChangeListener listener) {
        synchronized (mReceivers) {
            mReceivers.remove(listener);
        }
    }

    /**
     * These codes are passed to listeners. CHANGE_TYPE_NONE always comes with a null package name,
     * meaning a general refresh rather than one package.
     */
    public static final int CHANGE_TYPE_NONE = 0;
    public static final int CHANGE_TYPE_ADD = 1;
    public static final int CHANGE_TYPE_REMOVE = 2;
    public static final int CHANGE_TYPE_UPDATE = 3;
    public static final int CHANGE_TYPE_SYSUPDATE = 4;

    /**
     * Listeners are copied under the lock and then called outside it, on the calling thread. A
     * listener may therefore register or unregister during its callback without disturbing this
     * loop.
     */
    public void notifyChanged(int changeType, String pkgName) {
        ArrayList<AppChangeListener> receivers = null;
        synchronized (mReceivers) {
            receivers = new ArrayList<AppChangeListener>(mReceivers);
        }

        for (AppChangeListener listener : receivers) {
            listener.onAppChanged(changeType, pkgName);
        }
    }

    /**
     * First looks the package up as installed. On NameNotFoundException it retries with
     * GET_UNINSTALLED_PACKAGES, which also matches packages removed with their data kept. It
     * returns null if both lookups fail.
     */
    PackageInfo fetchPackage(String pkgName) {
        PackageInfo pi = null;
        try {
            pi = mPm.getPackageInfo(pkgName, PackageManager.GET_DISABLED_COMPONENTS|PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                pi = mPm.getPackageInfo(pkgName, PackageManager.GET_DISABLED_COMPONENTS|PackageManager.GET_UNINSTALLED_PACKAGES|
                        PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e1) {
                pi = null;
            }
        }
        return pi;
    }

    /**
     * Builds a fresh map and then swaps the reference, so readers see either the old map or the
     * complete new one.
     */
    private void rescanAll() {
        List<PackageInfo> appList = mPm.getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);
        ConcurrentHashMap<String, AppInfo> maps = new ConcurrentHashMap<String, AppInfo>();
        synchronized (mLock) {
            for (PackageInfo app : appList) {
                AppInfo appInfo = new AppInfo(app);
                maps.put(appInfo.pkgName, appInfo);
            }
        }
        mAppMaps = maps;
    }

    private void rescanInstall() {
        List<PackageInfo> appList = mPm.getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);
        ConcurrentHashMap<String, AppInfo> maps = new ConcurrentHashMap<String, AppInfo>();
        /*
         * do a shallow copy here
         * */
        synchronized (mLock) {
            for (PackageInfo app : appList) {
                maps.put(app.packageName, mAppMaps.get(app.packageName));
            }
        }
        notifyChanged(AppManager.CHANGE_TYPE_NONE, null);
    }

    public static ArrayList<AppInfo> getInstalledApplications() {
        return getInstance().getApplicationList(true);
    }

    public static ArrayList<AppInfo> getAllApplications() {
        return getInstance().getAllApplicationList(true);
    }

    /**
     * Returns a new list each call, so callers may change it freely. With disabled true every
     * entry is returned; with false only entries whose enable() is true are kept.
     */
    public ArrayList<AppInfo> getApplicationList(boolean disabled) {
        initApps();

        Collection<AppInfo> srcappList = mAppMaps.values();
        ArrayList<AppInfo> appList = null;
        if (disabled) {
            appList = new ArrayList<AppInfo>(srcappList);
        } else {
            appList = new ArrayList<AppInfo>();
            synchronized (mLock) {
                for (AppInfo app : srcappList) {
                    if (app.enable()) {
                        appList.add(app);
                    }
                }
            }
        }
        return appList;
    }

    /**
     * Same result as getApplicationList, but the copy and the filter both run under mLock.
     */
    public ArrayList<AppInfo> getAllApplicationList(boolean disabled) {
        initApps();

        ArrayList<AppInfo> srcappList = null;
        ArrayList<AppInfo> appList = null;
        synchronized (mLock) {
            if (disabled) {
                appList = new ArrayList<AppInfo>(mAppMaps.values());
            } else {
                srcappList = new ArrayList<AppInfo>(mAppMaps.values());

                appList = new ArrayList<AppInfo>();
                for (AppInfo app : srcappList) {
                    if (app.enable()) {
                        appList.add(app);
                    }
                }
            }
            return appList;
        }
    }

    /**
     * PackageManager throws IllegalArgumentException for an unknown package. In that case, or on
     * any other exception, the result stays COMPONENT_ENABLED_STATE_DISABLED.
     */
    public static int getApplicationEnabledSetting(String packageName) {
        int value = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        try {
            value = AppManager.getInstance().getPackageManager().getApplicationEnabledSetting(packageName);
        } catch (Exception e) {
        }
        return value;
    }

    public boolean isAppEnabled(String pkgName) {
        AppInfo appInfo = getApplication(pkgName);
        return appInfo != null ? appInfo.enable() : false;
    }

    /**
     * Null or empty names return null without triggering the initial scan.
     */
    public AppInfo getApplication(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }

        initApps();

        return mAppMaps.get(pkgName);
    }

    public AppInfo getInstalledApplication(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }

        initApps();

        return mAppMaps.get(pkgName);
    }

    /**
     * Turns a missing entry into a checked NameNotFoundException.
     */
    public static AppInfo getAppInfo(String packageName) throws PackageManager.NameNotFoundException {
        AppInfo appInfo = getInstance().getApplication(packageName);
        if (appInfo == null) {
            throw new PackageManager.NameNotFoundException(packageName + " not found!");
        }
        return appInfo;
    }

    private AppCache newAppCache(String pkgName) {
        AppCache info = new AppCache();
        mIconMaps.put(pkgName, info);
        return info;
    }

    private AppCache getAppCache(String pkgName) {
        return mIconMaps.get(pkgName);
    }

    /**
     * Creates and registers an entry when appCache is null. A null label or icon leaves that field
     * unchanged, and storing an icon marks the entry valid.
     */
    private static AppCache setAppCache(AppCache appCache, String pkgName, String label, Drawable icon) {
        if (appCache == null) {
            appCache = getInstance().newAppCache(pkgName);
        }

        if (label != null) {
            appCache.label = label;
        }
        if (icon != null) {
            appCache.icon = new WeakReference<Drawable>(icon);
            appCache.isValid = true;
        }

        return appCache;
    }

    /**
     * Reads only the cache, so it falls back to the package name when no label was set. For
     * example, an entry never given a label returns "com.x.y" for package com.x.y.
     */
    public static String getLabel(AppInfo appInfo) {
        String pkgName = appInfo.pkgName;
        AppCache info = getInstance().getAppCache(pkgName);
        String ret = null;

        if (info != null) {
            ret = info.label;
        }
        if (ret == null) {
            ret = pkgName;
        }
        return ret;
    }

    public static void setLabel(String pkgName, String label) {
        AppCache info = getInstance().getAppCache(pkgName);

        setAppCache(info, pkgName, label, null);
    }

    public Drawable getDefaultAppIcon() {
        if (sDefaultIcon == null) {
            sDefaultIcon = mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
        }
        return sDefaultIcon;
    }

    /**
     * A cached icon is reused only if it is still referenced and either the entry is valid or the
     * AppInfo reports itself invalid. Otherwise the icon is reloaded from the package, any load
     * exception is ignored, and a loaded icon is cached. The default icon is the last resort; it
     * is already set because getInstance ran above.
     */
    public static Drawable getIcon(AppInfo appInfo) {
        String pkgName = appInfo.pkgName;
        AppCache info = getInstance().getAppCache(pkgName);
        Drawable icon = null;

        if (info != null) {
            if (info.icon != null) {
                icon = info.icon.get();

                /*
                 * make sure icon is valid when app is updated.
                 * */
                if (icon != null && (info.isValid || !appInfo.isValid())) {
                    return icon;
                }
            }
        }

        PackageInfo pi = appInfo.getPackage();
        if (pi != null) {
            try {
                icon = pi.applicationInfo.loadIcon(getInstance().getPackageManager());
            } catch (Exception e) {
            }
            if (icon != null) {
                setAppCache(info, pkgName, null, icon);
            }
        }
        if (icon == null) {
            icon = sDefaultIcon;
        }
        return icon;
    }

    /**
     * Never returns null: an unknown name gets a new AppInfo built from the name alone.
     */
    public static AppInfo getAppInfoNoFail(String pkgName) {
        AppInfo appInfo = getInstance().getApplication(pkgName);
        if (appInfo == null) {
            appInfo = new AppInfo(pkgName);
        }
        return appInfo;
    }

    /**
     * Only acts when the locale string differs from the one recorded. It then tells every AppInfo
     * under mLock and sends a single NONE notification.
     */
    public void onLocaleChange() {
        String locale = mContext.getResources().getConfiguration().locale.toString();
        if (!locale.equals(mLocale)) {
            mLocale = locale;
            synchronized (mLock) {
                for (AppInfo app : mAppMaps.values()) {
                    app.onLocaleChange();
                }
            }

            notifyChanged(AppManager.CHANGE_TYPE_NONE, null);
        }
    }

    public void onPackageAdded(String pkgName) {
        // initApps must run before the put. Otherwise the map would hold one entry, its size would
        // no longer be 0, and the full scan would never happen.
        initApps();

        PackageInfo pkg = fetchPackage(pkgName);

        if (pkg != null) {
            synchronized (mLock) {
                AppInfo appInfo = new AppInfo(pkg);
                mAppMaps.put(appInfo.pkgName, appInfo);
            }

            notifyChanged(AppManager.CHANGE_TYPE_ADD, pkgName);
        }
    }

    /**
     * Besides dropping the entry, it invalidates the cached icon, so a later reinstall shows a
     * freshly loaded icon.
     */
    public void onPackageRemoved(String pkgName) {
        initApps();

        synchronized (mLock) {
            mAppMaps.remove(pkgName);
            markInvalid(pkgName);
        }

        notifyChanged(AppManager.CHANGE_TYPE_REMOVE, pkgName);
    }

    private void markInvalid(String pkgName) {
        AppCache cache = mIconMaps.get(pkgName);

        if (cache != null) {
            cache.isValid = false;
        }
    }

    /**
     * The entry is removed and its icon invalidated before refetching. If the fetch fails, the
     * method returns with the entry gone and sends no notification. System apps get a SYSUPDATE
     * notification after the UPDATE one.
     */
    public void onPackageUpdate(String pkgName) {
        initApps();

        boolean isSysApp = false;
        synchronized (mLock) {
            mAppMaps.remove(pkgName);
            markInvalid(pkgName);

            PackageInfo pkg = fetchPackage(pkgName);
            if (pkg == null) {
                return;
            }
            AppInfo appInfo = new AppInfo(pkg);
            isSysApp = appInfo.isSystem;
            mAppMaps.put(appInfo.pkgName, appInfo);
        }
        notifyChanged(AppManager.CHANGE_TYPE_UPDATE, pkgName);

        if (isSysApp) {
            notifyChanged(AppManager.CHANGE_TYPE_SYSUPDATE, pkgName);
        }
    }

    /**
     * Packages listed in EXTRA_CHANGED_PACKAGE_LIST that are unknown to the map are skipped. A
     * missing or empty list returns before any scan.
     */
    private void onApplicationsChanged(Context context, Intent intent) {
        String[] rpkgList = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
        if (rpkgList == null || rpkgList.length == 0) {
            return;
        }

        initApps();

        synchronized (mLock) {
            for (String pkg : rpkgList) {
                AppInfo appInfo = getApplication(pkg);
                if (appInfo != null) {
                    appInfo.onPackageUpdate();
                }
            }
        }

        notifyChanged(AppManager.CHANGE_TYPE_NONE, null);
    }

    /**
     * During an app update the system sends REMOVED and ADDED with EXTRA_REPLACING true, followed
     * by REPLACED. Those replacing broadcasts are skipped, and the update is handled once through
     * REPLACED.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action) ||
                    Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
                // This is when external storage (such as SD Card) is made available/unavailable.
                onApplicationsChanged(context, intent);
            } else if (Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
                rescanInstall();
            } else {
                // A data string such as "package:com.example.app" yields "com.example.app" as its
                // scheme-specific part.
                String pkgName = URI.create(intent.getDataString()).getSchemeSpecificPart();
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (Intent.ACTION_PACKAGE_ADDED.equals(action) && ! replacing) {
                    onPackageAdded(pkgName);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && ! replacing) {
                    onPackageRemoved(pkgName);
                } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action) ||
                        Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                    onPackageUpdate(pkgName);
                }
            }
        }
    };

    /**
     * A plain HashMap, separate from the icon cache, filled only by initAppLables.
     */
    private Map<String, String> mAppLableMap = new HashMap<String, String>();
    
    /**
     * Clears and refills the map from getAllApplications, which includes disabled apps, using each
     * AppInfo's own getLabel.
     */
    public void initAppLables() {
        mAppLableMap.clear();
        ArrayList<AppInfo> installedApps = AppManager.getAllApplications();
        for (AppInfo item : installedApps) {
            mAppLableMap.put(item.pkgName, item.getLabel());
        }
    }
    
    /**
     * Returns null for unknown packages and before initAppLables has run.
     */
    public String getAppLabel(String packageName) {
        return mAppLableMap.get(packageName);
    }
}
