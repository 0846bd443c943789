/*
 * Exposes the system screen-off timeout as a six-choice setting. It reads and writes
 * Settings.System.SCREEN_OFF_TIMEOUT, which holds milliseconds, and translates between that value,
 * a list index, a seconds value and a localized label. Reads fall back to 30000 ms when the
 * setting is absent. Index lookups go through timeoutToString or getIndex, which also cache the
 * result in mIndex, while getValue and getValueByIndex work in seconds. When the command is
 * supported and a listener is registered, a ContentObserver on the setting URI refreshes the
 * cached index and reports it together with the current seconds value.
 */
package com.elvalio.cleanbooster.command;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.utils.ModeCommandConfig;

import java.util.ArrayList;

public class ScreenTimeOutCommand extends CommandBase {

    final static private String TAG = "ScreenTimeOutCommand";
    /**
     * Timeout choices in seconds, as returned by getValue and getValueByIndex and accepted by
     * getIndexByValue; the setting itself stores these values times 1000.
     */
    public static final int TIMEOUT_15SEC = 15;
    public static final int TIMEOUT_30SEC = 30;
    public static final int TIMEOUT_1MIN = 60;
    public static final int TIMEOUT_2MIN = 120;
    public static final int TIMEOUT_10MIN = 600;
    public static final int TIMEOUT_30MIN = 1800;
    /**
     * Milliseconds used whenever the timeout setting cannot be read; this value lands on the
     * 30-second choice.
     */
    private static final int FALLBACK_SCREEN_TIMEOUT_VALUE = 30000;

    private ContentResolver mResolver;
    /**
     * Last timeout read from the setting, in milliseconds; each reader method rereads the setting
     * rather than trusting this cache.
     */
    private int mTimeOut;
    private ArrayList<String> mValues = new ArrayList<String>();
    /**
     * Index of the last-read timeout, set as a side effect of timeoutToString and getIndex and
     * reported by the observer.
     */
    private int mIndex;
    private SettingsObserver mSettingsObserver;
    /**
     * Held only while registered and only when supported; the observer reads it on each change.
     */
    private CommandListener mListener;

    public ScreenTimeOutCommand(Context context) {
        super(context);
        mResolver = context.getContentResolver();
        mTimeOut = Settings.System.getInt(mResolver, Settings.System.SCREEN_OFF_TIMEOUT,
                FALLBACK_SCREEN_TIMEOUT_VALUE);
        mSupported = ModeCommandConfig.SCREEN_TIMEOUT;
        if(mSupported){
            // The observer exists only on supported devices, so register and unregister check
            // mSupported before touching it; new Handler() binds to the constructing thread's
            // Looper, so onChange runs on that thread.
            mSettingsObserver = new SettingsObserver(new Handler());
        }
    }

    @Override
    public boolean currStatus() {
        // Timeout is a multi-choice setting, so the on/off status is fixed at false and swithTo
        // does nothing.
        return false;
    }

    @Override
    public void swithTo(boolean status) {
    }

    private class SettingsObserver extends ContentObserver {

        public SettingsObserver(Handler handler) {
            super(handler);
        }

        public void observe() {
            ContentResolver resolver = mResolver;
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
            // Passing false means only this exact setting URI, not its descendants, triggers
            // onChange.
            resolver.registerContentObserver(uri, false, this);
        }

        public void unobserve() {
            mResolver.unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Called for its side effect: it rereads the setting and updates mIndex before the
            // listener receives it, and the returned label is discarded. Example: the setting
            // becomes 120000, so mIndex becomes the two-minute index and getValue reports 120.
            getValueString();
            if (null != mListener)
                mListener.onCommandStatusChanged(ScreenTimeOutCommand.this, mIndex, getValue());
        }
    }

    @Override
    public void setValue(int index) {
        // An index outside the six choices falls through to 30000 ms inside indexToTimeout.
        int time = indexToTimeout(index);
        try {
            Settings.System.putInt(mResolver, Settings.System.SCREEN_OFF_TIMEOUT, time);
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public String getValueString() {
        mTimeOut = Settings.System.getInt(mResolver, Settings.System.SCREEN_OFF_TIMEOUT,
                FALLBACK_SCREEN_TIMEOUT_VALUE);
        return timeoutToString(mTimeOut);
    }

    @Override
    public ArrayList<String> getValueList() {

        // Rebuilt on every call so labels follow the current resources; timeoutToString and
        // getStringByValue pick from this list with the index constants, so its order must match
        // those constants.
        mValues.clear();
        mValues.add(mContext.getString(R.string.mode_sreen_timeout_15sec));
        mValues.add(mContext.getString(R.string.mode_sreen_timeout_30sec));
        mValues.add(mContext.getString(R.string.mode_sreen_timeout_1min));
        mValues.add(mContext.getString(R.string.mode_sreen_timeout_2min));
        mValues.add(mContext.getString(R.string.mode_sreen_timeout_10min));
        mValues.add(mContext.getString(R.string.mode_sreen_timeout_30min));

        return mValues;
    }

    @Override
    public String getStringByValue(int value) {

        // Refreshes mValues before indexing it; an unknown seconds value resolves to the 30-second
        // label through getIndexByValue.
        getValueList();
        return mValues.get(getIndexByValue(value));
    }

    @Override
    public int getIndexByValue(int value) {

        // Default for any seconds value not among the six choices; for example, 45 maps to the
        // 30-second index.
        int index = TIMEOUT_30SEC_INDEX;

        if (value == TIMEOUT_15SEC) {
            index = TIMEOUT_15SEC_INDEX;
        } else if (value == TIMEOUT_30SEC) {
            index = TIMEOUT_30SEC_INDEX;
        } else if (value == TIMEOUT_1MIN) {
            index = TIMEOUT_1MIN_INDEX;
        } else if (value == TIMEOUT_2MIN) {
            index = TIMEOUT_2MIN_INDEX;
        } else if (value == TIMEOUT_10MIN) {
            index = TIMEOUT_10MIN_INDEX;
        } else if (value == TIMEOUT_30MIN) {
            index = TIMEOUT_30MIN_INDEX;
        }
        return index;

    };

    /**
     * Works in milliseconds, unlike getIndexByValue, which takes seconds.
     */
    private String timeoutToString(int value) {
        getValueList();
        if (value == 15000) {
            mIndex = TIMEOUT_15SEC_INDEX;
        } else if (value == 30000) {
            mIndex = TIMEOUT_30SEC_INDEX;
        } else if (value == 60000) {
            mIndex = TIMEOUT_1MIN_INDEX;
        } else if (value == 120000) {
            mIndex = TIMEOUT_2MIN_INDEX;
        } else if (value == 600000) {
            mIndex = TIMEOUT_10MIN_INDEX;
        } else if (value >= 1800000) {
            mIndex = TIMEOUT_30MIN_INDEX;
        } else {
            mIndex = TIMEOUT_10MIN_INDEX;
        }

        return mValues.get(mIndex);
    }

    private int indexToTimeout(int index) {
        // Milliseconds for each index; an index outside the six choices yields 30000.
        int time = 30000;
        if (index == TIMEOUT_15SEC_INDEX) {
            time = 15000;
        } else if (index == TIMEOUT_30SEC_INDEX) {
            time = 30000;
        } else if (index == TIMEOUT_1MIN_INDEX) {
            time = 60000;
        } else if (index == TIMEOUT_2MIN_INDEX) {
            time = 120000;
        } else if (index == TIMEOUT_10MIN_INDEX) {
            time = 600000;
        } else if (index == TIMEOUT_30MIN_INDEX) {
            time = 1800000;
        }

        return time;

    }

    @Override
    public int counts() {
        return TIMEOUT_STATUS_NUM;
    }

    @Override
    public int getIndex() {
        // Same mapping as timeoutToString, except that only exactly 1800000 gives the 30-minute
        // index; larger values fall to the 10-minute index.
        mTimeOut = Settings.System.getInt(mResolver, Settings.System.SCREEN_OFF_TIMEOUT,
                FALLBACK_SCREEN_TIMEOUT_VALUE);
        if (mTimeOut == 15000) {
            mIndex = TIMEOUT_15SEC_INDEX;
        } else if (mTimeOut == 30000) {
            mIndex = TIMEOUT_30SEC_INDEX;
        } else if (mTimeOut == 60000) {
            mIndex = TIMEOUT_1MIN_INDEX;
        } else if (mTimeOut == 120000) {
            mIndex = TIMEOUT_2MIN_INDEX;
        } else if (mTimeOut == 600000) {
            mIndex = TIMEOUT_10MIN_INDEX;
        } else if (mTimeOut == 1800000) {
            mIndex = TIMEOUT_30MIN_INDEX;
        } else {
            mIndex = TIMEOUT_10MIN_INDEX;
        }
        return mIndex;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.mode_screen_timeout_item);
    }

    @Override
    public void registerCommandListener(CommandListener listener) {
        // Unsupported devices have no observer, so neither the observer nor the listener is set up
        // and no changes are reported.
        if(mSupported){
            mSettingsObserver.observe();
            this.mListener = listener;
        }
    }

    @Override
    public void unRegisterCommandListener(CommandListener listener) {
        if(mSupported){
            // The listener argument is not compared; any call clears the single stored listener.
            mSettingsObserver.unobserve();
            this.mListener = null;
        }
    }

    @Override
    public int getValue() {
        mTimeOut = Settings.System.getInt(mResolver, Settings.System.SCREEN_OFF_TIMEOUT,
                FALLBACK_SCREEN_TIMEOUT_VALUE);
        // Integer division to seconds: 60000 becomes 60, matching TIMEOUT_1MIN, and the 30000
        // fallback gives 30.
        return mTimeOut / 1000;
    }

    @Override
    public int getValueByIndex(int index) {
        // Unknown indices give 30 seconds, matching the default in indexToTimeout.
        int time = TIMEOUT_30SEC;
        if (index == TIMEOUT_15SEC_INDEX) {
            time = TIMEOUT_15SEC;
        } else if (index == TIMEOUT_30SEC_INDEX) {
            time = TIMEOUT_30SEC;
        } else if (index == TIMEOUT_1MIN_INDEX) {
            time = TIMEOUT_1MIN;
        } else if (index == TIMEOUT_2MIN_INDEX) {
            time = TIMEOUT_2MIN;
        } else if (index == TIMEOUT_10MIN_INDEX) {
            time = TIMEOUT_10MIN;
        } else if (index == TIMEOUT_30MIN_INDEX) {
            time = TIMEOUT_30MIN;
        }

        return time;
    }

    public String toString() {
        return "ScreenTimeOutCommand";
    }

}
