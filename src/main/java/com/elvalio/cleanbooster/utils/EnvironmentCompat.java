/*
 * Wraps three Environment methods that some releases lack. Each is looked up by reflection once at
 * class load and invoked statically when present. Each wrapper falls back to a fixed default when
 * its method was not found or when the reflective call throws one of the caught reflection
 * exceptions.
 */
package com.elvalio.cleanbooster.utils;

import android.os.Environment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 兼容环境变量
 */
public class EnvironmentCompat {

    private static Method sIsExternalStorageEmulatedMethod = null;
    private static Method sIsExternalStorageRemovableMethod = null;
    private static Method sGetExternalStorageAndroidDataDirMethod = null;

    static {
        // 部分版本没有这些方法，通过反射获取
        try {
            // A missing method leaves its field null, which the wrappers treat as unavailable; the
            // exception is discarded.
            sIsExternalStorageEmulatedMethod =
                    Environment.class.getMethod("isExternalStorageEmulated");
        } catch (NoSuchMethodException e) {
        }

        try {
            sIsExternalStorageRemovableMethod =
                    Environment.class.getMethod("isExternalStorageRemovable");
        } catch (NoSuchMethodException e) {
        }

        try {
            sGetExternalStorageAndroidDataDirMethod = Environment.class.getMethod("getExternalStorageAndroidDataDir");
        } catch (NoSuchMethodException e) {
        }
    }

    /**
     * 判断外部存储卡是否是仿真的，方法不可用时返回false
     */
    public static boolean isExternalStorageEmulated() {
        if (null != sIsExternalStorageEmulatedMethod) {
            try {
                // The receiver is null because the target method is static; the returned Boolean
                // is unboxed.
                return (Boolean) sIsExternalStorageEmulatedMethod.invoke(null);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }

        // Reached both when the method was not found and when invoking it threw, so false does not
        // tell the two cases apart.
        return false;
    }

    /**
     * 判断外部存储卡是否可移除，方法不可用时返回true
     */
    public static boolean isExternalStorageRemovable() {
        if (null != sIsExternalStorageRemovableMethod) {
            try {
                return (Boolean) sIsExternalStorageRemovableMethod.invoke(null);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }

        return true;
    }

    /**
     * 替换Environment.getExternalStorageAndroidDataDir，方法不可用时返回null
     */
    public static File getExternalStorageAndroidDataDir() {
        if (null != sGetExternalStorageAndroidDataDirMethod) {
            try {
                // Callers must handle null here, whether it comes from a missing method or from a
                // failed call.
                return (File)sGetExternalStorageAndroidDataDirMethod.invoke(null);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }

        return null;
    }

}
