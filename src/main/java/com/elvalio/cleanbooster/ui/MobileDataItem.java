/*
 * Scan-list entry for mobile data: scan checks the config flag, radio presence and switch support,
 * then reads the data state through ConnectivityManagerCompat to decide visibility and summary.
 * optimize toggles data through MobileDataCommand and refreshes the view through the application.
 * mSwitchStatus carries the state read by scan into optimize.
 */
package com.elvalio.cleanbooster.ui;

import android.content.Context;
import android.net.ConnectivityManager;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.SuperOptimizerApplication;
import com.elvalio.cleanbooster.bean.SuperOptimizeBean;
import com.elvalio.cleanbooster.command.MobileDataCommand;
import com.elvalio.cleanbooster.common.ConnectivityManagerCompat;
import com.elvalio.cleanbooster.utils.CompatibilityHelper;
import com.elvalio.cleanbooster.utils.ModeCommandConfig;

public class MobileDataItem extends SuperOptimizerItem {

	private ConnectivityManager mConnMgr;
	private MobileDataCommand mCommand;
	
	public MobileDataItem() {
		mCommand = new MobileDataCommand(SuperOptimizerApplication.getInstance());
	}
	
	@Override
	protected SuperOptimizeBean buildItem() {
		return new SuperOptimizeBean.SuperOptimizeBeanBuilder()
						.setTitle(R.string.scan_mobile_data)
						.setSummary(R.string.scan_mobile_data_need_optimize_manual)
						.setIcon(R.drawable.icon_network)
						.setCheckIcon(R.drawable.check_ok_small)
						.build();
	}

	@Override
	public void scan() {
		// All three checks must pass; when any fails the entry is hidden and mSwitchStatus keeps
		// its previous value.
		mSupported = ModeCommandConfig.MOBILE_DATA
                && CompatibilityHelper.hasRadio(mCt) 
                && CompatibilityHelper.supportMobileDataSwitch();
		// The connectivity manager is looked up again on each scan, before the support check, so
		// it is set even when the entry is hidden.
		mConnMgr = (ConnectivityManager) mCt.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!mSupported) {
			mIsShow = false;
		} else {
			if (ConnectivityManagerCompat.getMobileDataEnabled(mConnMgr)) {
				mIsShow = true;
				mSwitchStatus = true;
				getOptimizeBean().setSummary(mCt.getString(R.string.scan_mobile_data_need_optimize_manual));
			} else {
				mIsShow = false;
				mSwitchStatus = false;
				getOptimizeBean().setSummary(mCt.getString(R.string.scan_mobile_data_close));
			}
		}
	}

	@Override
	public void optimize() {
		// The new state is recorded right after swithTo without reading it back, so the summary
		// reflects the request.
		if (mSwitchStatus) {
			mCommand.swithTo(false);
			mSwitchStatus = false;
			getOptimizeBean().setSummary(mCt.getString(R.string.scan_mobile_data_close));
		} else {
			mCommand.swithTo(true);
			mSwitchStatus = true;
			getOptimizeBean().setSummary(mCt.getString(R.string.scan_mobile_data_need_optimize_manual));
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
		return mCt.getString(R.string.scan_mobile_data);
	}

}
