/*
 * Backs a pinned-header list that splits running apps into a protected section and an unprotected
 * section, each led by a title row. setData sorts the given beans into two lists by their
 * isProtected flag. Every position then maps onto a title or onto one of those lists, with the
 * second title placed right after the last protected app. getView, getItem and the pinned-header
 * callbacks all rely on that mapping through isTips. updateProtectStatus moves one app across
 * sections, saves the change in preferences and refreshes the list.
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
import com.elvalio.cleanbooster.ui.PinnedHeaderListView;
import com.elvalio.cleanbooster.utils.AppManager;
import com.elvalio.cleanbooster.utils.LogHelper;
import com.elvalio.cleanbooster.utils.SharePreferenceUtils;
import com.elvalio.cleanbooster.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AppProtectAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter{
    private static final String TAG = "AppProtectAdapter";

    /**
     * Two title rows are added to the app count, one above the protected apps and one above the
     * others; both rows exist even when a section is empty.
     */
    private static final int TIPS_TITLE_COUNT = 2;

    private Context mContext;
    /**
     * Holds every bean given to setData; its size, not the two section lists, drives getCount.
     */
    private List<RunAppBean> mTotalDatas;
    private List<RunAppBean> mOtherDatas;
    private List<RunAppBean> mProtectDatas;
    private SharePreferenceUtils mSpUtils;

    public AppProtectAdapter(Context context){
        this.mContext = context.getApplicationContext();
        mTotalDatas = new ArrayList<RunAppBean>();
        mProtectDatas = new ArrayList<RunAppBean>();
        mOtherDatas = new ArrayList<RunAppBean>();
    }

    /**
     * Clears all three lists and rebuilds them from datas, so a null or empty argument leaves only
     * the two title rows; beans are copied by reference, in input order, into their section.
     */
    public void setData(List<RunAppBean> datas){
        mTotalDatas.clear();
        mProtectDatas.clear();
        mOtherDatas.clear();

        if(datas != null && datas.size() != 0){
            mTotalDatas.addAll(datas);

            for(RunAppBean runAppBean : mTotalDatas){
                if(runAppBean.isProtected){
                    mProtectDatas.add(runAppBean);
                }
                else{
                    mOtherDatas.add(runAppBean);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a title row and type 1 an app row, so a recycled view passed to getView comes
        // from the matching layout and the ViewHolder cast holds.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isTips(position) ? 0 : 1;
    }

    @Override
    public int getCount() {
        int datasNum = mTotalDatas.size();
        // Example: 2 protected and 3 other apps give 7 rows: a title at 0, protected apps at 1-2,
        // a title at 3, and other apps at 4-6.
        return datasNum + TIPS_TITLE_COUNT;
    }

    @Override
    public RunAppBean getItem(int position) {
        // Title rows have no bean. Positions 1..P map to mProtectDatas[position-1]; later ones
        // skip both titles, so with P=2 position 4 gives mOtherDatas[4-2-2], which is index 0.
        if(isTips(position))
            return null;
        else
            return position < (mProtectDatas.size() + 1) ? mProtectDatas.get(position - 1) : mOtherDatas.get(position - mProtectDatas.size() - 2);
    }

    /**
     * 继承PinnedSectionedHeaderAdapter（PinnedSectionedHeaderAdapter继承了ListAdapter），需要重写isEnabled()方法
     * */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * PinnedHeaderListView是标题不可点击的，所以要对标题项目的点击事件做处理。
     * */
    @Override
    public boolean isEnabled(int position) {
        // Title rows are disabled so taps on them do nothing, while app rows return true.
        return mTotalDatas == null || position < 0 || position > getCount() || !isTips(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LogHelper.logI(TAG, "totalSize = " + mTotalDatas.size() + "--protect size = " + mProtectDatas.size() + "--other size = "
                + mOtherDatas.size());
        LogHelper.logI(TAG, "current position = " + position);
        if(isTips(position)){
            if(convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.app_protect_text_item, null);
            }

            TextView tips = (TextView) convertView.findViewById(R.id.tips_title);
            // isTips only lets through 0 and P+1, so one of these branches sets the text; with no
            // protected apps the second title sits at position 1.
            if(position == 0){
                tips.setText(R.string.app_protect_tips);
            }
            else if(position == (mProtectDatas.size() + 1)){
                tips.setText(R.string.app_other_tips);
                LogHelper.logI(TAG, "position = " + position + "--非保护列表应用");
            }
        }else {
            ViewHolder viewHolder;

            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.app_protect_item_layout, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mAppIcon = (ImageView) convertView.findViewById(R.id.run_app_icon);
                viewHolder.mAppName = (TextView) convertView.findViewById(R.id.run_app_name);
                viewHolder.mActionButton = (TextView)convertView.findViewById(R.id.action_button);
                convertView.setTag(viewHolder);

            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // This is non-null because isTips has already ruled out the title positions.
            RunAppBean runAppBean = getItem(position);
            if (runAppBean.icon == null || StringUtils.isEmpty(runAppBean.label)) {
                // No icon or label yet: show the default icon and the package name
                viewHolder.mAppIcon.setImageDrawable(AppManager.getInstance().getDefaultAppIcon());
                viewHolder.mAppName.setText(runAppBean.packageName);
            } else {
                // App has been loaded, it is OK to display the information
                viewHolder.mAppIcon.setImageDrawable(runAppBean.icon);
                viewHolder.mAppName.setText(runAppBean.label);
            }
            // The button offers the opposite of the current state: removal for a protected app and
            // adding for the rest.
            if(runAppBean.isProtected){
                viewHolder.mActionButton.setText(R.string.app_protect_button_remove);
            }else{
                viewHolder.mActionButton.setText(R.string.app_protect_button_add);
            }
        }
        return convertView;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return isTips(position);
    }

    @Override
    public int getSectionForPosition(int position) {
        LogHelper.logI(TAG, "getSectionForPosition = " + position);
        // Each position is its own section number; getSectionHeaderView maps it back to a block by
        // comparing it with the protected count.
        return position;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if(convertView == null){
            LogHelper.logI(TAG, "section = " + section);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.app_protect_text_item, null);

        }

        TextView tips = (TextView) convertView.findViewById(R.id.tips_title);
        // Sections 0..P belong to the protected block, so with P=2, sections 0, 1 and 2 pin the
        // protected title and sections from 3 onward pin the other title.
        if(section <= mProtectDatas.size()){
            tips.setText(R.string.app_protect_tips);
        }
        else{
            tips.setText(R.string.app_other_tips);
        }

        return convertView;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        // Matches the view type that getItemViewType gives title rows.
        return 0;
    }

    private boolean isTips(int position){
        // Titles sit at 0 and right after the last protected app, so the second title moves
        // whenever mProtectDatas changes size.
        if(position == 0 || position == mProtectDatas.size() + 1){
            LogHelper.logI(TAG, "isTips()--position= " + position + " is true");
            return true;
        }
        LogHelper.logI(TAG, "isTips()--position= " + position + " is false");
        return false;
    }

    private static class ViewHolder{
        ImageView mAppIcon;
        TextView mAppName;
        TextView mActionButton;
    }

    /*** 保护应用 **/

    public synchronized void updateProtectStatus(int position){
        // Preferences are fetched on first use only.
        if (mSpUtils == null) {
            mSpUtils = SharePreferenceUtils.getInstance(mContext);
        }
        RunAppBean runAppBean = getItem(position);
        if(runAppBean != null){

            runAppBean.isProtected = !runAppBean.isProtected;
            // The flag is flipped first, but the direction of the move is chosen by list
            // membership, and the preference store is updated in step with the list.
            if(mProtectDatas.contains(runAppBean)){
                mProtectDatas.remove(runAppBean);
                mSpUtils.removeFromProtect(runAppBean.packageName);
                // Unprotected apps go to the head of the other section and newly protected ones to
                // the tail of the protected section. mTotalDatas is untouched, so the row count
                // stays the same. Example: with P=2, toggling position 1 leaves P=1, moves the
                // second title to 2 and shows that app at 3.
                mOtherDatas.add(0, runAppBean);
            }else{
                mProtectDatas.add(runAppBean);
                mSpUtils.addToProtect(runAppBean.packageName);
                mOtherDatas.remove(runAppBean);
            }
            notifyDataSetChanged();
        }
    }
}
