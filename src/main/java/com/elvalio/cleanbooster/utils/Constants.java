/*
 * Shared string constants: country code prefixes used by inChina, plus action and preference names
 * built by appending suffixes to PACKAGE_NAME.
 */
package com.elvalio.cleanbooster.utils;

public class Constants {
	public static final String MCC_CHINA = "460";
	public static final String MCC_TAIWAN = "466";
	public static final String PACKAGE_NAME = "com.elvalio.superoptimize";

	public static final String PM_AUTO_CLEANUP = PACKAGE_NAME + ".auto_cleanup";

	/**
	 * 模式变更的Action
	 */
	public static final String ACTION_MODE_MODIFIED = Constants.PACKAGE_NAME
			+ ".MODEMODIFIED";
}
