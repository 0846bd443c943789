/*
 * Reads whether mobile data is on through ConnectivityManagerCompat, and switches it with
 * TelephonyManager.setDataEnabled while the ModeCommandConfig flag allows it. A SecurityException
 * from the switch clears mSupported, so later switch calls do nothing. mEnabled follows the
 * requested state only after a switch that didn't throw, and currStatus overwrites it with the
 * value it reads.
 */
package com.elvalio.cleanbooster.command;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.elvalio.cleanbooster.common.ConnectivityManagerCompat;
import com.elvalio.cleanbooster.utils.ModeCommandConfig;

/**
 * Wraps the system mobile data switch.
 */
public class MobileDataCommand extends CommandBase {
    private ConnectivityManager mConnMgr;
    private TelephonyManager mTeleMgr;

    public MobileDataCommand(Context context) {
        super(context);
        mSupported = ModeCommandConfig.MOBILE_DATA;
        mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mTeleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public void swithTo(boolean status) {
        if (mSupported) {
            // Only a privileged app may switch data; others lose the command's support.
            try {
                mTeleMgr.setDataEnabled(status);
                mEnabled = status;
            } catch (SecurityException e) {
                mSupported = false;
            }
        }
    }

    @Override
    public boolean currStatus() {
        // The compat helper returns false when its reflective call fails, so data then counts as
        // off.
        mEnabled = ConnectivityManagerCompat.getMobileDataEnabled(mConnMgr);
        return mEnabled;
    }

    @Override
    public String toString() {
        return "MobileDataCommand";
    }
}
