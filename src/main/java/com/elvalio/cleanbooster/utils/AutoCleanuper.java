/*
 * Kills background processes in a single pass over the running processes and counts the kills that
 * succeed. A process qualifies if its package is on the PackageUtils blacklist, or if it belongs
 * to a non-system app whose importance is at or above a given threshold. It also records when the
 * last manual cleanup ran, so callers can limit manual cleanups to one per
 * MANUAL_CLEANUP_INTERVAL. It is a singleton that holds only the application context.
 */
package com.elvalio.cleanbooster.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import com.elvalio.cleanbooster.bean.RunAppBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AutoCleanuper {
    private static final String TAG = "AutoCleanuper";
    private static final int UPDATE_REMAINING_TIME_DELAY = 30000;
    /*
     * The limit interval for manual cleanup.
     * */
    public static final int MANUAL_CLEANUP_INTERVAL = 60000;

    private static AutoCleanuper sInstance;

    private Context mContext;

    private Timer mTimeUpdateTimer;

    private long mLastManualCleanupTime;

    /**
     * Stores the application context, so the singleton never keeps an activity alive.
     */
    public static AutoCleanuper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AutoCleanuper.class) {
                if (sInstance == null) {
                    sInstance = new AutoCleanuper(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private AutoCleanuper(Context context) {
        mContext = context;
    }

    /**
     * Example: last cleanup at 100000, now 150000, difference 50000 is not above 60000, so false.
     * Before any manual cleanup the stored time is 0, so this is true once uptime passes a minute.
     */
    public boolean allowManualCleanup() {
        long current = SystemClock.elapsedRealtime();
        return (current - mLastManualCleanupTime) > MANUAL_CLEANUP_INTERVAL;
    }

    /**
     * Larger importance values mean less important processes, so a threshold such as
     * IMPORTANCE_SERVICE selects service and background processes. The result counts only packages
     * whose kill reported success, and each package is tried once per call.
     */
    public int autoCleanup(int threshold, boolean manual) {
        ArrayList<String> clearableApplist = new ArrayList<String>();

        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        AppManager pm = AppManager.getInstance();
        int cleannum = 0;

        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        if (procList != null && !procList.isEmpty()) {
            int psize = procList.size();
            for (int i = 0; i < psize; i++) {
                String pkgName;
                String[] pkgList = procList.get(i).pkgList;
                if (pkgList == null || pkgList.length == 0) {
                    // A process with no package list is identified by its process name.
                    pkgName = procList.get(i).processName;
                } else {
                    pkgName = procList.get(i).pkgList[0];
                }

                try {
                    AppInfo appInfo = pm.getApplication(pkgName);

                    // Blacklisted packages qualify whatever their importance. For others, a
                    // package unknown to AppManager yields a null AppInfo, and the exception
                    // raised reading isSystem is swallowed below, so that process is skipped.
                    if (PackageUtils.isInBlackList(pkgName) ||
                            (procList.get(i).importance >= threshold && !appInfo.isSystem)) {
                        if (! clearableApplist.contains(pkgName)) {
                            clearableApplist.add(pkgName);
                            if (PackageUtils.killPackage(am, pkgName)) {
                                cleannum++;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            // The manual cleanup time is recorded only when the process list was non-empty.
            if (manual) {
                if (mTimeUpdateTimer != null) {
                    mTimeUpdateTimer.cancel();
                }
                mLastManualCleanupTime = SystemClock.elapsedRealtime();
                mTimeUpdateTimer = new Timer();
            }
        }

        return cleannum;
    }

    /**
     * Kills each listed package, asks for garbage collection and finalization, and then blocks the
     * calling thread for 500 ms.
     */
    public void killProcesses(Context ctx, List<RunAppBean> beans) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        
        for (RunAppBean bean : beans) {
            PackageUtils.killPackage(manager, bean.packageName);
        }
        // Request garbage collection and finalization
        try {
            System.gc();
            System.runFinalization();
            System.gc();
        } catch (Throwable ignored) {
        }
        SystemClock.sleep(500);
    }
}
