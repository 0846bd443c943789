/*
 * Static helpers around Android's PackageManager and ActivityManager: looking up package versions
 * through AppManager, stopping a package's processes, checking running services and tasks,
 * launching an app, and opening the system uninstaller. Most failures are caught and turned into a
 * default result such as an empty string, -1 or false, so callers never see the exception. The
 * uninstall path runs from uninstallApps to openUninstaller, which calls isActivityAvailable
 * twice: once to choose the intent action and once before starting it.
 */
package com.elvalio.cleanbooster.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

	public static final int NOTIFICATION_A = 1;
	public static final int NOTIFICATION_B = 2;
	public static final int DIAGNOSTIC = 3;
	public static final int MONITOR = 4;

	private static final String TAG = "PackageUtils";

	private static long currTime = 0;

	private static final String MAIN_ACTIVITY_NAME = "com.dianxinos.powermanager.PowerMgrTabActivity";

	public static boolean isAppInstalled(Context context, String pkgName) {
		return AppManager.getAppInfoNoFail(pkgName).isValid();
	}

	public static String getVersionName(String pkgName) {
		String versionName = "";
		try {
			// A NameNotFoundException leaves versionName as "", so an unknown package yields an
			// empty string rather than null.
			versionName = AppManager.getAppInfo(pkgName).getPackage().versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// ignore
		}

		return versionName;
	}

	public static int getVersionCode(String pkgName) {
		// -1 is returned when the package is unknown or when any step of the lookup chain throws a
		// NullPointerException.
		int versionCode = -1;
		try {
			versionCode = AppManager.getAppInfo(pkgName).getPackage().versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// ignore
		} catch (NullPointerException e) {
			// ignore
		}

		return versionCode;
	}

	@SuppressLint("NewApi")
	public static boolean killPackage(ActivityManager am, String pkgName) {
		boolean ret = false;

		try {
			// Uses killBackgroundProcesses where CompatibilityHelper reports support, and
			// restartPackage otherwise; any exception, such as a missing permission, gives false.
			if (CompatibilityHelper.supportKillBkgProcess()) {
				am.killBackgroundProcesses(pkgName);
			} else {
				am.restartPackage(pkgName);
			}
			// true only means the call returned without throwing, not that any process is
			// confirmed gone.
			ret = true;
		} catch (Exception ex) {
			// kill not permitted, ignore
		}

		return ret;
	}

	public static void killPackage(Context context, String pkgName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The boolean result is discarded here.
		killPackage(am, pkgName);
	}

	/**
	 * @return whether the app is stopped
	 */
	@SuppressLint("NewApi")
	public static boolean tryStopPackage(Context context, String pkgName) {
		boolean ret = false;

		try {
			// The ActivityManager is fetched inside the try, so a failure in getSystemService also
			// ends in false.
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			if (CompatibilityHelper.supportKillBkgProcess()) {
				am.killBackgroundProcesses(pkgName);
			} else {
				am.restartPackage(pkgName);
			}
			ret = true;
		} catch (Exception ex) {
			// kill not permitted, ignore
		}

		return ret;
	}


	public static boolean isServiceRunning(Context context, String serviceName) {
		boolean result = false;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		try {
			List<ActivityManager.RunningServiceInfo> list = manager
					.getRunningServices(Integer.MAX_VALUE);
			if (list == null || list.size() == 0) {
				return false;
			}

			for (ActivityManager.RunningServiceInfo info : list) {
				if (serviceName.equals(info.service.getClassName())) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {

		}

		return result;
	}

	public static boolean isInBlackList(String pkgName) {
		return pkgName.equalsIgnoreCase("com.android.camera");
	}

	public static void startupApp(Context context, String pkgName) {
		try {
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(pkgName);
			if (intent != null) {
				// NEW_TASK is needed because the context may not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(intent);
			}
		} catch (Exception e) {

		}
	}

	public static boolean hasIntentActionActivity(Context cxt, String action) {
		Intent optActionIntent = new Intent(action);
		// MATCH_DEFAULT_ONLY counts only activities in the DEFAULT category, which are the ones
		// startActivity can reach with this intent.
		return (cxt.getPackageManager().resolveActivity(optActionIntent,
				PackageManager.MATCH_DEFAULT_ONLY) != null) ? true : false;
	}

	public static boolean hasLaunchIntent(Context cxt, String pkg) {
		PackageManager pm = cxt.getPackageManager();
		return (pm.getLaunchIntentForPackage(pkg) != null);
	}

	private static List<String> getHomes(Context ctx) {
		List<String> names = new ArrayList<String>();
		final PackageManager packageManager = ctx.getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo ri : resolveInfo) {
			// A package with several home activities is added more than once, which does not
			// affect the contains check in isHome.
			names.add(ri.activityInfo.packageName);
		}
		return names;
	}

	public static boolean isHome(Context ctx) {
        boolean res = false;
		ActivityManager activityManager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The single returned task is the most recent one, so its top activity's package is
		// compared with the home packages; for example, when the launcher is in front, the result
		// is true.
		List<ActivityManager.RunningTaskInfo> rti = activityManager
				.getRunningTasks(1);

		List<String> homes = PackageUtils.getHomes(ctx);
		if (homes != null && homes.size() > 0 && rti != null && !rti.isEmpty()) {
			res = homes.contains(rti.get(0).topActivity.getPackageName());
		}
		return res;
	}

	public static boolean isIntentCanBeHandled(Context ctx, Intent intent) {
		if(intent == null || ctx == null){
			return false;
		}
		PackageManager packageManager = ctx.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.GET_ACTIVITIES);
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

	public static void uninstallApps(Context cxt, String pkgName, int from, int dialogRes){
        // Always requests a new task.
        openUninstaller(cxt, pkgName, true, from);
    }

    /**
     * @param context
     * @param pkgName
     * @param from
     *            from where
     */
    public static void openUninstaller(Context context, String pkgName,
            boolean newTask, int from) {

        Uri pkgUri = Uri.parse("package:" + pkgName);
        Intent it = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, pkgUri);
        // When IsAndroid4 is false, ACTION_DELETE is used from the start.
        if (!CompatibilityHelper.IsAndroid4()) {
            it.setAction(Intent.ACTION_DELETE);
        }

        // fall back to the delete action if nothing handles uninstall
        if (!isActivityAvailable(context, it)) {
            it.setAction(Intent.ACTION_DELETE);
        }

        if (newTask) {
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Checked again so that startActivity is not called when neither action resolves, which
        // would throw ActivityNotFoundException.
        if (isActivityAvailable(context, it)) {
            context.startActivity(it);
        }
    }

    public static boolean isActivityAvailable(Context cxt, Intent intent) {
        List<ResolveInfo> list = cxt.getPackageManager().queryIntentActivities(
                intent, 0);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

	public static boolean isExistMainActivity(Context ctx) {
		ActivityManager manager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Scans up to 1000 tasks and returns true if any task's root activity has the class name
		// MAIN_ACTIVITY_NAME.
		List<ActivityManager.RunningTaskInfo> appList = manager.getRunningTasks(1000);
		for (int i = 0; i < appList.size(); i++) {
			if (MAIN_ACTIVITY_NAME.equals(appList.get(i).baseActivity
					.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
