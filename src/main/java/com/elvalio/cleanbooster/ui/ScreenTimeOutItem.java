/*
 * Offers a screen-timeout row in the optimizer list. scan() reads the current timeout index
 * through ScreenTimeOutCommand and marks the row as needing work whenever that index differs from
 * the 15-second index. optimize() switches between the 15-second index and the index remembered by
 * scan(). Both methods rewrite the summary on the shared bean, and optimize() hands refreshView()
 * to the application's runIt so the row and its check mark follow the new state.
 */
package com.elvalio.cleanbooster.ui;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.SuperOptimizerApplication;
import com.elvalio.cleanbooster.bean.SuperOptimizeBean;
import com.elvalio.cleanbooster.command.ScreenTimeOutCommand;
import com.elvalio.cleanbooster.utils.ModeCommandConfig;

/**
 * 更改屏幕超时
 */
public class ScreenTimeOutItem extends SuperOptimizerItem {
    /**
     * Index seen by scan() before any change; optimize() writes it back when the timeout is
     * already at 15 seconds. It stays -1 until scan() finds an index other than the 15-second one.
     */
    private int mCurrentTimeoutIndex = -1;
    private ScreenTimeOutCommand mCommand;
    public ScreenTimeOutItem() {
        // mCt is already set here, because the base class field initializer runs before this
        // constructor body.
        mCommand = new ScreenTimeOutCommand(mCt);
    }

    @Override
    protected SuperOptimizeBean buildItem() {

        SuperOptimizeBean.SuperOptimizeBeanBuilder builder = new SuperOptimizeBean.SuperOptimizeBeanBuilder();
        builder.setTitle(R.string.scan_timeout)
                .setSummary(R.string.scan_timeout_need_optimize_manual)
                .setIcon(R.drawable.icon_time)
                .setCheckIcon(R.drawable.check_ok_small);
        return builder.build();
    }

    @Override
    public void scan() {
        // When the flag is off, the row is hidden and the timeout is not read.
        mSupported = ModeCommandConfig.SCREEN_TIMEOUT;
        if (!mSupported) {
            mIsShow = false;
        } else {
            int currentTimeoutIndex = mCommand.getIndex();
            if (currentTimeoutIndex != ScreenTimeOutCommand.TIMEOUT_15SEC_INDEX) {
                mIsShow = true;
                mSwitchStatus = true;
                mCurrentTimeoutIndex = currentTimeoutIndex;
                getOptimizeBean().setSummary(mCt.getString(R.string.scan_timeout_need_optimize_manual, mCommand.getValueString()));
            } else {
                mIsShow = false;
                mSwitchStatus = false;
                getOptimizeBean().setSummary(mCt.getString(R.string.scan_timeout_close));
            }
        }
    }

    @Override
    public void optimize() {
        mSwitchStatus = !mSwitchStatus;
        // The live index, not mSwitchStatus, picks the direction, so the toggle follows the
        // device's actual setting even if it changed since scan().
        if (mCommand.getIndex() != ScreenTimeOutCommand.TIMEOUT_15SEC_INDEX) {
            mCommand.setValue(ScreenTimeOutCommand.TIMEOUT_15SEC_INDEX);
            getOptimizeBean().setSummary(mCt.getString(R.string.scan_timeout_close));
        } else {
            mCommand.setValue(mCurrentTimeoutIndex);
            getOptimizeBean().setSummary(mCt.getString(R.string.scan_timeout_need_optimize_manual, mCommand.getValueString()));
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
        return mCt.getString(R.string.scan_timeout);
    }
}
