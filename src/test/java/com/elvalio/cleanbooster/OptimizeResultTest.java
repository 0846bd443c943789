/*
 * Drives the scan result screen end to end under Robolectric with the Phone shadow. Each test
 * seeds settings or installed apps, reaches the screen through openResultScreen, then checks what
 * it shows and what taps change. Small helpers find cards by title, list rows by label and
 * checkbox states by drawable resource id. Phone.run and Phone.runUntil advance the main looper in
 * 50 ms steps and draw the windows, so timed work and drawing happen as on a device. setUp resets
 * Phone's static state and the app singletons first, so no test leans on another's leftovers.
 */
package com.elvalio.cleanbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalio.cleanbooster.adapter.RunAppAdapter;
import com.elvalio.cleanbooster.bean.RunAppBean;
import com.elvalio.cleanbooster.ui.SuperAppLoadingDialog;
import com.elvalio.cleanbooster.utils.CommonUtils;
import com.elvalio.cleanbooster.utils.SharePreferenceUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.utils.ColorTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The scan result screen, opened the way the app opens it: launcher, tap on the circle, the arc
 * drawn to its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.class)
public class OptimizeResultTest {
    /**
     * The Application of the current test; Robolectric makes a new one for each test, so it is
     * fetched in setUp and never kept statically.
     */
    private Context mContext;
    private ContentResolver mResolver;

    @Before
    public void setUp() throws Exception {
        // Must come before anything reaches the app's singletons, or they would still hold the
        // previous test's Application.
        Phone.clear();
        mContext = RuntimeEnvironment.getApplication();
        mResolver = mContext.getContentResolver();
    }

    /**
     * Takes the app's own path: the launcher intent builds SuperOptimizeActivity, 200 ms (four
     * looper steps) lets it settle, a click on the scan circle starts the scan, and runUntil waits
     * up to ten seconds for the next activity to be started. The result screen is then built from
     * that started intent rather than a hand-made one, so whatever extras the main screen adds
     * reach it.
     */
    private Activity openResultScreen() {
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        Activity main = Robolectric.buildActivity(SuperOptimizeActivity.class, launch).setup().get();
        Phone.run(main, 200);
        main.findViewById(R.id.main_scan_content).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        Phone.runUntil(main, () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity result = Robolectric.buildActivity(OptimizeResultActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        return result;
    }

    /**
     * Reads the title of each card in child order, so comparing the whole list also checks the
     * order of the cards.
     */
    private List<String> cardTitles(Activity activity) {
        LinearLayout cards = activity.findViewById(R.id.lower_power_usage_content);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            titles.add(((TextView) cards.getChildAt(i).findViewById(R.id.super_optimize_item_title)).getText().toString());
        }
        return titles;
    }

    private View card(Activity activity, String title) {
        // An unknown title gives index -1, getChildAt then returns null, and the caller fails at
        // its next findViewById.
        return ((LinearLayout) activity.findViewById(R.id.lower_power_usage_content)).getChildAt(cardTitles(activity).indexOf(title));
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void settingItemsNeedingOptimizeAreCardsAndATapSwitchesTheSetting() {
        // Manual brightness at 200, a 60000 ms (one minute) timeout, and Bluetooth, mobile data
        // and GPS on are the states the scan should flag; Wi-Fi is switched off, so it should not
        // get a card.
        Settings.System.putInt(mResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(mResolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(mResolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        TelephonyManager telephony = Phone.mobileData(true);
        shadowOf((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Activity activity = openResultScreen();
        // No Wi-Fi card, and the other five in this exact order.
        assertEquals(List.of("Screen brightness", "Screen timeout", "Bluetooth", "Mobile data", "GPS"), cardTitles(activity));
        TextView status = activity.findViewById(R.id.diagnostic_result_phone_status);
        assertEquals("Your phone needs optimizing", status.getText().toString());
        View brightness = card(activity, "Screen brightness");
        assertEquals("Brightness is fixed at 70%; tap for automatic", text(brightness, R.id.super_optimize_item_summary));

        // A tap on the card's total_item switches the setting; 400 ms, eight steps of 50 ms, lets
        // the switch and the card's update land before they are read.
        brightness.findViewById(R.id.total_item).performClick();
        Phone.run(activity, 400);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(mResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals("Brightness is automatic", text(brightness, R.id.super_optimize_item_summary));
        // The check mark appears once the card's setting is optimized.
        assertEquals(View.VISIBLE, brightness.findViewById(R.id.add_phone_use_time_check).getVisibility());

        card(activity, "Screen timeout").findViewById(R.id.total_item).performClick();
        card(activity, "Bluetooth").findViewById(R.id.total_item).performClick();
        card(activity, "Mobile data").findViewById(R.id.total_item).performClick();
        card(activity, "GPS").findViewById(R.id.total_item).performClick();
        Phone.run(activity, 400);
        // The timeout tap picks 15000 ms; with all five cards switched the status line turns to
        // excellent shape.
        assertEquals(15000, Settings.System.getInt(mResolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(telephony.isDataEnabled());
        assertEquals("Your phone is in excellent shape", status.getText().toString());

        // A second tap restores what the scan found.
        brightness.findViewById(R.id.total_item).performClick();
        Phone.run(activity, 400);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(mResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // Undoing a single card is enough to turn the status back.
        assertEquals("Your phone needs optimizing", status.getText().toString());
    }

    /**
     * Four user apps running as background services with 2048, 8192, 4096 and 1024 KB. Maps goes
     * on the protect list, so it is listed but unchecked while the other three start checked.
     */
    private void installRunningApps() throws Exception {
        Phone.installApp("com.example.mail", "Mail", 2048);
        Phone.installApp("com.example.music", "Music", 8192);
        Phone.installApp("com.example.maps", "Maps", 4096);
        Phone.installApp("com.example.news", "News", 1024);
        SharePreferenceUtils.getInstance(mContext).addToProtect("com.example.maps");
    }

    private ListView loadedAppList(Activity activity) {
        ListView list = activity.findViewById(R.id.run_app_list);
        // Waits until the adapter has rows and the latest dialog, the loading one shown on
        // opening, is gone; the dialog must already exist, or getLatestDialog gives null here.
        Phone.runUntil(activity, () -> list.getAdapter().getCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    private View row(ListView list, String label) {
        // Only rows laid out as children are searched, not every adapter item, so the four rows
        // must fit on screen; a missing label fails with its name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.run_app_name).equals(label)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(label + " is not listed");
    }

    private int checkbox(View row) {
        // The checkbox state is told apart by the resource id its drawable was created from, as
        // Robolectric's drawable shadow records it.
        return shadowOf(((ImageView) row.findViewById(R.id.checkbox)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void runningAppsLoadBehindTheWaveDialogWithMemoryAndChecks() throws Exception {
        installRunningApps();
        Activity activity = openResultScreen();
        // Just after opening, the loading dialog is up and the list is still filling behind it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SuperAppLoadingDialog);

        ListView list = loadedAppList(activity);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        // One more 100 ms lets the rows lay out before they are searched.
        Phone.run(activity, 100);
        assertEquals(4, list.getAdapter().getCount());
        View mail = row(list, "Mail");
        // 2048 KB reads as 2.0MB, 8192 KB as 8.0MB.
        assertEquals("Memory: 2.0MB", text(mail, R.id.run_app_summary));
        assertEquals("Memory: 8.0MB", text(row(list, "Music"), R.id.run_app_summary));
        assertEquals(R.drawable.super_cbx_checked, checkbox(mail));
        // Maps is protected, so its box starts empty while Mail's is checked.
        assertEquals(R.drawable.super_checkbox, checkbox(row(list, "Maps")));

        // Clicking a checked row unchecks it; the row is looked up again after the run before its
        // box is read.
        list.performItemClick(mail, list.getPositionForView(mail), 0);
        Phone.run(activity, 100);
        assertEquals(R.drawable.super_checkbox, checkbox(row(list, "Mail")));

        // A message set before the dialog shows is the one it shows.
        SuperAppLoadingDialog dialog = new SuperAppLoadingDialog(activity, R.style.Dialog_Fullscreen);
        dialog.setMessage("Cleaning");
        dialog.show();
        assertEquals("Cleaning", text(dialog.getWindow().getDecorView(), R.id.super_loading_text));
    }

    @Test
    public void optimizeKillsTheCheckedAppsEmptiesTheListAndShowsTheFinishView() throws Exception {
        installRunningApps();
        Activity activity = openResultScreen();
        // Music is unchecked next, leaving Mail and News checked; Maps was never checked.
        ListView list = loadedAppList(activity);
        Phone.run(activity, 100);
        View music = row(list, "Music");
        list.performItemClick(music, list.getPositionForView(music), 0);

        // Optimize should kill the checked apps, empty the list, store the time and bring up the
        // finish view, whose bottom button ends the wait.
        activity.findViewById(R.id.optimize_page_bottom_button).performClick();
        Phone.runUntil(activity, () -> activity.findViewById(R.id.optimize_result_page_bottom_button) != null);
        // Phone.KILLED keeps every killBackgroundProcesses call in order, so this list also fixes
        // the order and shows Maps and Music were spared.
        assertEquals(List.of("com.example.mail", "com.example.news"), Phone.KILLED);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(SharePreferenceUtils.getInstance(mContext).getLastOptimizeTime() > 0);

        activity.findViewById(R.id.optimize_result_page_bottom_button).performClick();
        // The finish view's button closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storageChartShowsOneSliceAnAppAndTheTappedAppsUsage() throws Exception {
        installRunningApps();
        Activity activity = openResultScreen();
        loadedAppList(activity);
        // The chart's icon starts RunAppStorageChartActivity with a map from each app's memory in
        // KB to its label.
        activity.findViewById(R.id.right_icon).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunAppStorageChartActivity.class.getName(), intent.getComponent().getClassName());
        // Keyed by size, two apps with equal memory would share one entry; the four sizes here all
        // differ.
        HashMap<Integer, String> storages = new HashMap<>();
        storages.put(2048, "Mail");
        storages.put(8192, "Music");
        storages.put(4096, "Maps");
        storages.put(1024, "News");
        assertEquals(storages, intent.getSerializableExtra("run_app_storage"));

        Activity chart = Robolectric.buildActivity(RunAppStorageChartActivity.class, intent).setup().get();
        // 1200 ms, 24 steps, lets the chart settle before its text is read.
        Phone.run(chart, 1200);
        // 2048 + 8192 + 4096 + 1024 = 15360 KB, shown as 15.0MB; the single-app line starts on the
        // largest, Music.
        assertEquals("Total: 15.0MB", text(chart.getWindow().getDecorView(), R.id.total_use_storage));
        assertEquals("Music:8.0MB", text(chart.getWindow().getDecorView(), R.id.one_app_use_storage));

        // Slices come largest first, each in its colour: Music, Maps, Mail, News.
        PieChart pie = chart.findViewById(R.id.storage_chart);
        // The pie is drawn to a bitmap, and each of the first four VORDIPLOM colours must be found
        // in it.
        Bitmap drawn = Phone.draw(pie);
        int[] maps = null;
        for (int i = 0; i < 4; i++) {
            int[] at = find(drawn, ColorTemplate.VORDIPLOM_COLORS[i]);
            assertNotNull("slice " + i, at);
            // Index 1, the second largest slice, is Maps; its point is kept for the tap.
            maps = i == 1 ? at : maps;
        }
        tap(pie, maps[0], maps[1]);
        assertEquals("Maps:4.0MB", text(chart.getWindow().getDecorView(), R.id.one_app_use_storage));
        // A tap near the view's corner, off the pie, leaves the last selection shown.
        tap(pie, 1, 1);
        assertEquals("Maps:4.0MB", text(chart.getWindow().getDecorView(), R.id.one_app_use_storage));

        // Over 2 GB, sizes still read right.
        Phone.installApp("com.example.game", "Game", 3 * 1024 * 1024);
        // The install is announced as the system would; 100 ms lets the app react before it is
        // asked.
        mContext.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        Phone.run(chart, 100);
        // 3 * 1024 * 1024 KB is exactly 3 GB and reads as 3.0GB.
        assertEquals("3.0GB", CommonUtils.getRunAppList(mContext, List.of("com.example.game")).get(0).memorySize);
        storages.put(3 * 1024 * 1024, "Game");
        // With Game added the total is 15360 + 3145728 = 3161088 KB, about 3.01 GB, still shown as
        // 3.0GB; Game is now the largest, so the single-app line names it.
        chart = Robolectric.buildActivity(RunAppStorageChartActivity.class, intent.putExtra("run_app_storage", storages)).setup().get();
        assertEquals("Total: 3.0GB", text(chart.getWindow().getDecorView(), R.id.total_use_storage));
        assertEquals("Game:3.0GB", text(chart.getWindow().getDecorView(), R.id.one_app_use_storage));

        // Started with no data, the chart closes itself.
        assertTrue(Robolectric.buildActivity(RunAppStorageChartActivity.class, new Intent()).setup().get().isFinishing());
    }

    /** The leftmost pixel of the colour: in the pie, not in the legend at its right. */
    private static int[] find(Bitmap bitmap, int color) {
        // Steps of two pixels cut the scan to a quarter, far finer than a slice. Columns are the
        // outer loop, so the first match is the leftmost, which lies in the pie and not in the
        // legend.
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                if (bitmap.getPixel(x, y) == color) {
                    // The point handed back sits two pixels right of the match, further into that
                    // colour.
                    return new int[]{x + 2, y};
                }
            }
        }
        // A colour that is never drawn gives null, which the caller's assertNotNull reports with
        // the slice index.
        return null;
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point and instant make the shortest tap; each event is
        // recycled, since obtain takes it from a shared pool.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
