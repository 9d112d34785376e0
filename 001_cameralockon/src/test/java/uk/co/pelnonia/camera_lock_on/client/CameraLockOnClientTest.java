/*
 * Drives the lock-on mod by typing lines into the test client through run, then checks the static
 * state that CameraLockOnClient keeps between ticks: the locked player, the held UUID, the auto
 * and keep-locked-on flags, the FOV multiplier and the player's yaw. Each test starts from the
 * state ModTest resets. The order of commands and ticks matters, because relocking by UUID and
 * moving to the nearest player only happen on a tick. The helpers getPitchAndYawTo and inFrame are
 * also called directly.
 */
package uk.co.pelnonia.camera_lock_on.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.pelnonia.camera_lock_on.client.CameraLockOnClient.auto;
import static uk.co.pelnonia.camera_lock_on.client.CameraLockOnClient.getFovMul;
import static uk.co.pelnonia.camera_lock_on.client.CameraLockOnClient.getPitchAndYawTo;
import static uk.co.pelnonia.camera_lock_on.client.CameraLockOnClient.inFrame;
import static uk.co.pelnonia.camera_lock_on.client.CameraLockOnClient.keepLockedOnToWhenOutOfRange;
import static uk.co.pelnonia.camera_lock_on.client.CameraLockOnClient.keepLockedOnToWhenOutOfRangeUuid;
import static uk.co.pelnonia.camera_lock_on.client.CameraLockOnClient.targetPlayer;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_156;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;

class CameraLockOnClientTest extends ModTest {

    @Test
    void playerLocksInWorldOrByTabListOrAnswersNotFound() {
        run("add Alice 10 64 0", "tab Carol", "/camera_lock_on player Alice");
        assertEquals("Alice", target());
        // Locking by name also holds the target's UUID, which later ticks use to lock on again.
        assertEquals(targetPlayer.method_5667(), keepLockedOnToWhenOutOfRangeUuid);

        run("/camera_lock_on player Carol");
        assertNull(targetPlayer);
        // Carol is only on the tab list, so there is no entity to lock on yet. Her UUID is still
        // held, and the first tick after she appears locks on.
        assertNotNull(keepLockedOnToWhenOutOfRangeUuid);
        run("add Carol 0 64 10", "tick");
        assertEquals("Carol", target());

        // An unknown name clears both the entity and the held UUID.
        assertTrue(run("/camera_lock_on player Nobody").contains("[Camera Lock On] Player not found"));
        assertNull(targetPlayer);
        assertNull(keepLockedOnToWhenOutOfRangeUuid);

        run("/camera_lock_on auto");
        // Choosing a player by name turns auto off and says so.
        assertTrue(run("/camera_lock_on player Alice").contains("Auto lock on disabled"));
        assertFalse(auto);
    }

    @Test
    void autoLocksOnPlayerNearestCrossHair() {
        run("add Alice 10 64 0", "add Bob 0 64 10", "look -90 0", "/camera_lock_on auto");
        assertTrue(auto);
        // Turning auto on also clears keep_locked_on.
        assertFalse(keepLockedOnToWhenOutOfRange);
        // Look -90 faces +x, where Alice stands at x 10, so she is nearest the crosshair; after
        // look 0 the view faces +z and Bob is chosen.
        run("tick");
        assertEquals("Alice", target());
        run("look 0 0", "tick");
        assertEquals("Bob", target());
        run("/camera_lock_on auto");
        assertFalse(auto);
    }

    @Test
    void keepLockedOnRelocksTargetThatComesBack() {
        // Auto has just cleared keep_locked_on, so this toggle sets it back to true, and it also
        // turns auto off.
        run("/camera_lock_on auto", "/camera_lock_on keep_locked_on");
        assertFalse(auto);
        assertTrue(keepLockedOnToWhenOutOfRange);
        // A removed target is dropped on the next tick while its UUID stays held.
        run("add Alice 10 64 0", "/camera_lock_on player Alice", "remove Alice", "tick");
        assertNull(targetPlayer);
        run("add Alice 10 64 0", "tick");
        assertEquals("Alice", target());
        // Respawned between two ticks: the lock moves to the new entity under the same UUID.
        run("remove Alice", "add Alice 0 64 10", "tick");
        assertEquals(10, targetPlayer.method_23321());

        // With keep_locked_on toggled off, Alice coming back is not locked again.
        run("/camera_lock_on keep_locked_on", "remove Alice", "tick", "add Alice 10 64 0", "tick");
        assertFalse(keepLockedOnToWhenOutOfRange);
        assertNull(targetPlayer);
    }

    @Test
    void offDropsLockAndAuto() {
        run("add Alice 10 64 0", "/camera_lock_on auto", "tick");
        assertEquals("Alice", target());
        run("/camera_lock_on off");
        assertNull(targetPlayer);
        assertNull(keepLockedOnToWhenOutOfRangeUuid);
        assertFalse(auto);
    }

    @Test
    void zoomIsModifierOverDistanceClamped() {
        // The multiplier is the modifier over the distance, clamped to 0.05..1: from the start
        // position Alice is 10 away, so 5 / 10 = 0.5.
        run("add Alice 10 64 0", "/camera_lock_on player Alice", "/camera_lock_on zoom");
        // The default modifier 5 stands, as the settings file leaves it out.
        assertEquals(0.5f, getFovMul(), 1e-6);
        // From x 8 she is 2 away: 5 / 2 = 2.5, clamped down to 1.
        run("move 8 64 0");
        assertEquals(1f, getFovMul());
        // From x -190 she is 200 away: 5 / 200 = 0.025, clamped up to 0.05.
        run("move -190 64 0");
        assertEquals(0.05f, getFovMul(), 1e-6);
        // Toggling zoom off brings the multiplier back to 1 whatever the distance.
        run("/camera_lock_on zoom");
        assertEquals(1f, getFovMul());
    }

    @Test
    void hudStatusDrawsFiveLinesWhenOn() {
        run("add Alice 10 64 0", "/camera_lock_on player Alice");
        // ModTest turns hudStatus off, so a tick draws no HUD lines.
        assertFalse(run("tick").contains("HUD"));
        run("/camera_lock_on hud_status");
        String hud = run("tick");
        assertEquals(5, hud.lines().filter(line -> line.startsWith("HUD [Camera Lock On]")).count());
        assertTrue(hud.contains("Locked on to: Alice"));
        assertTrue(hud.contains("Auto: false"));
        // Out Of Range shows keepLockedOnToWhenOutOfRange, which ModTest resets to true.
        assertTrue(hud.contains("Out Of Range: true"));
        assertTrue(hud.contains("UUID: " + keepLockedOnToWhenOutOfRangeUuid));
        assertTrue(hud.contains("FOV multiplier: 1.0"));
    }

    @Test
    void panSnapsAfterTeleportAndEasesTheShortWay() {
        run("add Alice 10 64 0", "add Bob 0 64 10", "/camera_lock_on player Alice", "tick");
        // The first tick after the lock already faces Alice at -90.
        assertEquals(-90f, yaw(), 1e-3);
        // panSpeed 0.5 from the settings file, x 50 ms x 0.02: half of the way from -90 to 0.
        run("/camera_lock_on player Bob", "tick");
        assertEquals(-45f, yaw(), 1e-3);
        // A 200 ms frame would be twice the way; it stops at the target instead.
        class_156.millis += 150;
        run("tick");
        assertEquals(0f, yaw(), 1e-3);
        // Moving the player to z -20 leaves Bob straight ahead along +z, so the yaw holds at 0.
        run("move 0 64 -20", "tick");
        assertEquals(0f, yaw(), 1e-3);
        // Carol is at yaw -180: from 170 the short way is up through 180.
        run("add Carol 0 64 -30", "look 170 0", "/camera_lock_on player Carol", "tick");
        // The gap from 170 to -180 is 10 degrees the short way; half of it gives 175.
        assertEquals(175f, yaw(), 1e-3);
    }

    @Test
    void joinDropsTargetAndAutoKeepsUuid() {
        run("add Alice 10 64 0", "/camera_lock_on auto", "tick");
        UUID alice = targetPlayer.method_5667();
        // Joining a world drops the target entity and auto but keeps the held UUID.
        run("join");
        assertNull(targetPlayer);
        assertFalse(auto);
        assertEquals(alice, keepLockedOnToWhenOutOfRangeUuid);
    }

    @Test
    void pitchAndYawToTargets() {
        class_243 eye = new class_243(0, 0, 0);
        // Yaw -90 faces +x and yaw 0 faces +z; pitch -90 looks straight up.
        assertEquals(-90f, getPitchAndYawTo(eye, new class_243(10, 0, 0)).yaw(), 1e-3);
        assertEquals(0f, getPitchAndYawTo(eye, new class_243(0, 0, 10)).yaw(), 1e-3);
        assertEquals(0f, getPitchAndYawTo(eye, new class_243(0, 0, 10)).pitch(), 1e-3);
        assertEquals(-90f, getPitchAndYawTo(eye, new class_243(0, 10, 0)).pitch(), 1e-3);
    }

    @Test
    void inFrameAheadNotBehind() {
        run("look -90 0", "add Ahead 10 64 0", "add Behind -10 64 0");
        class_310 client = class_310.method_1551();
        List<class_742> players = client.field_1687.method_18456();
        // get(1) and get(2) rely on the client's own player being first in the world list,
        // followed by Ahead and Behind in the order they were added. With look -90, Ahead is at x
        // 10 in front and Behind is at x -10.
        assertTrue(inFrame(client, client.field_1724, players.get(1), 90));
        assertFalse(inFrame(client, client.field_1724, players.get(2), 90));
    }
}
