/*
 * Holds an id for each feature and the order in which the features are listed; getCommandId turns
 * a list position into a feature id.
 */
package com.elvalio.cleanbooster.command;

public class ItemMap {
   public static final int SCREEN_BRIGHTNESS = 0;
   public static final int SCREEN_TIME_OUT = 1;
   public static final int WIFI = 2;
   public static final int BLUETOOTH = 3;
   public static final int MOBILE_DATA = 4;
   public static final int AUTO_SYNC = 5;
   public static final int VIBRATE = 6;
   public static final int HAPTIC_FEEDBACK = 7;
   public static final int AUTO_CLEAN = 8;
   public static final int GPS = 9;
   public static final int BACKGROUD_DATA = 10;
   public static final int ONLY2G = 11;
   public static final int ROTATION = 12;
   public static final int RADIO = 13;

   /**
    * List order: each of the 14 ids appears once, but positions differ from id values, e.g.
    * position 2 holds VIBRATE (6) and position 3 holds WIFI (2).
    */
   private final static int[] mCommand = {
           SCREEN_BRIGHTNESS,
           SCREEN_TIME_OUT,
           VIBRATE,
           WIFI,
           ONLY2G,
           BLUETOOTH,
           MOBILE_DATA,
           BACKGROUD_DATA,
           AUTO_SYNC,
           GPS,
           HAPTIC_FEEDBACK,
           AUTO_CLEAN,
           ROTATION,
           RADIO
   };

   /**
    * pos must be 0 to 13; any other value throws ArrayIndexOutOfBoundsException.
    */
   public static int getCommandId(int pos) {
       return mCommand[pos];
   }

}
