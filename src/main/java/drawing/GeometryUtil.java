/*
 * Drawing helpers. One gives the y of a circle point; the other sets a paint style and starts a
 * colour builder for DrawHelper.applyColor.
 */
package drawing;

import android.graphics.Paint;

public final class GeometryUtil {
    /**
     * The y of the point at angle (radians) on a circle of radius r around centerY.
     */
    public static double pointY(double angle, float r, float centerY) {
        // Pairs with DrawHelper.pointX for the same angle. Example: an angle of 0 gives centerY
        // itself.
        return centerY + r * Math.sin(angle);
    }

    /**
     * Sets the paint style and starts a colour string with prefix, to which the caller appends
     * the hex digits.
     */
    public static StringBuilder colorPrefix(Paint paint, Paint.Style style, String prefix) {
        paint.setStyle(style);
        return new StringBuilder(prefix);
    }
}
