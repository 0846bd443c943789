/*
 * Builds the short toasts shown after a setting changes. Switch toasts go through
 * SuperOptimizerApplication.toast using a format string that takes the setting's name. Vibrate,
 * brightness and timeout toasts call Toast.makeText directly on the given context. The brightness
 * and timeout methods map an index constant to a localized label and show nothing for an index
 * they do not list. Every method is static and stateless.
 */
package com.elvalio.cleanbooster.utils;

import android.content.Context;
import android.widget.Toast;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.SuperOptimizerApplication;
import com.elvalio.cleanbooster.command.BrightnessCommand;
import com.elvalio.cleanbooster.command.CommandBase;

public class SettingsToast {

    /**
     * true picks the "open" format string and false picks the "close" one; settingsName is put
     * into the chosen format. For example, SettingsControl passes false when a setting is being
     * turned off.
     */
    public static void showSwitchToast(Context context, boolean onOrOff, String settingsName) {
        if (onOrOff) {
            SuperOptimizerApplication.toast(
                    context.getString(R.string.widget_settings_toast_open, settingsName),
                    Toast.LENGTH_SHORT);
        } else {
            SuperOptimizerApplication.toast(
                    context.getString(R.string.widget_settings_toast_close, settingsName),
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only a status of exactly 0 counts as on; any other value, not just 1, shows the off message.
     */
    public static void showVibrateToast(Context context, int status) {
        if (status == 0) {// on
            Toast.makeText(context,
                    context.getString(R.string.widget_vibrate_settings_toast_open),
                    Toast.LENGTH_SHORT).show();
        } else {// off
            Toast.makeText(context,
                    context.getString(R.string.widget_vibrate_settings_toast_close),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the INDEX constants that SettingsControl.setBrightness stores, not the LEVEL
     * constants. Each known index puts its label into the same "open" format string. An index not
     * listed here shows no toast.
     */
    public static void showBrightnessToast(Context context, int brightnessIndex) {
        if (brightnessIndex == BrightnessCommand.BRIGHTNESS_100_INDEX) {
            Toast.makeText(
                    context,
                    context.getString(R.string.widget_brightness_toast_open,
                            context.getString(R.string.mode_brightness_percent_100)),
                    Toast.LENGTH_SHORT).show();
        } else if (brightnessIndex == BrightnessCommand.BRIGHTNESS_AUTO_INDEX) {
            Toast.makeText(
                    context,
                    context.getString(R.string.widget_brightness_toast_open,
                            context.getString(R.string.mode_setting_value_auto)),
                    Toast.LENGTH_SHORT).show();
        } else if (brightnessIndex == BrightnessCommand.BRIGHTNESS_10_INDEX) {
            Toast.makeText(
                    context,
                    context.getString(R.string.widget_brightness_toast_open,
                            context.getString(R.string.mode_brightness_percent_10)),
                    Toast.LENGTH_SHORT).show();
        } else if (brightnessIndex == BrightnessCommand.BRIGHTNESS_50_INDEX) {
            Toast.makeText(
                    context,
                    context.getString(R.string.widget_brightness_toast_open,
                            context.getString(R.string.mode_brightness_percent_50)),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins a prefix and a duration label by string concatenation rather than a format string, so
     * the prefix always comes first in every language. It covers six indices, including 30 sec, 2
     * min and 10 min, which setScreenTimeOut never produces. An index not listed here shows
     * nothing.
     */
    public static void showScreenTimeOutToast(Context context, int value) {
        if (value == CommandBase.TIMEOUT_15SEC_INDEX) {
            Toast.makeText(
                    context,
                    context.getString(R.string.mode_newmode_screen_timeout_setting)
                            + context.getString(R.string.mode_sreen_timeout_15sec),
                    Toast.LENGTH_SHORT).show();
        } else if (value == CommandBase.TIMEOUT_30SEC_INDEX) {
            Toast.makeText(
                    context,
                    context.getString(R.string.mode_newmode_screen_timeout_setting)
                            + context.getString(R.string.mode_sreen_timeout_30sec),
                    Toast.LENGTH_SHORT).show();
        } else if (value == CommandBase.TIMEOUT_1MIN_INDEX) {
            Toast.makeText(
                    context,
                    context.getString(R.string.mode_newmode_screen_timeout_setting)
                            + context.getString(R.string.mode_sreen_timeout_1min),
                    Toast.LENGTH_SHORT).show();
        } else if (value == CommandBase.TIMEOUT_2MIN_INDEX) {
            Toast.makeText(
                    context,
                    context.getString(R.string.mode_newmode_screen_timeout_setting)
                            + context.getString(R.string.mode_sreen_timeout_2min),
                    Toast.LENGTH_SHORT).show();
        } else if (value == CommandBase.TIMEOUT_10MIN_INDEX) {
            Toast.makeText(
                    context,
                    context.getString(R.string.mode_newmode_screen_timeout_setting)
                            + context.getString(R.string.mode_sreen_timeout_10min),
                    Toast.LENGTH_SHORT).show();
        } else if (value == CommandBase.TIMEOUT_30MIN_INDEX) {
            Toast.makeText(
                    context,
                    context.getString(R.string.mode_newmode_screen_timeout_setting)
                            + context.getString(R.string.mode_sreen_timeout_30min),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
