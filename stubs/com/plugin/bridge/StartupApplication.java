/*
 * Stand-in for the ad/plugin SDK's Application base class, which can't be had here. It adds
 * nothing to android.app.Application.
 */
package com.plugin.bridge;

import android.app.Application;

public class StartupApplication extends Application {
}
