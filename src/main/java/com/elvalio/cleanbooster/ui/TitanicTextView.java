package com.elvalio.cleanbooster.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elvalio.cleanbooster.R;

/**
 * A TextView whose letters are filled with the wave texture. maskX and maskY move the texture;
 * Titanic animates them.
 */
public class TitanicTextView extends TextView {
    private BitmapShader mShader;
    private Matrix mShaderMatrix = new Matrix();
    private float mMaskX;
    private float mMaskY;
    private int mWaveHeight;

    public TitanicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Bitmap wave = BitmapFactory.decodeResource(getResources(), R.drawable.wave);
        mWaveHeight = wave.getHeight();
        // The wave repeats sideways; above and below it the texture keeps its edge colours.
        mShader = new BitmapShader(wave, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
    }

    public float getMaskX() {
        return mMaskX;
    }

    public void setMaskX(float maskX) {
        mMaskX = maskX;
        invalidate();
    }

    public float getMaskY() {
        return mMaskY;
    }

    public void setMaskY(float maskY) {
        mMaskY = maskY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // maskY 0 puts the middle of the wave at the middle of the text.
        mShaderMatrix.setTranslate(mMaskX, mMaskY + (getHeight() - mWaveHeight) / 2f);
        mShader.setLocalMatrix(mShaderMatrix);
        getPaint().setShader(mShader);
        super.onDraw(canvas);
    }
}
