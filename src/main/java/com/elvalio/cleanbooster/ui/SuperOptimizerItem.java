/*
 * Base class for one row of the optimizer list. A subclass supplies buildItem() for the row's
 * SuperOptimizeBean, scan() to set mSupported, mIsShow, mSwitchStatus and the bean summary, and
 * optimize() to toggle the setting. bindItem() must come before any drawing: it stores the
 * container and loads the card animation, then setUpItemView() inflates the row once and
 * refreshView() copies the bean's icon, title, summary and check icon onto it. A click on the row
 * calls optimize(), and each refreshView() that reaches the views slides the check mark by
 * mSwitchStatus and then calls the one listener shared by all rows.
 */
package com.elvalio.cleanbooster.ui;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.SuperOptimizerApplication;
import com.elvalio.cleanbooster.bean.SuperOptimizeBean;
import com.elvalio.cleanbooster.utils.UiUtils;

/**
 * 每个优化项的基类
 */
public abstract class SuperOptimizerItem implements View.OnClickListener {
    private static final String TAG = "SuperOptimizerItem";
    protected LinearLayout mContainerView;
    protected View mItemView;
    protected ImageView mItemIcon;
    protected LinearLayout mItemContent;
    protected boolean mIsShow;
    protected TextView mItemTitle;
    protected TextView mSummaryView;
    /**
     * True while the row's setting still needs optimizing; refreshView() slides the check mark out
     * for true and in for false.
     */
    protected boolean mSwitchStatus;
    protected boolean mSupported;
    private SuperOptimizeBean mSuperOptimizeBean;
    private View mTotalView;
    private ImageView mItemCheck;
    protected Handler mHandler;
    /**
     * Duration of each check-mark slide, in milliseconds.
     */
    private static final int CHECK_TRANS_ONE_TIME = 250;
    /**
     * Slide distance in dp, turned into pixels with UiUtils.dipToPx before use.
     */
    private static final int CHECK_TRANS_DISTANCE = 70;

    private ObjectAnimator mCheckTranslateEnterX;
    private ValueAnimator mCheckTranslateOuterX;
    private Animation mCardEnterAnim;
    /**
     * Static, so one listener serves every row and a later setOptimizelistener() call replaces it.
     */
    private static OptimizeListener mListener;
    
    /**
     * Application context, used by this class and its subclasses for strings, system services and
     * inflation.
     */
    protected Context mCt=SuperOptimizerApplication.getInstance();

    public abstract String getTitle();

    public abstract void scan();

    public boolean isShow() {
        return mIsShow;
    }

    public boolean isSwitchOn() {
        return mSwitchStatus;
    }

    public abstract void optimize();

    /**
     * mContainerView and mCardEnterAnim must be set before setUpItemView(), which adds the row to
     * the container and starts the card animation.
     */
    public void bindItem(LinearLayout containerView) {
        mContainerView = containerView;
        mCardEnterAnim = AnimationUtils.loadAnimation(mCt, R.anim.super_optimize_item_anim);
        setUpItemView();
    }

    /**
     * Default row with only the builder's defaults; subclasses override it to set the title,
     * summary and icons.
     */
    protected SuperOptimizeBean buildItem() {
        SuperOptimizeBean.SuperOptimizeBeanBuilder builder = new SuperOptimizeBean.SuperOptimizeBeanBuilder();
        return builder.build();
    }

    /**
     * Synchronized and guarded by the null check, so repeated calls inflate and add the row only
     * once; each call still ends in refreshView().
     */
    protected synchronized void setUpItemView() {
        if (mItemView == null) {
            mItemView = LayoutInflater.from(SuperOptimizerApplication.getInstance()).inflate(R.layout.super_optimize_list_item_default, null);
            mTotalView = mItemView.findViewById(R.id.total_item);
            mItemContent = (LinearLayout) mItemView.findViewById(R.id.super_optimize_item_content);
            mItemTitle = (TextView) mItemView.findViewById(R.id.super_optimize_item_title);
            mItemIcon = (ImageView) mItemView.findViewById(R.id.super_optimize_item_icon);
            mItemCheck = (ImageView) mItemView.findViewById(R.id.add_phone_use_time_check);
            mItemCheck.setVisibility(View.INVISIBLE);
            // The row was inflated without a parent, so params are given here.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mContainerView.addView(mItemView, params);
            mItemView.startAnimation(mCardEnterAnim);

            // Enter slide: the check starts the full distance to the right and moves to 0,
            // becoming visible as soon as the slide starts.
            mCheckTranslateEnterX = ObjectAnimator.ofFloat(mItemCheck, "translationX", new float[]{UiUtils.dipToPx(mCt, CHECK_TRANS_DISTANCE), 0f});
            mCheckTranslateEnterX.setDuration(CHECK_TRANS_ONE_TIME);
            mCheckTranslateEnterX.setInterpolator(new AccelerateInterpolator());
            mCheckTranslateEnterX.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mItemCheck.setVisibility(View.VISIBLE);
                }

            });

            // Exit slide: the reverse move, which makes the check invisible once it ends.
            mCheckTranslateOuterX = ObjectAnimator.ofFloat(mItemCheck, "translationX", new float[]{0f, UiUtils.dipToPx(mCt, CHECK_TRANS_DISTANCE)});
            mCheckTranslateOuterX.setDuration(CHECK_TRANS_ONE_TIME);
            mCheckTranslateOuterX.setInterpolator(new AccelerateInterpolator());
            mCheckTranslateOuterX.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mItemCheck.setVisibility(View.INVISIBLE);
                }
            });
        }
        refreshView();
    }

    public SuperOptimizeBean getOptimizeBean() {
        // Built lazily, once; subclass scan() and optimize() change the summary on this same
        // instance, and refreshView() then reads it.
        if (mSuperOptimizeBean == null) {
            mSuperOptimizeBean = buildItem();
        }
        return mSuperOptimizeBean;
    }

    public void refreshView() {
        SuperOptimizeBean item = getOptimizeBean();
        // Before bindItem() the row has no views, so only the bean has changed, and the listener
        // is not called.
        if (mItemView == null || mItemIcon == null) return;

        // -1 marks a bean without an icon, and GONE frees the space the icon would take.
        if (item.icon != -1) {
            mItemIcon.setImageResource(item.icon);
            mItemIcon.setVisibility(View.VISIBLE);
        } else {
            mItemIcon.setVisibility(View.GONE);
        }

        mTotalView.setOnClickListener(this);
        // The summary view is looked up again on every refresh rather than kept from setup.
        mSummaryView = (TextView) mItemView.findViewById(R.id.super_optimize_item_summary);
        mSummaryView.setText(Html.fromHtml(item.summary));
        mItemTitle.setText(Html.fromHtml(item.title));
        mItemCheck.setImageResource(item.checkIcon);
        // Each refresh starts one slide even if the state is unchanged; for example, a refresh
        // with mSwitchStatus still false replays the enter slide from the right.
        if (mSwitchStatus) {
            mCheckTranslateOuterX.start();
        } else {
            mCheckTranslateEnterX.start();
        }
        // Runs after every refresh that reaches the views, so the listener hears of each change
        // drawn on any row.
        if (mListener != null) {
            mListener.optimize();
        }
    }

    @Override
    public void onClick(View v) {
        optimize();
    }

    /**
     * Does nothing when the row was never bound or never set up.
     */
    protected void removeView() {
        if (mItemView != null && mContainerView != null) {
            mContainerView.removeView(mItemView);
        }
    }

    public static void setOptimizelistener(OptimizeListener listener) {
        mListener = listener;
    }

    public interface OptimizeListener {
        public void optimize();
    }
}
