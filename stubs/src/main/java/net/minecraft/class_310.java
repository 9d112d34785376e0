/* Stand-in for the game client: the one instance, its player, world, renderer and tab list. */
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public class_757 field_1773;
    public class_327 field_1772;
    /** The connection's handler, which holds the tab list; set by the stand-in client. */
    public class_634 networkHandler;
    private final class_9779 tickCounter = new class_9779();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_9779 method_61966() {
        return tickCounter;
    }
}
