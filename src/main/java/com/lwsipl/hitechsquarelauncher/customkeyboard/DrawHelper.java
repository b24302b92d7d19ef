/*
 * Turns hex strings into paint colours and steps along paths and circles. Widget draw code can
 * then chain a colour prefix, a point or a segment in one call.
 */
package com.lwsipl.hitechsquarelauncher.customkeyboard;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Colour and geometry steps shared by the widgets' onDraw methods.
 */
public final class DrawHelper {
    /**
     * The prefix carries "#" and an optional alpha, so hex must be six digits.
     */
    public static void applyColor(StringBuilder prefix, String hex, Paint paint) {
        // Appends to the caller's builder, so each colour needs a fresh builder. Color.parseColor
        // throws IllegalArgumentException on malformed text.
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
    }

    public static void applyHexColor(StringBuilder prefix, String hex, Paint paint) {
        applyColor(prefix, hex, paint);
    }

    /**
     * The x of the point at angle (radians) on a circle of radius r around centerX.
     */
    public static double pointX(double angle, float r, float centerX) {
        // Example: an angle of 0, r 10 and centerX 50 give 60.
        return centerX + r * Math.cos(angle);
    }

    /**
     * Draws a line to (x + shift, y) and returns next + step, the x of the following point.
     */
    public static float lineToShifted(float x, float shift, Path path, float y, float next, float step) {
        path.lineTo(x + shift, y);
        return next + step;
    }
}
