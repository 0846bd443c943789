/*
 * Shows a pie chart of running apps' storage use, read from a map extra that pairs each storage
 * amount (in units of 1024 bytes) with an app name. onCreate collects the keys, sums them and
 * sorts them largest first, then initViews fills the two text views, sets up the chart and calls
 * setStorageData. That method builds one slice per sorted key. The x-index of a tapped slice is
 * then mapped back through the same sorted list to restore its name and size.
 */
package com.elvalio.cleanbooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Legend;
import com.elvalio.cleanbooster.common.CommonStringUtils;
import com.elvalio.cleanbooster.utils.LogHelper;
import com.elvalio.cleanbooster.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RunAppStorageChartActivity extends Activity implements
		OnChartValueSelectedListener {

	private static final String TAG = "RunAppStorageChartActivity";
	protected PieChart mStorageChart;
	/**
	 * Keyed by storage amount, so two apps with the same amount can occupy only one entry.
	 */
	private HashMap<Integer, String> mRunAppStorages;
	/**
	 * Keys sorted largest first; position i here is also the x-index of chart entry i.
	 */
	private List<Integer> mAppStorages;
	/**
	 * Sum of all keys, e.g. keys 300 and 200 give 500, shown as 512000 bytes.
	 */
	private int mTotalStorage;
	private TextView mTotalUsage;
	private TextView mOneAppStorage;
	private static final int ANIMATE_TIME = 1000;
	private static final int HOLE_RADIUS = 20;
	private static final int SLICE_SPACE = 1;
	private static final int X_SPACE = 3;
	private static final int Y_SPACE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.run_app_storage_chart_layout);
		// get intent
		Intent intent = getIntent();
		if (intent != null) {
			mRunAppStorages = (HashMap<Integer, String>) intent
					.getSerializableExtra("run_app_storage");
			mAppStorages = new ArrayList<Integer>();
			if (mRunAppStorages != null) {
				Set<Integer> keySet = mRunAppStorages.keySet();
				for (Integer storage : keySet) {
					LogHelper.logI(TAG, "storage = " + storage + "---name = "
							+ mRunAppStorages.get(storage));
					mAppStorages.add(storage);
					mTotalStorage += storage;
				}
			}
			// Descending order puts the largest app at index 0, which initViews shows as the
			// initial single-app text.
			Collections.sort(mAppStorages, Collections.reverseOrder());
			for (Integer storage : mAppStorages) {
				LogHelper.logI(TAG, "--storage = " + storage);
			}
			// A missing or empty map finishes the activity before any view is set up.
			if (mRunAppStorages == null || mRunAppStorages.size() == 0) {
				finish();
				return;
			}
		}
		 initViews();
	}

	private void initViews() {
		mTotalUsage = (TextView) findViewById(R.id.total_use_storage);
		// The long literal makes the multiplication run in long arithmetic, so large totals do not
		// wrap as int.
		String useStorage = CommonStringUtils.formatBytes(mTotalStorage * 1024L, true);
		mTotalUsage.setText(getResources().getString(R.string.total_usage_storage, useStorage));
		
		mOneAppStorage = (TextView) findViewById(R.id.one_app_use_storage);
		if (mAppStorages != null && mAppStorages.size() != 0 
				&& mRunAppStorages != null && mRunAppStorages.size() != 0) {
			mOneAppStorage.setText(mRunAppStorages.get(mAppStorages.get(0))
					+ ":"
					+ CommonStringUtils.formatBytes(mAppStorages.get(0) * 1024L, true));
		}

		mStorageChart = (PieChart) findViewById(R.id.storage_chart);
		mStorageChart.setHoleColorTransparent(true);
		mStorageChart.setHoleRadius(UiUtils.dipToPx(
				getApplicationContext(), HOLE_RADIUS));
		mStorageChart.setDescription("");

		mStorageChart.setDrawYValues(true);
		mStorageChart.setDrawCenterText(true);
		mStorageChart.setDrawHoleEnabled(true);
		mStorageChart.setRotationAngle(0);
		mStorageChart.setDrawXValues(true);
		// enable rotation of the chart by touch
		mStorageChart.setRotationEnabled(true);
		// Slices are labelled with percentages, while the text views show absolute sizes.
		mStorageChart.setUsePercentValues(true);

		// add a selection listener
		mStorageChart.setOnChartValueSelectedListener(this);

		// count is the last index to include, so size minus one covers every app, e.g. three apps
		// give count 2 and indices 0 to 2; range is ignored.
		setStorageData(mRunAppStorages.size() - 1, 100);

		mStorageChart.animateXY(ANIMATE_TIME, ANIMATE_TIME);

		Legend legend = mStorageChart.getLegend();
		legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		legend.setXEntrySpace(UiUtils.dipToPx(getApplicationContext(), X_SPACE));
		legend.setYEntrySpace(UiUtils.dipToPx(getApplicationContext(), Y_SPACE));
	}

	/**
	 * 
	 * @param count
	 *            index of the last entry to show
	 * @param range
	 *            unused
	 */
	private void setStorageData(int count, float range) {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		for (int i = 0; i < count + 1; i++) {
			// Each entry's value is the storage key and its x-index is its sorted position.
			yVals1.add(new Entry(mAppStorages.get(i), i));
		}

		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < count + 1; i++)
			xVals.add(mRunAppStorages.get(mAppStorages.get(i)));

		PieDataSet set1 = new PieDataSet(yVals1, getResources().getString(
				R.string.current_run_app));
		set1.setSliceSpace(UiUtils.dipToPx(getApplicationContext(),
				SLICE_SPACE));

		// add a lot of colors

		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : ColorTemplate.VORDIPLOM_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.JOYFUL_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.COLORFUL_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.LIBERTY_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		// Palettes are appended one after another into a single color list for the slices.
		colors.add(ColorTemplate.getHoloBlue());

		set1.setColors(colors);

		PieData data = new PieData(xVals, set1);
		mStorageChart.setData(data);

		// undo all highlights
		mStorageChart.highlightValues(null);

		mStorageChart.invalidate();
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex) {
		// The x-index equals the position in the sorted list, which recovers the key and then the
		// name.
		Integer storage = mAppStorages.get(e.getXIndex());
		String name = mRunAppStorages.get(storage);
		// The entry value is the storage key in units of 1024 bytes, scaled to bytes before
		// formatting.
		float value = e.getVal();
		mOneAppStorage.setText(name
				+ ":"
				+ CommonStringUtils.formatBytes((long) (value * 1024), true));
	}

	@Override
	public void onNothingSelected() {
	}

}
