/*
 * Static helpers for screen metrics and bitmaps. They read the width and density of the default
 * display, convert dp to px, render a Drawable into an ARGB_8888 Bitmap, encode a Bitmap as PNG
 * bytes, decode resources without density scaling, and scale a Bitmap to a given size.
 */
package com.elvalio.cleanbooster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;

public class UiUtils {

    public static int getScreenWidthPixels(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowMgr.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Draws the drawable at its intrinsic size, then encodes it as PNG. Returns null when the
     * drawable is null or its intrinsic size is not positive, as with a ColorDrawable, which
     * reports -1.
     */
    public static byte[] Drawable2Bytes(Drawable d) {
        if (d == null)
            return null;
        Bitmap bitmap = drawable2Bitmap(d);
        return Bitmap2Bytes(bitmap);
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        if (bm == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        return getResizedBitmap(drawable, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
    }

    /**
     * A width or height of 0 or less falls back to the drawable's intrinsic size; if the size is
     * still not positive, the method returns null. setBounds changes the bounds of the drawable
     * passed in, and the change stays after the call.
     */
    public static Bitmap getResizedBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = null;
        if (drawable != null) {
            if (width <= 0) {
                width = drawable.getIntrinsicWidth();
            }
            if (height <= 0) {
                height = drawable.getIntrinsicHeight();
            }
            if (width > 0 && height > 0) {
                drawable.setBounds(0, 0, width, height);
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.draw(canvas);
            }
        }
        return bitmap;
    }

    /**
     * inScaled=false keeps the pixel size stored in the resource. setDensity then tags the bitmap
     * with the screen's densityDpi, so it is drawn one bitmap pixel to one screen pixel.
     */
    public static Bitmap decodeBitmapWithoutScale(Context context, int id) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext()
                .getResources(), id, opts);
        bitmap.setDensity(context.getApplicationContext().getResources().getDisplayMetrics().densityDpi);
        return bitmap;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest whole number; for
     * example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    public static int dipToPx(Context context, int dip) {
        return (int) (dip * getScreenDensity(context) + 0.5f);
    }

    /**
     * If reading the display throws, the method returns DisplayMetrics.DENSITY_DEFAULT, which is
     * 160, as a float.
     */
    public static float getScreenDensity(Context context) {
        float d = DisplayMetrics.DENSITY_DEFAULT;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(metrics);
            d = metrics.density;
        } catch (Exception e) {

        }
        return d;
    }

    /**
     * Each scale factor is the target size over the source size; for example, 200x100 scaled to
     * 100x100 gives 0.5 and 1.0. Filtering smooths the result. Returns null for a null bitmap or
     * one with no pixels.
     */
    public static Bitmap scaleImage(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap newbitmap = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width <= 0 || height <= 0) {
                return newbitmap;
            }
            // Create a matrix for the manipulation
            Matrix matrix = new Matrix();
            // resize the bit map
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            matrix.postScale(scaleWidth, scaleHeight);
            newbitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return newbitmap;
    }
}
