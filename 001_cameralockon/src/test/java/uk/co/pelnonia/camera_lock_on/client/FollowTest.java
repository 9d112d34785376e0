/*
 * Checks that follow, with a lock on Alice 20 blocks away, leaves a player who is not a spectator
 * in place over five ticks but pulls a spectator toward the target within ten. followOff resets
 * the shared config after each test so that other tests start with follow off.
 */
package uk.co.pelnonia.camera_lock_on.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** 001 only: 002 has no follow command. */
class FollowTest extends ModTest {

    @AfterEach
    void followOff() {
        config().follow = false;
    }

    @Test
    void followMovesOnlyASpectatorTowardTarget() {
        class_746 player = class_310.method_1551().field_1724;
        run("add Alice 20 64 0", "/camera_lock_on player Alice", "/camera_lock_on follow", "tick 5");
        assertEquals(0, player.method_23317(), 1e-9);

        run("spectator", "tick 10");
        assertTrue(player.method_5739(CameraLockOnClient.targetPlayer) < 12, "closer to followDistance 4 than the 20 it started at");
        assertTrue(player.method_23318() > 66, "risen toward followYOffset 3 above the target's eyes");
    }
}
