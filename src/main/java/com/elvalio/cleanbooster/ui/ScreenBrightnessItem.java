/*
 * Scan-list entry for screen brightness: scan reads level and mode from Settings.System, shows the
 * entry only for manual mode above a low level and remembers that level. optimize switches the
 * system mode between automatic and manual and, when it switches to manual, reapplies the
 * remembered level to the activity window. getBrightnessString buckets a raw level into a percent
 * label using BrightnessCommand thresholds, and bindItem registers on that command so its status
 * changes refresh the entry.
 */
package com.elvalio.cleanbooster.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.SuperOptimizerApplication;
import com.elvalio.cleanbooster.bean.SuperOptimizeBean;
import com.elvalio.cleanbooster.command.BrightnessCommand;
import com.elvalio.cleanbooster.command.CommandBase;
import com.elvalio.cleanbooster.utils.ModeCommandConfig;

public class ScreenBrightnessItem extends SuperOptimizerItem {
    private final Activity mActivity;
	private ContentResolver mContentResolver;
	private BrightnessCommand mBrightnessCmd;
	
	private int mCurMode;
	/**
	 * Raw level from the last scan that found manual mode; optimize restores it and
	 * getBrightnessString labels it.
	 */
	private int mLastBrightness;
	private CommandBase.CommandListener mCommondListener;
	
	public ScreenBrightnessItem(Activity act) {
	    mActivity = act;
	    
	    mContentResolver = mCt.getContentResolver();
	    mBrightnessCmd = new BrightnessCommand(mCt);
	}
	
	@Override
	protected SuperOptimizeBean buildItem() {
		return new SuperOptimizeBean.SuperOptimizeBeanBuilder()
						.setTitle(R.string.scan_brightness)
						.setSummary(R.string.scan_brightness_need_optimize_manual)
						.setIcon(R.drawable.icon_brightness)
						.setCheckIcon(R.drawable.check_ok_small)
						.build();
	}

	@Override
	public void scan() {
		mSupported = ModeCommandConfig.BRIGHTNESS;
		if (!mSupported) {
			mIsShow = false;
		} else {
			// Missing settings fall back to full brightness 255 and automatic mode, so a device
			// with no stored mode hides the entry.
			int currentBrightness = Settings.System.getInt(mContentResolver,
					Settings.System.SCREEN_BRIGHTNESS, 255);
			mCurMode = Settings.System.getInt(mContentResolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			// Automatic mode or a level of 10 or less counts as already optimized; for example,
			// manual mode at 200 shows the entry and stores 200.
			if (mCurMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
					|| currentBrightness <= 10) {
				mIsShow = false;
				mSwitchStatus = false;
				getOptimizeBean().setSummary(mCt.getString(R.string.scan_brightness_close));
			} else {
				mIsShow = true;
				mSwitchStatus = true;
				mLastBrightness = currentBrightness;
				getOptimizeBean().setSummary(mCt.getString(R.string.scan_brightness_need_optimize_manual, getBrightnessString(mLastBrightness)));
			}
		}
	}

	@Override
	public void optimize() {
		// The flip here does not depend on the branch below, which chooses its action from the
		// live mode setting rather than from mSwitchStatus.
		mSwitchStatus = !mSwitchStatus;
		mCurMode = Settings.System.getInt(mContentResolver,
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		// Any mode other than automatic is switched to automatic; only automatic is switched back
		// to manual.
		if (mCurMode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			Settings.System.putInt(mContentResolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			getOptimizeBean().setSummary(mCt.getString(R.string.scan_brightness_close));
		} else {
			Settings.System.putInt(mContentResolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	        Window window = mActivity.getWindow();
	        WindowManager.LayoutParams lp = window.getAttributes();
	        // The window attribute takes a 0 to 1 fraction, so a level of 204 becomes 0.8; this
	        // changes only this activity's window, while the system mode is written above.
	        lp.screenBrightness = mLastBrightness / 255f;
	        window.setAttributes(lp);
	        getOptimizeBean().setSummary(mCt.getString(R.string.scan_brightness_need_optimize_manual, getBrightnessString(mLastBrightness)));
		}
		
		SuperOptimizerApplication.getInstance().runIt(new Runnable() {

			@Override
			public void run() {
				refreshView();
			}
		});
	}

	public String getBrightnessString(int lightValue) {
		String brightness = "";
		// Branches test from the highest threshold down, so the label is the largest listed
		// percent whose level the value reaches; a value below the 10 percent level returns the
		// empty string.
		if (lightValue >= mBrightnessCmd.getBrightnessLevel(100)) {
			brightness = "100" + "%";
		} else if (lightValue >= mBrightnessCmd.getBrightnessLevel(90)) {
			brightness = "90" + "%";
		} else if (lightValue >= mBrightnessCmd.getBrightnessLevel(80)) {
			brightness = "80" + "%";
		} else if (lightValue >= mBrightnessCmd.getBrightnessLevel(70)) {
			brightness = "70" + "%";
		} else if (lightValue >= mBrightnessCmd.getBrightnessLevel(50)) {
			brightness = "50" + "%";
		} else if (lightValue >= mBrightnessCmd.getBrightnessLevel(40)) {
			brightness = "40" + "%";
		} else if (lightValue >= mBrightnessCmd.getBrightnessLevel(30)) {
			brightness = "30" + "%";
		} else if (lightValue >= mBrightnessCmd.getBrightnessLevel(20)) {
			brightness = "20" + "%";
		} else if (lightValue >= mBrightnessCmd.getBrightnessLevel(10)) {
			brightness = "10" + "%";
		}
		return brightness;
	}

	@Override
	public void bindItem(LinearLayout containerView) {
		super.bindItem(containerView);
		mCommondListener = new CommandBase.CommandListener() {
			@Override
            public void onCommandStatusChanged(CommandBase comm, int index, int currValue) {
			    // The callback can arrive after the activity starts finishing or before the row
			    // view exists, so the refresh is skipped in those cases.
			    if (!mActivity.isFinishing() && mItemView != null) {
			        refreshView();
			    }
			}
		};
		mBrightnessCmd.registerCommandListener(mCommondListener);
	}

	@Override
	public String getTitle() {
		return mCt.getString(R.string.scan_brightness);
	}

}
