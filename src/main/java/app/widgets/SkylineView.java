/*
 * Draws a skyline-style frame in the label colour, sized from the view's own width and height: a
 * stepped outline along the top, three small chevrons near the bottom, a zigzag with a faint fill,
 * and some dots. One shared path is built and drawn stage by stage, with reset() between stages.
 * paint and path must be set before the first draw. label must be six hex digits without '#',
 * because Color.parseColor reads it after an alpha prefix.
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
import drawing.PathGeometry;
import drawing.GeometryUtil;

public final class SkylineView extends RelativeLayout implements Labelable {
    public String label;

    public Paint paint;
    public Path path;

    public boolean attached;

    @Override
    public void refresh() {}

    @Override
    public void setLabel(String labelHex) {
        this.label = labelHex;
        if (attached) invalidate();
    }

    public SkylineView(Context context) {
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

        float width = getWidth();
        float height = getHeight();
        // Every size derives from tower: width 600 gives tower 10, an outline stroke of 2 and a
        // chevron stroke of 5.
        float tower = width / 60f;

        // A zero size means the view has no layout yet. Returning leaves path untouched, which
        // matters because the first stage appends to path without resetting it.
        if (width == 0 || height == 0) return;

        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(tower / 5);
        DrawHelper.applyHexColor(new StringBuilder("#"), label, paint);
        paint.setStyle(Paint.Style.STROKE);

        // The left outline steps up from the left edge at height/3 - 2*tower to the top edge at
        // width/2 - 2*tower; width 600 ends it at x 280.
        path.moveTo(0, height / 3 - tower * 2);
        path.lineTo(tower, height / 3 - tower * 3);
        path.lineTo(tower, height / 8);
        path.lineTo(width / 4 - tower * 2, height / 8);
        path.lineTo(width / 4 - tower, height / 8 - tower);
        path.lineTo(width / 4 - tower, tower * 3);
        path.lineTo(width / 4, tower * 2);
        path.lineTo(width / 2 - tower * 3, tower * 2);
        path.lineTo(width / 2 - tower * 2, 0);

        // right side mirrors the left outline
        path.moveTo(width, height / 3 - tower * 2);
        // Each value these helpers return is used as an x coordinate by the points that follow.
        float rightQuarterX = PathGeometry.lineToTwice(path, width - tower, height / 3 - tower * 3, width - tower,
                height / 8, width, width / 4);
        float rightNotchX = DrawHelper.lineToShifted(rightQuarterX, tower * 2, path, height / 8, rightQuarterX, tower);
        path.lineTo(rightNotchX, height / 8 - tower);
        float rightHalfX = PathGeometry.lineToTwice(path, rightNotchX, tower * 3, rightQuarterX, tower * 2, width,
                width / 2);
        path.lineTo(DrawHelper.lineToShifted(rightHalfX, tower * 3, path, tower * 2, rightHalfX, tower * 2), 0);

        c.drawPath(path, paint);
        path.reset();

        float starSize = tower / 2;
        paint.setStrokeWidth(starSize);

        // star = width/3 puts the chevron tips at x = star/2, width/2 and width - star/2 (100, 300
        // and 500 for width 600), each reaching width/36 to either side. height/11 is larger than
        // height/13, so starLowY lies above starY and each tip points up; height 143 gives starY
        // 132 and starLowY 130.
        float star = width / 3;
        float starInner = star / 2 / 6;
        float starY = height * 1 - height / 13;
        float starLowY = height * 1 - height / 11;

        path.moveTo(star / 2 - starInner, starY);
        path.lineTo((star / 2), starLowY);
        path.lineTo(star / 2 + starInner, starY);

        float mSizeTria = star / 2 / 6;

        path.moveTo(width / 2 - mSizeTria, starY);
        path.lineTo(width / 2, starLowY);
        path.lineTo(width / 2 + mSizeTria, starY);

        path.moveTo(width - star / 2 - mSizeTria, starY);
        path.lineTo(width - star / 2, starLowY);
        path.lineTo(width - (star / 2) + mSizeTria, starY);
        c.drawPath(path, paint);

        path.reset();
        // Color.parseColor throws IllegalArgumentException unless "#99" + label forms a valid
        // eight-digit ARGB string.
        paint.setColor(Color.parseColor("#99" + label));
        paint.setStrokeWidth(tower / 5);
        // The zigzag runs from near the bottom-left corner through the chevron tips, touching the
        // bottom edge between them; innerX from the helper sets its right end.
        path.moveTo(tower / 5, height * 1 - tower / 3);
        path.lineTo(star / 2, starLowY);
        path.lineTo(star, height * 1);
        path.lineTo(width / 2, starLowY);
        float innerX = PathGeometry.lineToTwice(path, star * 2, height * 1, width - star / 2, starLowY, width,
                tower / 5);
        path.lineTo(innerX, height * 1 - tower / 3);
        c.drawPath(path, paint);
        path.reset();

        // The same zigzag, closed back to its start point, is drawn with the #26-prefixed string
        // built by GeometryUtil.colorPrefix.
        paint.setColor(Color.parseColor(GeometryUtil.colorPrefix(paint, Paint.Style.FILL, "#26").append(label).toString()));
        paint.setStrokeWidth(tower / 5);
        path.moveTo(tower / 5, height * 1 - tower / 3);
        path.lineTo(star / 2, starLowY);
        path.lineTo(star, height * 1);
        path.lineTo(width / 2, starLowY);
        path.lineTo(star * 2, height * 1);
        path.lineTo(width - star / 2, starLowY);
        path.lineTo(innerX, height * 1 - tower / 3);
        path.lineTo(tower / 5, height * 1 - tower / 3);
        c.drawPath(path, paint);

        // This reset also leaves path empty for the next onDraw, which needs an empty path at its
        // start.
        path.reset();
        DrawHelper.applyHexColor(new StringBuilder("#"), label, paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // The top dot has a fixed 7 px radius, independent of tower. The four bottom dots use
        // tower/3 at x = tower/2, width/3, 2*width/3 and width - tower/2.
        c.drawCircle(width / 2, tower * 3 / 2, 7, paint);
        c.drawCircle(tower / 2, height * 1 - tower / 2, tower / 3, paint);
        c.drawCircle(width / 3, height * 1 - tower / 2, tower / 3, paint);
        c.drawCircle(width - width / 3, height * 1 - tower / 2, tower / 3, paint);
        c.drawCircle(width - tower / 2, height * 1 - tower / 2, tower / 3, paint);
    }
}
