/*
 * Draws a grid-like icon in three passes over one reused Path: stroked outlines of a bottom band,
 * a middle column and a top-right block, then translucent fills of the same regions, then dots at
 * their corners. Every coordinate derives from width, height and unit, which the caller assigns.
 * horizontalSpace and verticalSpace are the extents left after one unit of margin; blocks are
 * placed at thirds of the first and quarters of the second. Each pass builds its color from a
 * different prefix plus the label.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lwsipl.hitechsquarelauncher.customkeyboard.DrawHelper;
import theming.Labelable;
import drawing.GeometryUtil;
import drawing.PathGeometry;

public final class GridIconView extends RelativeLayout implements Labelable {
    /**
     * Appended to a prefix from GeometryUtil.colorPrefix and read by Color.parseColor, which
     * throws IllegalArgumentException on a string it cannot read, so the label must complete a
     * color string that parseColor accepts.
     */
    public String label;
    public Paint paint;
    public Path path;
    public float width;
    public float height;
    /**
     * Margin and size step: outlines are unit/3 wide and dots have radius unit/3.
     */
    public float unit;
    public boolean attached;

    public GridIconView(final Context context) {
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
        // The new label is only stored while detached; the next draw uses it.
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This width is set once and still applies to the FILL_AND_STROKE dots, so each dot's edge
        // reaches unit/6 beyond its unit/3 radius.
        paint.setStrokeWidth(unit / 3);
        DrawHelper.applyColor(GeometryUtil.colorPrefix(paint, Paint.Style.STROKE, "#A6"), label, paint);
        path.reset();
        // With width = height = 100 and unit = 10, both spaces are 90, so the columns fall at x =
        // 5, 35, 65 and 90 and the band rows at y = 95 and 72.5.
        float horizontalSpace = (width - unit);
        float verticalSpace = (height - unit);
        // Bottom band: from the lower-left point across to width - unit, then up a quarter of
        // verticalSpace.
        path.moveTo(unit / 2, height - unit / 2);
        path.lineTo(width - unit, height - unit / 2);
        path.lineTo(width - unit, height - unit / 2 - verticalSpace / 4);
        path.lineTo(unit / 2, PathGeometry.bottomOffset(unit, 2f, height, verticalSpace / 4));
        path.lineTo(unit / 2, height - unit / 2);
        // The middle column rises at the first third to the top block's lower edge. The outline
        // then goes round the top-right block and drops down the second-third line to y =
        // verticalSpace (90 in the example).
        path.moveTo(unit / 2 + horizontalSpace / 3, height - unit / 2);
        path.lineTo(unit / 2 + horizontalSpace / 3, unit / 2 + verticalSpace / 4);
        path.lineTo(unit / 2 + 2 * horizontalSpace / 3, unit / 2 + verticalSpace / 4);
        path.lineTo(unit / 2 + 2 * horizontalSpace / 3, unit / 2);
        path.lineTo(width - unit, unit / 2);
        path.lineTo(width - unit, unit / 2 + verticalSpace / 4);
        path.lineTo(unit / 2 + 2 * horizontalSpace / 3, unit / 2 + verticalSpace / 4);
        path.lineTo(unit / 2 + 2 * horizontalSpace / 3, verticalSpace);
        // A single diagonal runs across the column, starting half of verticalSpace above the
        // bottom row.
        path.moveTo(unit / 2 + horizontalSpace / 3, height - unit / 2 - 2 * verticalSpace / 4);
        path.lineTo(unit / 2 + 2 * horizontalSpace / 3, PathGeometry.bottomOffset(unit, 2f, height, 2 * verticalSpace / 4));
        canvas.drawPath(path, paint);
        // Reset so the fill pass doesn't draw the outlines a second time.
        path.reset();
        // The fill pass uses the "#26" prefix, and the three closed shapes below repeat the
        // stroked regions.
        paint.setColor(Color.parseColor(GeometryUtil.colorPrefix(paint, Paint.Style.FILL, "#26").append(label).toString()));
        path.moveTo(unit / 2, height - unit / 2);
        path.lineTo(width - unit, height - unit / 2);
        path.lineTo(width - unit, PathGeometry.bottomOffset(unit, 2f, height, verticalSpace / 4));
        path.lineTo(unit / 2, PathGeometry.bottomOffset(unit, 2f, height, verticalSpace / 4));
        path.lineTo(unit / 2, height - unit / 2);
        
        path.moveTo(unit / 2 + horizontalSpace / 3, PathGeometry.bottomOffset(unit, 2f, height, verticalSpace / 4));
        path.lineTo(unit / 2 + 2 * horizontalSpace / 3, PathGeometry.bottomOffset(unit, 2f, height, verticalSpace / 4));
        path.lineTo(unit / 2 + 2 * horizontalSpace / 3, unit / 2 + verticalSpace / 4);
        path.lineTo(unit / 2 + horizontalSpace / 3, unit / 2 + verticalSpace / 4);
        path.lineTo(unit / 2 + horizontalSpace / 3, PathGeometry.bottomOffset(unit, 2f, height, verticalSpace / 4));

        path.moveTo(unit / 2 + 2 * horizontalSpace / 3, unit / 2 + verticalSpace / 4);
        path.lineTo(width - unit, unit / 2 + verticalSpace / 4);
        path.lineTo(width - unit, unit / 2);
        path.lineTo(unit / 2 + 2 * horizontalSpace / 3, unit / 2);
        // The top block's last edge comes from PathGeometry.addSegment, which gets the same
        // quarter step and the second-third x.
        PathGeometry.addSegment(unit, 2f, verticalSpace / 4, path, unit / 2 + 2 * horizontalSpace / 3);
        canvas.drawPath(path, paint);
        path.reset();
        // Dot pass: the plain "#" prefix plus the label, drawn as FILL_AND_STROKE.
        paint.setColor(Color.parseColor(GeometryUtil.colorPrefix(paint, Paint.Style.FILL_AND_STROKE, "#").append(label).toString()));
        canvas.drawCircle(unit / 2, height - unit / 2, unit / 3, paint);
        canvas.drawCircle(unit / 2 + horizontalSpace / 3, height - unit / 2, unit / 3, paint);
        canvas.drawCircle(unit / 2 + 2 * horizontalSpace / 3, height - unit / 2, unit / 3, paint);
        // horizontalSpace equals width - unit, so this column of dots lands on the outlines' right
        // edge (x = 90 in the example).
        canvas.drawCircle(horizontalSpace, height - unit / 2, unit / 3, paint);

        // This row matches the band's top edge, height - unit/2 - verticalSpace/4 (72.5 in the
        // example).
        canvas.drawCircle(unit / 2, height - verticalSpace / 4 - unit / 2, unit / 3, paint);
        canvas.drawCircle(unit / 2 + horizontalSpace / 3, height - verticalSpace / 4 - unit / 2, unit / 3, paint);
        canvas.drawCircle(unit / 2 + 2 * horizontalSpace / 3, height - verticalSpace / 4 - unit / 2, unit / 3, paint);
        canvas.drawCircle(horizontalSpace, height - verticalSpace / 4 - unit / 2, unit / 3, paint);

        canvas.drawCircle(unit / 2 + horizontalSpace / 3, PathGeometry.bottomOffset(unit, 2f, height, 2 * verticalSpace / 4), unit / 3, paint);
        canvas.drawCircle(unit / 2 + 2 * horizontalSpace / 3, PathGeometry.bottomOffset(unit, 2f, height, 2 * verticalSpace / 4), unit / 3, paint);

        // Lower edge of the top block, unit/2 + verticalSpace/4 (27.5 in the example).
        canvas.drawCircle(unit / 2 + horizontalSpace / 3, unit / 2 + verticalSpace / 4, unit / 3, paint);
        canvas.drawCircle(unit / 2 + 2 * horizontalSpace / 3, unit / 2 + verticalSpace / 4, unit / 3, paint);
        canvas.drawCircle(horizontalSpace, unit / 2 + verticalSpace / 4, unit / 3, paint);

        // Top edge at unit/2, marking the upper corners of the top-right block.
        canvas.drawCircle(unit / 2 + 2 * horizontalSpace / 3, unit / 2, unit / 3, paint);
        canvas.drawCircle(horizontalSpace, unit / 2, unit / 3, paint);
    }
}
