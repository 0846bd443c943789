package com.elvalio.cleanbooster.utils;

import android.content.Context;
import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Size;
import android.view.WindowManager;

import com.elvalio.cleanbooster.SuperOptimizerApplication;

/**
 * What this device says of itself: maker, model, screen and cameras.
 */
public class MobileInfo {

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The whole display in pixels, system bars included: x is the width, y the height.
     */
    public static Point getScreenHardwareSize(Context context) {
        Point pt = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(pt);
        return pt;
    }

    /**
     * Megapixels of the back camera's sensor, rounded; 0 when there is none.
     */
    public static int getCamerapixel() {
        return getCameraPixel(CameraCharacteristics.LENS_FACING_BACK);
    }

    public static int getCamerapixelFront() {
        return getCameraPixel(CameraCharacteristics.LENS_FACING_FRONT);
    }

    private static int getCameraPixel(int facing) {
        CameraManager manager = (CameraManager) SuperOptimizerApplication.getInstance()
                .getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                Size size = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
                if (lensFacing != null && lensFacing == facing && size != null) {
                    return Math.round(size.getWidth() * (float) size.getHeight() / 1000000);
                }
            }
        } catch (Exception e) {
            // No camera service or no access: no camera to report.
        }
        return 0;
    }
}
