/*
 * Draws a dial in the label colour: two concentric full circles, a broken ring of five arcs, then
 * a black ring with a translucent half-ring over it. All geometry comes from public fields
 * (centre, radius, ringWidth and the two stroke widths), which the caller sets along with paint
 * and bounds. setLabel stores a new colour and asks for a redraw only while the view is attached.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lwsipl.hitechsquarelauncher.customkeyboard.DrawHelper;

import theming.Labelable;

public final class DialView extends RelativeLayout implements Labelable {
    public float radius;
    public float outerStroke;
    public float innerStroke;
    public float ringWidth;

    public float centerX;
    public float centerY;

    public Paint paint;
    public RectF bounds;

    public String label;
    public boolean attached;

    @Override
    public void refresh() {}

    @Override
    public void setLabel(String labelHex) {
        this.label = labelHex;
        if (attached) invalidate();
    }

    public DialView(Context context) {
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

        DrawHelper.applyHexColor(new StringBuilder("#"), label, paint);
        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(outerStroke);
        paint.setStyle(Paint.Style.STROKE);

        // This circle sits at radius, and the next one sits ringWidth inside it, both drawn at
        // outerStroke. bounds is shared by every shape, so each drawArc depends on the set() just
        // before it.
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        c.drawArc(bounds, 0, 360, false, paint);

        bounds.set(centerX - radius + ringWidth, centerY - radius + ringWidth, centerX + radius - ringWidth, centerY + radius - ringWidth);
        c.drawArc(bounds, 0, 360, false, paint);

        paint.setStrokeWidth(innerStroke);
        bounds.set(centerX - radius + ringWidth, centerY - radius + ringWidth, centerX + radius - ringWidth,
                centerY + radius - ringWidth);
        // Angles are degrees clockwise from 3 o'clock. The five arcs cover 135–195, 210–270,
        // 285–305, 320–20 and 50–110, which leaves gaps of 15°, 15°, 15°, 30° and 25°.
        c.drawArc(bounds, 135, 60, false, paint);
        c.drawArc(bounds, 210, 60, false, paint);
        c.drawArc(bounds, 285, 20, false, paint);
        c.drawArc(bounds, 320, 60, false, paint);
        c.drawArc(bounds, 50, 60, false, paint);

        // The black ring comes after the outlines, so it paints over them wherever its ringWidth
        // band around radius - innerStroke overlaps them. The #4D arc then runs from 110° to 290°,
        // the left half.
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.BLACK);
        bounds.set(centerX - radius + innerStroke, centerY - radius + innerStroke, centerX + radius - innerStroke,
                centerY + radius - innerStroke);
        c.drawArc(bounds, 0, 360, false, paint);

        DrawHelper.applyHexColor(new StringBuilder("#4D"), label, paint);
        c.drawArc(bounds, 110, 180, false, paint);
    }

}
