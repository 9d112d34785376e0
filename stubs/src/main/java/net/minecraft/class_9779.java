/* Stand-in for the render tick counter: frames fall on whole ticks. */
package net.minecraft;

public class class_9779 {

    public float method_60637(boolean ignoreFreeze) {
        // Always 1, while the game returns the fraction of a tick elapsed.
        return 1f;
    }
}
