/*
 * Small stand-in for the MPAndroidChart pie chart, which no registry here serves: only the members
 * that RunAppStorageChartActivity calls, written from those calls.
 */
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.Entry;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex);

    void onNothingSelected();
}
