/*
 * A float helper for layout offsets. Because unit is a float, the int ratio is not truncated: unit
 * 30, a 2 and b 3 give 20 plus t.
 */
package util;

public final class MathUtils {
    /**
     * unit * a / b + t, e.g. a text line two thirds of a unit below t.
     */
    public static float combine(float unit, int a, int b, float t) {
        return unit * a / b + t;
    }
}
