/*
 * Logging wrappers that output nothing, because both check DEBUG, a compile-time constant set to
 * false.
 */
package com.elvalio.cleanbooster.utils;

import android.util.Log;

public class LogHelper {
	public static final boolean DEBUG = false;
	
	
	public static void logI(String tag,String msg){
		if(DEBUG){
			Log.i(tag, msg);
		}
	}

	public static void logD(String tag,String msg){
		if(DEBUG){
			Log.d(tag, msg);
		}
	}

}
