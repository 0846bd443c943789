package com.elvalio.cleanbooster.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes in bytes of the internal data partition and of the external storage. External sizes are
 * 0 while it is not mounted.
 */
public class StorageUtils {

    public static long getInternalStorageAvailableSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long getInternalStorageTotalSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getExternalStorageAvailableSize() {
        return CommonUtils.checkSDState()
                ? new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() : 0;
    }

    public static long getExternalStorageTotalSize() {
        return CommonUtils.checkSDState()
                ? new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes() : 0;
    }
}
