/* Stand-in for the game's player: profile, position, velocity, look angles and spectator mode. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public class class_1657 {
    private static final double EYE_HEIGHT = 1.62;

    private final GameProfile profile;
    /** Feet position; the stand-in client moves it. */
    public class_243 pos;
    private class_243 velocity = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;
    /** Head yaw, which follows the yaw. */
    public float field_6241;
    public boolean spectator;

    public class_1657(GameProfile profile, class_243 pos) {
        this.profile = profile;
        this.pos = pos;
    }

    public UUID method_5667() {
        return profile.id();
    }

    public GameProfile method_7334() {
        return profile;
    }

    public boolean method_7325() {
        return spectator;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    /**
     * Eye height is fixed at 1.62 here, while the game's changes with pose, such as when sneaking.
     */
    public double method_23320() {
        return pos.field_1351 + EYE_HEIGHT;
    }

    public class_243 method_33571() {
        return new class_243(pos.field_1352, method_23320(), pos.field_1350);
    }

    public class_243 method_19538() {
        return pos;
    }

    /** The vehicle ridden; players here ride none. */
    public Object method_5854() {
        return null;
    }

    public float method_5739(class_1657 other) {
        return (float) pos.method_1022(other.pos);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public void method_5762(double x, double y, double z) {
        method_18800(velocity.field_1352 + x, velocity.field_1351 + y, velocity.field_1350 + z);
    }

    public float method_36455() {
        return pitch;
    }

    /**
     * tickDelta is ignored here, while the game blends the last and current pitch by it; the yaw
     * getter below also ignores it.
     */
    public float method_5695(float tickDelta) {
        return pitch;
    }

    public float method_5705(float tickDelta) {
        return yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
        this.field_6241 = yaw;
    }
}
