/*
 * Stand-in for the ad/plugin SDK's boot class, which can't be had here. It loads no plugin.
 */
package com.plugin.boot;

import android.content.Context;

public class Bootstrap {

    public static void init(Context context, int mode) {
    }
}
