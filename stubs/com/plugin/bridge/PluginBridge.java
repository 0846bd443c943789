/*
 * Stand-in for the ad/plugin SDK's bridge, which can't be had here. It shows no ads; type2 shows a
 * plain dialog asking to exit and hands the pressed button to the caller's listener.
 */
package com.plugin.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PluginBridge {

    public static void setRes(Context context, String channel) {
    }

    public static void type1(Activity activity, int type) {
    }

    public static void setTime1(Context context, long time) {
    }

    public static void setTime2(Context context, long time) {
    }

    public static void setTime3(Context context, long time) {
    }

    public static void setTime4(Context context, long time) {
    }

    public static void type2(Activity activity, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit?")
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
    }
}
