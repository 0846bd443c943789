/*
 * Loads the installed apps into a sectioned list whose current section header stays pinned at the
 * top, and lets a tap switch an app between the protected and other sections. onCreate sets up the
 * list and adapter, then builds the app list on a ThreadPool worker. The list goes back to the
 * adapter through the application's runIt, and it stays empty until then. The adapter holds the
 * protect state, so taps are passed straight to it.
 */
package com.elvalio.cleanbooster;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elvalio.cleanbooster.adapter.AppProtectAdapter;
import com.elvalio.cleanbooster.bean.RunAppBean;
import com.elvalio.cleanbooster.ui.PinnedHeaderListView;
import com.elvalio.cleanbooster.utils.CommonUtils;
import com.elvalio.cleanbooster.utils.ThreadPool;

import java.util.List;

/**
 * Lists the user's installed apps as protected or not; a tap moves an app to the other section.
 * Protected apps start unchecked on the scan result screen.
 */
public class AppProtectActivity extends Activity implements AdapterView.OnItemClickListener {

    private AppProtectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_show_protect_layout);
        PinnedHeaderListView listView = (PinnedHeaderListView) findViewById(R.id.app_protect_list);
        mAdapter = new AppProtectAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        // Reading the installed apps may take a while, so it runs on a worker; the adapter is
        // already attached and shows nothing until setData.
        ThreadPool.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final List<RunAppBean> apps = CommonUtils.getRunAppList(getApplicationContext(),
                        CommonUtils.getAllAppWithoutRom(getApplicationContext()));
                SuperOptimizerApplication.getInstance().runIt(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setData(apps);
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is a list position that counts the section header rows too, as the rows in the
        // protect test show.
        mAdapter.updateProtectStatus(position);
    }
}
