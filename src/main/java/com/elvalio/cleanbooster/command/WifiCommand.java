/*
 * Wraps the platform WifiManager as a switchable command: swithTo turns Wi-Fi on or off,
 * currStatus reads the state into mWifiState and mEnabled, and a receiver for
 * WIFI_STATE_CHANGED_ACTION reports settled changes to mListener. registerCommandListener installs
 * the listener and registers the receiver, and unRegisterCommandListener clears both. The receiver
 * shares mFirstReceive and mRegistIntent with registration so that the replay delivered on
 * registering is not reported.
 */
package com.elvalio.cleanbooster.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.utils.ModeCommandConfig;

public class WifiCommand extends CommandBase {
	private WifiManager mWifiMgr;

	private boolean mFirstReceive = true;
	private Intent mRegistIntent;
	
	private BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		    // WIFI_STATE_CHANGED_ACTION is sticky, so registering delivers the last broadcast at
		    // once; when that first delivery carries the same state as the intent returned by
		    // registerReceiver, it is dropped as a replay rather than a change.
		    if (mFirstReceive && mRegistIntent != null
		            && intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == mRegistIntent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
		        mFirstReceive = false;
		        mRegistIntent = null;
		        return;
		    }
		    
		    mFirstReceive = false;
		    mRegistIntent = null;

		    if (mListener != null) {
		    	currStatus();
	            int status = mEnabled ? STATUS_OPEN : STATUS_CLOSE;
	            
	            // Transitional states are not reported; currStatus counts ENABLING as enabled, but
	            // the listener waits for the ENABLED or DISABLED broadcast that follows.
	            if (mWifiState == WifiManager.WIFI_STATE_ENABLING || mWifiState == WifiManager.WIFI_STATE_DISABLING) {
	                return;
	            }
	            
	            mListener.onCommandStatusChanged(WifiCommand.this, status, status);
		    }
		}
	};
	
	
	public WifiCommand(Context context) {
		super(context);
		mSupported = ModeCommandConfig.WIFI;
		mWifiMgr = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		
	}

	@Override
	public void swithTo(boolean state) {
	    if (mSupported) {
	        try {
	        	mWifiMgr.setWifiEnabled(state);
	            // mEnabled takes the requested state at once, and the receiver later rereads it
	            // through currStatus. A SecurityException marks the command unsupported, so later
	            // calls do nothing.
	            mEnabled = state;
	        } catch (SecurityException e) {
	            mSupported = false;
	        }
	    }
	}

	@Override
	public void registerCommandListener(CommandListener listener) {
	    mListener = listener;
	    mFirstReceive = true;
	    
	    IntentFilter intentFilter = new IntentFilter();
	    //Wifi 变化
	    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
	    mRegistIntent = mContext.registerReceiver(mWifiReceiver, intentFilter);
	}

	@Override
	public void unRegisterCommandListener(CommandListener listener) {
	    mListener = null;
	    
	    try {
	        mContext.unregisterReceiver(mWifiReceiver);
	    } catch (Exception e) {
	    }
	}

	@Override
	public boolean currStatus() {
		mWifiState = mWifiMgr.getWifiState();
		
		if (mWifiState == WifiManager.WIFI_STATE_ENABLED || mWifiState == WifiManager.WIFI_STATE_ENABLING) {
			mEnabled = true;
		    return true;
		} else { 
			mEnabled = false;
			return false;
		}
	}

	@Override
	public String getName() {
		return mContext.getString(R.string.mode_newmode_wifinet_switch);
	}
	
	private int mWifiState;
	
	@Override
    public String toString() {
        return "WifiCommand";
    }

}
