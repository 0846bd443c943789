/*
 * Static helpers that run view animations through the NineOldAndroids library. They slide a
 * ListView's visible rows off screen with staggered durations, collapse a view's height to zero,
 * slide a view in from the left by its own width, fade alpha in or out, and slide and fade in a
 * settings container together. Each helper builds and starts its own animators. The only state
 * they share is the static container width, which startSettingTrans writes and which its update
 * listener reads on every frame.
 */
package com.elvalio.cleanbooster.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.elvalio.cleanbooster.SuperOptimizerApplication;

public class AnimatorHelper {
    private static final String TAG = "AnimatorHelper";
    /**
     * Overwritten by each startSettingTrans call and read by that call's update listener, so a
     * second call made while one is running changes the width the first one slides by.
     */
    private static int mSettingContainerWidth = 0;
    
    /**
     * 
     * @param isToUp  动画向上滑出 ，如果向下 滑出就是false
     */
    public static void animateVisibleItemOut(ListView listView,long duration, boolean isToUp, final AnimatorListenerAdapter listener) {
        // Each row moves from its own offset to just past one list edge, with its duration growing
        // by its index; e.g. with 3 rows and duration 200, the rows take 200, 400 and 600 ms.
        if (listView != null) {
        	int childcountnumber = listView.getChildCount();
            for (int i = 0; i < childcountnumber; i++) {
                final View child = listView.getChildAt(i);
                Rect r = new Rect();
                child.getHitRect(r);
                ViewHelper.setPivotX(child,0);
                PropertyValuesHolder animY = null;
                // Up: a row whose hit rect is top 100, bottom 160 goes to -160, so its bottom
                // meets the list top. Down, in a 600-high list, it goes to 500, so its top meets
                // the list bottom.
                if(isToUp == true){
                	animY = PropertyValuesHolder.ofFloat("translationY",0,-r.bottom);
                }else{
                	animY = PropertyValuesHolder.ofFloat("translationY",0,listView.getHeight() - r.top);
                }
                // Wraps the child in AnimatorProxy when the library reports that one is needed, so
                // translationY can be animated on platforms without native view properties.
                final ObjectAnimator objectAnimHolder = ObjectAnimator.ofPropertyValuesHolder((AnimatorProxy.NEEDS_PROXY) ? AnimatorProxy.wrap(child) : child,animY);
                objectAnimHolder.setDuration((i + 1) * duration);
                objectAnimHolder.setInterpolator(new AccelerateDecelerateInterpolator());
                objectAnimHolder.start();
                
                // One runnable is posted per row, and each fires after duration times the row
                // count, which is when the slowest row ends; the listener's onAnimationEnd is
                // therefore called once per row, all at about the same moment.
                listView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						listener.onAnimationEnd(objectAnimHolder);
					}
				}, duration*childcountnumber);
            }
        }
    }
    
    /**
     * Shrinks the layout height from the measured height to 0, so the view must already have been
     * measured; a measured height of 0 gives an animation from 0 to 0. The listener may be null.
     */
    public static void compressionView(final View originView,final AnimatorListenerAdapter listener,long duration){
    	final int height = originView.getMeasuredHeight();
    	final ViewGroup.LayoutParams layoutParams = originView.getLayoutParams();
    	ValueAnimator heightAnimator = ValueAnimator.ofInt(height,0);
    	heightAnimator.setDuration(duration);
    	heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    	    @Override
    	    public void onAnimationUpdate(ValueAnimator animation) {
    	        int value = (Integer) animation.getAnimatedValue();
    	        layoutParams.height = value;
    	        // Setting the layout params again on each frame makes the new height take effect
    	        // in layout.
    	        originView.setLayoutParams(layoutParams);
    	    }
    	});
    	heightAnimator.addListener(new AnimatorListenerAdapter() {
    		
    		public void onAnimationCancel(Animator animation) {
    			if (listener!= null) {
					listener.onAnimationCancel(animation);
				}
    		};
    		
    		public void onAnimationStart(Animator animation) {
    			
    			if (listener!= null) {
					listener.onAnimationStart(animation);
				}
    		};
    		
    		@Override
    		public void onAnimationEnd(Animator animation) {
    			if (listener!= null) {
					listener.onAnimationEnd(animation);
				}
    		}
		});
    	heightAnimator.start();
    }
    
    /**
     * The value runs from 1 to 0, and x is set to the start x minus width times that value; e.g.
     * with x 0 and width 300, frames go -300, -150, 0, so the view slides in from the left to
     * where it began.
     */
    public static void translate(final View view,long duration, Interpolator interpolator){
    	final float x = ViewHelper.getX(view);
    	final int width = view.getWidth();
    	ValueAnimator trans = ObjectAnimator.ofFloat(new float[]{1,0});
    	trans.setInterpolator(interpolator);
    	trans.setDuration(duration);
    	trans.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float)animation.getAnimatedValue();
				ViewHelper.setX(view, x-width*f);
			}
		});
    	trans.start();
    }
    
    public static void alpha(View view,long duration,Interpolator interpolator,boolean isToAlpha){
    	ObjectAnimator alpha = null;
    	// false fades in from 0 to 1; true fades out from 1 to 0.
    	if (isToAlpha == false) {
    		alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{0,1});
		}else{
			alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{1,0});
		}
    	alpha.setInterpolator(interpolator);
    	alpha.setDuration(duration);
    	alpha.start();
    }
    
    /**
     * Same fade as the overload above, but with the default interpolator and a listener attached.
     */
    public static void alpha(View view,long duration,boolean isToAlpha, Animator.AnimatorListener listener){
    	ObjectAnimator alpha = null;
    	if (!isToAlpha) {
    		alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{0,1});
		}else{
			alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{1,0});
		}
    	alpha.setDuration(duration);
    	alpha.addListener(listener);
    	alpha.start();
    }
    

    
    public static void startSettingTrans(final View view,long duration, Interpolator interpolator,final AnimatorListenerAdapter listener){
    	
    	AnimatorSet animatorSet = new AnimatorSet();
    	final float x = ViewHelper.getX(view);
    	mSettingContainerWidth = view.getWidth();
    	// A width of 0 means the view has not been laid out yet, so 80dp is used as the slide
    	// distance.
    	if (mSettingContainerWidth == 0) {
    		mSettingContainerWidth = UiUtils.dipToPx(SuperOptimizerApplication.getInstance(), 80);
		}
    	ValueAnimator trans = ObjectAnimator.ofFloat(new float[]{1,0});
    	trans.setInterpolator(interpolator);
    	trans.setDuration(duration);
    	trans.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float)animation.getAnimatedValue();
				LogHelper.logI(TAG, "--  onUpdate setx = " + (x-mSettingContainerWidth*f )+ "--width = " + mSettingContainerWidth);
				ViewHelper.setX(view, x-mSettingContainerWidth*f);
			}
		});
    	// Only the end of the slide is forwarded; the fade runs alongside it and reports nothing.
    	trans.addListener(new AnimatorListenerAdapter() {
    		@Override
    		public void onAnimationEnd(Animator animation) {
    			if (listener!= null) {
					listener.onAnimationEnd(animation);
				}
    		}
		});
    	
    	
    	ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0,1});
    	objectAnimator.setInterpolator(interpolator);
    	objectAnimator.setDuration(duration);
    	
    	// Both animators share one duration and start together, so the view fades in from 0 to 1
    	// while it slides to its start x.
    	animatorSet.play(trans).with(objectAnimator);
    	
    	animatorSet.start();
    }
}
