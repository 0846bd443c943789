/*
 * Static helpers for process and package queries. They compute an MD5 hex string, count and list
 * running or clearable processes, list non-system packages, and check whether external storage is
 * mounted. getRunAppList combines AppManager data, the protection list and per-process memory into
 * RunAppBean rows for display.
 */
package com.elvalio.cleanbooster.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.elvalio.cleanbooster.bean.RunAppBean;
import com.elvalio.cleanbooster.common.CommonStringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    
    /**
     * Lower-case hex digits indexed by nibble value.
     */
    private static final char[] DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Returns 32 lower-case hex characters, or null if MD5 is unavailable. The string is encoded
     * with the platform default charset.
     */
    public static String getMD5(String s) {
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(s.getBytes());
            byte[] b = digest.digest();
            md5 = String.valueOf(encodeHex(b));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }


    /**
     * Output is twice the input length, high nibble first. Example: byte 0xA7 (-89) masks to 0xA0,
     * which shifts to 10 giving 'a', and the low nibble 7 gives '7', so "a7". Masking before the
     * shift keeps negative bytes from sign-extending.
     */
    public static char[] encodeHex(final byte[] data) {
        final int l = data.length;

        final char[] out = new char[l << 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS[0x0F & data[i]];
        }

        return out;
    }
    
    
  //获取正在运行的程序数目
    public static int getRunningAppSize(Context context)
    {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am
                .getRunningAppProcesses();
        // Counts processes, not packages; a null list counts as 0.
        return procList == null?0:procList.size();
    }
    
  
    public static ArrayList<String> getAllAppWithoutRom(Context context)
    {
        ArrayList<String> applist = new ArrayList<String>();
        List<PackageInfo> packlist = context.getPackageManager()
                .getInstalledPackages(0);
        for ( int i = 0; i < packlist.size(); i++ )
        {
            PackageInfo pak = packlist.get(i);
            // 非系统应用程序
     
                if((pak.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) >0)
                    continue;
                applist.add(pak.packageName);
            
        }

        return applist;
    }
    
  //获取可清理程序数目
    public static ArrayList<String> getClearableAppCount(Context context)
    {
        ArrayList<String> clearableApplist = new ArrayList<String>();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);


        List<ActivityManager.RunningAppProcessInfo> procList = am
                .getRunningAppProcesses();
        if ( procList != null )
        {
            for (ActivityManager.RunningAppProcessInfo proc : procList) {
                String pkgName;
                String[] pkgList = proc.pkgList;
                if (pkgList == null || pkgList.length == 0) {
                    pkgName = proc.processName;
                } else {
                    pkgName = proc.pkgList[0];
                }

                try {
                    AppInfo pi = AppManager.getAppInfo(pkgName);
                    if ((proc.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)
                            && !pi.isSystem 
                            ){
                        if (!clearableApplist.contains(pkgName)) {
                            clearableApplist.add(pkgName);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        return clearableApplist;
    }
    /**
     * Matches case-insensitively against every package name of each process, or against the
     * process name when a process lists no packages.
     */
    public static boolean isRunningApp(Context context, String pkgName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        if (procList != null)
        {
            for (ActivityManager.RunningAppProcessInfo proc : procList) {
                String[] pkgList = proc.pkgList;
                if (pkgList == null || pkgList.length == 0) {
                    String tempPkgName = proc.processName;
                    if (! TextUtils.isEmpty(tempPkgName)) {
                        if (pkgName.equalsIgnoreCase(tempPkgName)) {
                            return true;
                        }
                    }
                } else {
                    for (String tempPkgName : pkgList) {
                        if (!TextUtils.isEmpty(tempPkgName)) {
                            if (pkgName.equalsIgnoreCase(tempPkgName)) {
                                return true;
                            }
                        }
                    }
                }

            }
        }

        return false;
    }

    /**
     * True only for a read-write mount; a read-only mount gives false.
     */
    public static boolean checkSDState(){
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
    
    /**
     * The running-process list is fetched again for each package. Memory comes from a process
     * whose name equals the package name exactly, so a secondary process such as "pkg:remote" is
     * not counted, and if several match the last one wins.
     */
    public static List<RunAppBean> getRunAppList(Context contect,List<String> runPackages) {
        ActivityManager activityManager = (ActivityManager) contect.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunAppBean> datas = new ArrayList<RunAppBean>();
        
        for (String pkgName : runPackages) {
            RunAppBean data = new RunAppBean();
            AppInfo appInfo = AppManager.getInstance().getApplication(pkgName);
            boolean isInProtect = AppProtectUtils.isInProtect(pkgName);
            List<ActivityManager.RunningAppProcessInfo> appProcesss =
                    activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcesss) {
                String processName = processInfo.processName;
                if (!StringUtils.isEmpty(pkgName)
                        && pkgName.equals(processName)) {
                    Log.i(TAG, "processName = " + processName);
                    int pid = processInfo.pid;
                    int[] myMempid = new int[] { pid };
                    Debug.MemoryInfo[] memoryInfo =
                            activityManager.getProcessMemoryInfo(myMempid);
                    // dalvikPrivateDirty is in kilobytes, hence the multiplication by 1024. For
                    // example, 2048 is stored as 2048 KB and formatted from 2097152 bytes.
                    int memSize = memoryInfo[0].dalvikPrivateDirty;
                    Log.i(TAG, "int memory size = " + memSize);
                    data.memorySizeInKB = memSize;
                    data.memorySize = CommonStringUtils.formatBytes(memSize*1024L,true);
                    Log.i(TAG, "string memory size = " + data.memorySize);
                }
            }
            
            // Protected apps start unchecked and all others checked, so by default only
            // unprotected apps are selected.
            if (isInProtect) {
                data.isProtected = true;
                data.isChecked = false;
            } else {
                data.isProtected = false;
                data.isChecked = true;
            }
            data.icon = appInfo.getIcon();
            data.label = appInfo.getLabel();
            data.packageName = pkgName;
            datas.add(data);
        }
        return datas;
    }
}
