/*
 * Checks, without any screen, the rules the cleaning jobs rest on: which running processes count
 * as clearable, how the protect list stores and drops package names, how AppProtectAdapter puts
 * apps under a protected and an other header, and how CommonStringUtils.formatBytes picks a unit.
 * Each test starts from Phone.clear, so singletons and the shadow's process list carry nothing
 * over from another test.
 */
package com.elvalio.cleanbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.elvalio.cleanbooster.adapter.AppProtectAdapter;
import com.elvalio.cleanbooster.bean.RunAppBean;
import com.elvalio.cleanbooster.common.CommonStringUtils;
import com.elvalio.cleanbooster.utils.AppProtectUtils;
import com.elvalio.cleanbooster.utils.CommonUtils;
import com.elvalio.cleanbooster.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules under the jobs: which apps count as clearable, the stored protect list, the protect
 * list's sections and the byte sizes shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.class)
public class RulesTest {
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        Phone.clear();
        mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void clearableAppsAreUserAppsRunningInTheBackground() throws Exception {
        // Mail is a user app running as a background service; each of the three processes added
        // next is one the rule must leave out: a system app, a package that is not installed, and
        // this app itself in the foreground.
        Phone.installApp("com.example.mail", "Mail", 2048);
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(mContext.getPackageManager()).installPackage(system);
        // Copying the shadow's current list keeps Mail's process when setProcesses replaces it.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(
                ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses());
        ActivityManager.RunningAppProcessInfo systemProcess = new ActivityManager.RunningAppProcessInfo("com.example.system", 7, null);
        systemProcess.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager.RunningAppProcessInfo unknown = new ActivityManager.RunningAppProcessInfo("com.example.gone", 8, null);
        unknown.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager.RunningAppProcessInfo foreground = new ActivityManager.RunningAppProcessInfo(mContext.getPackageName(), 9, null);
        foreground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        processes.add(systemProcess);
        processes.add(unknown);
        processes.add(foreground);
        shadowOf((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);

        // Of the four running processes only Mail counts.
        assertEquals(List.of("com.example.mail"), CommonUtils.getClearableAppCount(mContext));
        // getAllAppWithoutRom leaves out packages flagged FLAG_SYSTEM but keeps user apps.
        assertFalse(CommonUtils.getAllAppWithoutRom(mContext).contains("com.example.system"));
        assertTrue(CommonUtils.getAllAppWithoutRom(mContext).contains("com.example.mail"));
    }

    @Test
    public void protectListKeepsOneEntryAnAppWithoutStrayCommas() {
        SharePreferenceUtils preferences = SharePreferenceUtils.getInstance(mContext);
        preferences.addToProtect("a.b");
        // An empty name adds nothing, so no empty entry ends up between the two names.
        preferences.addToProtect("");
        preferences.addToProtect("c.d");
        assertEquals(List.of("a.b", "c.d"), List.of(preferences.getProtectApps()));
        preferences.removeFromProtect("a.b");
        assertEquals(List.of("c.d"), List.of(preferences.getProtectApps()));
        // Matching is on whole names: "c" is not found inside "c.d", and once the list is empty an
        // empty name is not found either.
        assertFalse(AppProtectUtils.isInProtect("a.b"));
        assertFalse(AppProtectUtils.isInProtect("c"));
        preferences.removeFromProtect("c.d");
        assertFalse(AppProtectUtils.isInProtect(""));
    }

    private static RunAppBean app(String packageName, boolean isProtected) {
        RunAppBean bean = new RunAppBean();
        bean.packageName = packageName;
        bean.isProtected = isProtected;
        return bean;
    }

    @Test
    public void protectSectionsPutEachAppUnderItsHeader() {
        AppProtectAdapter adapter = new AppProtectAdapter(mContext);
        // Two protected and two other apps give six rows: header, p1, p2, header, o1, o2; the
        // header rows hold null and cannot be clicked.
        adapter.setData(List.of(app("p1", true), app("o1", false), app("p2", true), app("o2", false)));
        assertEquals(6, adapter.getCount());
        assertNull(adapter.getItem(0));
        assertEquals("p2", adapter.getItem(2).packageName);
        assertNull(adapter.getItem(3));
        assertFalse(adapter.isEnabled(3));
        assertEquals("o1", adapter.getItem(4).packageName);

        // Released, an app heads the other section; protected, it ends the protected one.
        adapter.updateProtectStatus(1);
        // Releasing p1 at row 1 gives header, p2, header, p1, o1, o2.
        assertEquals("p2", adapter.getItem(1).packageName);
        assertEquals("p1", adapter.getItem(3).packageName);
        // Protecting o2 at row 5 then gives header, p2, o2, header, p1, o1.
        adapter.updateProtectStatus(5);
        assertEquals("o2", adapter.getItem(2).packageName);
        // The stored protect list follows the adapter's changes.
        assertTrue(AppProtectUtils.isInProtect("o2"));
        assertFalse(AppProtectUtils.isInProtect("p1"));
        adapter.setData(null);
        // With no data only the two headers remain.
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void byteSizesTakeTheLargestUnitWithOneDecimal() {
        // 1536 B is 1.5 KB and 2684354560 B is 2.5 × 1024³, so 2.5GB; the flag decides whether B
        // follows the unit letter, so 1048576 with false reads 1.0M.
        assertEquals("512B", CommonStringUtils.formatBytes(512, true));
        assertEquals("1.5KB", CommonStringUtils.formatBytes(1536, true));
        assertEquals("1.0M", CommonStringUtils.formatBytes(1048576, false));
        assertEquals("2.5GB", CommonStringUtils.formatBytes(2684354560L, true));
    }
}
