/*
 * Reduces the ringer mode and the vibrate-while-ringing flag to one of four states, and applies
 * such a state back to the system. One process-wide instance, built from the application context,
 * is shared through getInstance. getValue rereads the system on each call via refreshValue, while
 * setValue writes the ringer mode first and then the vibrate flag. When
 * CompatibilityHelper.IsAndroid4_1() holds, the flag lives in Settings.System.VIBRATE_WHEN_RINGING
 * and writes to it are announced by broadcast; otherwise AudioManager's ringer vibrate setting is
 * used.
 */
package com.elvalio.cleanbooster.command;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import com.elvalio.cleanbooster.utils.CompatibilityHelper;
import com.elvalio.cleanbooster.utils.Constants;

/**
 * In android 4.1 both vibrate and ringing setting is combin in one android
 * vibrate listener static. This class handle this.
 */
public class SwitchVibrateCommand {

    /**
     * Four combined states returned by getValue and accepted by setValue; a value of 0 in mStatus
     * means no state has been read yet.
     */
    public static final int RING = 1;
    public static final int RING_WITH_RVIBRATE = 2;
    public static final int SLIENT = 3;
    public static final int SLIENT_WITH_RVIBRATE = 4;

    private Context mContext = null;
    private ContentResolver mContentResolver = null;
    private AudioManager mAudioMgr = null;
    private int mStatus = 0;
    private static SwitchVibrateCommand mSwitchVibrateCommand = null;

    private SwitchVibrateCommand(Context context) {
        mContext = context.getApplicationContext();
        mAudioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mContentResolver = context.getContentResolver();
    }

    public static SwitchVibrateCommand getInstance(Context context) {
        // Double-checked so that only the first caller builds the instance; contexts passed by
        // later callers are ignored.
        if (mSwitchVibrateCommand == null) {
            synchronized (SwitchVibrateCommand.class) {
                if (mSwitchVibrateCommand == null) {
                    mSwitchVibrateCommand = new SwitchVibrateCommand(context.getApplicationContext());
                }
            }
        }
        return mSwitchVibrateCommand;
    }

    public void refreshValue() {
        int ringerMode = mAudioMgr.getRingerMode();

        // Read before the mode check even though only the normal ringer mode uses it.
        boolean vibrateAndRingingIsOn = isVibrateAndRingingOn();
        // A ringer mode outside the three handled ones leaves mStatus at its previous value.
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            if (vibrateAndRingingIsOn)
                mStatus = RING_WITH_RVIBRATE;
            else
                mStatus = RING;
        }
        else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            mStatus = SLIENT;
        }
        else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            // Vibrate ringer mode always counts as silent-with-vibrate, whatever the flag says.
            mStatus = SLIENT_WITH_RVIBRATE;
        }
    }

    public int getValue() {
        refreshValue();
        return mStatus;
    }

    public void setValue(int which) {
        switch (which) {
            case RING:
                // In each case the ringer mode is set before the flag; values other than the four
                // states are ignored.
                mAudioMgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                setVibrateSetting(false);
                break;
            case RING_WITH_RVIBRATE:
                mAudioMgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                setVibrateSetting(true);
                break;
            case SLIENT:
                mAudioMgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                setVibrateSetting(false);
                break;
            case SLIENT_WITH_RVIBRATE:
                mAudioMgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                setVibrateSetting(true);
                break;
            default:
                break;
        }
    }

    private boolean isVibrateAndRingingOn() {
        boolean vibrateAndRingingIsOn = true;

        if (CompatibilityHelper.IsAndroid4_1()) {
            try {
                vibrateAndRingingIsOn = Settings.System.getInt(mContentResolver,
                        Settings.System.VIBRATE_WHEN_RINGING) == 1;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing setting is treated as vibrate off.
                vibrateAndRingingIsOn = false;
            }
        } else {
            int vibrateMode = mAudioMgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
            vibrateAndRingingIsOn = vibrateMode == AudioManager.VIBRATE_SETTING_ON;
        }

        return vibrateAndRingingIsOn;
    }

    private void setVibrateSetting(boolean isOn) {
        if (CompatibilityHelper.IsAndroid4_1()) {
            int value = 0;
            if (isOn)
                value = 1;
            Settings.System.putInt(mContentResolver, Settings.System.VIBRATE_WHEN_RINGING, value);
            // Only this branch broadcasts, so receivers of ACTION_MODE_MODIFIED hear of vibrate
            // changes only on that path.
            Intent modeintent = new Intent(Constants.ACTION_MODE_MODIFIED);
            modeintent.putExtra("command", ItemMap.VIBRATE);
            mContext.sendBroadcast(modeintent);
        } else {
            mAudioMgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
                    isOn ? AudioManager.VIBRATE_SETTING_ON
                            : AudioManager.VIBRATE_SETTING_OFF);
        }
    }
}
