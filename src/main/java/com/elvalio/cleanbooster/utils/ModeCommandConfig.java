package com.elvalio.cleanbooster.utils;

/**
 * Which setting commands and optimize items this build offers. A false flag makes the command
 * report unsupported and hides its item.
 */
public class ModeCommandConfig {
    public static final boolean BRIGHTNESS = true;
    public static final boolean BRIGHTNESS_AUTO = true;
    public static final boolean SCREEN_TIMEOUT = true;
    public static final boolean VIBRATE = true;
    public static final boolean WIFI = true;
    public static final boolean BLUETOOTH = true;
    public static final boolean MOBILE_DATA = true;
    public static final boolean GPS = true;
}
