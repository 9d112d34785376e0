/*
 * Locks the client player's view onto another player. Chat commands under camera_lock_on set a
 * target and toggle modes. A world-tick handler picks, refreshes or drops the target, and can push
 * the player toward it. A render hook eases pitch and yaw toward the target on every frame. Every
 * handler reads and writes the same public static fields with no locking, so a command, a tick and
 * a frame all act on one shared state. The HUD callback only reads that state and the config.
 */
package uk.co.pelnonia.camera_lock_on.client;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.xpple.clientarguments.arguments.CEntityArgument;

import java.util.Objects;
import java.util.UUID;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_156;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4604;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

import uk.co.pelnonia.camera_lock_on.config.ModConfig;

@Environment(EnvType.CLIENT)
public class CameraLockOnClient implements ClientModInitializer {

    /**
     * Entity the view turns toward; null means no lock. Each tick it is replaced by the live
     * entity found under its UUID, or cleared when none is found.
     */
    public static class_742 targetPlayer = null;
    /**
     * Time of the previous frame from class_156.method_658, used to scale the pan step. A value of
     * 0 means no frame yet, so the first frame uses panSpeed unscaled.
     */
    public static long lastFrameTime = 0;
    /**
     * Remembered target UUID. It survives while targetPlayer is null, so the lock can come back
     * when that player reappears.
     */
    public static UUID keepLockedOnToWhenOutOfRangeUuid = null;
    /**
     * When true, each tick re-picks the target as the other player nearest the cross-hair.
     * Enabling it turns keepLockedOnToWhenOutOfRange off, and the reverse is also true.
     */
    public static boolean auto = false;
    /**
     * When true and no target is held, each tick looks up keepLockedOnToWhenOutOfRangeUuid and
     * relocks if the player is found.
     */
    public static boolean keepLockedOnToWhenOutOfRange = true;
    /**
     * Player position at the last tick. It is null until the first tick, which makes that first
     * tick count as a teleport.
     */
    public static class_243 positionLastTime = null;
    /**
     * Set each tick; while true, onWorldRenderEnd snaps straight to the target instead of easing.
     */
    public static boolean justTeleported = false;

    @Override
    public void onInitializeClient() {
        // The handlers below fetch the ModConfig holder, which needs this registration done first.
        AutoConfig.register(ModConfig.class, GsonConfigSerializer::new);

        // One root with the subcommands player <target>, auto, zoom, follow, keep_locked_on, off
        // and hud_status; each reports its new state in chat and returns 1.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(
                ClientCommandManager.literal("camera_lock_on")
                .then(ClientCommandManager.literal("player")
                .then(ClientCommandManager.argument("target", CEntityArgument.player())
                    .executes(context -> {
                        // Both are cleared before the lookup, so a failed lookup leaves no lock on
                        // the previous target.
                        targetPlayer = null;
                        keepLockedOnToWhenOutOfRangeUuid = null;

                        // Takes the third whitespace-separated word of the raw input, e.g.
                        // "camera_lock_on player abc" gives "abc", for the name fallback below.
                        String playerName = context.getInput().split("\\s+")[2];

                        try {
                            // A loaded player entity supplies both the direct target and the
                            // remembered UUID.
                            targetPlayer = CEntityArgument.getPlayer(context, "target");
                            keepLockedOnToWhenOutOfRangeUuid = targetPlayer.method_5667();
                        }
                        catch (CommandSyntaxException e){
                            // With no loaded entity, the name is looked up in the list from
                            // method_1562 so a player out of range can still be remembered by
                            // UUID; requireNonNull throws if method_1562 gives null.
                            if(e.getType() == CEntityArgument.NO_PLAYERS_FOUND){
                                class_640 ple = Objects.requireNonNull(
                                    class_310.method_1551().method_1562()
                                ).method_2874(playerName);
                                // Not in that list either, so both fields stay null and the lock
                                // stays off.
                                if(ple == null){
                                    context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Player not found"));
                                    return 1;
                                }
                                // Only the UUID is set here. targetPlayer stays null until the
                                // tick handler finds the entity, which it does only while
                                // keepLockedOnToWhenOutOfRange is true.
                                keepLockedOnToWhenOutOfRangeUuid = profileId(ple.method_2966());
                            }
                            else{
                                // Any other syntax error goes back to the dispatcher unchanged.
                                throw e;
                            }
                        }

                        // A manual target ends auto mode, which would otherwise replace it on the
                        // next tick.
                        if(auto){
                            auto = false;
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Auto lock on disabled"));
                        }

                        // The feedback name comes from the entity if loaded, else from the player
                        // list by UUID, else the raw UUID string.
                        if(targetPlayer != null) {
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Locked on to: " + profileName(targetPlayer.method_7334())));
                        }
                        else if(keepLockedOnToWhenOutOfRangeUuid != null){
                            class_640 ple = Objects.requireNonNull(
                                class_310.method_1551().method_1562()
                            ).method_2871(keepLockedOnToWhenOutOfRangeUuid);
                            if(ple != null){
                                context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Locked on to: " + profileName(ple.method_2966())));
                            }
                            else{
                                context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Locked on to: " + keepLockedOnToWhenOutOfRangeUuid.toString()));
                            }
                        }
                        else{
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Locked on to: No one"));
                        }

                        return 1;
                    })
                ))
                .then(ClientCommandManager.literal("auto")
                    .executes(context -> {
                        // The current target is dropped either way. When enabling, the next tick
                        // picks a new one; the UUID is cleared only if keep mode was on.
                        targetPlayer = null;
                        if(!auto){
                            // Auto and keep mode exclude each other.
                            if(keepLockedOnToWhenOutOfRange){
                                keepLockedOnToWhenOutOfRange = false;
                                keepLockedOnToWhenOutOfRangeUuid = null;
                                context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Keep Locked On To When Out Of Range disabled"));
                            }
                            auto = true;
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Auto lock on enabled"));
                        }
                        else{
                            auto = false;
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Auto lock on disabled"));
                        }
                        return 1;
                    })
                )
                .then(ClientCommandManager.literal("zoom")
                    .executes(context -> {
                        // Flips zoomToFillFrame on the in-memory config object; getFovMul reads it
                        // on its next call.
                        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
                        if(!config.zoomToFillFrame){
                            config.zoomToFillFrame = true;
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Zoom enabled"));
                        }
                        else{
                            config.zoomToFillFrame = false;
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Zoom disabled"));
                        }
                        return 1;
                    })
                )
                .then(ClientCommandManager.literal("follow")
                    .executes(context -> {
                        // Flips follow; the tick handler checks it on every tick while a target is
                        // held.
                        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
                        if(!config.follow){
                            config.follow = true;
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Follow enabled"));
                        }
                        else{
                            config.follow = false;
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Follow disabled"));
                        }
                        return 1;
                    })
                )
                .then(ClientCommandManager.literal("keep_locked_on")
                    .executes(context -> {

                        // Enabling keep mode turns auto off. Disabling it also forgets the UUID,
                        // so no later relock can happen.
                        if(!keepLockedOnToWhenOutOfRange){
                            if(auto){
                                auto = false;
                                context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Auto lock on disabled"));
                            }
                            keepLockedOnToWhenOutOfRange = true;
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Keep Locked On To When Out Of Range enabled"));
                        }
                        else{
                            keepLockedOnToWhenOutOfRange = false;
                            keepLockedOnToWhenOutOfRangeUuid = null;
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Keep Locked On To When Out Of Range disabled"));
                        }
                        return 1;
                    })
                )
                .then(ClientCommandManager.literal("off")
                    .executes(context -> {
                        // Clears the target and the remembered UUID but leaves keep mode as it is.
                        targetPlayer = null;
                        keepLockedOnToWhenOutOfRangeUuid = null;
                        if(auto){
                            auto = false;
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Auto lock on disabled"));
                        }
                        context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Disabled"));
                        return 1;
                    })
                )
                .then(ClientCommandManager.literal("hud_status")
                        .executes(context -> {
                            // Inverts hudStatus; the HUD callback returns at once while it is
                            // false.
                            ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
                            config.hudStatus = !config.hudStatus;
                            context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Hud status: " + config.hudStatus));
                            return 1;
                        })
                )
            );
        });

        // Runs after each world tick. With a client player it tracks teleports, runs the auto
        // pick, refreshes or drops the lock, applies follow, or relocks by UUID. Without one it
        // clears both the target and the UUID.
        ClientTickEvents.END_WORLD_TICK.register(clientWorld -> {
            if(class_310.method_1551().field_1724 instanceof class_746 clientPlayerEntity){

                class_243 playerPos = new class_243(
                        clientPlayerEntity.method_23317(),
                        clientPlayerEntity.method_23318(),
                        clientPlayerEntity.method_23321()
                );

                // A null last position, or a distance from it above 10, counts as a teleport. E.g.
                // (0,64,0) then (20,64,0) gives 20, so the frames up to the next tick snap.
                justTeleported = positionLastTime == null || positionLastTime.method_1022(playerPos) > 10d;
                positionLastTime = playerPos;

                if(auto){
                    // Find closest to cross hair
                    class_742 closestToCrossHairPlayer = null;
                    // Starts above the 999 sentinel, so any candidate beats it, even one never in
                    // frame. The comparison is strict, so on equal scores the earlier player in
                    // the list keeps the pick.
                    int closestToCrossHairDistance = 1000;

                    for(class_742 otherPlayer : class_310.method_1551().field_1687.method_18456()){
                        if(!otherPlayer.equals(clientPlayerEntity) && !otherPlayer.method_7325()){
                            // Narrows the fov from 90 one step at a time while the player stays in
                            // frame; the last passing value is the score, and lower means nearer
                            // the cross-hair. E.g. in frame from 90 down to 12 but not at 11 gives
                            // 12. Not in frame at 90 keeps 999. A pick costs up to 91 frustum
                            // builds per candidate per tick.
                            int gotToFov = 999;
                            for(int fov = 90; fov >= 0; fov--){
                                // An fov of 0 is tested as 1, so a player still in frame at 1
                                // scores 0.
                                boolean inFrame = inFrame(class_310.method_1551(), clientPlayerEntity, otherPlayer, Math.max(fov, 1));

                                if(!inFrame) break;
                                gotToFov = fov;
                            }
                            if(gotToFov < closestToCrossHairDistance){
                                closestToCrossHairDistance = gotToFov;
                                closestToCrossHairPlayer = otherPlayer;
                            }
                        }
                    }

                    // Any candidate is taken, even one scoring 999, and its UUID is stored as
                    // well.
                    if(closestToCrossHairPlayer != null && !clientPlayerEntity.equals(closestToCrossHairPlayer)){
                        if(targetPlayer != null && !closestToCrossHairPlayer.equals(targetPlayer)){
                            // Logs only a switch from one held target to another, not the first
                            // pick.
                            System.out.println("[Camera Lock On] Switching lock to: " + profileName(closestToCrossHairPlayer.method_7334()) + " who was within " + closestToCrossHairDistance + " FOV from cross-hair");
                        }

                        targetPlayer = closestToCrossHairPlayer;
                        keepLockedOnToWhenOutOfRangeUuid = targetPlayer.method_5667();
                    }
                }

                if (targetPlayer != null) {
                    boolean removePlayer = false;

                    // The target's UUID is looked up afresh each tick. With no class_742 under it
                    // the lock is dropped, but the UUID stays for the relock branch.
                    if(!(class_310.method_1551().field_1687.method_18470(targetPlayer.method_5667()) instanceof class_742 livePlayer)){
                        removePlayer = true;
                    }
                    else{
                        // A respawned target is a new entity under the same UUID; the lock moves
                        // to it.
                        targetPlayer = livePlayer;
                        if(keepLockedOnToWhenOutOfRangeUuid == null){ // safey net should never happen
                            keepLockedOnToWhenOutOfRangeUuid = targetPlayer.method_5667();
                        }

                        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
                        // Follow acts only when method_5854 is null and method_7325 holds for the
                        // client player.
                        if(config.follow && clientPlayerEntity.method_5854() == null && clientPlayerEntity.method_7325()) {
                            // Positive when the player is nearer than followDistance, which makes
                            // the push point away from the target. E.g. followDistance 5 at range
                            // 3 gives 2, a push back scaled by followSpeed; at range 8 it gives
                            // -3, a pull in.
                            float offsetFromTarget = config.followDistance - clientPlayerEntity.method_5739(targetPlayer);
                            // Vertical push toward the target's eye height plus followYOffset,
                            // scaled by followSpeed.
                            double offsetFromTargetY = targetPlayer.method_33571().method_10214() + config.followYOffset - clientPlayerEntity.method_33571().method_10214();
                            PitchAndYaw targetPitchAndYaw = getPitchAndYawTo(clientPlayerEntity.method_33571(), targetPlayer.method_33571());
                            double angle = Math.toRadians(targetPitchAndYaw.yaw());
                            // The push lies along the horizontal line of sight given by the yaw,
                            // with its sign set by offsetFromTarget.
                            clientPlayerEntity.method_5762(Math.sin(-angle) * -offsetFromTarget * config.followSpeed, offsetFromTargetY * config.followSpeed, Math.cos(angle) * -offsetFromTarget * config.followSpeed);

                            // Every motion component is multiplied by 0.85 each tick as drag, so
                            // the repeated pushes settle instead of building up.
                            class_243 vel = clientPlayerEntity.method_18798();
                            clientPlayerEntity.method_18800(vel.field_1352 * 0.85f, vel.field_1351 * 0.85f, vel.field_1350 * 0.85f);
                        }
                    }

                    if(removePlayer){
                        targetPlayer = null;
                    }
                }
                else if(keepLockedOnToWhenOutOfRange){
                    // Relock branch: once the remembered UUID belongs to a loaded player it
                    // becomes the target again, and the render hook starts turning on the next
                    // frame.
                    if(keepLockedOnToWhenOutOfRangeUuid != null){
                        if (class_310.method_1551().field_1687.method_18470(keepLockedOnToWhenOutOfRangeUuid) instanceof class_742 abstractClientPlayerEntity) {
                            targetPlayer = abstractClientPlayerEntity;
                        }
                    }
                }
            }
            else{
                targetPlayer = null;
                keepLockedOnToWhenOutOfRangeUuid = null;
            }
        });

        // Joining resets only the target and auto; the remembered UUID, keep mode and config carry
        // over.
        ClientPlayConnectionEvents.JOIN.register((clientPlayNetworkHandler, packetSender, minecraftClient) -> {
            // reset
            targetPlayer = null;
            auto = false;
        });

        WorldRenderEvents.END_MAIN.register((WorldRenderContext context) -> {
            // The value from method_60637(true) is passed on as tickDelta for the interpolated
            // angles.
            onWorldRenderEnd(class_310.method_1551().method_61966().method_60637(true));
        });

        HudRenderCallback.EVENT.register((context, tickDeltaManager) -> {
            ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
            if(!config.hudStatus) return;

            String lockedOnToName = "(None)";

            if(targetPlayer != null){
                lockedOnToName = profileName(targetPlayer.method_7334());
            }

            context.method_51439(class_310.method_1551().field_1772,
                class_2561.method_30163("[Camera Lock On] Locked on to: " + lockedOnToName),
                10, // X coordinate (10 pixels from left)
                10, // Y coordinate (10 pixels from top)
                0xFFFFFFFF, // Text color (white)
                true); // Text shadow

            context.method_51439(class_310.method_1551().field_1772,
                class_2561.method_30163("[Camera Lock On] Auto: " + auto),
                10, // X coordinate (10 pixels from left)
                20, // Y coordinate (20 pixels from top)
                0xFFFFFFFF, // Text color (white)
                true); // Text shadow

            context.method_51439(class_310.method_1551().field_1772,
                class_2561.method_30163("[Camera Lock On] Keep Locked On To When Out Of Range: " + keepLockedOnToWhenOutOfRange),
                10, // X coordinate (10 pixels from left)
                30, // Y coordinate (30 pixels from top)
                0xFFFFFFFF, // Text color (white)
                true); // Text shadow

            context.method_51439(class_310.method_1551().field_1772,
                class_2561.method_30163("[Camera Lock On] Keep Locked On To When Out Of Range UUID: " + (keepLockedOnToWhenOutOfRangeUuid == null ? "(none)" : keepLockedOnToWhenOutOfRangeUuid.toString())),
                10, // X coordinate (10 pixels from left)
                40, // Y coordinate (40 pixels from top)
                0xFFFFFFFF, // Text color (white)
                true); // Text shadow

            context.method_51439(class_310.method_1551().field_1772,
                    class_2561.method_30163("[Camera Lock On] FOV multiplier: " + getFovMul()),
                    10, // X coordinate (10 pixels from left)
                    50, // Y coordinate (50 pixels from top)
                    0xFFFFFFFF, // Text color (white)
                    true); // Text shadow
        });


    }

    /**
     * Builds a view frustum from the client player's current angles and the given fov, then tests
     * a 2x2x2 box around toTrack against it. The auto scan calls this repeatedly with shrinking
     * fov.
     */
    public static boolean inFrame(class_310 client, class_746 clientPlayerEntity, class_742 toTrack, int fov){
        // Get camera rotation quaternion
        Quaternionf cameraQuaternionf = new Quaternionf();
        // The angles arrive in degrees and are converted with PI/180. The first term is PI minus
        // field_6241, the second is the negated method_36455, and roll is 0.
        cameraQuaternionf.rotationYXZ(
                (float) Math.PI - clientPlayerEntity.field_6241 * (float) (Math.PI / 180.0),
                -clientPlayerEntity.method_36455() * (float) (Math.PI / 180.0),
                0.0f
        );

        // The conjugate of this unit rotation is its inverse, which gives the frustum a
        // world-to-view rotation.
        cameraQuaternionf = cameraQuaternionf.conjugate(new Quaternionf());
        Matrix4f cameraRotationMatrix = new Matrix4f().rotation(cameraQuaternionf);

        // Only fov changes between calls. The projection comes from field_1773, built with that
        // value.
        Matrix4f projectionMatrix = client.field_1773.method_22973(
                fov
        );

        class_4604 cameraFrustum = new class_4604(cameraRotationMatrix, projectionMatrix);

        // Get camera position
        double cameraX = clientPlayerEntity.method_23317();
        // Y comes from method_23320 while the box below uses method_23318, so the frustum and the
        // box are placed from different heights.
        double cameraY = clientPlayerEntity.method_23320();
        double cameraZ = clientPlayerEntity.method_23321();

        // Offset frustum by eye pos
        cameraFrustum.method_23088(cameraX, cameraY, cameraZ);

        // Create a cube of side length 2 centred on the tracked entity's position
        // Getting whether or not it is in the frustum
        class_238 boundingBox = new class_238(
                toTrack.method_23317() - 1,
                toTrack.method_23318() - 1,
                toTrack.method_23321() - 1,
                toTrack.method_23317() + 1,
                toTrack.method_23318() + 1,
                toTrack.method_23321() + 1
        );

        // The result is whatever method_23093 returns for the box. A box that is only partly in
        // view can still count as in frame.
        return cameraFrustum.method_23093(boundingBox);
    }

    /**
     * Angles in degrees, wrapped by method_15393, that point from "from" to "to". Pitch is
     * negative upward: dy 1 over horizontal 1 gives atan2 45, so -45. Yaw is atan2(dz, dx) minus
     * 90, so dx 0, dz 1 gives 0, and dx 1, dz 0 gives -90.
     */
    public static PitchAndYaw getPitchAndYawTo(class_243 from, class_243 to) {
        double dx = to.field_1352 - from.field_1352;
        double dy = to.field_1351 - from.field_1351;
        double dz = to.field_1350 - from.field_1350;

        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        float pitch = class_3532.method_15393((float) -(class_3532.method_15349(dy, horizontalDistance) * 180.0 / (float) Math.PI));
        float yaw = class_3532.method_15393((float) (class_3532.method_15349(dz, dx) * 180.0 / (float) Math.PI) - 90f);

        return new PitchAndYaw(pitch, yaw);
    }

    /**
     * Moves the client player's pitch and yaw a fraction of the way to the target each frame. With
     * no target it only refreshes lastFrameTime, so the first locked frame does not see a long
     * gap.
     */
    public static void onWorldRenderEnd(float tickDelta) {
        if (targetPlayer != null && class_310.method_1551().field_1724 instanceof class_746 clientPlayerEntity) {
            ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
            double lerpAmt = config.panSpeed;
            long now = class_156.method_658();
            // Scales panSpeed by the elapsed time: a gap of 50 gives a factor of 1.0 and 25 gives
            // 0.5, so the pan rate follows time rather than frame rate. Capped at 1, so a long gap
            // lands on the target instead of past it.
            if(lastFrameTime != 0) {
                lerpAmt = Math.min(1d, lerpAmt * (now - lastFrameTime) * 0.02d);
            }

            // While justTeleported is true, every frame until the next tick lands fully on the
            // target.
            if(justTeleported){
                lerpAmt = 1d;
            }

            PitchAndYaw targetPitchAndYaw = getPitchAndYawTo(clientPlayerEntity.method_33571(), targetPlayer.method_33571());

            // Current angles are read interpolated by tickDelta, so the step starts from the drawn
            // orientation.
            double currentPitch = clientPlayerEntity.method_5695(tickDelta);
            double currentYaw = clientPlayerEntity.method_5705(tickDelta);
            double targetPitch = targetPitchAndYaw.pitch();
            double targetYaw = targetPitchAndYaw.yaw();
            // Moves targetYaw by whole turns into currentYaw±180, so the lerp turns the short way
            // round. E.g. current 170 and target -170 becomes 190, a 20-degree turn instead of
            // 340.
            while(targetYaw < currentYaw - 180){
                targetYaw = targetYaw + 360;
            }
            while(targetYaw > currentYaw + 180){
                targetYaw = targetYaw - 360;
            }

            // Linear interpolation by lerpAmt, e.g. 0.25 from pitch 0 to 40 gives 10. Yaw is
            // written unwrapped, so it can drift outside -180..180.
            clientPlayerEntity.method_36457((float)class_3532.method_16436(lerpAmt, currentPitch, targetPitch));
            clientPlayerEntity.method_36456((float)class_3532.method_16436(lerpAmt, currentYaw, targetYaw));

            lastFrameTime = now;
        }
        else{
            lastFrameTime = class_156.method_658();
        }
    }

    /**
     * Thin wrappers over the GameProfile accessors, used by the commands, the HUD and the switch
     * log.
     */
    public static UUID profileId(GameProfile p){
        return p.id();
    }

    public static String profileName(GameProfile p){
        return p.name();
    }

    /**
     * Returns 1 unless zoom is on and both a target and method_1551().field_1724 are present.
     * Otherwise it returns zoomToFillFrameModifier divided by the eye distance, clamped to
     * 0.05..1. E.g. modifier 10 at distance 40 gives 0.25, and at distance 5 it gives 2, clamped
     * to 1.
     */
    public static float getFovMul(){
        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
        if(config.zoomToFillFrame && targetPlayer != null && class_310.method_1551().field_1724 != null){
            double dis = class_310.method_1551().field_1724.method_33571().method_1022(targetPlayer.method_33571());
            double amt = config.zoomToFillFrameModifier / dis;
            return (float) Math.min(1d, Math.max(0.05f, amt));
        }

        return 1f;
    }
}
