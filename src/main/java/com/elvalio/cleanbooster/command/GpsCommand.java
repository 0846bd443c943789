/*
 * Reports GPS as on or off from LocationManager's GPS provider, and switches it through SDKCaller
 * only when SDKCaller reports GPS support. A switch updates mEnabled only if setGPSStatus returns
 * true, and each currStatus call overwrites mEnabled with the provider's real state.
 */
package com.elvalio.cleanbooster.command;

import android.content.Context;
import android.location.LocationManager;

import com.elvalio.cleanbooster.utils.SDKCaller;

/**
 * Reads the GPS provider's state; switching goes through SDKCaller, and only where it supports GPS.
 */
public class GpsCommand extends CommandBase {
    private LocationManager mLocationMgr;

    public GpsCommand(Context context) {
        super(context);
        mSupported = SDKCaller.getInstance().isSupportGPS();
        mLocationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void swithTo(boolean status) {
        if (mSupported && SDKCaller.getInstance().setGPSStatus(status)) {
            mEnabled = status;
        }
    }

    @Override
    public boolean currStatus() {
        mEnabled = mLocationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return mEnabled;
    }

    @Override
    public String toString() {
        return "GpsCommand";
    }
}
