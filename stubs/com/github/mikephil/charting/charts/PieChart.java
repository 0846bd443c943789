/*
 * Small stand-in for the MPAndroidChart pie chart, which no registry here serves: only the members
 * that RunAppStorageChartActivity calls, written from those calls.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Legend;

import java.util.Arrays;
import java.util.List;

/**
 * Draws one slice an entry, sized by its share of the data set's total, clockwise from the
 * rotation angle (0 is three o'clock). The x-value labels stand as a legend right of the pie. A tap
 * on a slice selects its entry, a tap beside the slices selects nothing.
 */
public class PieChart extends View {
    private static final float TEXT_SIZE_DP = 12;
    private static final float HIGHLIGHT_SHIFT_DP = 6;

    private PieData mData;
    private Legend mLegend = new Legend();
    private OnChartValueSelectedListener mListener;
    private List<Entry> mHighlighted;

    private boolean mHoleColorTransparent;
    private float mHoleRadius;
    private boolean mDrawYValues;
    private boolean mDrawHole;
    private float mRotationAngle;
    private boolean mUsePercentValues;
    /** Share of each slice drawn, 0 to 1, while animateXY runs. */
    private float mPhase = 1f;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private Path mPath = new Path();
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(TEXT_SIZE_DP * getResources().getDisplayMetrics().density);
    }

    public void setHoleColorTransparent(boolean transparent) {
        mHoleColorTransparent = transparent;
    }

    /** Radius of the hole in pixels. */
    public void setHoleRadius(float radius) {
        mHoleRadius = radius;
    }

    /** This stand-in draws no description. */
    public void setDescription(String description) {
    }

    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
    }

    /** The x-value labels always stand in the legend, never on the slices. */
    public void setDrawXValues(boolean enabled) {
    }

    /** This stand-in draws no centre text. */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /** This stand-in does not turn the pie by touch. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    /** Marks these entries' slices; null clears every mark. */
    public void highlightValues(Entry[] entries) {
        mHighlighted = entries == null ? null : Arrays.asList(entries);
        invalidate();
    }

    /** Grows the slices from nothing to their full size. */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** The sweep of a slice in degrees, at full size, out of the data set's total. */
    private static float sliceAngle(Entry entry, float total) {
        return entry.getVal() / total * 360f;
    }

    private float holeRadius() {
        return mDrawHole ? Math.min(mHoleRadius, mRadius) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float total = set.getYValueSum();
        if (total <= 0) {
            return;
        }
        List<String> labels = mData.getXVals();
        float density = getResources().getDisplayMetrics().density;
        float textSize = mTextPaint.getTextSize();

        // The legend takes the room it needs at the right; the pie fills what is left.
        float legendWidth = 0;
        for (String label : labels) {
            legendWidth = Math.max(legendWidth, mTextPaint.measureText(String.valueOf(label)));
        }
        legendWidth += textSize + 3 * mLegend.getXEntrySpace();
        float pieWidth = getWidth() - getPaddingLeft() - getPaddingRight() - legendWidth;
        float pieHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float shift = HIGHLIGHT_SHIFT_DP * density;
        mRadius = Math.max(0, Math.min(pieWidth, pieHeight) / 2 - shift);
        mCenterX = getPaddingLeft() + pieWidth / 2;
        mCenterY = getPaddingTop() + pieHeight / 2;
        float hole = holeRadius();

        float gap = (float) Math.toDegrees(set.getSliceSpace() / Math.max(mRadius, 1));
        float start = mRotationAngle;
        List<Entry> entries = set.getYVals();
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float sweep = sliceAngle(entry, total) * mPhase;
            float mid = (float) Math.toRadians(start + sweep / 2);
            float dx = 0;
            float dy = 0;
            if (mHighlighted != null && mHighlighted.contains(entry)) {
                dx = (float) Math.cos(mid) * shift;
                dy = (float) Math.sin(mid) * shift;
            }
            float drawSweep = entries.size() > 1 ? Math.max(sweep - gap, 0) : sweep;
            float drawStart = start + (sweep - drawSweep) / 2;
            mPath.reset();
            mOval.set(mCenterX + dx - mRadius, mCenterY + dy - mRadius, mCenterX + dx + mRadius, mCenterY + dy + mRadius);
            mPath.arcTo(mOval, drawStart, drawSweep);
            if (hole > 0) {
                mOval.set(mCenterX + dx - hole, mCenterY + dy - hole, mCenterX + dx + hole, mCenterY + dy + hole);
                mPath.arcTo(mOval, drawStart + drawSweep, -drawSweep);
            } else {
                mPath.lineTo(mCenterX + dx, mCenterY + dy);
            }
            mPath.close();
            mPaint.setColor(set.getColor(i));
            canvas.drawPath(mPath, mPaint);

            if (mDrawYValues && sweep > 0) {
                float value = mUsePercentValues ? entry.getVal() / total * 100f : entry.getVal();
                String text = mUsePercentValues ? String.format("%.1f %%", value) : String.valueOf(value);
                float textRadius = (mRadius + hole) / 2;
                mTextPaint.setColor(Color.BLACK);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, mCenterX + dx + (float) Math.cos(mid) * textRadius,
                        mCenterY + dy + (float) Math.sin(mid) * textRadius + textSize / 3, mTextPaint);
            }
            start += sweep;
        }
        if (hole > 0 && !mHoleColorTransparent) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mCenterX, mCenterY, hole, mPaint);
        }

        // Legend: a colour box and the label of each entry, top to bottom.
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float x = getWidth() - getPaddingRight() - legendWidth + mLegend.getXEntrySpace();
        float y = getPaddingTop() + mLegend.getYEntrySpace();
        for (int i = 0; i < entries.size(); i++) {
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(x, y, x + textSize, y + textSize, mPaint);
            String label = entries.get(i).getXIndex() < labels.size() ? labels.get(entries.get(i).getXIndex()) : "";
            canvas.drawText(String.valueOf(label), x + textSize + mLegend.getXEntrySpace(), y + textSize * 0.85f, mTextPaint);
            y += textSize + mLegend.getYEntrySpace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry entry = getEntryAt(event.getX(), event.getY());
            if (entry == null) {
                highlightValues(null);
                if (mListener != null) {
                    mListener.onNothingSelected();
                }
            } else {
                highlightValues(new Entry[]{entry});
                if (mListener != null) {
                    mListener.onValueSelected(entry, 0);
                }
            }
        }
        return true;
    }

    /** The entry whose slice lies under the point, or null beside the slices and in the hole. */
    private Entry getEntryAt(float x, float y) {
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > mRadius || distance < holeRadius()) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - mRotationAngle;
        angle = ((angle % 360) + 360) % 360;
        PieDataSet set = mData.getDataSet();
        float total = set.getYValueSum();
        float end = 0;
        for (Entry entry : set.getYVals()) {
            end += sliceAngle(entry, total) * mPhase;
            if (angle < end) {
                return entry;
            }
        }
        return null;
    }
}
