/*
 * Animates a TitanicTextView's maskX and maskY with two endless animators played together. maskX
 * runs from 0 to 200 every second at an even pace. maskY swings from half the view height to minus
 * half and back, taking ten seconds each way. start sets up the animators in a posted runnable and
 * cancels any earlier set before replacing it. release sets a flag that stops a pending runnable
 * and cancels the running set.
 */
package com.elvalio.cleanbooster.ui;

import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Runs the wave through a TitanicTextView: it rolls sideways and the water rises and sinks, until
 * release.
 */
public class Titanic {
    private static final long WAVE_TIME = 1000;
    private static final long SINK_TIME = 10000;

    private AnimatorSet mAnimatorSet;
    private boolean mReleased;

    public void start(final TitanicTextView textView) {
        // Cleared here so that a start after release can run again.
        mReleased = false;
        // The heights are known only once the view is laid out.
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                if (mAnimatorSet != null) {
                    mAnimatorSet.cancel();
                }
                // ObjectAnimator finds setMaskX and setMaskY by this property name, so renaming
                // either side breaks the animation.
                ObjectAnimator maskX = ObjectAnimator.ofFloat(textView, "maskX", 0, 200);
                maskX.setRepeatCount(ValueAnimator.INFINITE);
                maskX.setDuration(WAVE_TIME);
                maskX.setInterpolator(new LinearInterpolator());

                // Example: a view 120 px tall animates maskY from 60 to -60.
                float half = textView.getHeight() / 2f;
                ObjectAnimator maskY = ObjectAnimator.ofFloat(textView, "maskY", half, -half);
                maskY.setRepeatCount(ValueAnimator.INFINITE);
                maskY.setRepeatMode(ValueAnimator.REVERSE);
                maskY.setDuration(SINK_TIME);

                mAnimatorSet = new AnimatorSet();
                mAnimatorSet.playTogether(maskX, maskY);
                mAnimatorSet.start();
            }
        });
    }

    public void release() {
        mReleased = true;
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
    }
}
