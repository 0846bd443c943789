package com.elvalio.cleanbooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Debug;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.elvalio.cleanbooster.command.SwitchVibrateCommand;
import com.elvalio.cleanbooster.utils.AppManager;
import com.elvalio.cleanbooster.utils.AutoCleanuper;
import com.elvalio.cleanbooster.utils.SharePreferenceUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The tests' phone. Its ActivityManager reports each process's memory and keeps every kill
 * request, which Robolectric's own shadow does not; and it stands in for the display, drawing the
 * windows while the clock runs.
 */
@Implements(ActivityManager.class)
public class Phone extends ShadowActivityManager {
    static final Map<Integer, Integer> MEMORY_KB = new HashMap<>();
    static final List<String> KILLED = new ArrayList<>();
    private static final List<ActivityManager.RunningAppProcessInfo> PROCESSES = new ArrayList<>();

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            infos[i].dalvikPrivateDirty = MEMORY_KB.getOrDefault(pids[i], 0);
        }
        return infos;
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        KILLED.add(packageName);
        super.killBackgroundProcesses(packageName);
    }

    /**
     * Robolectric gives each test a new Application but keeps the app's static fields, so the
     * singletons that hold the old one are dropped too.
     */
    static void clear() throws Exception {
        for (Class<?> singleton : new Class<?>[]{AppManager.class, SharePreferenceUtils.class,
                AutoCleanuper.class, SwitchVibrateCommand.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        MEMORY_KB.clear();
        KILLED.clear();
        PROCESSES.clear();
    }

    /** Installs a user app and, when memoryKB is positive, runs it as a background service. */
    static void installApp(String packageName, String label, int memoryKB) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // The app reads labels only of packages whose APK is there.
        info.applicationInfo.sourceDir = File.createTempFile(packageName, ".apk").getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        if (memoryKB > 0) {
            int pid = 1000 + PROCESSES.size();
            ActivityManager.RunningAppProcessInfo process =
                    new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName});
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
            PROCESSES.add(process);
            MEMORY_KB.put(pid, memoryKB);
            shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(PROCESSES);
        }
    }

    /** A SIM for data, with mobile data switched as given. */
    static TelephonyManager mobileData(boolean enabled) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
        shadowOf(telephony).setDataEnabled(enabled);
        return telephony;
    }

    /**
     * Lets the clock run for ms, drawing the activity's window and the latest dialog's every 50 ms.
     * Real time passes too, for what the app times by the wall clock or does on its threads.
     */
    static void run(Activity activity, long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            draw(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                draw(dialog.getWindow().getDecorView());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the phone until the condition holds, for ten seconds at most. */
    static void runUntil(Activity activity, BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            run(activity, 100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the phone never got there");
        }
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
