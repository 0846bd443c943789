/*
 * Answers runtime questions about the device: API-level gates, device flags matched against Build
 * fields, screen density bands, telephony presence and whether the settings app-details screen can
 * be opened. Device flags and the auto-brightness answer are fixed once when the class loads. The
 * app-details answer is resolved on the first call and then cached for the process, and everything
 * else is computed on each call. Callers use these answers to choose code paths or to adjust
 * values such as alarm times.
 */
package com.elvalio.cleanbooster.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.elvalio.cleanbooster.SuperOptimizerApplication;

import java.lang.reflect.Method;

public class CompatibilityHelper {
	private static final String TAG = "CompatibilityHelper";

	/**
	 * Read once at class load, and every version gate below compares against this cached API
	 * level.
	 */
	private static final int SDK_VERSION = android.os.Build.VERSION.SDK_INT;
	private static final String MODEL = android.os.Build.MODEL;

	/**
	 * Tri-state cache: it stays null until isSupportAppDetailsIntent first resolves, then holds
	 * true or false for the rest of the process.
	 */
	private static Boolean sIsSupportAppDetailsIntent = null;

	public static final boolean IS_LEPHONE = android.os.Build.DEVICE.startsWith("lephone");

	/**
	 * True when the build ID is that string in any letter case, or when the product name contains
	 * the given substring anywhere.
	 */
	public static final boolean IS_MIUI = android.os.Build.ID.equalsIgnoreCase("MIUI")
			|| Build.PRODUCT.contains("mione_plus");

	public static final boolean IS_MIUI_2 = Build.MODEL.equals("MI 2");

	public static final boolean IS_MIUI_2A = Build.MODEL.equals("MI 2A");

	public static final boolean IS_HTC_G14 = Build.MODEL.equals("HTC Z710e");

	public static final boolean IS_MB525 = Build.DEVICE.equals("umts_jordan");

	public static final boolean IS_I9000 = Build.DEVICE.equals("GT-I9000");

	public static final boolean IS_Zoom2 = Build.DEVICE.equals("zoom2");

	public static final boolean IS_COOLPAD_N930 = Build.DEVICE.equals("CP9130");

	public static final boolean IS_M9 = Build.DEVICE.equals("m9");

	public static final boolean IS_MX = Build.DEVICE.equals("mx");
	public static final boolean IS_XT800 = Build.DEVICE.equals("cg_tita2");

	public static final boolean IS_I9108 = Build.DEVICE.equals("GT-I9108");

	public static final boolean IS_A1_07 = Build.DEVICE.equals("A1_07");

	public static final boolean IS_I9100 = Build.DEVICE.equals("GT-I9100");

	public static final boolean IS_AT01 = Build.ID.equals("GINGERBREAD");

	public static final boolean IS_SUNSUNG_NOTE = Build.DEVICE.equals("GT-N7000");

	public static final boolean IS_LENOVO_K900 = Build.DEVICE.equals("K900");

	public static final boolean IS_ZTE_V9180 = Build.DEVICE.equals("V9180");

	public static final boolean IS_VIVO_X3T = Build.MODEL.equals("vivo X3t");

	public static final boolean IS_MIUI_HM = Build.DEVICE.equals("HM2013022");

	/**
	 * Non-final because the static block below assigns it; only isSupportBrightnessAuto reads it.
	 */
	private static boolean IS_SUPPORTAUTO_BRIGHTNESSCONFIG;

	static {
		// Looks up the framework boolean by name. getIdentifier yields 0 when the platform does
		// not define it, and auto brightness is then assumed supported. Because this runs during
		// class initialization, the first use of any member of this class calls
		// SuperOptimizerApplication.getInstance(), so that instance must already exist.
		int resourceId = Resources.getSystem().getIdentifier("config_automatic_brightness_available", "bool", "android");
		if (resourceId != 0) {
			IS_SUPPORTAUTO_BRIGHTNESSCONFIG = SuperOptimizerApplication.getInstance().getResources()
					.getBoolean(resourceId);
		} else {
			IS_SUPPORTAUTO_BRIGHTNESSCONFIG = true;
		}
	}

	/**
	 * Returns 0 on API 9 and above and 3 below it; for example, API 8 gives 3.
	 */
	public static int getBatteryStatsType() {
		return SDK_VERSION >= 9 ? 0 : 3;
	}

	/** 是否Android 2.3以上 */
	public static boolean supportWifiTime() {
		return SDK_VERSION >= 9;
	}

	/** 是否Android 2.3以上 */
	public static boolean supportDistributeWork() {
		return SDK_VERSION >= 9;
	}

	/** 是否Android 2.3以上 */
	public static boolean supportMobileDataSwitch() {
		return SDK_VERSION >= 9;
	}

	/**
	 * The gate is one level lower than for the setter: on API 8 the mobile-data state can be read,
	 * but supportMobileDataSwitch still returns false.
	 */
	public static boolean supportGetMobileDataSwitch() {
		return SDK_VERSION >= 8;
	}

	/** 是否Android 2.2以上 */
	public static boolean supportKillBkgProcess() {
		return SDK_VERSION >= 8;
	}

	/** 是否Android 2.2以上 */
	public static boolean supportVelocityWithParam() {
		return SDK_VERSION >= 8;
	}

	/**
	 * Exact match, not a lower bound, so API 8 or higher returns false here, and IsAndroid2_2
	 * likewise matches only API 8.
	 */
	public static boolean IsAndroid2_1() {
		return SDK_VERSION == 7;
	}

	public static boolean IsAndroid2_2() {
		return SDK_VERSION == 8;
	}

	/** 是否Android 2.3以上 android.os.Build.VERSION_CODES.GINGERBREAD(2.3) */
	public static boolean HigherAndroid2_3() {
		return SDK_VERSION >= 9;
	}

	/** 是否android3.0以上 */
	public static boolean isHigherAndroid3_0() {
		return SDK_VERSION >= 11;
	}

	/** 是否 Android 4.0 以上 android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH */
	public static boolean IsAndroid4() {
		return SDK_VERSION >= 14;
	}

	/** 是否 Android 4.1 以上 android.os.Build.VERSION_CODES.JELLY_BEAN */
	public static boolean IsAndroid4_1() {
		return SDK_VERSION >= 16;
	}

	/** 是否 Android 4.2 以上 android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 */
	public static boolean IsAndroid4_2() {
		return SDK_VERSION >= 17;
	}

	/** 是否 Android 4.3以上 android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 */
	public static boolean IsAndroid4_3() {
		return SDK_VERSION >= 18;
	}

	/** 是否 Android 4.4以上 android.os.Build.VERSION_CODES.KITKAT */
	public static boolean isHigherAndroid4_4() {
		return SDK_VERSION >= 19;
	}

	/** 是否 Android 4.4..W以上 Build.VERSION_CODES.KITKAT_WATCH */
	public static boolean isHigherAndroid4_4_Wear() {
		return SDK_VERSION >= 20;
	}

	public static boolean IsMoto() {
		// Matches either of two device flags or an exact, case-sensitive model string from a fixed
		// list. Anything else, including a model written in different case, returns false.
		if (IS_MB525 || IS_XT800
				|| MODEL.equals("ME863") || MODEL.equals("MB526") || MODEL.equals("XT615")
				|| MODEL.equals("ME525+") || MODEL.equals("MB525") || MODEL.equals("MB525+")
				|| MODEL.equals("ME865") || MODEL.equals("ME860") || MODEL.equals("ME722")
				|| MODEL.equals("DROIDX") || MODEL.equals("XT316") || MODEL.equals("XT910")
				|| MODEL.equals("XT928") || MODEL.equals("XT319") || MODEL.equals("XT883")
				|| MODEL.equals("XT882")) {
			return true;
		}

		return false;
	}

	/**
	 * 检测是否支持应用详细信息页面的Intent
	 */
	public static boolean isSupportAppDetailsIntent(Context ctx) {
		// Only the first call builds and resolves the intent, using the first caller's package
		// name; later calls return the cached answer and ignore ctx.
		if (sIsSupportAppDetailsIntent == null) {
			// 检查应用详情页面intent
			Intent detailsIntent;
			// API 9 and above use the public details action with a package: URI. Older releases
			// target the settings component directly and pass the package under an extra key that
			// differs between API 8 and earlier levels.
			if (SDK_VERSION >= 9) {
				detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				detailsIntent.setData(Uri.fromParts("package", ctx.getPackageName(), null));
			} else {
				detailsIntent = new Intent("android.intent.action.VIEW");
				detailsIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
				if (SDK_VERSION == 8) {
					detailsIntent.putExtra("pkg", ctx.getPackageName());
				} else {
					detailsIntent.putExtra("com.android.settings.ApplicationPkgName", ctx.getPackageName());
				}
			}

			// MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
			// how startActivity resolves an implicit intent, so true means a launch should find a
			// screen.
			if (ctx.getPackageManager().resolveActivity(detailsIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
				sIsSupportAppDetailsIntent = true;
			} else {
				sIsSupportAppDetailsIntent = false;
			}
		}

		return sIsSupportAppDetailsIntent;
	}

	/**
	 * 应用详细信息页面的Intent
	 */
	public static Intent getAppDetailsIntent(String pkgname) {
		Intent detailsIntent;
		if (SDK_VERSION >= 9) {
			detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			detailsIntent.setData(Uri.fromParts("package", pkgname, null));
		} else {
			detailsIntent = new Intent("android.intent.action.VIEW");
			detailsIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			if (SDK_VERSION == 8) {
				detailsIntent.putExtra("pkg", pkgname);
			} else {
				detailsIntent.putExtra("com.android.settings.ApplicationPkgName", pkgname);
			}
		}
		return detailsIntent;
	}

	/**
	 * 部分机型的状态栏文字颜色使用白色，其余机型返回0
	 */
	public static int getStatusBarTextColorId() {
		int color = 0;
		// The device flags are fixed at class load, so the answer never changes within a process;
		// all other devices get 0.
		if (CompatibilityHelper.IS_I9000
				|| CompatibilityHelper.IS_Zoom2
				|| CompatibilityHelper.IS_LEPHONE
				|| CompatibilityHelper.IS_COOLPAD_N930
				|| CompatibilityHelper.IS_I9100
				|| CompatibilityHelper.IS_I9108) {
			color = SuperOptimizerApplication.getInstance().getResources().getColor(android.R.color.white);
		}
		return color;
	}

	/**
	 * 是否有GSM/CDMA网络
	 * 
	 * @param context
	 *            应用程序上下文
	 * @return 如果有GSM/CDMA返回true
	 */
	public static boolean hasRadio(Context context) {
		TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Only PHONE_TYPE_NONE counts as no radio, so both GSM and CDMA phone types give true.
		return teleMgr.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * 是否有IMSI
	 * 
	 * @return 有就返回true
	 */
	public static boolean hasIMSI() {
		TelephonyManager teleMgr = (TelephonyManager) SuperOptimizerApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// A null subscriber ID, as when no SIM is present, gives false. This uses the application
		// instance rather than a context passed in by the caller.
		return teleMgr.getSubscriberId() != null;
	}

	/**
	 * 判断是否在中国
	 * 
	 * @return 网络运营商的MCC为460或466时返回true
	 */
	public static boolean inChina(Context context) {
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The network operator string starts with the three-digit country code, so a prefix test
		// is enough; for example, an operator string beginning 460 returns true.
		String numeric = tel.getNetworkOperator();

		return numeric.startsWith(Constants.MCC_CHINA)
				|| numeric.startsWith(Constants.MCC_TAIWAN);
	}

	/**
	 * 通过反射调用 Canvas.isHardwareAccelerated()，Android 4.0以下返回false
	 */
	public static boolean isHardwareAccelerated(Canvas canvas) {
		boolean result;

		// Below API 14 this returns false without any reflection. At API 14 or higher the method
		// is looked up by name on every call.
		if (!IsAndroid4()) { // Android 4.0以下
			result = false;
		} else { // Android 4.0以上
			try { // 反射调用
				Method m = Canvas.class.getMethod("isHardwareAccelerated");
				// The reflected Boolean is unboxed. Any failure, from a missing method to an
				// invocation error, is logged and treated as false.
				result = (Boolean) (m.invoke(canvas));
			} catch (Exception e) {
				// 捕获所有异常
				e.printStackTrace();
				result = false;
			}
		}

		return result;
	}

	/**
	 * Inclusive test on densityDpi: a 240 dpi screen returns true with desity 240 and false with
	 * 160. A null Resources or DisplayMetrics yields false.
	 */
	public static boolean isEqualSmallerThan(Context ctx, int desity) {
		boolean result = false;
		Resources res = ctx.getResources();
		if (res != null) {
			DisplayMetrics met = res.getDisplayMetrics();
			if (met != null && met.densityDpi <= desity) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Uses an inclusive upper bound like isEqualSmallerThan, so any density at or below
	 * DENSITY_LOW (120) counts.
	 */
	public static boolean isLDPI(Context ctx) {
		boolean result = false;
		Resources res = ctx.getResources();
		if (res != null) {
			DisplayMetrics met = res.getDisplayMetrics();
			if (met != null && met.densityDpi <= DisplayMetrics.DENSITY_LOW) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Also inclusive, so an ldpi screen returns true here too; these bands overlap rather than
	 * split densities into separate groups.
	 */
	public static boolean isMDPI(Context ctx) {
		boolean result = false;
		Resources res = ctx.getResources();
		if (res != null) {
			DisplayMetrics met = res.getDisplayMetrics();
			if (met != null && met.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Uses exact equality. A 213 dpi screen is therefore not HDPI here, not MDPI (it is above 160)
	 * and not larger than HDPI, so it matches none of these checks.
	 */
	public static boolean isHDPI(Context ctx) {
		boolean result = false;
		Resources res = ctx.getResources();
		if (res != null) {
			DisplayMetrics met = res.getDisplayMetrics();
			if (met != null && met.densityDpi == DisplayMetrics.DENSITY_HIGH) {
				result = true;
			}
		}

		return result;
	}

	public static boolean isLargerThanHDPI(Context ctx) {
		boolean result = false;
		Resources res = ctx.getResources();
		if (res != null) {
			DisplayMetrics met = res.getDisplayMetrics();
			if (met != null && met.densityDpi > DisplayMetrics.DENSITY_HIGH) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Uses exact equality with DENSITY_XHIGH (320), so a 480 dpi screen returns false here while
	 * isLargerThanHDPI returns true.
	 */
	public static boolean isXHDPI(Context ctx) {
		boolean result = false;
		Resources res = ctx.getResources();
		if (res != null) {
			DisplayMetrics met = res.getDisplayMetrics();
			if (met != null && met.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * 小米2机型的定时时间提前5分钟
	 */
	public static long fixAlarmTime(long timeInMillis) {
		if (IS_MIUI_2) {
			// 300000 ms is five minutes; for example, 1,000,000 becomes 700,000. Other devices get
			// the time back unchanged.
			return timeInMillis - 300000;
		} else {
			return timeInMillis;
		}
	}

	/**
	 * 
	 * 是否使用配置文件字段定义的自动亮度来设置经典的亮度模式下是否可以调整自动亮度
	 */
	public static boolean isSupportBrightnessAuto(Context context) {
		// Returns the value fixed in the static block; the context argument is not used.
		return IS_SUPPORTAUTO_BRIGHTNESSCONFIG;

	}

	/**
	 * 摄像头是否支持
	 * 
	 * @return true:支持
	 *         false:不支持
	 */
	public static boolean isCameraSupported() {
		PackageManager pm = SuperOptimizerApplication.getInstance().getPackageManager();
		// Both features must be present, so a device whose camera lacks autofocus returns false.
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
				pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
	}

}
