/*
 * Small stand-in for the MPAndroidChart pie chart, which no registry here serves: only the members
 * that RunAppStorageChartActivity calls, written from those calls.
 */
package com.github.mikephil.charting.data;

/**
 * One value of a data set, at the x-index of its label.
 */
public class Entry {
    private float mVal;
    private int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
