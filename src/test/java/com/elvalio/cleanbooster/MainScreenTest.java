/*
 * Robolectric tests of SuperOptimizeActivity started by the package's launch intent. They cover
 * the idle screen, the slide-in settings menu (opened by button, edge drag and swipe), the phone
 * info and about popups, the order in which back closes things, and the one-key scan that sweeps
 * the arc and opens OptimizeResultActivity once. Each test resets Phone, builds the activity with
 * setup and runs it before acting. The helpers read the menu's left margin, send single touches at
 * y 200, or click, and each one follows with Phone.run.
 */
package com.elvalio.cleanbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvalio.cleanbooster.ui.DynamicArcView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The main screen as the launcher starts it: menu, phone info, about, exit and the one-key scan.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.class)
public class MainScreenTest {
    private Activity mActivity;
    /**
     * The slide menu; its RelativeLayout left margin shows how far it is open.
     */
    private View mMenu;

    @Before
    public void launch() throws Exception {
        Phone.clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SuperOptimizeActivity.class.getName(), launch.getComponent().getClassName());
        mActivity = Robolectric.buildActivity(SuperOptimizeActivity.class, launch).setup().get();
        mMenu = mActivity.findViewById(R.id.slide_setting_content);
        Phone.run(mActivity, 300);
    }

    private int menuMargin() {
        // Minus the menu width means fully closed, and 0 means fully open.
        return ((RelativeLayout.LayoutParams) mMenu.getLayoutParams()).leftMargin;
    }

    private void touch(int viewId, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // One pointer at a fixed y of 200; only x and the action vary between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 200, 0);
        mActivity.findViewById(viewId).dispatchTouchEvent(event);
        event.recycle();
        Phone.run(mActivity, 300);
    }

    private void click(int viewId) {
        mActivity.findViewById(viewId).performClick();
        Phone.run(mActivity, 500);
    }

    @Test
    public void launcherShowsMainScreenThroughTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SuperOptimizerApplication);
        // getInstance must return the very object Robolectric created as the application.
        assertSame(RuntimeEnvironment.getApplication(), SuperOptimizerApplication.getInstance());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.main_white_circle).getVisibility());
        assertEquals("One-key scan", ((TextView) mActivity.findViewById(R.id.main_one_key_diagnostic)).getText().toString());
        assertTrue(mActivity.findViewById(R.id.setting_button).isShown());
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.phone_diagnostic_text).getVisibility());
        // At launch the margin equals minus the menu width, so the menu is closed.
        assertEquals(-mMenu.getWidth(), menuMargin());
    }

    @Test
    public void settingsButtonTogglesTheMenu() {
        click(R.id.setting_button);
        assertEquals(0, menuMargin());
        click(R.id.setting_button);
        assertEquals(-mMenu.getWidth(), menuMargin());
    }

    @Test
    public void edgeDragSnapsAtOneFifthAndLeftSwipeCloses() {
        // Example with a 200 px menu: moving to x 30 gives a margin of -170, and releasing there,
        // short of one fifth (40), snaps back to -200; releasing at 50 opens it to 0.
        int width = mMenu.getWidth();
        touch(R.id.slide_touch_content, MotionEvent.ACTION_DOWN, 5);
        touch(R.id.slide_touch_content, MotionEvent.ACTION_MOVE, width * 0.15f);
        assertEquals(-width + (int) (width * 0.15f), menuMargin());
        touch(R.id.slide_touch_content, MotionEvent.ACTION_UP, width * 0.15f);
        assertEquals(-width, menuMargin());

        // No move event here, so the release position alone decides the snap.
        touch(R.id.slide_touch_content, MotionEvent.ACTION_DOWN, 5);
        touch(R.id.slide_touch_content, MotionEvent.ACTION_UP, width * 0.25f);
        assertEquals(0, menuMargin());

        // A left swipe on the content beside the menu closes it.
        touch(R.id.main_content, MotionEvent.ACTION_DOWN, 300);
        // A 40 px leftward move already closes the menu, and a further move must keep it closed
        // rather than push it past.
        touch(R.id.main_content, MotionEvent.ACTION_MOVE, 260);
        assertEquals(-width, menuMargin());
        touch(R.id.main_content, MotionEvent.ACTION_MOVE, 220);
        assertEquals(-width, menuMargin());
    }

    @Test
    public void phoneInfoShowsThisDevice() throws Exception {
        // ShadowStatFs counts 4096-byte blocks, so 1024*256 blocks are 1024 MB and 512*256
        // available blocks are 512 MB, shown as available / total; the card's figures follow the
        // same way, 100 / 2048.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1024 * 256, 600 * 256, 512 * 256);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2048 * 256, 100 * 256, 100 * 256);
        // 4000 x 3000 is 12,000,000 pixels, which getCameraPixel rounds to 12 MP; the later 1600 x
        // 1200 front camera is 1.92 MP, rounded to 2.
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, new Size(4000, 3000));

        click(R.id.setting_button);
        click(R.id.setting_item_phone_info);
        LinearLayout popup = mActivity.findViewById(R.id.setting_pop_container);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("Phone: " + Build.BRAND.toUpperCase() + " " + Build.MODEL, text(R.id.phone_info_name));
        assertEquals("Internal storage: 512 / 1024MB", text(R.id.phone_info_space));
        assertEquals("SD card: 100 / 2048 MB", text(R.id.phone_info_sdcard));
        assertEquals("Resolution: 470*320", text(R.id.phone_info_resolution));
        assertEquals("Android " + Build.VERSION.RELEASE, text(R.id.phone_info_rom_version));
        // One camera only: the camera row stays hidden.
        assertEquals(View.GONE, popup.findViewById(R.id.phone_info_carema).getVisibility());

        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, new Size(1600, 1200));
        // The menu is still open, so the item can be tapped again without pressing the settings
        // button.
        click(R.id.setting_item_phone_info);
        assertEquals("Camera: front 2 MP, back 12 MP", text(R.id.phone_info_carema));
        // The popup opens beside the menu and wraps its lines within the screen.
        assertTrue(popup.getX() >= mMenu.getWidth());
        assertTrue(popup.getX() + popup.getWidth() <= mActivity.getWindow().getDecorView().getWidth());
    }

    private void addCamera(String id, int facing, Size size) {
        // Sets only the two keys that getCameraPixel reads, then registers them with the shadow
        // CameraManager under this id.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, size);
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE))
                .addCamera(id, characteristics);
    }

    private String text(int id) {
        // The search stays inside the popup container, so views elsewhere in the activity with the
        // same id don't match.
        return ((TextView) mActivity.findViewById(R.id.setting_pop_container).findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsItsPopupAndATouchBesideItClosesIt() {
        click(R.id.setting_button);
        click(R.id.setting_item_about_us);
        LinearLayout popup = mActivity.findViewById(R.id.setting_pop_container);
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The about popup holds one child layout, and that layout's first child is the text.
        assertEquals(1, popup.getChildCount());
        assertTrue(((TextView) ((LinearLayout) popup.getChildAt(0)).getChildAt(0)).getText().toString().contains("Clean Booster"));

        // A single ACTION_DOWN at x 310 closes only the popup, and the menu stays at margin 0.
        touch(R.id.main_content, MotionEvent.ACTION_DOWN, 310);
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(0, menuMargin());
    }

    @Test
    public void backClosesPopupThenMenuThenAsksBeforeExit() {
        click(R.id.setting_button);
        click(R.id.setting_item_about_us);
        mActivity.onBackPressed();
        Phone.run(mActivity, 300);
        assertEquals(View.GONE, mActivity.findViewById(R.id.setting_pop_container).getVisibility());
        assertEquals(0, menuMargin());
        mActivity.onBackPressed();
        Phone.run(mActivity, 300);
        assertEquals(-mMenu.getWidth(), menuMargin());
        // No dialog has appeared yet, because the first two backs went to the popup and the menu.
        assertNull(ShadowDialog.getLatestDialog());

        mActivity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Negative keeps the activity running; the positive button below finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.run(mActivity, 100);
        assertFalse(mActivity.isFinishing());

        mActivity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.run(mActivity, 100);
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void scanSweepsTheArcThenOpensTheResultOnce() {
        DynamicArcView arc = mActivity.findViewById(R.id.dynamic_arc_view);
        // With no listener, a sweep still ends after its circle.
        arc.startCircle(null);
        Phone.runUntil(mActivity, () -> !arc.isRunning());
        // The tap shows the diagnostic text and starts the arc sweep.
        mActivity.findViewById(R.id.main_scan_content).performClick();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.phone_diagnostic_text).getVisibility());
        Phone.runUntil(mActivity, arc::isRunning);
        // A tap while the arc runs starts nothing more.
        mActivity.findViewById(R.id.main_scan_content).performClick();
        Phone.runUntil(mActivity, () -> !arc.isRunning());

        // Only one start is recorded, so the second read is null, and the diagnostic text is
        // hidden again once the sweep ends.
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(OptimizeResultActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.phone_diagnostic_text).getVisibility());
    }
}
