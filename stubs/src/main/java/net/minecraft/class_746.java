/* Stand-in for the local player, the one whose camera the mod turns. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {

    public class_746(class_638 world, GameProfile profile, class_243 pos) {
        super(world, profile, pos);
    }
}
