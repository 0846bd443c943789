/*
 * Small stand-in for the MPAndroidChart pie chart, which no registry here serves: only the members
 * that RunAppStorageChartActivity calls, written from those calls.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The x-value labels and the one data set of a pie chart.
 */
public class PieData {
    private List<String> mXVals;
    private PieDataSet mDataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }
}
