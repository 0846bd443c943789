/*
 * Maps the system screen brightness setting onto a fixed set of percentage choices, plus an
 * optional automatic mode, for a list-style selector. Choices are addressed by index. sValue turns
 * an index into a percent, or 120 for auto. setValue writes the mode and a backlight level derived
 * from that percent. handleStateChanged reads the settings back and rounds the stored level down
 * to the nearest choice, caching the result in mIndex and mValue. When supported, a content
 * observer on the brightness and brightness-mode settings re-reads state and reports the new index
 * and value to the registered listener. The static refreshBrightness helpers change only a single
 * window, not the system setting.
 */
package com.elvalio.cleanbooster.command;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.utils.CompatibilityHelper;
import com.elvalio.cleanbooster.utils.ModeCommandConfig;

import java.util.ArrayList;

public class BrightnessCommand extends CommandBase {

    private static final String TAG = "BrightnessCommand";
    /**
     * Last backlight level read from the system; handleStateChanged sets it to
     * BRIGHTNESS_LEVEL_INVALID first and replaces it only in manual mode.
     */
    private int mBrightnessLevel;
    private static final int BRIGHTNESS_LEVEL_INVALID = -1;
    private boolean mAutomatic;
    private static final int BRIGHTNESS_ON = 255;
    private static final int BRIGHTNESS_DIM = 1;
    /**
     * Percent for each choice index, in the same order as mValueStrings and the BRIGHTNESS_*_INDEX
     * constants; the last entry is the auto marker.
     */
    private static final int[] sValue = {
        10, 20, 30, 40, 50, 100, 120
    };
    public static final int BRIGHTNESS_LEVEL_10 = 10;
    public static final int BRIGHTNESS_LEVEL_20 = 20;
    public static final int BRIGHTNESS_LEVEL_30 = 30;
    public static final int BRIGHTNESS_LEVEL_40 = 40;
    public static final int BRIGHTNESS_LEVEL_50 = 50;
    public static final int BRIGHTNESS_LEVEL_100 = 100;
    public static final int BRIGHTNESS_LEVEL_AUTO = 120;
    public static final int MAXIMUM_BACKLIGHT = 255;
    /**
     * Lower end of the backlight range used to convert a percent to a level. It is not final
     * because the constructor raises it on some devices, and the static helpers read whatever
     * value it last held.
     */
    public static int MINIMUM_BACKLIGHT = 11;
    private int mIndex = 0;
    private String mValue;
    private boolean mAutomaticAvailable;
    private SettingsObserver mSettingsObserver;
    private ContentResolver mContentResolver;
    /**
     * Display labels, one per choice index. The auto label is added only when automatic brightness
     * is configured, so the size matches BRIGHTNESS_STATUS_NUM (7 or 6).
     */
    private ArrayList<String> mValueStrings;

    public BrightnessCommand(Context context) {
        super(context);
        mContentResolver = context.getContentResolver();
        mValueStrings = new ArrayList<String>();
        mValueStrings.add(context.getString(R.string.mode_brightness_percent_10));
        mValueStrings.add(context.getString(R.string.mode_brightness_percent_20));
        mValueStrings.add(context.getString(R.string.mode_brightness_percent_30));
        mValueStrings.add(context.getString(R.string.mode_brightness_percent_40));
        mValueStrings.add(context.getString(R.string.mode_brightness_percent_50));
        mValueStrings.add(context.getString(R.string.mode_brightness_percent_100));
        if (ModeCommandConfig.BRIGHTNESS_AUTO) {
            mValueStrings.add(context.getString(R.string.mode_setting_value_auto));
        }
        mSupported = ModeCommandConfig.BRIGHTNESS;
        if (mSupported) {
            if (CompatibilityHelper.IS_M9) {
                MINIMUM_BACKLIGHT = 120;
            } else if (CompatibilityHelper.IS_A1_07) {
                MINIMUM_BACKLIGHT = 75;
            }
            // new Handler() binds to the constructing thread's Looper, so onChange callbacks run
            // on that thread.
            mSettingsObserver = new SettingsObserver(new Handler());
        }
    }

    private class SettingsObserver extends ContentObserver {
        public SettingsObserver(Handler handler) {
            super(handler);
        }

        public void observe() {
            // The same observer is registered for both the level and the mode, so toggling
            // automatic mode also triggers a callback.
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
            mContentResolver.registerContentObserver(uri, false, this);
            uri =Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
            mContentResolver.registerContentObserver(uri, false,this);
        }

        public void unobserve() {
            mContentResolver.unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Refreshes mIndex from the settings before reporting, so the listener gets the
            // current choice together with its percent from getValue.
            handleStateChanged();
            if (mListener != null) {
                mListener.onCommandStatusChanged(BrightnessCommand.this, mIndex, getValue());
            }
        }
    }

    @Override
    public boolean currStatus() {
        // Brightness is driven through setValue and getIndex rather than an on/off status; this
        // returns false in every case.
        return false;
    }

    @Override
    public void setValue(int index) {
        if (mSupported) {
            // Percent for the chosen index. The auto marker (120) only switches the mode and
            // leaves the stored level as it was.
            int level = getValueByIndex(index);
            if (level == BRIGHTNESS_LEVEL_AUTO) {
                mIndex = BRIGHTNESS_AUTO_INDEX;
                mAutomatic = true;
                Settings.System.putInt(mContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {
                // In manual mode the mode is written before the level.
                Settings.System.putInt(mContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                // Linear map of the percent onto MINIMUM_BACKLIGHT..255 with integer division.
                // With the default minimum of 11, 50% gives 11 + 244*50/100 = 133. On an IS_M9
                // device, where the minimum is 120, it gives 120 + 6750/100 = 187.
                int brightness = MINIMUM_BACKLIGHT +
                        (MAXIMUM_BACKLIGHT - MINIMUM_BACKLIGHT)
                        * level / 100;
                Settings.System.putInt(mContentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
            }
        }
    }

    @Override
    public void swithTo(boolean status) {
    }

    @Override
    public String getValueString() {
        String result = "";
        if (!mSupported) {
            return result;
        }
        // Reads the mode first. In automatic mode the auto label is returned; otherwise the stored
        // level is re-read (255 if absent) and rounded to a choice label.
        handleStateChanged();
        if (mAutomatic) {
            result = mContext.getString(R.string.mode_setting_value_auto);
            if (ModeCommandConfig.BRIGHTNESS_AUTO) {
                mValueStrings.set(BRIGHTNESS_AUTO_INDEX, result);
            }
        } else {
            mBrightnessLevel = Settings.System.getInt(mContentResolver, Settings.System.SCREEN_BRIGHTNESS, MAXIMUM_BACKLIGHT);
            freshValue(mBrightnessLevel);
            result = mValue;
        }

        return result;
    }

    public String getStringByValue(int value) {
        if (ModeCommandConfig.BRIGHTNESS_AUTO) {
            String result = mContext.getString(R.string.mode_setting_value_auto);
            mValueStrings.set(BRIGHTNESS_AUTO_INDEX, result);
        }
        // getIndexByValue sends any unmatched value to BRIGHTNESS_AUTO_INDEX, so this returns that
        // slot's label for such values.
        return mValueStrings.get(getIndexByValue(value));
    }

    @Override
    public int getIndexByValue(int value) {
        // Only exact matches count: any value other than the six percents, including 120, yields
        // BRIGHTNESS_AUTO_INDEX.
        return value == BRIGHTNESS_LEVEL_10 ? BRIGHTNESS_10_INDEX
            : (value == BRIGHTNESS_LEVEL_20 ? BRIGHTNESS_20_INDEX
            : (value == BRIGHTNESS_LEVEL_30 ? BRIGHTNESS_30_INDEX
            : (value == BRIGHTNESS_LEVEL_40 ? BRIGHTNESS_40_INDEX
            : (value == BRIGHTNESS_LEVEL_50 ? BRIGHTNESS_50_INDEX
            : (value == BRIGHTNESS_LEVEL_100 ? BRIGHTNESS_100_INDEX
            : (value == BRIGHTNESS_LEVEL_AUTO ? BRIGHTNESS_AUTO_INDEX : BRIGHTNESS_AUTO_INDEX))))));
    }

    public int getBrightnessLevel(int percent) {
        // Same formula as setValue; freshValue uses it to build its rounding thresholds.
        return MINIMUM_BACKLIGHT + (MAXIMUM_BACKLIGHT - MINIMUM_BACKLIGHT) * percent / 100;
    }

    /**
     * Rounds the level in mBrightnessLevel down to the largest choice whose converted level it
     * reaches. With a minimum of 11, the thresholds are 59, 84, 108 and 133 for 20% to 50%. So a
     * level of 100 maps to the 30% index, anything below 59 maps to 10%, and only 255 or more
     * selects 100%.
     */
    private void freshValue(int brightnessLevel) {
        if (mBrightnessLevel >= MAXIMUM_BACKLIGHT) {
            mIndex = BRIGHTNESS_100_INDEX;
        } else if (mBrightnessLevel >= getBrightnessLevel(BRIGHTNESS_LEVEL_50)) {
            mIndex = BRIGHTNESS_50_INDEX;
        } else if (mBrightnessLevel >= getBrightnessLevel(BRIGHTNESS_LEVEL_40)) {
            mIndex = BRIGHTNESS_40_INDEX;
        } else if (mBrightnessLevel >= getBrightnessLevel(BRIGHTNESS_LEVEL_30)) {
            mIndex = BRIGHTNESS_30_INDEX;
        } else if (mBrightnessLevel >= getBrightnessLevel(BRIGHTNESS_LEVEL_20)) {
            mIndex = BRIGHTNESS_20_INDEX;
        } else {
            mIndex = BRIGHTNESS_10_INDEX;
        }
        mValue = mValueStrings.get(mIndex);
    }


    @Override
    public ArrayList<String> getValueList() {
        if(ModeCommandConfig.BRIGHTNESS_AUTO) {
            String result = mContext.getString(R.string.mode_setting_value_auto);
            mValueStrings.set(BRIGHTNESS_AUTO_INDEX, result);
        }
        return mValueStrings;
    }

    public int counts() {
        return BRIGHTNESS_STATUS_NUM;
    }

    @Override
    public int getIndex() {
        // Re-reads the settings on every call, so the index reflects changes made outside this
        // class.
        handleStateChanged();
        return (mAutomatic ? (mIndex = BRIGHTNESS_AUTO_INDEX) : mIndex);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.mode_light_item);
    }

    @Override
    public void registerCommandListener(CommandListener listener) {
        if (mSupported) {
            // The observer is created only when supported, so this guard also keeps a null
            // observer from being used.
            mSettingsObserver.observe();
            mListener = listener;
        }
    }

    @Override
    public void unRegisterCommandListener(CommandListener listener) {
        if (mSupported) {
            mSettingsObserver.unobserve();
            mListener = null;
        }
    }

    private void handleStateChanged() {
        mAutomatic = false;
        mBrightnessLevel = BRIGHTNESS_LEVEL_INVALID;
        // A missing mode setting is treated as automatic, and a missing level defaults to
        // BRIGHTNESS_ON (255), which rounds to the 100% index.
        int curMode = Settings.System.getInt(mContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        if (curMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            mAutomatic = true;
            mIndex = BRIGHTNESS_AUTO_INDEX;
        }
        if (!mAutomatic) {
            mBrightnessLevel = Settings.System.getInt(mContentResolver, Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS_ON);
            freshValue(mBrightnessLevel);
        }
    }

    @Override
    public int getValue() {
        int index = getIndex();
        // Percent for the current choice, e.g. 50 at index 4, or 120 when automatic mode is on and
        // auto is configured.
        return sValue[index];
    }

    @Override
    public int getValueByIndex(int index) {
        return sValue[index];
    }

    @Override
    public String toString() {
         return "BrightnessCommand ";
    }

    private static int getBrightnessByIndex(int index) {
        // Uses the current static MINIMUM_BACKLIGHT, so the result depends on whether a supported
        // BrightnessCommand has already adjusted it.
        return MINIMUM_BACKLIGHT + (MAXIMUM_BACKLIGHT - MINIMUM_BACKLIGHT) * sValue[index] / 100;
    }

    public static void refreshBrightness(Window window, int index) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window brightness is a 0..1 fraction: with the default minimum, index 4 gives 133/255,
        // about 0.52. This overrides only this window.
        lp.screenBrightness = getBrightnessByIndex(index)/(float)MAXIMUM_BACKLIGHT;
        window.setAttributes(lp);
    }

    public static void refreshBrightness(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clears the per-window override so the window follows the system brightness setting
        // again.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        window.setAttributes(lp);
    }
}
