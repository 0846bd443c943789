/*
 * Makes the rows of a list view vanish one by one from the top using a single reusable animation,
 * then notifies the caller. It copies the adapter's data into a static list. Each time the
 * animation ends, it removes the first entry and replays the animation on the new first child
 * until the list is empty.
 */
package com.elvalio.cleanbooster.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.adapter.RunAppAdapter;
import com.elvalio.cleanbooster.bean.RunAppBean;

import java.util.ArrayList;
import java.util.List;

public class ListViewAnimationUtils {

    /**
     * Static state shared by all calls: a new call replaces the adapter and clears and refills the
     * list.
     */
    private static RunAppAdapter mAdapter = null;
    private static List<RunAppBean> mDatas = new ArrayList<RunAppBean>();

    public interface  ListDisappearListener {
        void animationEnd();
    }

    public static void startDisappearAnim(Context context, final ListView listview , final ListDisappearListener listener) {
        final Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.super_optimize_left_trans_disappear);
        // The list must use a RunAppAdapter and show at least one child, because the animation is
        // started on getChildAt(0) right away.
        mAdapter = (RunAppAdapter) listview.getAdapter();
        mDatas.clear();
        mDatas.addAll(mAdapter.getDatas());
        fadeOut.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                //remove item
                if(mDatas.size() > 0) {
                    mDatas.remove(0);
                    mAdapter.setData(mDatas);
                    mAdapter.notifyDataSetChanged();

                    // For example, with three rows the animation runs three times and the listener
                    // fires after the third removal.
                    if(mDatas == null || mDatas.size() <= 0) {
                        if(listener != null) {
                            //所有item全部消失
                            listener.animationEnd();
                        }
                    } else {
                        View view=listview.getChildAt(0);
                        view.startAnimation(fadeOut);
                    }
                }
            }
        });

        View view=listview.getChildAt(0);
        view.startAnimation(fadeOut);
    }
}
