/*
 * Measures like a plain SurfaceView, then trims the measured width or height so their ratio
 * matches the value given to setAspectRatio. A mismatch within about 1% is left alone, and a ratio
 * of 0 turns the adjustment off.
 */
package com.teltalia.playbak.player.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A SurfaceView that shrinks its measured width or height to match a given aspect ratio.
 */
public class AspectRatioSurfaceView extends SurfaceView
{
    /**
     * Target width divided by height; 0, the initial value, keeps the size that super.onMeasure
     * produced.
     */
    private float aspectRatio = 0;

    public AspectRatioSurfaceView(Context context)
    {
        super(context);
    }

    public AspectRatioSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AspectRatioSurfaceView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only stores the value; it is applied on the next measure pass, which this method does not
     * request.
     */
    public void setAspectRatio(float aspectRatio)
    {
        this.aspectRatio = aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (aspectRatio != 0)
        {
            float viewAspectRatio = (float) width / height;
            // Relative mismatch, positive when the target is wider than the view: target 16/9 in a
            // 1080x1920 view gives 1.778/0.5625 - 1 ≈ 2.16, so height becomes (int)(1080/1.778) =
            // 607.
            final float aspectDeformation = aspectRatio / viewAspectRatio - 1;
            if (aspectDeformation > 0.01f)
            {
                height = (int) (width / aspectRatio);
            }
            else if (aspectDeformation < -0.01f)
            {
                // A target narrower than the view takes this branch: a 1920x1080 view with ratio
                // 4/3 gets width (int)(1080*1.333) = 1440, so either branch only shrinks a side.
                width = (int) (height * aspectRatio);
            }
        }
        setMeasuredDimension(width, height);
    }
}
