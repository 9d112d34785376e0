/* Stand-in for the newer Fabric API's WorldRenderEvents: the end of each world frame's main pass. */
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<EndMain> END_MAIN = new Event<>();

    @FunctionalInterface
    public interface EndMain {
        void endMain(WorldRenderContext context);
    }
}
