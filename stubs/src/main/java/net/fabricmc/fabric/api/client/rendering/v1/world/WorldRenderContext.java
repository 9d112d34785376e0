/* Stand-in for Fabric API's WorldRenderContext, handed to both world render events. */
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_310;
import net.minecraft.class_9779;

public class WorldRenderContext {

    public class_9779 tickCounter() {
        return class_310.method_1551().method_61966();
    }
}
