/* Stand-in for a player as the client sees it, in the client world. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1657 {
    public final class_638 field_17892;

    public class_742(class_638 world, GameProfile profile, class_243 pos) {
        super(profile, pos);
        this.field_17892 = world;
    }
}
