/*
 * Turns taps on quick-setting controls into new setting values through CommandBase objects. Each
 * method reads the command's current state, chooses the next state, and, when a toast is shown,
 * shows it through SettingsToast before writing the new state with setValue. Mobile data, Wi-Fi
 * and GPS open the matching system settings screen instead when the command reports no support.
 * Brightness, ring/vibrate and screen timeout step through fixed cycles of constants. All methods
 * are static and keep no state of their own.
 */
package com.elvalio.cleanbooster.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.elvalio.cleanbooster.command.BrightnessCommand;
import com.elvalio.cleanbooster.command.CommandBase;
import com.elvalio.cleanbooster.command.SwitchVibrateCommand;

public class SettingsControl {

    /**
     * Flips a two-state command. When it is on, it becomes STATUS_CLOSE and the method returns
     * false. When it is off, it becomes STATUS_OPEN and the method returns true. The result
     * therefore says whether the setting is now being turned on. A null toastContent skips the
     * toast but not the change.
     */
    public static boolean revertSwitchSettings(Context context, CommandBase command,
            String toastContent) {
        boolean isReverting = true;
        // Read before the airplane check, so the branch below acts on the state as it was before
        // any settings screen was launched.
        boolean curStatus = command.currStatus();
        // While airplane mode is on, its settings screen opens first.
        changeAirplaneAccordingSys(context);
        if (curStatus) {
            isReverting = false;
            if (toastContent != null) {
                SettingsToast.showSwitchToast(context, false, toastContent);
            }
            command.setValue(CommandBase.STATUS_CLOSE);
        } else {
            if (toastContent != null) {
                SettingsToast.showSwitchToast(context, true, toastContent);
            }
            command.setValue(CommandBase.STATUS_OPEN);
        }
        return isReverting;
    }

    /**
     * Reads Settings.Global.AIRPLANE_MODE_ON with a default of 0. When the value is 0 the method
     * returns at once; any other value launches the airplane-mode settings screen.
     * FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an Activity.
     */
    public static void changeAirplaneAccordingSys(Context context) {
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns the result of revertSwitchSettings when the command is supported. Otherwise it opens
     * the wireless settings screen and returns false, so false means either that the setting is
     * now off or that it is unsupported.
     */
    public static boolean setMobileDataOrWifi(Context context, CommandBase command,
            String toastContent) {
        boolean isSwitching = false;
        if (command.isSupport()) {
            isSwitching = revertSwitchSettings(context, command, toastContent);
        } else {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return isSwitching;
    }

    /**
     * Returns one of three codes: 1 when the setting was turned on, 0 when it was turned off, and
     * -1 when it is unsupported and the location settings screen was opened. Unlike
     * revertSwitchSettings, it makes no airplane-mode check.
     */
    public static int setGpsSettings(Context context, CommandBase command, String toastContent) {
        int returnValue = 0;
        if (command.isSupport()) {
            boolean currentValue = command.currStatus();
            if (currentValue) {
                if (toastContent != null) {
                    SettingsToast.showSwitchToast(context, false, toastContent);
                }
                command.setValue(CommandBase.STATUS_CLOSE);
            } else {
                if (toastContent != null) {
                    SettingsToast.showSwitchToast(context, true, toastContent);
                }
                command.setValue(CommandBase.STATUS_OPEN);
                returnValue = 1;
            }

        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            returnValue = -1;

        }
        return returnValue;
    }

    /**
     * Compares the current value against LEVEL constants but stores and returns INDEX constants.
     * LEVEL_50 goes to the 100 index. LEVEL_100 goes to the auto index when
     * ModeCommandConfig.BRIGHTNESS_AUTO is set, and to the 10 index otherwise. LEVEL_AUTO goes to
     * the 10 index, and any other value goes to the 50 index. For example, a value equal to
     * BRIGHTNESS_LEVEL_50 leads to BRIGHTNESS_100_INDEX being toasted, stored, applied and
     * returned.
     */
    public static int setBrightness(Context context, CommandBase command) {
        int value = command.getValue();
        int brightnessIndex = BrightnessCommand.BRIGHTNESS_10_INDEX;
        if (value == BrightnessCommand.BRIGHTNESS_LEVEL_50) {
            brightnessIndex = BrightnessCommand.BRIGHTNESS_100_INDEX;
        } else if (value == BrightnessCommand.BRIGHTNESS_LEVEL_100) {
            if (ModeCommandConfig.BRIGHTNESS_AUTO) {
                brightnessIndex = BrightnessCommand.BRIGHTNESS_AUTO_INDEX;
            } else {
                brightnessIndex = BrightnessCommand.BRIGHTNESS_10_INDEX;
            }
        } else if (value == BrightnessCommand.BRIGHTNESS_LEVEL_AUTO) {
            brightnessIndex = BrightnessCommand.BRIGHTNESS_10_INDEX;
        } else {
            brightnessIndex = BrightnessCommand.BRIGHTNESS_50_INDEX;
        }
        SettingsToast.showBrightnessToast(context, brightnessIndex);
        command.setValue(brightnessIndex);
        // An Activity context sets the brightness on its own window, or on its parent's window
        // when it is embedded in a parent. Any other context has no window, so
        // BrightnessChangeActivity is started with the index in the "brightness_index" extra.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getParent() != null) {
                activity = activity.getParent();
            }
            BrightnessCommand.refreshBrightness(activity.getWindow(), brightnessIndex);
        } else {
            Intent brightintent = new Intent(context, BrightnessChangeActivity.class);
            brightintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            brightintent.putExtra("brightness_index", brightnessIndex);
            context.startActivity(brightintent);
        }
        return brightnessIndex;
    }

    /**
     * Toggles vibration and keeps the ring or silent choice: RING and RING_WITH_RVIBRATE swap, as
     * do SLIENT and SLIENT_WITH_RVIBRATE. The toast says "open" when vibration is added. Any other
     * value is left unchanged and no toast is shown.
     */
    public static void setVibrate(Context context, SwitchVibrateCommand command, String toastContent) {
        int value = command.getValue();
        switch (value) {
            case SwitchVibrateCommand.RING:
                SettingsToast.showSwitchToast(context, true, toastContent);
                command.setValue(SwitchVibrateCommand.RING_WITH_RVIBRATE);
                break;
            case SwitchVibrateCommand.RING_WITH_RVIBRATE:
                SettingsToast.showSwitchToast(context, false, toastContent);
                command.setValue(SwitchVibrateCommand.RING);
                break;
            case SwitchVibrateCommand.SLIENT:
                SettingsToast.showSwitchToast(context, true, toastContent);
                command.setValue(SwitchVibrateCommand.SLIENT_WITH_RVIBRATE);
                break;
            case SwitchVibrateCommand.SLIENT_WITH_RVIBRATE:
                SettingsToast.showSwitchToast(context, false, toastContent);
                command.setValue(SwitchVibrateCommand.SLIENT);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles between ring and silent and keeps the vibrate flag: RING becomes SLIENT and
     * RING_WITH_RVIBRATE becomes SLIENT_WITH_RVIBRATE, and the reverse. Unknown values are
     * ignored.
     */
    public static void setRing(Context context, SwitchVibrateCommand command, String toastContent) {
        int value = command.getValue();
        switch (value) {
            case SwitchVibrateCommand.RING:
                SettingsToast.showSwitchToast(context, false, toastContent);
                command.setValue(SwitchVibrateCommand.SLIENT);
                break;
            case SwitchVibrateCommand.RING_WITH_RVIBRATE:
                SettingsToast.showSwitchToast(context, false, toastContent);
                command.setValue(SwitchVibrateCommand.SLIENT_WITH_RVIBRATE);
                break;
            case SwitchVibrateCommand.SLIENT:
                SettingsToast.showSwitchToast(context, true, toastContent);
                command.setValue(SwitchVibrateCommand.RING);
                break;
            case SwitchVibrateCommand.SLIENT_WITH_RVIBRATE:
                SettingsToast.showSwitchToast(context, true, toastContent);
                command.setValue(SwitchVibrateCommand.RING_WITH_RVIBRATE);
                break;
            default:
                break;
        }
    }

    /**
     * Cycles through three steps: 15 sec, then 1 min, then 30 min, then back to 15 sec. Any other
     * index, such as 30 sec, 2 min or 10 min, restarts at 15 sec. The index is read with getIndex
     * and written back with setValue.
     */
    public static void setScreenTimeOut(Context context, CommandBase command) {
        int index = command.getIndex();
        int value = CommandBase.TIMEOUT_15SEC_INDEX;
        if (index == CommandBase.TIMEOUT_30MIN_INDEX) {
            value = CommandBase.TIMEOUT_15SEC_INDEX;
        } else if (index == CommandBase.TIMEOUT_15SEC_INDEX) {
            value = CommandBase.TIMEOUT_1MIN_INDEX;
        } else if (index == CommandBase.TIMEOUT_1MIN_INDEX) {
            value = CommandBase.TIMEOUT_30MIN_INDEX;
        } else {
            value = CommandBase.TIMEOUT_15SEC_INDEX;
        }
        SettingsToast.showScreenTimeOutToast(context, value);
        command.setValue(value);
    }

}
