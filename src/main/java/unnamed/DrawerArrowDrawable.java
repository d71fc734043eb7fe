/*
 * Draws a toggle icon that morphs between three stacked bars and a back arrow as progress moves
 * from 0 to 1, with sizes, color and thickness read from the theme's DrawerArrowToggle style. Each
 * draw derives the bar lengths, head-bar angle, vertical offset and rotation from progress by
 * interpolation. It builds one path centered on the origin, then rotates and translates the canvas
 * to the bounds center. Subclasses supply the layout direction, and setFlipped reverses the spin
 * direction.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.appcompat.R;

abstract class DrawerArrowDrawable extends Drawable {
    private static final float ARROW_ANGLE_RADIANS = (float) Math.toRadians(45.0d);
    private final Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * Morph position: 0 draws the bars and 1 the arrow. setProgress invalidates, but setFlipped
     * does not, so a flip only shows on the next draw.
     */
    private float progress;
    private boolean flipped = false;
    private final int drawableSize;
    private final float gapBetweenBars;
    private final float barSize;
    private final float topBottomArrowSize;
    private final float thickness;
    private final float middleArrowSize;
    private final boolean spinBars;

    abstract boolean isLayoutRtl();

    DrawerArrowDrawable(Context context) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                null,
                R.styleable.DrawerArrowToggle,
                R.attr.drawerArrowStyle,
                R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        this.paint.setAntiAlias(true);
        this.paint.setColor(typedArray.getColor(R.styleable.DrawerArrowToggle_color, 0));
        this.drawableSize = typedArray.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        this.barSize = typedArray.getDimension(R.styleable.DrawerArrowToggle_barSize, 0.0f);
        this.topBottomArrowSize = typedArray.getDimension(R.styleable.DrawerArrowToggle_topBottomBarArrowSize, 0.0f);
        this.thickness = typedArray.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0f);
        this.gapBetweenBars = typedArray.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0f);
        this.spinBars = typedArray.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true);
        this.middleArrowSize = typedArray.getDimension(R.styleable.DrawerArrowToggle_middleBarArrowSize, 0.0f);
        // Every attribute is read before recycle, because the typed array must not be used after
        // it.
        typedArray.recycle();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.SQUARE);
        this.paint.setStrokeWidth(this.thickness);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    protected void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * Linear blend: a t of 0 gives a, 1 gives b and 0.5 the midpoint.
     */
    private static float interpolate(float a, float b, float t) {
        return ((b - a) * t) + a;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        boolean isLayoutRtl = isLayoutRtl();
        float arrowHeadBarLength = interpolate(this.barSize, this.topBottomArrowSize, this.progress);
        float arrowShaftLength = interpolate(this.barSize, this.middleArrowSize, this.progress);
        // At progress 1 the shaft starts half a stroke width in from its left end.
        float arrowShaftCut = interpolate(0.0f, this.thickness / 2.0f, this.progress);
        float arrowHeadBarAngle = interpolate(0.0f, ARROW_ANGLE_RADIANS, this.progress);
        // Left-to-right spins from -180 to 0 degrees and right-to-left from 0 to 180, so both turn
        // half a circle across the morph.
        float canvasRotate = interpolate(isLayoutRtl ? 0.0f : -180.0f, isLayoutRtl ? 180.0f : 0.0f, this.progress);
        // Head bars are snapped to whole pixels; for example, a length of 10 at 45 degrees gives a
        // width and height of round(7.07) = 7.
        float arrowWidth = Math.round(arrowHeadBarLength * Math.cos(arrowHeadBarAngle));
        float arrowHeight = Math.round(arrowHeadBarLength * Math.sin(arrowHeadBarAngle));
        // At 0 the outer bars sit one gap plus one stroke above and below the middle bar; at 1
        // they start at the shaft's left end.
        float topBottomBarOffset = interpolate(this.gapBetweenBars + this.thickness, 0.0f, this.progress);
        float arrowEdge = -arrowShaftLength / 2.0f;
        this.path.rewind();
        this.path.moveTo(arrowEdge + arrowShaftCut, 0.0f);
        this.path.rLineTo(arrowShaftLength - arrowShaftCut, 0.0f);
        this.path.moveTo(arrowEdge, topBottomBarOffset);
        this.path.rLineTo(arrowWidth, arrowHeight);
        this.path.moveTo(arrowEdge, -topBottomBarOffset);
        this.path.rLineTo(arrowWidth, -arrowHeight);
        this.path.moveTo(0.0f, 0.0f);
        this.path.close();
        canvas.save();
        if (this.spinBars) {
            // Flipping and right-to-left each reverse the spin, so the two together cancel out.
            if (this.flipped ^ isLayoutRtl) {
                canvasRotate = -canvasRotate;
            }
            canvas.rotate(canvasRotate, bounds.centerX(), bounds.centerY());
        } else if (isLayoutRtl) {
            canvas.rotate(180.0f, bounds.centerX(), bounds.centerY());
        }
        // The rotation is set before the translate, so it pivots on the bounds center while the
        // path, built around (0,0), is moved there.
        canvas.translate(bounds.centerX(), bounds.centerY());
        canvas.drawPath(this.path, this.paint);
        // save and restore keep this rotation and translation from affecting later drawing on the
        // same canvas.
        canvas.restore();
    }

    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    public int getIntrinsicHeight() {
        return this.drawableSize;
    }

    public int getIntrinsicWidth() {
        return this.drawableSize;
    }

    /**
     * Translucent, since the icon has transparent areas and a variable alpha.
     */
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public boolean isAutoMirrored() {
        return true;
    }
}
