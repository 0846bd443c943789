/*
 * Stand-in for the analytics SDK's configuration, which can't be had here: a no-op.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean enable) {
    }
}
