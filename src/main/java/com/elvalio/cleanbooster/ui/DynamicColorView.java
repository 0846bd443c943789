/*
 * Plain helper, not a View, that maps a score to a color between START_COLOR and END_COLOR.
 * setCurrentProgress animates the score from where the previous animation left off to the new
 * target over 500 ms, and each frame's value goes through transformColor to the listener.
 * mCurrentProgress is shared between frames and calls, which lets a new target take over smoothly
 * from a running animation.
 */
package com.elvalio.cleanbooster.ui;

import android.graphics.Color;

import com.nineoldandroids.animation.ValueAnimator;

public class DynamicColorView {
	private static final int START_COLOR = 0xFF8ED2F5;
	private static final int END_COLOR = 0xFF00FF00;
	private static final long PROGRESS_ANIM_TIME = 500;
	
	private ValueAnimator mValueAnimator;
	
	private float mToProgress = 0;
	private float mCurrentProgress = 0;
	// 分数一共是100
	private float mTotalProgress = 100;
	
	private int transformColor(int startColor, int endColor,
			float progress) {

		int startRed = Color.red(startColor);
		int startGreen = Color.green(startColor);
		int startBlue = Color.blue(startColor);
		int endRed = Color.red(endColor);
		int endGreen = Color.green(endColor);
		int endBlue = Color.blue(endColor);

		int redPathWay = endRed - startRed;
		int greenPathWay = endGreen - startGreen;
		int bluePathWay = endBlue - startBlue;

		// Progress is scaled by the total and clamped to 0..1; with a total of 100, a score of 50
		// moves each channel halfway, so a channel going from 200 to 0 ends at 100. Alpha is not
		// interpolated, since Color.rgb returns an opaque color.
		float percent = progress / mTotalProgress;
		if (percent < 0) {
			percent = 0;
		} else if (percent > 1) {
			percent = 1;
		}

		int currentRed = (int) (startRed + redPathWay * percent);
		int currentGreen = (int) (startGreen + greenPathWay * percent);
		int currentBlue = (int) (startBlue + bluePathWay * percent);

		return Color.rgb(currentRed, currentGreen, currentBlue);
	}
	
	
	/**
	 * 设置总进度
	 */
	public void setTotalProgress(float totalProgress) {
		mTotalProgress = totalProgress;
	}
	
	/**
	 * 播放一段渐变动画
	 */
	public void setCurrentProgress(float progress, final ColorUpdateListener listener) {
		mToProgress = progress;
		if (mValueAnimator != null) {
			// Cancelling stops the old animator's updates, so only the newest target drives
			// mCurrentProgress and the listener.
			mValueAnimator.cancel();
		}
		
		mValueAnimator = ValueAnimator.ofFloat(mCurrentProgress, mToProgress);
		mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				mCurrentProgress = value;
				int currentColor = transformColor(START_COLOR, END_COLOR, value);
				if (listener != null) {
					listener.onColorUpdate(currentColor);
				}
			}
		});
		
		mValueAnimator.setDuration(PROGRESS_ANIM_TIME);
		mValueAnimator.start();
	}

	
	/**
	 * 颜色更新回调
	 *
	 */
	public interface ColorUpdateListener {
		/**
		 * 颜色更新
		 * @param color 新颜色
		 */
		void onColorUpdate(int color);
	}
}
