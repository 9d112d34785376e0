/* Stand-in for the game's math helpers. */
package net.minecraft;

public final class class_3532 {

    /** Linear interpolation from start (delta 0) to end (delta 1). */
    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** Wraps degrees into [-180, 180). */
    public static float method_15393(float degrees) {
        float wrapped = degrees % 360f;
        if (wrapped >= 180f) {
            wrapped -= 360f;
        }
        if (wrapped < -180f) {
            wrapped += 360f;
        }
        return wrapped;
    }

    /**
     * This is the exact Math.atan2; the game's helper is a table-based approximation.
     */
    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }
}
