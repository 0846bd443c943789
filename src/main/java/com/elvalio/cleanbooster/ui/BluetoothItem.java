/*
 * Scan-list entry for Bluetooth: scan checks the default adapter and the config flag to decide
 * whether the entry is shown, and optimize toggles the radio and then asks the application to
 * refresh the entry's view. mSwitchStatus holds the last known radio state and picks the summary
 * text; scan sets mSupported and the first mSwitchStatus, so it runs before optimize.
 */
package com.elvalio.cleanbooster.ui;

import android.bluetooth.BluetoothAdapter;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.SuperOptimizerApplication;
import com.elvalio.cleanbooster.bean.SuperOptimizeBean;
import com.elvalio.cleanbooster.utils.LogHelper;
import com.elvalio.cleanbooster.utils.ModeCommandConfig;

public class BluetoothItem extends SuperOptimizerItem {
	private static final String TAG = "BluetoothItem";
	
	private BluetoothAdapter mBluetoothAdapter;
	
	
	public BluetoothItem() {
		// getDefaultAdapter returns null on hardware without Bluetooth, which scan treats as
		// unsupported.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}
	
	
	@Override
	protected SuperOptimizeBean buildItem() {
		return new SuperOptimizeBean.SuperOptimizeBeanBuilder()
						.setTitle(R.string.scan_bluetooth)
						.setCheckIcon(R.drawable.check_ok_small)
						.setSummary(R.string.scan_bluetooth_need_optimize_manual)
						.setIcon(R.drawable.icon_bluetooth)
						.build();
	}

	@Override
	public void scan() {
		// Both the adapter and the config flag are required; when either is missing the entry is
		// hidden and mSwitchStatus keeps its previous value.
		mSupported = (mBluetoothAdapter != null) && ModeCommandConfig.BLUETOOTH;
		if (!mSupported) {
			mIsShow = false;
		} else {
			if (mBluetoothAdapter.isEnabled()) {
				mIsShow = true;
				mSwitchStatus = true;
				getOptimizeBean().setSummary(mCt.getString(R.string.scan_bluetooth_need_optimize_manual));
			} else {
				mIsShow = false;
				mSwitchStatus = false;
				getOptimizeBean().setSummary(mCt.getString(R.string.scan_bluetooth_close));
			}
		}
	}

	@Override
	public void optimize() {
		LogHelper.logI(TAG, "mSwitchStatus = " + mSwitchStatus);
		// mSwitchStatus and the summary change only if the enable or disable call returns without
		// throwing; the refresh below is posted either way.
		if (mSwitchStatus) {
			try {
				mBluetoothAdapter.disable();
				mSwitchStatus = false;
				getOptimizeBean().setSummary(mCt.getString(R.string.scan_bluetooth_close));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
			try {
				mBluetoothAdapter.enable();
				mSwitchStatus = true;
				getOptimizeBean().setSummary(mCt.getString(R.string.scan_bluetooth_need_optimize_manual));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		SuperOptimizerApplication.getInstance().runIt(new Runnable() {

			@Override
			public void run() {
				refreshView();
			}
		});
	}

	@Override
	public String getTitle() {
		return mCt.getString(R.string.scan_bluetooth);
	}

}
