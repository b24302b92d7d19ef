/*
 * Draws a camera glyph in three styles (filled, gradient and stroked), using the bounds rectangle,
 * size, path and paint inherited from the base class. Filled and gradient both build the body
 * outline first, then add a lens circle to the same path so that even-odd filling cuts it out of
 * the body, and finally draw a smaller solid disc inside that hole. Stroked traces its own outline
 * from relative moves scaled by size and strokeUnit, then draws a lens ring and a filled strip
 * along the top. Because the path and paint are shared fields, every style resets or reconfigures
 * them before drawing.
 */
package app.icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lwsipl.hitechsquarelauncher.customkeyboard.DrawHelper;

import drawing.PathGeometry;
import iconbase.BaseIcon;
import iconbase.IconOptions;

public final class CameraIcon extends BaseIcon {
    // Builds the camera body outline into the shared path.
    private void buildBodyPath() {
        // The path is shared with the drawing methods, so it is reset first; without this the
        // outline would be appended to whatever the last draw left in it.
        Path path = this.path;
        path.reset();

        RectF rectF = this.bounds;
        // With size 100 and bounds from top 0 to bottom 100, the outline starts on the left edge
        // at y 81, and the quadTo on the next line but one rounds the top-left corner to end at
        // (left + 7, 25).
        path.moveTo(rectF.left, rectF.bottom - (this.size * 0.19F));
        path.lineTo(rectF.left, rectF.top + (this.size * 0.34F));
        path.quadTo(rectF.left, rectF.top + (this.size * 0.34F) - (this.size * 0.07F), rectF.left + (this.size * 0.07F), rectF.top + (this.size * 0.32F) - (this.size * 0.07F));
        path.lineTo(PathMath.offsetByWidth(rectF, 0.22F, rectF.left), rectF.top + (this.size * 0.32F) - (this.size * 0.07F));
        path.quadTo(PathMath.offsetByWidth(rectF, 0.27F, rectF.left), rectF.top + (this.size * 0.32F) - (this.size * 0.07F), PathMath.offsetByWidth(rectF, 0.29F, rectF.left), rectF.top + (this.size * 0.15F));
        // The stretch from 0.33 to 0.67 of size, at top + 0.1 * size, is the raised strip of the
        // body, reached through rounded shoulders on both sides.
        path.quadTo(PathMath.offsetByWidth(rectF, 0.3F, rectF.left), rectF.top + (this.size * 0.1F), rectF.left + (this.size * 0.33F), rectF.top + (this.size * 0.1F));
        path.lineTo(rectF.left + (this.size * 0.67F), rectF.top + (this.size * 0.1F));
        path.quadTo(rectF.right - (rectF.width() * 0.29F), rectF.top + (this.size * 0.1F), rectF.right - (rectF.width() * 0.28F), rectF.top + (this.size * 0.15F));
        path.lineTo(rectF.right - (rectF.width() * 0.26F), rectF.top + (this.size * 0.22F));
        path.quadTo(rectF.right - (rectF.width() * 0.26F), rectF.top + (this.size * 0.25F), rectF.right - (rectF.width() * 0.22F), rectF.top + (this.size * 0.25F));
        path.lineTo(rectF.right - (rectF.width() * 0.09F), rectF.top + (this.size * 0.25F));
        path.quadTo(rectF.right, rectF.top + (this.size * 0.25F), rectF.right, rectF.top + (this.size * 0.35F));
        path.lineTo(rectF.right, rectF.bottom - (this.size * 0.19F));
        // The bottom corners are rounded with a 0.1 * size offset, and the bottom edge sits 0.1 *
        // size above bounds.bottom, so close() returns to the start point at bottom - 0.19 * size.
        path.quadTo(rectF.right, rectF.bottom - (this.size * 0.1F), rectF.right - (this.size * 0.1F), rectF.bottom - (this.size * 0.1F));
        path.lineTo(rectF.left + (this.size * 0.1F), rectF.bottom - (this.size * 0.1F));
        path.quadTo(rectF.left, rectF.bottom - (this.size * 0.1F), rectF.left, rectF.bottom - (this.size * 0.19F));
        path.close();
    }

    public CameraIcon(Context context, IconOptions options) {
        super(context, options);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawIcon(canvas);
    }

    //Fill
    @Override
    public final void drawFilled(Canvas canvas) {
        buildBodyPath();

        Path path = this.path;
        RectF rectF = this.bounds;
        // The lens sits 0.05 * size below the centre; with size 100 the hole has radius 25 and the
        // disc drawn below has radius 15, leaving a 10-unit empty ring around the lens.
        path.addCircle(rectF.centerX(), rectF.centerY() + (this.size * 0.05F), this.size * 0.25F, Path.Direction.CW);
        // Under even-odd filling, the area covered by both the body and the circle is left
        // unpainted, so the circle becomes a hole in the body.
        path.setFillType(Path.FillType.EVEN_ODD);
        Paint paint = this.paint;
        canvas.drawPath(path, paint);
        // This is drawn after the path, with the same paint, so the solid lens disc lands inside
        // the hole.
        canvas.drawCircle(rectF.centerX(), rectF.centerY() + (this.size * 0.05F), this.size * 0.15F, paint);
    }

    @Override
    public final void drawGradient(Canvas canvas) {
        RectF rectF = this.bounds;

        createGradient(rectF.centerX(), rectF.bottom, rectF.centerX(), rectF.centerY() - (this.size * 0.1F), 0f, 1f);
        createOverlayGradient(rectF.centerX(), rectF.top, rectF.centerX(), rectF.bottom, 0f, 1f);
        Paint paint = this.paint;
        DrawHelper.applyColor(new StringBuilder("#"), this.colorHex, paint);

        buildBodyPath();

        Path path = this.path;
        // The ring is centred on the x returned by this call, while the inner disc below uses
        // bounds.centerX().
        float x = PathMath.drawAndGetCenterX(canvas, path, paint, rectF);
        path.addCircle(x, rectF.centerY() + (this.size * 0.05F), this.size * 0.25F, Path.Direction.CW);
        // As in drawFilled, EVEN_ODD makes the lens circle a hole whatever its direction.
        path.setFillType(Path.FillType.EVEN_ODD);

        // Only the body path is drawn with the inherited shader.
        paint.setShader(shader);
        canvas.drawPath(path, paint);

        // reset() clears the shader and turns anti-aliasing off, so anti-aliasing is set again and
        // the inner disc is drawn in the plain colour; Color.parseColor throws
        // IllegalArgumentException if "#" + colorHex is not a valid colour string.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#" + this.colorHex));
        canvas.drawCircle(rectF.centerX(), rectF.centerY() + (this.size * 0.05F), this.size * 0.15F, paint);
        // The shared paint is reset again so the next draw does not start with this colour.
        paint.reset();
        paint.setAntiAlias(true);
    }

    // Stroke
    @Override
    public final void drawStroked(Canvas canvas) {
        // strokeUnit is 1% of size, and corner curves use 6 * strokeUnit, i.e. 0.06 * size.
        strokeUnit = this.size * 0.01F;

        Paint paint = this.paint;
        DrawHelper.applyColor(new StringBuilder("#"), this.colorHex, paint);

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        Path path = this.path;
        path.reset();

        RectF rectF = this.bounds;

        // With size 100, bounds right 100 and top 0, this first open segment runs from (99.7,
        // 31.5) up to 28.9, across the top to the left edge at 0.2, down to 87.4 and along the
        // bottom to x 52.2.
        path.moveTo(rectF.right - (this.size * 0.003F), rectF.top + (this.size * 0.315F));
        path.rLineTo(0f, -(this.size * 0.026F));
        path.rQuadTo(0f, -(strokeUnit * 6f), -(strokeUnit * 6f), -(strokeUnit * 6f));
        path.rLineTo(-(this.size * 0.875F), 0f);
        path.rQuadTo(-(strokeUnit * 6f), 0f, -(strokeUnit * 6f), strokeUnit * 6f);
        path.rLineTo(0f, this.size * 0.585F);
        path.rQuadTo(0f, strokeUnit * 6f, strokeUnit * 6f, strokeUnit * 6f);
        path.rLineTo(this.size * 0.46F, 0f);

        // The two nested helper calls take the canvas, path, paint and label; afterwards the same
        // path object is reused for the second outline segment.
        PathGeometry.applyColorAndReset(PathGeometry.drawAndStartColor(canvas, path, paint, "#"), label, paint, path);

        // In the same example, the second segment runs from (99.7, 45) down to 87.4 and left to x
        // 62.7. This leaves open gaps on the right side between y 31.5 and 45, and on the bottom
        // between x 52.2 and 62.7.
        path.moveTo(rectF.right - (this.size * 0.003F), rectF.top + (this.size * 0.45F));
        path.rLineTo(0f, this.size * 0.424F);
        path.rQuadTo(0f, strokeUnit * 6f, -(strokeUnit * 6f), strokeUnit * 6f);
        path.rLineTo(-(this.size * 0.31F), 0f);
        canvas.drawPath(path, paint);

        canvas.drawCircle(rectF.right - (this.size * 0.5F), rectF.top + (this.size * 0.58F), this.size * 0.2F, paint);

        DrawHelper.applyColor(new StringBuilder("#"), this.colorHex, paint);
        paint.setStrokeCap(Paint.Cap.BUTT);
        // The top strip is drawn as a filled, closed shape rather than a stroke.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2f);

        path.reset();
        // With size 100, left 0 and top 0, the strip is an inverted U about 4.7 units thick. Its
        // outer edge runs from (25, 20.6) over y 8.8 to (74.4, 20.6), steps right to 79.4, and its
        // inner edge returns over y 4.1 to (20.05, 21.1) before closing.
        path.moveTo(rectF.left + (this.size * 0.25F), rectF.top + (this.size * 0.206F));
        path.rLineTo(this.size * 0.037F, -(this.size * 0.108F));

        path.rQuadTo(this.size * 0.002F, -strokeUnit, strokeUnit, -strokeUnit);

        path.rLineTo(this.size * 0.398F, 0f);

        path.rQuadTo(strokeUnit, 0f, this.size * 0.002F + strokeUnit, strokeUnit);

        path.rLineTo(this.size * 0.037F, this.size * 0.108F);

        path.rLineTo(this.size * 0.05F, 0f);

        path.rLineTo(-(this.size * 0.04F), -(this.size * 0.12F));

        path.rQuadTo(-(strokeUnit * 2f), -(strokeUnit * 5f), -(strokeUnit * 7f), -(strokeUnit * 5f) + (this.size * 0.005F));
        path.rLineTo(-(this.size * 0.38F), 0f);
        path.rQuadTo(-(strokeUnit * 5f), 0f, -(strokeUnit * 7f) + (this.size * 0.005F), strokeUnit * 5f);

        path.rLineTo(-(this.size * 0.0385F), this.size * 0.12F);
        path.close();

        canvas.drawPath(path, paint);
    }
}
