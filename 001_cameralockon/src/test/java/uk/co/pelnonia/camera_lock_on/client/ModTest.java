package uk.co.pelnonia.camera_lock_on.client;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.AutoConfig;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;

import uk.co.pelnonia.camera_lock_on.config.ModConfig;

/**
 * Loads the part once per test JVM through the stand-in client, from its fabric.mod.json and a
 * settings file that sets panSpeed 0.5 and leaves the rest to the defaults. Each test starts in a
 * new world with the lock state back at its start values.
 */
abstract class ModTest {
    private static boolean started;

    @BeforeEach
    void newWorld() throws Exception {
        if (!started) {
            Files.createDirectories(Path.of("config"));
            // Written before Main.start, since the config is read only once, when it is
            // registered.
            Files.writeString(Path.of("config/camera_lock_on.json"), "{\"panSpeed\": 0.5}");
            Main.start();
            started = true;
        }
        Main.newWorld();
        // The lock state lives in static fields that outlast each test, so it goes back to its
        // start values here.
        CameraLockOnClient.targetPlayer = null;
        CameraLockOnClient.lastFrameTime = 0;
        CameraLockOnClient.keepLockedOnToWhenOutOfRangeUuid = null;
        CameraLockOnClient.auto = false;
        CameraLockOnClient.keepLockedOnToWhenOutOfRange = true;
        CameraLockOnClient.positionLastTime = null;
        // The config is one shared object, so options a test switches on would leak into the next
        // test.
        config().hudStatus = false;
        config().zoomToFillFrame = false;
    }

    /** Runs the lines as typed into the client and returns what they printed. */
    static String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String line : lines) {
                Main.run(line);
            }
        } finally {
            // Restored in finally, so a line that throws does not leave System.out captured.
            System.setOut(out);
        }
        return printed.toString();
    }

    static ModConfig config() {
        return AutoConfig.getConfigHolder(ModConfig.class).getConfig();
    }

    static String target() {
        return CameraLockOnClient.targetPlayer == null ? null : CameraLockOnClient.targetPlayer.method_7334().getName();
    }

    static float yaw() {
        return class_310.method_1551().field_1724.method_5705(1f);
    }
}
