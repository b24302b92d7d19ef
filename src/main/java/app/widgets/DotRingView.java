/*
 * Draws a ring icon on a RelativeLayout in three passes: three stroked arcs inside bounds, six
 * filled dots placed by angle, and three blurred triangles collected into one path. The label
 * string supplies the color for every pass through DrawHelper.applyColor, and setLabel repaints
 * only while attached is true. onDraw dereferences paint, path, bounds, blurFilter and the size
 * fields without checks, so whoever creates the view must assign them before it first draws.
 * Attaching starts spinAnimation when animating is set and otherwise clears any running animation.
 */
package app.widgets;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.lwsipl.hitechsquarelauncher.customkeyboard.DrawHelper;
import icons.IconTarget;
import theming.Labelable;
import drawing.GeometryUtil;

public final class DotRingView extends RelativeLayout implements Labelable, IconTarget {
    public static final int VARIANT = 0;
    /**
     * Color text passed to DrawHelper.applyColor after a "#" prefix for the arcs and dots, and
     * after a "#80" prefix for the triangles.
     */
    public String label;
    /**
     * Scratch value for onDraw, rewritten before every point lookup; between frames it holds the
     * last triangle's apex angle.
     */
    public double angle;
    public boolean animating;
    public Paint paint;
    public BlurMaskFilter blurFilter;
    public Path path;
    public float radius;
    public float iconSize;
    /**
     * Also scratch, left holding the x of the last dot drawn.
     */
    public float dotX;
    public float boundsWidth;
    public float boundsHeight;
    public RectF bounds;
    public float ringX;
    /**
     * Scratch corners of the current triangle, overwritten for each of the three; point3 is always
     * the apex.
     */
    public float point1X;
    public float point1Y;
    public float point2X;
    public float point2Y;
    public float point3X;
    public float point3Y;
    public RotateAnimation spinAnimation;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow, and used to gate invalidate in
     * setLabel.
     */
    public boolean attached;

    public DotRingView(final Context context) {
        super(context);
    }

    @Override
    public final void setTypeface(final Typeface tf) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void setLabel(final String label) {
        this.label = label;
        // While detached the label is only stored, and the next draw picks it up.
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        if (this.animating) {
            // When animating is true but spinAnimation is null, neither branch acts, so an
            // animation already set on the view is left in place.
            if (this.spinAnimation != null) {
                startAnimation(this.spinAnimation);
            }
        }
        else {
            clearAnimation();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the triangles are blurred: the filter they set last frame is cleared first.
        paint.setMaskFilter(null);
        DrawHelper.applyColor(new StringBuilder("#"), label, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The triangle pass sets this same width again, so arcs and triangle edges match.
        paint.setStrokeWidth(iconSize / 4);
        // drawArc takes degrees, so the three sweeps cover 0–100, 120–210 and 230–340, which
        // leaves 20-degree gaps after 100, 210 and 340.
        canvas.drawArc(bounds, 0f, 100f, false, paint);
        canvas.drawArc(bounds, 120f, 90f, false, paint);
        canvas.drawArc(bounds, 230f, 110f, false, paint);
        // Dots placed around the ring
        paint.setStyle(Paint.Style.FILL);
        // Each dot's centre comes from DrawHelper.pointX and GeometryUtil.pointY, called with the
        // angle, radius and the bounds size. Every dot has radius iconSize/2.
        angle = -0.17453292519943295;
        dotX = (float)DrawHelper.pointX(angle, radius, boundsWidth);
        float dotY = (float)GeometryUtil.pointY(angle, radius, boundsHeight);
        canvas.drawCircle(dotX, dotY, iconSize / 2, paint);
        angle = -0.5235987755982988;
        dotX = (float)DrawHelper.pointX(angle, radius, boundsWidth);
        dotY = (float)GeometryUtil.pointY(angle, radius, boundsHeight);
        canvas.drawCircle(dotX, dotY, iconSize / 2, paint);
        angle = -2.0943951023931953;
        dotX = (float)DrawHelper.pointX(angle, radius, boundsWidth);
        dotY = (float)GeometryUtil.pointY(angle, radius, boundsHeight);
        canvas.drawCircle(dotX, dotY, iconSize / 2, paint);
        angle = -2.443460952792061;
        dotX = (float)DrawHelper.pointX(angle, radius, boundsWidth);
        dotY = (float)GeometryUtil.pointY(angle, radius, boundsHeight);
        canvas.drawCircle(dotX, dotY, iconSize / 2, paint);
        angle = -4.363323129985823;
        dotX = (float)DrawHelper.pointX(angle, radius, boundsWidth);
        dotY = (float)GeometryUtil.pointY(angle, radius, boundsHeight);
        canvas.drawCircle(dotX, dotY, iconSize / 2, paint);
        angle = -4.71238898038469;
        dotX = (float)DrawHelper.pointX(angle, radius, boundsWidth);
        dotY = (float)GeometryUtil.pointY(angle, radius, boundsHeight);
        canvas.drawCircle(dotX, dotY, iconSize / 2, paint);
        // Three blurred triangles pointing outwards from the centre
        paint.setMaskFilter(blurFilter);
        // Dither is never switched off again, so from the second frame on the arcs and dots are
        // drawn dithered too.
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(iconSize / 4);
        // The label gets a "#80" prefix here instead of "#", so the triangles get a different
        // color string from the same label.
        DrawHelper.applyColor(new StringBuilder("#80"), label, paint);
        // Base corners sit at distance iconSize and the apex at radius - iconSize. In each
        // triangle the apex angle lies midway between the two base angles, e.g. 1.047 between
        // 2.094 and 0 here, and π between 4.189 and 2.094 in the next.
        angle = 2.0943951023931953;
        point1X = (float)DrawHelper.pointX(angle, iconSize, boundsWidth);
        point1Y = (float)GeometryUtil.pointY(angle, iconSize, boundsHeight);
        angle = 0;
        point2X = (float)DrawHelper.pointX(angle, iconSize, boundsWidth);
        point2Y = (float)GeometryUtil.pointY(angle, iconSize, boundsHeight);
        angle = 1.0471975511965976;
        point3X = (float)DrawHelper.pointX(angle, radius - iconSize, boundsWidth);
        point3Y = (float)GeometryUtil.pointY(angle, radius - iconSize, boundsHeight);
        // The path is reset only once; the other two triangles are appended as further subpaths
        // with moveTo, so the single drawPath applies the blur filter to all three.
        path.reset();
        path.moveTo(point2X, point2Y);
        path.lineTo(point3X, point3Y);
        path.lineTo(point1X, point1Y);
        // The outline closes by returning to point2 with lineTo rather than close();
        // FILL_AND_STROKE fills the inside and strokes the edge at iconSize/4.
        path.lineTo(point2X, point2Y);
        angle = 4.1887902047863905;
        point1X = (float)DrawHelper.pointX(angle, iconSize, boundsWidth);
        point1Y = (float)GeometryUtil.pointY(angle, iconSize, boundsHeight);
        angle = 2.0943951023931953;
        point2X = (float)DrawHelper.pointX(angle, iconSize, boundsWidth);
        point2Y = (float)GeometryUtil.pointY(angle, iconSize, boundsHeight);
        angle = Math.PI;
        point3X = (float)DrawHelper.pointX(angle, radius - iconSize, boundsWidth);
        point3Y = (float)GeometryUtil.pointY(angle, radius - iconSize, boundsHeight);
        path.moveTo(point2X, point2Y);
        path.lineTo(point3X, point3Y);
        path.lineTo(point1X, point1Y);
        path.lineTo(point2X, point2Y);
        angle = 6.283185307179586;
        point1X = (float)DrawHelper.pointX(angle, iconSize, boundsWidth);
        point1Y = (float)GeometryUtil.pointY(angle, iconSize, boundsHeight);
        angle = 4.1887902047863905;
        point2X = (float)DrawHelper.pointX(angle, iconSize, boundsWidth);
        point2Y = (float)GeometryUtil.pointY(angle, iconSize, boundsHeight);
        angle = 5.235987755982989;
        point3X = (float)DrawHelper.pointX(angle, radius - iconSize, boundsWidth);
        point3Y = (float)GeometryUtil.pointY(angle, radius - iconSize, boundsHeight);
        path.moveTo(point2X, point2Y);
        path.lineTo(point3X, point3Y);
        path.lineTo(point1X, point1Y);
        path.lineTo(point2X, point2Y);
        canvas.drawPath(path, paint);
    }
}
