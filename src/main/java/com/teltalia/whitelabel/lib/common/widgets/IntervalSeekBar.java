package com.teltalia.whitelabel.lib.common.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seekbar that draws markers at the given interval positions.
 * <p>
 * Intervals are position based, so must be converted from video position to
 * seek bar position first.
 */
public class IntervalSeekBar extends SeekBar {

    /**
     * The radius is kept in pixels. setSize takes dp and converts it, and getSize returns pixels.
     * getContext() works here because field initializers run after super().
     */
    private float size = convertDpToPx(3);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Intervals representing points at which to mark the seek bar
     */
    private int[] intervals;
    private long duration;


    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public IntervalSeekBar(Context context) {
        super(context);
        // Markers are drawn white at alpha 208 of 255, so they are mostly opaque.
        paint.setARGB(208, 255, 255, 255);
    }

    public IntervalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setARGB(208, 255, 255, 255);
    }

    public IntervalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setARGB(208, 255, 255, 255);
    }

    @TargetApi(21)
    public IntervalSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint.setARGB(208, 255, 255, 255);
    }


    // Accessors
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Sets intervals representing points at which to mark the seek bar
     *
     * @param intervals positions at which to mark the seek bar
     */
    public void setIntervals(int[] intervals) {
        // The array is kept as given, not copied. Setting it does not request a redraw by itself.
        this.intervals = intervals;
    }

    public int[] getIntervals() {
        return intervals;
    }

    public void setSize(float size) {
        this.size = convertDpToPx(size);
    }

    public float getSize() {
        return size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // postInvalidate may be called off the UI thread. It schedules a redraw with the new
        // scale.
        postInvalidate();
    }

    public long getDuration() {
        return duration;
    }


    // Overrides
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas);
    }


    // Protected methods
    ///////////////////////////////////////////////////////////////////////////

    protected synchronized void drawTicks(Canvas canvas) {
        float width = (float) (getWidth() - getPaddingLeft() - getPaddingRight());

        // if we don't know the duration, we'll make assumptions
        float max = duration == 0 ? getMax() : getDuration();
        // Integer division happens before the float assignment, so a height of 45 gives mid 22.
        float mid = getHeight() / 2;

        if (intervals != null && intervals.length > 0) {
            // The origin moves to the start of the track at its vertical centre, so each marker
            // sits at x = pos, y = 0.
            canvas.save();
            canvas.translate(getPaddingLeft(), mid);
            for (int interval : intervals) {
                // Float division keeps fractions. A max of 0 would leave every marker position
                // undefined.
                float pos = interval / max * width;
                canvas.drawCircle(pos, 0, size, paint);
            }
            canvas.restore();
        }
    }

    protected float convertDpToPx(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

}
