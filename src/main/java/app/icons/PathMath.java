/*
 * Arithmetic shortcuts for building icon paths, each folding an offset or a draw step into one
 * call that returns the next coordinate.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class PathMath {
    /**
     * d less a / b / c: offset(h, 4, 4, h) is a sixteenth of h above h.
     */
    public static float offset(float a, int b, int c, float d) {
        return d - a / b / c;
    }

    public static float offsetByWidth(RectF rect, float fraction, float left) {
        // Example: a width of 100, a fraction of 0.25 and a left of 10 give 35.
        return left + rect.width() * fraction;
    }

    public static float drawAndGetCenterX(Canvas canvas, Path path, Paint paint, RectF rect) {
        canvas.drawPath(path, paint);
        return rect.centerX();
    }
}
