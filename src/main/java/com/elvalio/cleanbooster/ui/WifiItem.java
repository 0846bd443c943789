/*
 * Offers a Wi-Fi row in the optimizer list. scan() shows the row when Wi-Fi is switched on but the
 * supplicant state shows no connection. optimize() uses mSwitchStatus to choose whether to turn
 * Wi-Fi off or back on through WifiManager. Each toggle rewrites the bean summary and hands
 * refreshView() to the application's runIt so the row and its check mark follow.
 */
package com.elvalio.cleanbooster.ui;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.SuperOptimizerApplication;
import com.elvalio.cleanbooster.bean.SuperOptimizeBean;
import com.elvalio.cleanbooster.utils.ModeCommandConfig;

/**
 * 网络连接
 */
public class WifiItem extends SuperOptimizerItem {

    private WifiManager mWifiMgr;
    private int mRandomSaveTime;

    public WifiItem() {
        // Fetched here and again in each scan(); optimize() uses whichever manager was fetched
        // last.
        mWifiMgr = (WifiManager) mCt.getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected SuperOptimizeBean buildItem() {

        SuperOptimizeBean.SuperOptimizeBeanBuilder builder = new SuperOptimizeBean.SuperOptimizeBeanBuilder();
        builder.setTitle(R.string.scan_wifi)
                .setSummary(R.string.scan_wifi_need_optimize_manual)
                .setIcon(R.drawable.icon_wifi)
                .setCheckIcon(R.drawable.check_ok_small);
        return builder.build();
    }

    @Override
    public void scan() {
        // When the flag is off, the row is hidden and neither the switch nor the summary is
        // changed.
        mSupported = ModeCommandConfig.WIFI;
        if (!mSupported) {
            mIsShow = false;
        } else {
            mWifiMgr =
                    (WifiManager) mCt.getSystemService(Context.WIFI_SERVICE);

            WifiInfo connectionInfo = mWifiMgr.getConnectionInfo();
            SupplicantState wifiState = SupplicantState.INVALID;

            // Missing connection info counts as INVALID, which falls in the not-connected group
            // tested below.
            if (connectionInfo == null) {
                wifiState = SupplicantState.INVALID;
            } else {
                wifiState = connectionInfo.getSupplicantState();
            }

            // Shown only when the radio is on but not connected. For example, Wi-Fi on in the
            // SCANNING state gives a shown row with the switch on, while Wi-Fi off, or a state
            // outside these six such as COMPLETED, hides the row.
            if (mWifiMgr.isWifiEnabled() && (wifiState == SupplicantState.INACTIVE
                    || wifiState == SupplicantState.UNINITIALIZED
                    || wifiState == SupplicantState.DISCONNECTED
                    || wifiState == SupplicantState.INVALID
                    || wifiState == SupplicantState.SCANNING
                    || wifiState == SupplicantState.DORMANT
            )) {
                mIsShow = true;
                mSwitchStatus = true;
                getOptimizeBean().setSummary(mCt.getString(R.string.scan_wifi_need_optimize_manual));
            } else {
                mIsShow = false;
                mSwitchStatus = false;
                getOptimizeBean().setSummary(mCt.getString(R.string.scan_wifi_close));
            }
        }
    }

    @Override
    public void optimize() {
        // mSwitchStatus, not the radio's live state, picks the direction, so the first tap after a
        // scan that found an idle radio turns Wi-Fi off.
        if (mSwitchStatus) {
            mWifiMgr.setWifiEnabled(false);
            mSwitchStatus = false;
            getOptimizeBean().setSummary(mCt.getString(R.string.scan_wifi_close));
        } else {
            mWifiMgr.setWifiEnabled(true);
            mSwitchStatus = true;
            getOptimizeBean().setSummary(mCt.getString(R.string.scan_wifi_need_optimize_manual));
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
        return mCt.getString(R.string.scan_wifi);
    }
}
