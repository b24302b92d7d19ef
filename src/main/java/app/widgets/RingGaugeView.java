/*
 * Draws a layered ring gauge in the label colour: split outer arcs, a dashed ring, inner arcs, two
 * translucent wedges with black outlines, more dashed and solid rings, and a small centre circle.
 * Each stage recomputes the shared radius field from size, strokeBase, gap, thickness and inset
 * before it sets bounds, so radius holds only scratch values. paint, bounds, path and dashEffect
 * must be set before the first draw. paint.reset() partway through clears the dash effect and
 * colour, which later stages set again.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lwsipl.hitechsquarelauncher.customkeyboard.DrawHelper;

import theming.Labelable;

public final class RingGaugeView extends RelativeLayout implements Labelable {
    public float size;
    public float thickness;

    public float centerX;
    public float centerY;
    /**
     * This is a scratch value that onDraw rewrites several times; after a draw it equals size -
     * strokeBase * 12.
     */
    public float radius;

    public float gap;
    public float strokeWidth;

    public float strokeBase;
    public float inset;
    public DashPathEffect dashEffect;

    public Paint paint;
    public RectF bounds;
    public Path path;

    public boolean attached;
    public String label;

    @Override
    public void refresh() {}

    @Override
    public void setLabel(String labelHex) {
        this.label = labelHex;
        if (attached) invalidate();
    }

    public RingGaugeView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void setTypeface(Typeface tf) {
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);

        // bounds subtracts inset again, so the arc radius is size - strokeBase - 2*inset; size
        // 100, strokeBase 4 and inset 6 give 84. The two 160° arcs run 330°–130° and 150°–310°,
        // leaving 20° gaps at 130°–150° and 310°–330°.
        radius = size - strokeBase - inset;

        DrawHelper.applyHexColor(new StringBuilder("#"), label, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeBase);

        bounds.set(centerX - radius + inset, centerY - radius + inset, centerX + radius - inset, centerY + radius - inset);
        c.drawArc(bounds, 330, 160, false, paint);
        c.drawArc(bounds, 150, 160, false, paint);

        // The dash effect set here stays on the paint until the reset below, so in this stage only
        // this full ring is dashed.
        radius = size - gap + thickness;
        bounds.set(centerX - radius + inset, centerY - radius + inset, centerX + radius - inset, centerY + radius - inset);
        paint.setStrokeWidth(thickness);
        paint.setPathEffect(dashEffect);
        c.drawArc(bounds, 0, 360, false, paint);

        radius = size - strokeBase - inset;

        // The box half-size is 0.7 of radius (radius/2 + radius/5), so radius 90 gives 63.
        float edge1 = radius / 2;
        float edge2 = radius / 5;
        bounds.set(centerX - edge1 - edge2, centerY - edge1 - edge2, centerX + edge1 + edge2, centerY + edge1 + edge2);

        // The reset also clears anti-aliasing along with the dash effect and colour from the
        // earlier stages, so anti-aliasing is turned back on.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        DrawHelper.applyHexColor(new StringBuilder("#99"), label, paint);

        c.drawArc(bounds, 310, 200, false, paint);
        c.drawArc(bounds, 180, 100, false, paint);

        // This builds a wedge between 5° and 85°. It starts with the outer arc on the inset box.
        // The second arcTo, without forceMoveTo, joins it by a straight edge to the inner radius/2
        // arc, which is drawn backwards, and close() adds the other radial edge.
        path.reset();
        bounds.set(centerX - radius + inset, centerY - radius + inset, centerX + radius - inset, centerY + radius - inset);
        path.arcTo(bounds, 5, 80);

        bounds.set(centerX - radius / 2, centerY - radius / 2, centerX + radius / 2, centerY + radius / 2);
        path.arcTo(bounds, 85, -80);
        path.close();

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        DrawHelper.applyHexColor(new StringBuilder("#33"), label, paint);
        c.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLACK);
        c.drawPath(path, paint);

        // Same construction for the wedge from 120° to 335°, with the inner arc sweeping back from
        // 335°.
        path.reset();
        bounds.set(centerX - radius + inset, centerY - radius + inset, centerX + radius - inset, centerY + radius - inset);
        path.arcTo(bounds, 120, 215);

        bounds.set(centerX - radius / 2, centerY - radius / 2, centerX + radius / 2, centerY + radius / 2);
        path.arcTo(bounds, 335, -215);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(5);
        DrawHelper.applyHexColor(new StringBuilder("#33"), label, paint);
        c.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLACK);
        c.drawPath(path, paint);

        // The dash effect must be set again here because the reset cleared it. This ring's box
        // half-size is radius/2, with radius = size - strokeBase * 3 + thickness.
        radius = size - strokeBase * 3 + thickness;
        bounds.set(centerX - radius / 2, centerY - radius / 2, centerX + radius / 2, centerY + radius / 2);
        paint.setStrokeWidth(strokeBase / 3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffect);
        DrawHelper.applyHexColor(new StringBuilder("#"), label, paint);
        c.drawArc(bounds, 0, 360, false, paint);

        // The box half-size is 1.5 * radius. The following reset drops the dash effect, so this
        // ring and every ring after it are solid.
        radius = size - strokeBase * 12;
        bounds.set(centerX - radius - radius / 2, centerY - radius - radius / 2, centerX + radius + radius / 2,
                centerY + radius + radius / 2);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        DrawHelper.applyHexColor(new StringBuilder("#"), label, paint);
        c.drawArc(bounds, 0, 360, false, paint);

        radius = size - strokeBase * 12;
        // Same radius on a plain box, stroked at strokeWidth + thickness in the #99 colour.
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth + thickness);
        DrawHelper.applyHexColor(new StringBuilder("#99"), label, paint);
        c.drawArc(bounds, 0, 360, false, paint);

        // The centre circle uses inset as its radius.
        bounds.set(centerX - inset, centerY - inset, centerX + inset, centerY + inset);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        DrawHelper.applyHexColor(new StringBuilder("#"), label, paint);
        c.drawArc(bounds, 0, 360, false, paint);
    }
}
