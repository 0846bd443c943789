/*
 * Robolectric test that reaches the protect list the way a user does, through the main screen's
 * menu. It checks the two sections, a tap that protects an app, the pinned header drawn while the
 * list is scrolled, and that the scan result then lists that app protected and unchecked. Each
 * screen is built with setup and then given Phone.run or Phone.runUntil time before any assertion,
 * because the app lists fill in from worker threads.
 */
package com.elvalio.cleanbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalio.cleanbooster.adapter.AppProtectAdapter;
import com.elvalio.cleanbooster.adapter.RunAppAdapter;
import com.elvalio.cleanbooster.bean.RunAppBean;
import com.elvalio.cleanbooster.utils.AppProtectUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The protect list, opened from the main screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.class)
public class AppProtectTest {

    @Before
    public void setUp() throws Exception {
        Phone.clear();
    }

    /**
     * Every activity gets the same setup and a Phone.run before the test touches it.
     */
    private Activity start(Class<? extends Activity> activityClass, Intent intent) {
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        Phone.run(activity, 300);
        return activity;
    }

    @Test
    public void aTapMovesAnAppBetweenTheSectionsAndTheScanThenLeavesItUnchecked() throws Exception {
        Phone.installApp("com.example.mail", "Mail", 2048);
        // Twelve more apps make the list long enough that setSelection(5) really scrolls.
        for (int i = 0; i < 12; i++) {
            Phone.installApp("com.example.game" + i, "Game " + i, 0);
        }
        Context context = RuntimeEnvironment.getApplication();
        Activity main = start(SuperOptimizeActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        main.findViewById(R.id.setting_button).performClick();
        Phone.run(main, 300);
        main.findViewById(R.id.setting_item_protect_list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppProtectActivity.class.getName(), intent.getComponent().getClassName());

        Activity protect = start(AppProtectActivity.class, intent);
        ListView list = protect.findViewById(R.id.app_protect_list);
        AppProtectAdapter adapter = (AppProtectAdapter) list.getAdapter();
        // The count includes the two header rows, so more than two means apps have arrived.
        Phone.runUntil(protect, () -> adapter.getCount() > 2);
        assertEquals("Protected apps", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Other apps", ((TextView) list.getChildAt(1)).getText().toString());
        int mail = -1;
        // Keeps the last position whose item is the mail app; the null check skips rows that have
        // no app.
        for (int i = 0; i < adapter.getCount(); i++) {
            mail = adapter.getItem(i) != null && adapter.getItem(i).packageName.equals("com.example.mail") ? i : mail;
        }
        // The list is unscrolled here, so a child index equals its list position.
        View row = list.getChildAt(mail);
        assertEquals("Protect", ((TextView) row.findViewById(R.id.action_button)).getText().toString());

        list.performItemClick(row, mail, 0);
        Phone.run(protect, 100);
        // After the tap, mail sits at position 1 under the protected header, the other header
        // moves down to 2, and AppProtectUtils reports it protected.
        assertEquals("com.example.mail", adapter.getItem(1).packageName);
        assertEquals("Remove", ((TextView) list.getChildAt(1).findViewById(R.id.action_button)).getText().toString());
        assertEquals("Other apps", ((TextView) list.getChildAt(2)).getText().toString());
        assertTrue(AppProtectUtils.isInProtect("com.example.mail"));

        // Scrolled down, the list keeps the header of its first row drawn at the top.
        list.setSelection(5);
        Phone.run(protect, 100);
        // Reads one pixel near the top-left corner of the scrolled list, where dispatchDraw paints
        // the pinned header.
        assertEquals(0xFF1E88E5, Phone.draw(list).getPixel(3, 3));
        View header = adapter.getSectionHeaderView(4, null, list);
        assertEquals("Other apps", ((TextView) header).getText().toString());
        // Passing the section-4 header view back for section 1 must relabel that same view.
        assertEquals("Protected apps", ((TextView) adapter.getSectionHeaderView(1, header, list)).getText().toString());

        // Built straight from an intent, the result screen must list mail first, flagged protected
        // and left unchecked.
        Activity result = start(OptimizeResultActivity.class, new Intent(context, OptimizeResultActivity.class));
        RunAppAdapter apps = (RunAppAdapter) ((ListView) result.findViewById(R.id.run_app_list)).getAdapter();
        Phone.runUntil(result, () -> apps.getCount() > 0);
        RunAppBean listed = apps.getItem(0);
        assertEquals("com.example.mail", listed.packageName);
        assertTrue(listed.isProtected && !listed.isChecked);
    }
}
