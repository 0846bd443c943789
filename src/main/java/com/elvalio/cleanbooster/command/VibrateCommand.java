/*
 * Presents vibration as an on/off switch with two labels, built on the four-state
 * SwitchVibrateCommand singleton. Every read goes through refreshCurrentStatusAndIndex, which maps
 * the delegate's state to mStatus, to index 0 (no vibrate) or 1 (vibrate), and to mEnabled.
 * setValue keeps the ring or silent half of the current state and changes only the vibrate half.
 * While a listener is registered, a broadcast receiver watching ringer-mode and vibrate-setting
 * changes refreshes that state and reports it, skipping the sticky broadcast delivered at
 * registration.
 */
package com.elvalio.cleanbooster.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.utils.ModeCommandConfig;

import java.util.ArrayList;

public class VibrateCommand extends CommandBase {

	public final static int VALUE_OFF = 1;
	public final static int VALUE_ON = 2;
	public final static int VALUE_ON_RVIBRATE = 3;
	private final static int RING = 1;
	private final static int RING_WITH_RVIBRATE = 2;
	private final static int SLIENT = 3;
	private final static int SLIENT_WITH_RVIBRATE = 4;
	/**
	 * Maps index to value: 0 gives VALUE_OFF, and 1 and 2 give VALUE_ON; getValueByIndex accepts
	 * only indices 0 to 2.
	 */
	private static final int[] sValue = new int[] { VALUE_OFF, VALUE_ON, VALUE_ON };

	private final static String TAG = "VibrateCommand";
	private ArrayList<String> mValueStrings;
	private SwitchVibrateCommand mDelegateCmd;
	private int mStatus;
	private int mIndex = 0;
	/**
	 * Sticky intent returned by registerReceiver, kept to recognize its immediate replay; it is
	 * cleared after the first delivery.
	 */
	private Intent mRegistIntent;
	private boolean mFirstReceive = true;

	public VibrateCommand(Context context) {
		super(context);
		mSupported = ModeCommandConfig.VIBRATE;
		mValueStrings = new ArrayList<String>();
		mValueStrings.add(mContext.getString(R.string.mode_vibrate_always_off));
		mValueStrings.add(mContext.getString(R.string.mode_vibrate_always_on));
		mDelegateCmd = SwitchVibrateCommand.getInstance(mContext);
		// Both labels must exist before this point, since getValueList replaces entries 0 and 1
		// rather than adding them.
		refreshCurrentStatusAndIndex();
	}

	@Override
	public boolean currStatus() {
		return mEnabled;
	}

	@Override
	public void swithTo(boolean status) {
		// Toggles from mEnabled; the status argument is not read.
		if (mEnabled)
			setValue(0);
		else
			setValue(1);
	}

	@Override
	public void setValue(int index) {

		// Refreshed first so the switch knows whether the phone is in ring or silent mode.
		// Example: SLIENT with index 1 becomes SLIENT_WITH_RVIBRATE; if vibrate is already on, the
		// delegate is not called.
		refreshCurrentStatusAndIndex();

		switch (index) {
		case 0:
			if (mStatus == RING_WITH_RVIBRATE) {
				mDelegateCmd.setValue(SwitchVibrateCommand.RING);
			} else if (mStatus == SLIENT_WITH_RVIBRATE) {
				mDelegateCmd.setValue(SwitchVibrateCommand.SLIENT);
			}
			mIndex = 0;
			break;
		case 1:
		// Index 2 is treated as on, matching sValue; any other index changes nothing beyond the
		// refreshed state.
		case 2:
			if (mStatus == RING) {
				mDelegateCmd.setValue(SwitchVibrateCommand.RING_WITH_RVIBRATE);
			} else if (mStatus == SLIENT) {
				mDelegateCmd.setValue(SwitchVibrateCommand.SLIENT_WITH_RVIBRATE);
			}
			mIndex = 1;
			break;

		}

		freshSwitchStatusByIndex();
	}

	@Override
	public int getIndex() {

		refreshCurrentStatusAndIndex();
		return mIndex;
	}

	@Override
	public int getValue() {
		return getValueByIndex(getIndex());
	}

	@Override
	public int getValueByIndex(int index) {
		return sValue[index];
	}

	@Override
	public String getStringByValue(int value) {

		getValueList();
		return mValueStrings.get(getIndexByValue(value));
	}

	@Override
	public int getIndexByValue(int value) {

		int index = 0;

		// Value to index
		if (value == VALUE_ON_RVIBRATE) {
			// Both on values share index 1; anything else, including unknown values, is off.
			index = 1;
		} else if (value == VALUE_ON) {
			index = 1;
		} else {
			index = 0;
		}
		return index;
	}

	@Override
	public String getValueString() {
		// Unsupported commands show an empty label; otherwise getIndex refreshes from the delegate
		// before the lookup.
		if (!mSupported)
			return "";
		getValueList();
		return mValueStrings.get(getIndex());
	}

	@Override
	public int counts() {
		return VIRATE_STATUS_NUM;
	}

	@Override
	public String getName() {
		return mContext.getString(R.string.mode_newmode_shake_switch);
	}

	@Override
	public ArrayList<String> getValueList() {

		mValueStrings.set(0, mContext.getString(R.string.mode_vibrate_always_off));
		mValueStrings.set(1, mContext.getString(R.string.mode_vibrate_always_on));

		return mValueStrings;
	}

	private BroadcastReceiver mVibrateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// we need get rid of the first receive because the broadcast
			// message always comes immediately
			if (mFirstReceive && mRegistIntent != null) {

				// The first delivery is dropped only if its extras equal those of the sticky
				// intent, meaning it is the replay; a first delivery with different extras is
				// treated as a real change.
				if (intent.getAction().equals(AudioManager.VIBRATE_SETTING_CHANGED_ACTION)) {
					if (intent.getIntExtra(AudioManager.EXTRA_VIBRATE_SETTING, 0) == mRegistIntent
							.getIntExtra(AudioManager.EXTRA_VIBRATE_SETTING, 0)
							&& intent.getIntExtra(AudioManager.EXTRA_VIBRATE_TYPE, 0) == mRegistIntent
									.getIntExtra(AudioManager.EXTRA_VIBRATE_TYPE, 0)) {
						mFirstReceive = false;
						mRegistIntent = null;
						return;
					}
				} else if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
					if ((intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, 0) == mRegistIntent
							.getIntExtra(AudioManager.EXTRA_RINGER_MODE, 0))) {
						mFirstReceive = false;
						mRegistIntent = null;
						return;
					}
				}
			}
			// After any first delivery the filter is switched off, so later identical broadcasts
			// are reported.
			mFirstReceive = false;
			mRegistIntent = null;

			if (mListener != null) {
				refreshCurrentStatusAndIndex();
				// Reports the two-position index together with the delegate's four-state code, not
				// a VALUE_* constant.
				mListener.onCommandStatusChanged(VibrateCommand.this, mIndex, mStatus);
			}

		}

	};

	@Override
	public void registerCommandListener(CommandListener listener) {
		this.mListener = listener;
		// Reset so the sticky replay triggered by this registration is skipped.
		mFirstReceive = true;
		IntentFilter settingsFilter = new IntentFilter();
		settingsFilter.addAction(AudioManager.VIBRATE_SETTING_CHANGED_ACTION);
		settingsFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		mRegistIntent = mContext.registerReceiver(mVibrateReceiver, settingsFilter);
	}

	@Override
	public void unRegisterCommandListener(CommandListener listener) {
		this.mListener = null;
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so repeated unregistering is absorbed here.
		try {
			mContext.unregisterReceiver(mVibrateReceiver);
		} catch (Exception e) {
		}
	}

	public void refreshCurrentStatusAndIndex() {

		int value = mDelegateCmd.getValue();

		// mDelegateCmd's index to this index
		if (value == SwitchVibrateCommand.RING) {
			mStatus = RING;
			mIndex = 0;
		} else if (value == SwitchVibrateCommand.RING_WITH_RVIBRATE) {
			mStatus = RING_WITH_RVIBRATE;
			mIndex = 1;
		} else if (value == SwitchVibrateCommand.SLIENT) {
			mStatus = SLIENT;
			mIndex = 0;
		} else if (value == SwitchVibrateCommand.SLIENT_WITH_RVIBRATE) {
			mStatus = SLIENT_WITH_RVIBRATE;
			mIndex = 1;
		}

		freshSwitchStatusByIndex();
	}

	private void freshSwitchStatusByIndex() {
		if (mIndex == 0) {
			mEnabled = false;
		} else {
			// 1, 2, or others..
			mEnabled = true;
		}
	}

	public String toString() {
		return "VibrateCommand";
	}
}
