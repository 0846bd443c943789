/*
 * Small stand-in for the MPAndroidChart pie chart, which no registry here serves: only the members
 * that RunAppStorageChartActivity calls, written from those calls.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Sets of slice colours.
 */
public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            0xFFC5E1A5, 0xFFFFF59D, 0xFFFFCC80, 0xFF90CAF9, 0xFFF48FB1 };
    public static final int[] JOYFUL_COLORS = {
            0xFFE57373, 0xFFFFB74D, 0xFFFFF176, 0xFF81C784, 0xFF64B5F6 };
    public static final int[] COLORFUL_COLORS = {
            0xFFC62828, 0xFFEF6C00, 0xFFF9A825, 0xFF2E7D32, 0xFF1565C0 };
    public static final int[] LIBERTY_COLORS = {
            0xFFB2DFDB, 0xFF80CBC4, 0xFF4DB6AC, 0xFF26A69A, 0xFF00897B };
    public static final int[] PASTEL_COLORS = {
            0xFFB39DDB, 0xFFCE93D8, 0xFFBCAAA4, 0xFFB0BEC5, 0xFFFFAB91 };

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
