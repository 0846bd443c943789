/*
 * Holds the data for one installed package, loaded from AppManager on demand and cached. The
 * PackageInfo and the icon are held through weak references, and getPackage fetches the package
 * again after it has been collected; updateInfo then derives the flags, enabled state, uid, system
 * status and APK file from it. An instance built from only a package name is invalid: its getters
 * return defaults or fall back to AppManager's static label and icon lookups. onPackageUpdate and
 * onLocaleChange clear the caches so that the next getter reloads.
 */
package com.elvalio.cleanbooster.utils;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.Comparator;

public class AppInfo {
	
	public String pkgName;
	public boolean isSystem;
	/**
	 * Stays -1 until updateInfo reads it from a PackageInfo.
	 */
	public int uid = -1;
	
	private File mApkFile;
	
	private WeakReference<PackageInfo> mPackage;
	private WeakReference<Drawable> mIcon;
	
	/**
	 * application flags, contains info about app is installed ...
	 */
	private int mFlag = 0;
	
	/**
	 * application enabled status, value like {@link #ENABLE_DISABLE}
	 */
	private int mEnabled = 0;
	
	private String mLabel;
	private long mSize = -1;
	/**
	 * -1 means not loaded yet; the getters fill these in once and keep them.
	 */
	private long mInstallTime = -1;
	private long mUpdateTime = -1;
	
	/**
	 * false only for instances built from a bare package name; such instances never fetch a
	 * PackageInfo.
	 */
	private boolean mIsValid = true;
	
	public static final int ENABLE_UNKNOWN = 0;    
	public static final int ENABLE_ENABLE = 1;
	public static final int ENABLE_DISABLE = -1;
	
	AppInfo(PackageInfo pkg) {
		pkgName = pkg.packageName;
		updateInfo(pkg);
	}
	
	AppInfo(String pkg) {
		pkgName = pkg;
		mIsValid = false;
	}
	
	private synchronized void init() {
		// Does nothing once any reference has been set, even one whose PackageInfo has been
		// collected; getPackage handles fetching it again.
		if (!mIsValid || mPackage != null)
			return;
		
		getPackage();
	}
	
	private synchronized void updateInfo(PackageInfo pkg) {
		
		mPackage = new WeakReference<PackageInfo>(pkg);
		
		// flag
		mFlag =  pkg.applicationInfo.flags;
		
		int enable = AppManager.getApplicationEnabledSetting(pkgName);
		// ENABLED and DEFAULT both count as enabled; every other state from AppManager is treated
		// as disabled.
		if (enable == PackageManager.COMPONENT_ENABLED_STATE_ENABLED 
				|| enable == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
			mEnabled = ENABLE_ENABLE;
		} else {
			mEnabled = ENABLE_DISABLE;
		}
		
		uid = pkg.applicationInfo.uid;
		
		// isSystemApp      
		if (((mFlag&ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
				|| ((mFlag&ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) {
			isSystem = true;
		} else {
			isSystem = false;
		}
		
		String dir = pkg.applicationInfo.sourceDir;
		mApkFile = (dir != null) ? new File(dir) : null;
		
		// A stored time of 0 or less is reset to -1, so getInstallTime reads it again from the
		// package just cached.
		if (mInstallTime <= 0) {
			mInstallTime = -1;
			getInstallTime();
		}
	}
	
	public boolean isValid() {
		return mIsValid;
	}
	
	public int getFlag() {
		init();
		return mFlag;
	}
	
	public String getSourceDir() {
		init();
		return (mApkFile != null) ? mApkFile.getAbsolutePath() : null;
	}
	
	public boolean enable() {
		init();
		return mEnabled == ENABLE_ENABLE;
	}
	
	public PackageInfo getPackage() {
		if (mIsValid) {
			PackageInfo pkg = null;
			if (mPackage != null) {
				pkg = mPackage.get();
				if (pkg != null)
					return pkg;
			}
			
			// Reached when no reference was ever set or the weak reference has been cleared; a
			// fetched package also refreshes every derived field through updateInfo.
			pkg = AppManager.getInstance().fetchPackage(pkgName);
			if (pkg == null) {
				return null;
			} else 
				updateInfo(pkg);
			
			return pkg;
		} else
			return null;
	}
	
	public Signature[] getSignatures() {
		PackageInfo pkg = getPackage();
		if (pkg != null) {
			// A cached PackageInfo without signatures is fetched again and cached, without running
			// updateInfo.
			if (pkg.signatures == null) {
				pkg = AppManager.getInstance().fetchPackage(pkgName);
				if (pkg != null)
					mPackage = new WeakReference<PackageInfo>(pkg);
				else
					return null;
			}
			
			return pkg.signatures;
		}
		
		return null;
	}
	
	private Drawable loadIcon() {
		Drawable icon = AppManager.getIcon(this);
		
		if (icon != null) {
			mIcon = new WeakReference<Drawable>(icon);
		}
		
		return icon;
	}
	
	public Drawable getIcon() {
		return getIcon(null);
	}
	private void notifyInfoChangeListener(final InfoChangeListener listener) {
		if (listener != null) {
			listener.onChange(AppInfo.this);
		}

	}
	
		/**
	 * get icon
	 * 
	 * @param listener on icon change listener, {@link InfoChangeListener#onChange(AppInfo)} 
	 *        be called in worker thread if this method needs to load icon, 'this' param is 
	 *        just this object.<br>
	 *        <em>NOTE:</em> a cached icon is returned without calling the listener. 
	 * @return the icon, or null while it is loaded in a worker thread
	 */
	public Drawable getIcon(final InfoChangeListener listener) {
		if (!mIsValid) {
			notifyInfoChangeListener(listener);
			return AppManager.getIcon(this);
		} else {
			init();
			Drawable icon = null;
			if (mIcon != null) {
				icon = mIcon.get();
				if (icon != null) {
					return icon;
				}
			}
			
			// With a listener, the icon loads on a new thread, this method returns null, and the
			// listener is called on that thread after the load. Without one, the icon loads
			// synchronously. If the APK file is missing, the default app icon is returned.
			if (mApkFile != null && mApkFile.exists()) {
				if (listener != null) {
					// new thread fetch icon
					new Thread() {
						@Override
						public void run() {
							loadIcon();
							notifyInfoChangeListener(listener);
						}
					}.start();
				} else {
					icon = loadIcon();
					notifyInfoChangeListener(listener);
				}
			} else {
				notifyInfoChangeListener(listener);
				icon = AppManager.getInstance().getDefaultAppIcon();
			}
			
			return icon;
		}
	}

	/**
	 * get application label
	 * 
	 * @return application label
	 */
	public String getLabel() {
		if (!mIsValid)
			return AppManager.getLabel(this);
		
		init();
		
		// The label is cached after it is trimmed and handed to AppManager.setLabel; when the APK
		// file or the package is unavailable, the package name is returned and nothing is cached.
		if (mLabel == null) {
			if (mApkFile != null && mApkFile.exists()) {
				PackageInfo pkg = getPackage();
				if (pkg != null)
					mLabel = pkg.applicationInfo.loadLabel(AppManager
							.getInstance().getPackageManager()).toString();
				else
					return pkgName;
				
				mLabel = StringUtils.trimAppName(mLabel);
				
				AppManager.setLabel(pkgName,mLabel);
			} else {
				return pkgName;
			}
		}
		return mLabel;
	}
	
	/**
	 * application first install time, update != first install
	 * 
	 * @return milliseconds since January 1, 1970 00:00:00.0 UTC
	 */
	@SuppressLint("NewApi")
	public long getInstallTime() {
		if (!mIsValid)
			return 0;
		
		if (mInstallTime < 0) {
			// Below API 9 the APK file's last-modified time stands in for the install time, or 0
			// when there is no file.
			if (Build.VERSION.SDK_INT < 9) {
				init();
				mInstallTime = mApkFile != null ? mApkFile.lastModified() : 0;
			} else {
				PackageInfo pkg = getPackage();
				mInstallTime = pkg.firstInstallTime;
			}
		}
		return mInstallTime;
	}

	/**
	 * application last update time, 
	 * 
	 * @return milliseconds since January 1, 1970 00:00:00.0 UTC, -1 if the package is unavailable
	 */
	@SuppressLint("NewApi")
	public long getUpdateTime() {
		if (!mIsValid)
			return 0;
		
		if (mUpdateTime < 0) {
			if (Build.VERSION.SDK_INT < 9) {
				init();
				mUpdateTime = mApkFile != null ? mApkFile.lastModified() : 0;
			} else {
				PackageInfo pkg = getPackage();
				// If the package cannot be fetched, the time stays -1 and is tried again on the
				// next call.
				if (pkg != null)
					mUpdateTime = getPackage().lastUpdateTime;
			}
		}
		return mUpdateTime;
	}
	
	/**
	 * clears the cached package data
	 */
	public void onPackageUpdate() {
		// Install time, flags and uid are kept; clearing mPackage lets init fetch the package and
		// run updateInfo again on the next getter call.
		mPackage = null;    
		mIcon = null;
		mLabel = null;
		mSize = -1;
		mUpdateTime = -1;
		mApkFile = null;
		mEnabled = ENABLE_UNKNOWN;
	}
	
	public void onLocaleChange() {
		mLabel = null;
	}


	public static class NameComparator implements Comparator<AppInfo> {
		private Collator mCollator;
		
		public NameComparator() {
			mCollator = Collator.getInstance();
		}
		
		public int compare(AppInfo lhs, AppInfo rhs) {
			// Labels are compared with the default locale's collator, so comparing an element with
			// no cached label may load it from the PackageManager.
			return mCollator.compare(lhs.getLabel(), rhs.getLabel());
		}
	}
	
	public interface InfoChangeListener {
		public void onChange(AppInfo app);
	}
}
