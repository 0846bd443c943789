package com.elvalio.cleanbooster.command;

import android.content.Context;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.utils.ModeCommandConfig;

import java.util.ArrayList;

public abstract class CommandBase {
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_NUM = 2;
    public static final int VIRATE_STATUS_NUM = 2;
    public static final int TIMEOUT_STATUS_NUM = 6;
    /**
     * 7 options with the auto entry, otherwise 6.
     */
    public static final int BRIGHTNESS_STATUS_NUM = ModeCommandConfig.BRIGHTNESS_AUTO ? 7 : 6;
    public static final int VIBRATE_ALWAYS_OFF_INDEX = 0;
    public static final int VIBRATE_ALWAYS_ON_INDEX = 1;
    public static final int VIBRATE_ON_SILENT_INDEX = 2;
    public static final int VIBRATE_ON_RING_INDEX = 3;
    public static final int TIMEOUT_15SEC_INDEX = 0;
    public static final int TIMEOUT_30SEC_INDEX = 1;
    public static final int TIMEOUT_1MIN_INDEX = 2;
    public static final int TIMEOUT_2MIN_INDEX = 3;
    public static final int TIMEOUT_10MIN_INDEX = 4;
    public static final int TIMEOUT_30MIN_INDEX = 5;
    public static final int BRIGHTNESS_10_INDEX = 0;
    public static final int BRIGHTNESS_20_INDEX = 1;
    public static final int BRIGHTNESS_30_INDEX = 2;
    public static final int BRIGHTNESS_40_INDEX = 3;
    public static final int BRIGHTNESS_50_INDEX = 4;
    public static final int BRIGHTNESS_100_INDEX = 5;
    /**
     * Without auto this is 2, the same slot as the 30% level.
     */
    public static final int BRIGHTNESS_AUTO_INDEX = ModeCommandConfig.BRIGHTNESS_AUTO ? 6 : 2;
    protected boolean mEnabled;
    protected boolean mSupported = false;
    protected Context mContext;
    protected CommandListener mListener;
    public interface CommandListener {
        public abstract void onCommandStatusChanged(CommandBase command, int index, int value);
    }
    public CommandBase(Context context) {
        // Keeps the application context so a command does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
    * Get the index of the current selection
    *
    */
    public int getIndex() {
        // currStatus must update mEnabled before it is read here.
        currStatus();
        return mEnabled ? STATUS_OPEN : STATUS_CLOSE;
    }
    /*
    *Get the current real value
    */
    public int getValue() {
        return getIndex();
    }

    /**
    *
    * @return the all selector speical features word list
    */
    public ArrayList<String> getValueList() {
        // Two-state commands have no value list and return null.
        return null;
    }

    /*
    *Get the current selector special features  information,for example, on
    *@return the status description word
    */
    public String getValueString() {
         currStatus();
         return mContext.getString(mEnabled ? R.string.mode_status_on : R.string.mode_status_off);
    }

    /*
    *Get the special value for real the currently speical features value,for example, on
    *@return the status description word
    */
    public String getStringByValue(int value) {
        return getValueString();
    }

    /**
    *
    * @return the index for the given value
    */

    public int getIndexByValue(int value) {
        // For two-state commands value and index are the same: 0 off, 1 on.
        return value;
    }

    /**
    *
    * @return the  value by index
    */

    public int getValueByIndex(int index) {
        return index;
    }
    /**
     *
     * different speical features commands to perform the corresponding set operations
     * @param index
     */
    public void setValue(int index) {
        // Any nonzero index switches the feature on.
        swithTo(index != 0);
    }

    /**
     * Switch the special feature on or off
     *
     */
    public abstract void swithTo(boolean status);

    /**
     * get the  special feature status:the status close or open
     */
    public abstract boolean currStatus();
    /**
     * the number of select options for the speical feature.
     */
    public int counts() {
        return STATUS_NUM;
    }

    /**
     *the name of the speical feature
     */
    public String getName() {
        return null;
    }

    /**
     * Does nothing by default. Commands that watch settings register an observer here.
     */
    public void registerCommandListener(CommandListener listener) {
    }

    public void unRegisterCommandListener(CommandListener listener) {
    }

    public boolean isSupport() {
        return mSupported;
    }
}
