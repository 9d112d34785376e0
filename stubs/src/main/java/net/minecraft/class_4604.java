/*
 * Stand-in for the game's view frustum: projection times view rotation, placed at a camera
 * position, tested against boxes with JOML.
 */
package net.minecraft;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class class_4604 {
    private final FrustumIntersection frustum;
    private double x;
    private double y;
    private double z;

    public class_4604(Matrix4f viewRotation, Matrix4f projection) {
        this.frustum = new FrustumIntersection(new Matrix4f(projection).mul(viewRotation));
    }

    public void method_23088(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean method_23093(class_238 box) {
        return frustum.testAab((float) (box.minX() - x), (float) (box.minY() - y), (float) (box.minZ() - z),
            (float) (box.maxX() - x), (float) (box.maxY() - y), (float) (box.maxZ() - z));
    }
}
