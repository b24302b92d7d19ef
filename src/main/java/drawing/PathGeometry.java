/*
 * Path-building shortcuts that pair a line or a draw with the arithmetic for the next coordinate.
 * A final step applies a colour and clears the path so the next shape starts empty.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.lwsipl.hitechsquarelauncher.customkeyboard.DrawHelper;

public final class PathGeometry {
    /**
     * Draws lines to both points and returns a - b, the x where the caller continues.
     */
    public static float lineToTwice(Path path, float x1, float y1, float x2, float y2, float a, float b) {
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        return a - b;
    }

    /**
     * unit / k above the bottom edge h, less v.
     */
    public static float bottomOffset(float unit, float k, float h, float v) {
        // Example: unit 40, k 4, h 200 and v 5 give 200 - 10 - 5 = 185.
        return h - unit / k - v;
    }

    public static void addSegment(float unit, float k, float v, Path path, float x) {
        // The y mirrors bottomOffset from the top edge, unit / k + v; with the numbers above it is
        // 15.
        path.lineTo(x, unit / k + v);
    }

    public static StringBuilder drawAndStartColor(Canvas canvas, Path path, Paint paint, String prefix) {
        canvas.drawPath(path, paint);
        return new StringBuilder(prefix);
    }

    public static void applyColorAndReset(StringBuilder prefix, String hex, Paint paint, Path path) {
        DrawHelper.applyColor(prefix, hex, paint);
        // Reset after colouring, so the next segments do not redraw the shape already drawn.
        path.reset();
    }
}
