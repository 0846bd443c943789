/*
 * Small stand-in for the MPAndroidChart pie chart, which no registry here serves: only the members
 * that RunAppStorageChartActivity calls, written from those calls.
 */
package com.github.mikephil.charting.utils;

/**
 * Where the chart lists its labels, and the space around each entry in pixels.
 */
public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private float mXEntrySpace;
    private float mYEntrySpace;

    /** The legend always stands right of the pie, the one place this stand-in draws it. */
    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }
}
