/* Stand-in for the earlier Fabric API's WorldRenderEvents: the last step of each world frame. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<Last> LAST = new Event<>();

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
