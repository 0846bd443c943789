/*
 * Exercises the setting commands directly against Robolectric's settings, Wi-Fi, telephony,
 * location and audio shadows, and SettingsControl's toggles as their callers use them. Each test
 * either writes a system value and reads it back through getValueString, getValue or getIndex, or
 * sets it through setValue or swithTo and checks the system side. Listener checks register on
 * fresh commands, change the settings or send the system broadcasts, then idle the main looper so
 * the notifications arrive. Toast text and started intents are read from the shadows after the
 * calls that make them.
 */
package com.elvalio.cleanbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.elvalio.cleanbooster.command.BrightnessCommand;
import com.elvalio.cleanbooster.command.CleanupCommand;
import com.elvalio.cleanbooster.command.CommandBase;
import com.elvalio.cleanbooster.command.GpsCommand;
import com.elvalio.cleanbooster.command.MobileDataCommand;
import com.elvalio.cleanbooster.command.ScreenTimeOutCommand;
import com.elvalio.cleanbooster.command.SwitchVibrateCommand;
import com.elvalio.cleanbooster.command.VibrateCommand;
import com.elvalio.cleanbooster.command.WifiCommand;
import com.elvalio.cleanbooster.utils.BrightnessChangeActivity;
import com.elvalio.cleanbooster.utils.SettingsControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The setting commands and SettingsControl's toggles, as the items and callers use them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingCommandsTest {
    private Application mApp;
    private ContentResolver mResolver;
    /**
     * Collects one entry per notification, the command's toString trimmed, which the listener test
     * compares with class names.
     */
    private final List<String> mChanges = new ArrayList<>();
    private final CommandBase.CommandListener mListener = new CommandBase.CommandListener() {
        @Override
        public void onCommandStatusChanged(CommandBase command, int value, int index) {
            mChanges.add(command.toString().trim());
        }
    };

    @Before
    public void setUp() throws Exception {
        // This class runs without the Phone shadow, but clear still resets SwitchVibrateCommand
        // and the other singletons.
        Phone.clear();
        mApp = RuntimeEnvironment.getApplication();
        mResolver = mApp.getContentResolver();
    }

    private static void idle() {
        // Runs the work queued on the main looper, such as listener callbacks and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void brightnessReadsSetsAndMapsLevels() {
        // The command is built before the settings are written, and each read still sees the
        // latest value.
        BrightnessCommand command = new BrightnessCommand(mApp);
        Settings.System.putInt(mResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // With the lowest backlight 11, 50% starts at 133 and 40% at 108.
        Settings.System.putInt(mResolver, Settings.System.SCREEN_BRIGHTNESS, 133);
        assertEquals("50%", command.getValueString());
        assertEquals(50, command.getValue());
        // 132 is one below where 50% starts, so it reads 40%; 58 reads 10%.
        Settings.System.putInt(mResolver, Settings.System.SCREEN_BRIGHTNESS, 132);
        assertEquals("40%", command.getValueString());
        Settings.System.putInt(mResolver, Settings.System.SCREEN_BRIGHTNESS, 58);
        assertEquals("10%", command.getValueString());

        // The 100% index writes 255, the top of the brightness setting's 0–255 range.
        command.setValue(BrightnessCommand.BRIGHTNESS_100_INDEX);
        assertEquals(255, Settings.System.getInt(mResolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals("100%", command.getValueString());
        // Auto changes the mode, not the level, and getValue then gives 120, above every
        // percentage.
        command.setValue(BrightnessCommand.BRIGHTNESS_AUTO_INDEX);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(mResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals("Auto", command.getValueString());
        assertEquals(120, command.getValue());
    }

    @Test
    public void screenTimeoutMapsMillisecondsToItsSixChoices() {
        ScreenTimeOutCommand command = new ScreenTimeOutCommand(mApp);
        // Index 2 is 60000 ms, one minute; getValue gives it in seconds, 60.
        command.setValue(2);
        assertEquals(60000, Settings.System.getInt(mResolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals("1 minute", command.getValueString());
        assertEquals(60, command.getValue());
        // Values off the list: the string rounds 5 minutes to 10, and anything from 30 minutes up
        // to 30; the index takes only exact values.
        Settings.System.putInt(mResolver, Settings.System.SCREEN_OFF_TIMEOUT, 300000);
        assertEquals("10 minutes", command.getValueString());
        Settings.System.putInt(mResolver, Settings.System.SCREEN_OFF_TIMEOUT, 3600000);
        assertEquals("30 minutes", command.getValueString());
        assertEquals(4, command.getIndex());
        // Index 9 is past the six choices and writes 30000 ms.
        command.setValue(9);
        assertEquals(30000, Settings.System.getInt(mResolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    @Test
    public void switchCommandsReadAndSetTheirSwitch() {
        WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
        WifiCommand wifiCommand = new WifiCommand(mApp);
        // swithTo(true) and setValue(0) both reach the same Wi-Fi switch.
        wifiCommand.swithTo(true);
        assertTrue(wifi.isWifiEnabled());
        assertEquals("On", wifiCommand.getValueString());
        wifiCommand.setValue(0);
        assertFalse(wifi.isWifiEnabled());
        assertEquals("Off", wifiCommand.getValueString());

        MobileDataCommand dataCommand = new MobileDataCommand(mApp);
        // The SIM is set up after the command is built, and the command still reads the new state.
        Phone.mobileData(true);
        assertTrue(dataCommand.currStatus());
        assertEquals("On", dataCommand.getValueString());
        dataCommand.swithTo(false);
        assertFalse(dataCommand.currStatus());

        LocationManager location = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GpsCommand gpsCommand = new GpsCommand(mApp);
        assertTrue(gpsCommand.currStatus());
        assertEquals(1, gpsCommand.getIndex());
        // Without a GPS switch the location settings screen opens instead.
        assertFalse(gpsCommand.isSupport());
        // -1 comes back when the settings screen is opened instead of switching.
        assertEquals(-1, SettingsControl.setGpsSettings(mApp, gpsCommand, "GPS"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(mApp).getNextStartedActivity().getAction());

        CleanupCommand cleanup = new CleanupCommand(mApp);
        // Cleanup has no switch on this phone and reads Off.
        assertFalse(cleanup.isSupport());
        assertEquals("Off", cleanup.getValueString());
    }

    @Test
    public void vibrateKeepsTheRingerModeWhileSwitchingVibration() {
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        // Starts from a normal ringer with vibrate-when-ringing off.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putInt(mResolver, Settings.System.VIBRATE_WHEN_RINGING, 0);
        VibrateCommand command = new VibrateCommand(mApp);
        assertEquals("Vibrate off", command.getValueString());
        // Setting 1 turns vibrate-when-ringing on and leaves the ringer mode normal.
        command.setValue(1);
        assertEquals(1, Settings.System.getInt(mResolver, Settings.System.VIBRATE_WHEN_RINGING, -1));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals("Vibrate on", command.getValueString());

        // The singleton was reset by Phone.clear, so it is built on this test's Application.
        SwitchVibrateCommand switchCommand = SwitchVibrateCommand.getInstance(mApp);
        // From normal, setRing goes to vibrate; setVibrate then goes to silent, which turns the
        // VibrateCommand's index to 0.
        SettingsControl.setRing(mApp, switchCommand, "Ring");
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(SwitchVibrateCommand.SLIENT_WITH_RVIBRATE, switchCommand.getValue());
        SettingsControl.setVibrate(mApp, switchCommand, "Vibrate");
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(0, command.getIndex());
        // The toast is read only after the queued work has run.
        idle();
        assertEquals("Vibrate off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredListenersHearOfChanges() {
        // All four commands log into the same list, so its order is the order the changes reach
        // them.
        new BrightnessCommand(mApp).registerCommandListener(mListener);
        new ScreenTimeOutCommand(mApp).registerCommandListener(mListener);
        new WifiCommand(mApp).registerCommandListener(mListener);
        new VibrateCommand(mApp).registerCommandListener(mListener);

        Settings.System.putInt(mResolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(mResolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        mApp.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        mApp.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_SILENT));
        // Setting changes and broadcasts reach the listeners only once the looper runs.
        idle();
        assertEquals(List.of("BrightnessCommand", "ScreenTimeOutCommand", "WifiCommand", "VibrateCommand"), mChanges);
    }

    @Test
    public void togglesApplyToastAndStartBrightnessChangeFromTheApplication() {
        Settings.System.putInt(mResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(mResolver, Settings.System.SCREEN_BRIGHTNESS, 133);
        // At 133 brightness is 50%; setBrightness returns index 5, starts BrightnessChangeActivity
        // with it in the intent and toasts 100%.
        assertEquals(5, SettingsControl.setBrightness(mApp, new BrightnessCommand(mApp)));
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(BrightnessChangeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("brightness_index", -1));
        assertEquals("Brightness: 100%", ShadowToast.getTextOfLatestToast());
        Activity change = Robolectric.buildActivity(BrightnessChangeActivity.class, started).setup().get();
        // The activity applies 1.0, full brightness, to its own window and has finished within 300
        // ms.
        assertEquals(1f, change.getWindow().getAttributes().screenBrightness, 0.001f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(change.isFinishing());

        WifiCommand wifi = new WifiCommand(mApp);
        wifi.swithTo(true);
        // Outside airplane mode Wi-Fi is switched in place: the call returns false, starts nothing
        // and toasts the new state.
        assertFalse(SettingsControl.revertSwitchSettings(mApp, wifi, "Wi-Fi"));
        assertNull(shadowOf(mApp).getNextStartedActivity());
        idle();
        assertEquals("Wi-Fi off", ShadowToast.getTextOfLatestToast());
        assertFalse(wifi.currStatus());
        // In airplane mode its settings screen opens first.
        Settings.Global.putInt(mResolver, Settings.Global.AIRPLANE_MODE_ON, 1);
        // In airplane mode the call returns true and opens that settings screen.
        assertTrue(SettingsControl.revertSwitchSettings(mApp, wifi, "Wi-Fi"));
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(mApp).getNextStartedActivity().getAction());

        // Screen timeout cycles 15 s, 1 min, 30 min.
        ScreenTimeOutCommand timeout = new ScreenTimeOutCommand(mApp);
        // Starting at 15 s (index 0), the first toggle moves to one minute (index 2), the next to
        // 30 minutes, the third back to 15 s.
        timeout.setValue(0);
        SettingsControl.setScreenTimeOut(mApp, timeout);
        assertEquals(2, timeout.getIndex());
        SettingsControl.setScreenTimeOut(mApp, timeout);
        SettingsControl.setScreenTimeOut(mApp, timeout);
        assertEquals(0, timeout.getIndex());
    }
}
