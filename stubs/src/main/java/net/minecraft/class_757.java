/* Stand-in for the game renderer: the projection for a field of view, at an 854 x 480 window. */
package net.minecraft;

import org.joml.Matrix4f;

public class class_757 {

    public Matrix4f method_22973(double fov) {
        // The aspect ratio and far plane are fixed here, while the game takes them from the window
        // size and view distance.
        return new Matrix4f().perspective((float) Math.toRadians(fov), 854f / 480f, 0.05f, 1024f);
    }
}
