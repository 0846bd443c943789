/*
 * Custom view that draws a translucent wedge growing clockwise from twelve o'clock to a full
 * circle over one second. startCircle records the start time and requests a redraw; each onDraw
 * derives the sweep from elapsed time and posts the next redraw. On reaching 360 degrees it calls
 * the listener and resets mStartTime to -1, so later draws return early until the next start. The
 * wedge fills the view bounds captured in onSizeChanged.
 */
package com.elvalio.cleanbooster.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class DynamicArcView extends View {
	// 一个360度的圆所需要的时间
	private static final long ARC_ONE_CIRCLE_TIME = 1000;
	// 一圈的总度数
	private static final int TOTAL_CIRCLE_DEGREE = 360;
	// 线开始画的点(12点方向)
    private static final int START_DRAW_POINT = -90;
    // 画笔颜色,默认灰白色
    private static final int ARC_COLOR = 0x44FFFFFF;
    // 起始时间
    private long mStartTime = -1;
	
    private boolean mIsRunning;
    // 控件总宽
    private int mTotalWidth;
    // 控件总高
    private int mTotalHeight;
    // 控件的一半宽
    private int mHalfWidth;
    // 控件的一半高
    private int mHalfHeight;
    // 圆环的尺寸
    private RectF mArcRectF;
    
    // 当前的角度
    private float mCurrentAngle;
    // 画完回调
    private DrawArcEndListener mAnimationListener;
    
    private Interpolator mArcInterpolator = new LinearInterpolator();
    
    private Paint mArcPaint = new Paint();
    
	public DynamicArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mArcPaint.setAntiAlias(true);
		mArcPaint.setColor(ARC_COLOR);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// A start time of -1 means idle: nothing is drawn and no further redraw is posted.
		if (mStartTime == -1) {
			return;
		}
		
		long time = System.currentTimeMillis();
		long intervalTime = time - mStartTime;
		// Elapsed time over one circle's duration gives a linear fraction; 250 ms after start
		// yields 0.25 * 360 = 90 degrees.
		mCurrentAngle = mArcInterpolator.getInterpolation(intervalTime / (float)ARC_ONE_CIRCLE_TIME) * TOTAL_CIRCLE_DEGREE;
		if (mCurrentAngle >= TOTAL_CIRCLE_DEGREE) {
			mCurrentAngle = TOTAL_CIRCLE_DEGREE;
		}
		// useCenter is true, so the sweep is closed to the center and drawn as a filled wedge
		// rather than an outline arc.
		canvas.drawArc(mArcRectF, START_DRAW_POINT, mCurrentAngle, true, mArcPaint);
		
		// A full circle resets the sweep, and calls back when a listener has been set.
		if (mCurrentAngle >= TOTAL_CIRCLE_DEGREE) {
			if (mAnimationListener != null) {
				mAnimationListener.drawEnd();
			}
			mStartTime = -1;
			mIsRunning = false;
		}
		
		postInvalidate();
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		mTotalWidth = w;
		mTotalHeight = h;
		mHalfWidth = mTotalWidth / 2;
		mHalfHeight = mTotalHeight / 2;
		mArcRectF = new RectF(0, 0, mTotalWidth, mTotalHeight);
	}
	
	/**
	 * 开始画圆环的方法
	 * @param listener 画完的回调函数
	 */
	public void startCircle(DrawArcEndListener listener) {
		mIsRunning = true;
		//记录开始绘制的时间
		mStartTime = System.currentTimeMillis();
		// A null listener keeps the one from an earlier call, so that callback fires again when
		// the next circle completes.
		if (listener != null) {
			mAnimationListener = listener;
		}
		
		postInvalidate();
	}
	
	/**
	 * 是否在播放扫描动画中
	 */
	public boolean isRunning() {
		return mIsRunning;
	}
	
	
	/**
	 * 画圆环结束的回调
	 */
	public interface DrawArcEndListener {
		/**
		 * 画圆结束
		 */
		void drawEnd();
	}

}
