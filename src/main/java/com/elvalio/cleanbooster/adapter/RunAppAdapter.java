/*
 * Shows a flat list of running apps, each with an icon, a name, memory text and a check mark drawn
 * from the bean's isChecked flag. setData replaces the list contents and refreshes. getView reads
 * each bean at render time, so flags changed on beans from getDatas appear after the next refresh.
 * getSelectedApps collects the checked beans.
 */
package com.elvalio.cleanbooster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.bean.RunAppBean;
import com.elvalio.cleanbooster.utils.AppManager;
import com.elvalio.cleanbooster.utils.LogHelper;
import com.elvalio.cleanbooster.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RunAppAdapter extends BaseAdapter {
    private static final String TAG = "RunAppAdapter";

    private Context mContext;
    private List<RunAppBean> mDatas;

    public RunAppAdapter(Context context){
        this.mContext = context.getApplicationContext();
        mDatas = new ArrayList<RunAppBean>();
    }

    /**
     * Copies references from datas into the adapter's own list; null or empty input leaves it
     * empty, and both branches notify the view.
     */
    public void setData(List<RunAppBean> datas){
        mDatas.clear();
        if(datas != null && datas.size() != 0){
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }else{
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public RunAppBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogHelper.logI(TAG, "----getView");

        ViewHolder holder;

        // A new row is inflated only when no view can be recycled, and the ViewHolder keeps the
        // child views so later reuse skips findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.run_app_item_layout, parent, false);
            holder = new ViewHolder();
            holder.mAppIcon = (ImageView) convertView.findViewById(R.id.run_app_icon);
            holder.mAppName = (TextView) convertView.findViewById(R.id.run_app_name);
            holder.mAppSummary = (TextView) convertView.findViewById(R.id.run_app_summary);
            holder.mCheckbox = (ImageView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        RunAppBean runAppBean = getItem(position);

        LogHelper.logI(TAG, "runAppBean.icon == null? --" + (runAppBean.icon == null));
        LogHelper.logI(TAG, "runAppBean.label --" + runAppBean.label);

        if (runAppBean.icon == null || StringUtils.isEmpty(runAppBean.label)) {
            // No icon or label yet: show the default icon and the package name
            holder.mAppIcon.setImageDrawable(AppManager.getInstance().getDefaultAppIcon());
            holder.mAppName.setText(runAppBean.packageName);
        } else {
            // App has been loaded, it is OK to display the information
            holder.mAppIcon.setImageDrawable(runAppBean.icon);
            holder.mAppName.setText(runAppBean.label);
        }

        // The summary is cleared when memorySize is empty so that a recycled row does not keep the
        // previous app's text.
        if(!StringUtils.isEmpty(runAppBean.memorySize)){
            holder.mAppSummary.setText(mContext.getString(R.string.app_storage, runAppBean.memorySize));
        }else{
            holder.mAppSummary.setText("");
        }

        // The check image is set on both branches for the same recycling reason.
        if(runAppBean.isChecked){
            holder.mCheckbox.setImageResource(R.drawable.super_cbx_checked);
        }else{
            holder.mCheckbox.setImageResource(R.drawable.super_checkbox);
        }

        return convertView;
    }

    public List<RunAppBean> getDatas(){
        // Returns the adapter's own list, not a copy, so changes made through it reach the rows
        // once the adapter is refreshed.
        return mDatas;
    }

    public List<RunAppBean> getSelectedApps(){
        // Builds a new list of the checked beans in display order; the list is empty when none are
        // checked.
        List<RunAppBean> selectBeans = new ArrayList<RunAppBean>();
        for(RunAppBean runAppBean : mDatas){
            if(runAppBean.isChecked){
                selectBeans.add(runAppBean);
            }

        }

        return selectBeans;
    }

    private static class ViewHolder{
        ImageView mAppIcon;
        TextView mAppName;
        TextView mAppSummary;
        ImageView mCheckbox;
    }
}
