/*
 * Small stand-in for the MPAndroidChart pie chart, which no registry here serves: only the members
 * that RunAppStorageChartActivity calls, written from those calls.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices' values, their colours and the gap between slices.
 */
public class PieDataSet {
    private List<Entry> mYVals;
    private List<Integer> mColors = new ArrayList<Integer>();
    private float mSliceSpace;

    /** This stand-in draws no data-set label. */
    public PieDataSet(List<Entry> yVals, String label) {
        mYVals = yVals;
    }

    public List<Entry> getYVals() {
        return mYVals;
    }

    public float getYValueSum() {
        float sum = 0;
        for (Entry entry : mYVals) {
            sum += entry.getVal();
        }
        return sum;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /**
     * Colours repeat when there are more slices than colours.
     */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setSliceSpace(float space) {
        mSliceSpace = space;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }
}
