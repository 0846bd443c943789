/*
 * Builds the scan result screen, which has three parts: a card for each setting item whose scan
 * says it should show, a status line saying whether any item is still switched on, and a list of
 * running apps the user can tick. The items share one static listener, which scanItems sets and
 * onDestroy clears, so each item's refresh redraws the status. Running apps load on a ThreadPool
 * worker behind a full-screen loading dialog and come back through runIt. The bottom button kills
 * the ticked apps off the main thread and then swaps in the finish layout. The chart button sends
 * each app's memory to RunAppStorageChartActivity.
 */
package com.elvalio.cleanbooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalio.cleanbooster.adapter.RunAppAdapter;
import com.elvalio.cleanbooster.bean.RunAppBean;
import com.elvalio.cleanbooster.ui.BluetoothItem;
import com.elvalio.cleanbooster.ui.GpsItem;
import com.elvalio.cleanbooster.ui.MobileDataItem;
import com.elvalio.cleanbooster.ui.ScreenBrightnessItem;
import com.elvalio.cleanbooster.ui.ScreenTimeOutItem;
import com.elvalio.cleanbooster.ui.SuperAppLoadingDialog;
import com.elvalio.cleanbooster.ui.SuperOptimizerItem;
import com.elvalio.cleanbooster.ui.WifiItem;
import com.elvalio.cleanbooster.utils.AutoCleanuper;
import com.elvalio.cleanbooster.utils.CommonUtils;
import com.elvalio.cleanbooster.utils.ListViewAnimationUtils;
import com.elvalio.cleanbooster.utils.SharePreferenceUtils;
import com.elvalio.cleanbooster.utils.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The scan result: the setting items that still cost power, and the running apps that can be
 * killed.
 */
public class OptimizeResultActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView mPhoneStatus;
    private LinearLayout mItemContent;
    private ListView mRunAppList;
    private View mBottomButton;
    private View mStorageChartButton;
    private RunAppAdapter mRunAppAdapter;
    private SuperAppLoadingDialog mLoadingDialog;
    /**
     * Filled once by scanItems; updatePhoneStatus walks all of it on every callback.
     */
    private List<SuperOptimizerItem> mItems = new ArrayList<SuperOptimizerItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimize_layout);
        initViews();
        // scanItems binds cards into mItemContent and writes mPhoneStatus, so initViews must run
        // first.
        scanItems();
        loadRunApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is static and its anonymous class holds this activity; clearing it stops
        // items from calling back into a destroyed screen.
        SuperOptimizerItem.setOptimizelistener(null);
    }

    private void initViews() {
        mPhoneStatus = (TextView) findViewById(R.id.diagnostic_result_phone_status);
        mItemContent = (LinearLayout) findViewById(R.id.lower_power_usage_content);
        mRunAppList = (ListView) findViewById(R.id.run_app_list);
        mRunAppAdapter = new RunAppAdapter(this);
        mRunAppList.setAdapter(mRunAppAdapter);
        mRunAppList.setOnItemClickListener(this);
        mBottomButton = findViewById(R.id.optimize_page_bottom_button);
        mBottomButton.setOnClickListener(this);
        mStorageChartButton = findViewById(R.id.right_icon);
        mStorageChartButton.setOnClickListener(this);
    }

    private void scanItems() {
        mItems.add(new ScreenBrightnessItem(this));
        mItems.add(new ScreenTimeOutItem());
        mItems.add(new WifiItem());
        mItems.add(new BluetoothItem());
        mItems.add(new MobileDataItem());
        mItems.add(new GpsItem(this));
        // Every item's refreshView calls this back, so the status follows each tap on a card.
        SuperOptimizerItem.setOptimizelistener(new SuperOptimizerItem.OptimizeListener() {
            @Override
            public void optimize() {
                updatePhoneStatus();
            }
        });
        // Each item scans before it is asked isShow; hidden items get no card but still count in
        // updatePhoneStatus.
        for (SuperOptimizerItem item : mItems) {
            item.scan();
            if (item.isShow()) {
                item.bindItem(mItemContent);
            }
        }
        updatePhoneStatus();
    }

    private void updatePhoneStatus() {
        // One switched-on item, shown or not, is enough for the need-optimize text; with none on,
        // the text reads excellent.
        boolean needOptimize = false;
        for (SuperOptimizerItem item : mItems) {
            if (item.isSwitchOn()) {
                needOptimize = true;
            }
        }
        mPhoneStatus.setText(needOptimize ? R.string.diagnostic_result_need_optimize : R.string.diagnostic_result_excellent);
    }

    private void loadRunApps() {
        // The dialog stays up until the worker's result is on the adapter, and it is dismissed and
        // released in that same callback.
        mLoadingDialog = new SuperAppLoadingDialog(this, R.style.Dialog_Fullscreen);
        mLoadingDialog.show();
        ThreadPool.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final List<RunAppBean> runApps = CommonUtils.getRunAppList(getApplicationContext(),
                        CommonUtils.getClearableAppCount(getApplicationContext()));
                SuperOptimizerApplication.getInstance().runIt(new Runnable() {
                    @Override
                    public void run() {
                        mRunAppAdapter.setData(runApps);
                        mLoadingDialog.dismiss();
                        mLoadingDialog.release();
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RunAppBean runAppBean = mRunAppAdapter.getItem(position);
        // The flag lives on the bean itself, so the adapter's own data carries the tick;
        // notifyDataSetChanged only redraws it.
        runAppBean.isChecked = !runAppBean.isChecked;
        mRunAppAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == mBottomButton) {
            // Nothing re-enables the button, so a second tap can't start another kill; the finish
            // layout then replaces the screen.
            mBottomButton.setEnabled(false);
            // The selection is read here on the main thread, before the worker starts.
            final List<RunAppBean> selectedApps = mRunAppAdapter.getSelectedApps();
            // killProcesses sleeps, so it runs off the main thread.
            ThreadPool.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    AutoCleanuper.getInstance(getApplicationContext()).killProcesses(getApplicationContext(), selectedApps);
                    SuperOptimizerApplication.getInstance().runIt(new Runnable() {
                        @Override
                        public void run() {
                            // An empty list has nothing to animate away, so the finish view shows
                            // at once; otherwise it shows when the disappear animation ends.
                            if (mRunAppAdapter.getCount() == 0) {
                                showFinishView();
                            } else {
                                ListViewAnimationUtils.startDisappearAnim(getApplicationContext(), mRunAppList,
                                        new ListViewAnimationUtils.ListDisappearListener() {
                                    @Override
                                    public void animationEnd() {
                                        showFinishView();
                                    }
                                });
                            }
                        }
                    });
                }
            });
        } else if (v == mStorageChartButton) {
            // Keyed by memory size in KB, so two apps of equal size keep only the label put last;
            // the HashMap goes into the intent as a Serializable extra.
            HashMap<Integer, String> runAppStorages = new HashMap<Integer, String>();
            for (RunAppBean runAppBean : mRunAppAdapter.getDatas()) {
                runAppStorages.put(runAppBean.memorySizeInKB, runAppBean.label);
            }
            Intent intent = new Intent(getApplicationContext(), RunAppStorageChartActivity.class);
            intent.putExtra("run_app_storage", runAppStorages);
            startActivity(intent);
        } else if (v.getId() == R.id.optimize_result_page_bottom_button) {
            finish();
        }
    }

    private void showFinishView() {
        // Records when this optimization finished, before the layout swap.
        SharePreferenceUtils.getInstance(this).setOptimizeTime(System.currentTimeMillis());
        // After this, the views found in initViews are no longer on screen, though the fields
        // still hold them.
        setContentView(R.layout.optimize_finish_layout);
        findViewById(R.id.optimize_result_page_bottom_button).setOnClickListener(this);
    }
}
