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
     * Flips a two-state switch: on (currStatus true) is set to 0, off is set to 1. Returns false
     * when it turned the switch off and true when it turned it on. The toast is skipped when
     * toastContent is null.
     */
    public static boolean revertSwitchSettings(Context context, CommandBase command,
            String toastContent) {
        boolean isReverting = true;
        boolean curStatus = command.currStatus();
        // While airplane mode is on, its settings screen opens first.
        changeAirplaneAccordingSys(context);
        if (curStatus) {
            isReverting = false;
            if (toastContent != null) {
                SettingsToast.showSwitchToast(context, false, toastContent);
            }
            command.setValue(0);
        } else {
            if (toastContent != null) {
                SettingsToast.showSwitchToast(context, true, toastContent);
            }
            command.setValue(1);
        }
        return isReverting;
    }

    public static void changeAirplaneAccordingSys(Context context) {
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        // NEW_TASK is required because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A supported command is toggled in place. Otherwise the wireless settings screen opens and
     * the method returns false.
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
     * Returns 1 when GPS was turned on, 0 when it was turned off, and -1 when the command is
     * unsupported and the location settings screen was opened instead.
     */
    public static int setGpsSettings(Context context, CommandBase command, String toastContent) {
        int returnValue = 0;
        if (command.isSupport()) {
            boolean currentValue = command.currStatus();
            if (currentValue) {
                if (toastContent != null) {
                    SettingsToast.showSwitchToast(context, false, toastContent);
                }
                command.setValue(0);
            } else {
                if (toastContent != null) {
                    SettingsToast.showSwitchToast(context, true, toastContent);
                }
                command.setValue(1);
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
     * Maps the current value to the next brightness index: 50 -> 5, 100 -> the auto index (or 0
     * when auto is disabled), 120 -> 0, anything else -> 4. Returns the index it applied.
     */
    public static int setBrightness(Context context, CommandBase command) {
        int value = command.getValue();
        int brightness = 0;
        if (value == 50) {
            brightness = 5;
        } else if (value == 100) {
            if (ModeCommandConfig.BRIGHTNESS_AUTO) {
                brightness = BrightnessCommand.BRIGHTNESS_AUTO_INDEX;
            } else {
                brightness = 0;
            }
        } else if (value == 120) {
            brightness = 0;
        } else {
            brightness = 4;
        }
        // The toast only knows indices 5, auto, 0 and 4. Any index the mapping above produces has
        // a message.
        SettingsToast.showBrightnessToast(context, brightness);
        command.setValue(brightness);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // An embedded child activity is drawn in its parent's window, so the brightness must
            // be applied to the parent's window.
            if (activity.getParent() != null) {
                activity = activity.getParent();
            }
            BrightnessCommand.refreshBrightness(activity.getWindow(), brightness);
        } else {
            // A non-Activity context has no window to adjust. An activity is started instead, with
            // the index in "brightness_index".
            Intent brightintent = new Intent(context, BrightnessChangeActivity.class);
            brightintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            brightintent.putExtra("brightness_index", brightness);
            context.startActivity(brightintent);
        }
        return brightness;
    }

    /**
     * Toggles within the pairs 1<->2 and 3<->4, so the pair stays the same. Moving to 2 or 4 shows
     * "on". Other values are left unchanged and no toast is shown.
     */
    public static void setVibrate(Context context, SwitchVibrateCommand command, String toastContent) {
        int value = command.getValue();
        switch (value) {
            case 1:
                SettingsToast.showSwitchToast(context, true, toastContent);
                command.setValue(2);
                break;
            case 2:
                SettingsToast.showSwitchToast(context, false, toastContent);
                command.setValue(1);
                break;
            case 3:
                SettingsToast.showSwitchToast(context, true, toastContent);
                command.setValue(4);
                break;
            case 4:
                SettingsToast.showSwitchToast(context, false, toastContent);
                command.setValue(3);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles across the pairs 1<->3 and 2<->4, keeping the half that setVibrate controls. For
     * example, 1 -> setVibrate -> 2 -> setRing -> 4. Moving to 1 or 2 shows "on".
     */
    public static void setRing(Context context, SwitchVibrateCommand command, String toastContent) {
        int value = command.getValue();
        switch (value) {
            case 1:
                SettingsToast.showSwitchToast(context, false, toastContent);
                command.setValue(3);
                break;
            case 2:
                SettingsToast.showSwitchToast(context, false, toastContent);
                command.setValue(4);
                break;
            case 3:
                SettingsToast.showSwitchToast(context, true, toastContent);
                command.setValue(1);
                break;
            case 4:
                SettingsToast.showSwitchToast(context, true, toastContent);
                command.setValue(2);
                break;
            default:
                break;
        }
    }

    /**
     * Cycles 15sec(0) -> 1min(2) -> 30min(5) -> 15sec. Any other index, including 1, 3 and 4,
     * falls back to 15sec.
     */
    public static void setScreenTimeOut(Context context, CommandBase command) {
        int index = command.getIndex();
        int value = 0;
        if (index == 5) {// 30min
            value = 0;// 15sec
        } else if (index == 0) {// 15sec
            value = 2;// 1min
        } else if (index == 2) {// 1min
            value = 5;// 30min
        } else {
            value = 0;// 15sec
        }
        SettingsToast.showScreenTimeOutToast(context, value);
        command.setValue(value);
    }

}
