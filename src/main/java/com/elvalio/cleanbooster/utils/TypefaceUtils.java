/*
 * Loads the bundled regular font from the app's assets once and returns the cached Typeface on
 * later calls. getInstance is a double-checked singleton. The static Hashtable cache is keyed by
 * asset path.
 */
package com.elvalio.cleanbooster.utils;

import android.graphics.Typeface;
import android.util.Log;

import com.elvalio.cleanbooster.SuperOptimizerApplication;

import java.util.Hashtable;

public class TypefaceUtils {
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();
    private static final String TAG = "Typefaces";
    private static TypefaceUtils mInstance = null;

    public static TypefaceUtils getInstance() {
        if (mInstance == null) {
            synchronized (TypefaceUtils.class) {
                if (mInstance == null) {
                    mInstance = new TypefaceUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Locks on the cache, so concurrent callers load the font at most once. If loading fails, the
     * method logs the error and returns null without caching anything, so the next call tries
     * again.
     */
    public Typeface getRegularTypeface() {
        String assetPath = "Satisfy-Regular.ttf";
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(SuperOptimizerApplication.getInstance()
                            .getAssets(), assetPath);
                    cache.put(assetPath, t);
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + assetPath + "' because " + e.getMessage());
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}
