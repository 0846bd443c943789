/*
 * Exposes an on/off flag, stored in the system settings table under PM_AUTO_CLEANUP as 1 or 0,
 * through the CommandBase on/off interface. swithTo writes the flag, and currStatus reads it into
 * mEnabled. A content observer on that key re-reads the flag and passes the state to the
 * registered listener. Every operation is guarded by mSupported, and the resolver and observer are
 * created only when it is true in the constructor.
 */
package com.elvalio.cleanbooster.command;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.elvalio.cleanbooster.R;

public class CleanupCommand extends CommandBase {
    private static final String TAG = "CleanupCommand";
    private static final String PM_AUTO_CLEANUP = "com.elvalio.superoptimize.auto_cleanup";
    private SettingsObserver mSettingsObserver;
    private ContentResolver mResolver;

    public CleanupCommand(Context context) {
        super(context);
        mSupported = false;
        if (mSupported) {
            mResolver = context.getContentResolver();
            mSettingsObserver = new SettingsObserver(new Handler());
        }
    }

    @Override
    public void swithTo(boolean status) {
        if (mSupported) {
            // Written as 1 for on and 0 for off; currStatus treats any value other than 1 as off.
            Settings.System.putInt(mResolver, PM_AUTO_CLEANUP, status ? 1 : 0);
        }
    }

    @Override
    public boolean currStatus() {
        if (mSupported) {
            // A missing setting reads as 0, so an unset flag counts as off.
            int status = Settings.System.getInt(mResolver, PM_AUTO_CLEANUP, 0);
            mEnabled = status == 1;
            return mEnabled;
        }
        return false;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.mode_auto_cleanup_bkapp);
    }

    @Override
    public void registerCommandListener(CommandListener listener) {
        if (mSupported) {
            mSettingsObserver.observe();
            mListener = listener;
        }
    }

    @Override
    public void unRegisterCommandListener(CommandListener listener) {
        if (mSupported) {
            mSettingsObserver.unobserve();
            mListener = null;
        }
    }

    @Override
    public String toString() {
        return "CleanupCommand ";
    }

    private class SettingsObserver extends ContentObserver {

        public SettingsObserver(Handler handler) {
            super(handler);
        }

        public void observe() {
            Uri uri = Settings.System.getUriFor(PM_AUTO_CLEANUP);
            mResolver.registerContentObserver(uri, false, this);
        }

        public void unobserve() {
            mResolver.unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            if (mListener != null) {
                // currStatus refreshes mEnabled before it is read. For an on/off command the index
                // and the value are the same, both STATUS_OPEN or both STATUS_CLOSE.
                currStatus();
                mListener.onCommandStatusChanged(CleanupCommand.this,
                        mEnabled ? STATUS_OPEN : STATUS_CLOSE, mEnabled ? STATUS_OPEN : STATUS_CLOSE);
            }
        }
    }
}
