/* Stand-in for the game's util: the millisecond clock, which the stand-in client moves. */
package net.minecraft;

public final class class_156 {
    /** Milliseconds; the stand-in client adds 50 each frame. */
    public static long millis;

    public static long method_658() {
        return millis;
    }
}
