/*
 * Scan-list entry for GPS backed by a GpsCommand: scan shows the entry only when the command
 * reports GPS on and the config flag allows it. optimize flips the displayed state and hands the
 * actual change to SettingsControl.setGpsSettings with the hosting activity, then refreshes the
 * view through the application.
 */
package com.elvalio.cleanbooster.ui;

import android.app.Activity;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.SuperOptimizerApplication;
import com.elvalio.cleanbooster.bean.SuperOptimizeBean;
import com.elvalio.cleanbooster.command.GpsCommand;
import com.elvalio.cleanbooster.utils.ModeCommandConfig;
import com.elvalio.cleanbooster.utils.SettingsControl;

public class GpsItem extends SuperOptimizerItem {
	private GpsCommand mCommand;
	
	private Activity mActivity;
	
	public GpsItem(Activity act) {
		mCommand = new GpsCommand(SuperOptimizerApplication.getInstance());
		mActivity = act;
	}
	
	@Override
	protected SuperOptimizeBean buildItem() {
		return new SuperOptimizeBean.SuperOptimizeBeanBuilder()
						.setTitle(R.string.widget_settings_gps)
						.setSummary(R.string.diagnostic_item_gps_on_summary)
						.setIcon(R.drawable.icon_gps)
						.setCheckIcon(R.drawable.check_ok_small)
						.build();
	}

	@Override
	public void scan() {
		// When either check fails the entry is hidden and marked off, with the off summary.
		if (mCommand.currStatus() && ModeCommandConfig.GPS) {
			mIsShow = true;
			mSwitchStatus = true;
			getOptimizeBean().setSummary(mCt.getString(R.string.diagnostic_item_gps_on_summary));
		} else {
			mIsShow = false;
			mSwitchStatus = false;
			getOptimizeBean().setSummary(mCt.getString(R.string.diagnostic_item_gps_off_summary));
		}
	}

	@Override
	public void optimize() {
		// The switch state and summary are flipped here without checking what setGpsSettings then
		// does; the next scan reads the real status from the command again.
		if (mSwitchStatus) {
			mSwitchStatus = false;
			getOptimizeBean().setSummary(mCt.getString(R.string.diagnostic_item_gps_off_summary));
		} else {
			mSwitchStatus = true;
			getOptimizeBean().setSummary(mCt.getString(R.string.diagnostic_item_gps_on_summary));
		}
		SettingsControl.setGpsSettings(mActivity, mCommand,
    			mActivity.getString(R.string.widget_settings_gps));
		
		SuperOptimizerApplication.getInstance().runIt(new Runnable() {

			@Override
			public void run() {
				refreshView();
			}
		});
	}

	@Override
	public String getTitle() {
		return mCt.getString(R.string.diagnostic_scan_gps);
	}

}
