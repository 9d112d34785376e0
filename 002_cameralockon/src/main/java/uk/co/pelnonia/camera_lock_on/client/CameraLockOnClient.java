/*
 * Points the local player's camera at a chosen player and keeps it there. The camera_lock_on
 * commands set shared static state: the target entity, a fallback UUID, the auto and keep-locked
 * flags, and config toggles. The end-of-world-tick handler turns that state into a live entity
 * each tick, and in auto mode it picks the player nearest the crosshair. The last world-render
 * handler then eases pitch and yaw toward that entity every frame. The HUD callback prints the
 * same state, and joining a server clears the target and auto mode.
 */
package uk.co.pelnonia.camera_lock_on.client;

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
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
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
@SuppressWarnings("ConstantConditions")
public class CameraLockOnClient implements ClientModInitializer {
	/**
	 * Live entity being followed, or null. The tick handler swaps it for the current entity with
	 * the same UUID, or clears it when that lookup fails.
	 */
	public static class_742 targetPlayer = null;
	/**
	 * Time of the previous render pass, or 0 before the first one. It is refreshed on every pass,
	 * locked or not, so the first locked frame measures a real gap.
	 */
	public static long lastFrameTime = 0;
	/**
	 * UUID used to pick the target up again once it is back in the world. The reacquire branch
	 * only uses it while keepLockedOnToWhenOutOfRange is true.
	 */
	public static UUID keepLockedOnToWhenOutOfRangeUuid = null;
	public static boolean auto = false;
	/**
	 * Starts true. The auto and keep_locked_on commands each turn the other mode off, so the
	 * commands never leave both on.
	 */
	public static boolean keepLockedOnToWhenOutOfRange = true;
	/**
	 * Position of the local player at the previous tick; null until the first tick after startup.
	 */
	public static class_243 positionLastTime = null;
	public static boolean justTeleported = false;

	@Override
	public void onInitializeClient() {
		// Must run before any handler below calls getConfigHolder for ModConfig.
		AutoConfig.register(ModConfig.class, GsonConfigSerializer::new);
		
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("camera_lock_on")
		.then(ClientCommandManager.literal("player")
		.then(ClientCommandManager.argument("target", CEntityArgument.player())
		.executes(context -> {
			// Cleared first so that a failed lookup, including the "not found" return, leaves no
			// old lock behind.
			targetPlayer = null;
			keepLockedOnToWhenOutOfRangeUuid = null;
			// Reads the raw third token, so "camera_lock_on player Alex" gives "Alex". The name is
			// still needed when the entity lookup throws.
			String playerName = context.getInput().split("\\s+")[2];
			try{
				targetPlayer = CEntityArgument.getPlayer(context, "target");
				keepLockedOnToWhenOutOfRangeUuid = targetPlayer.method_5667();
			} catch (CommandSyntaxException e){
				// Only this error type means the player is out of range. Any other syntax error is
				// rethrown to the command system.
				if(e.getType() == CEntityArgument.NO_PLAYERS_FOUND){
					// Not in range: fall back to the tab list so the lock can be kept by UUID
					class_640 ple = Objects.requireNonNull(class_310.method_1551().method_1562()).method_2874(playerName);
					// Reports the miss with the lock already cleared, and returns 1 like every
					// other path.
					if(ple == null) {
						context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Player not found"));
						return 1;
					}
					keepLockedOnToWhenOutOfRangeUuid = ple.method_2966().getId();
				}
				else{
					throw e;
				}
			}

			// A manual pick turns auto off, since the auto branch of the tick handler would
			// otherwise replace this target on the next tick.
			if(auto) {
				auto = false;
				context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Auto lock on disabled"));
			}

			if(targetPlayer != null) {
				context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Locked on to: " + targetPlayer.method_7334().getName()));
			} else if (keepLockedOnToWhenOutOfRangeUuid != null) {
				// No entity is loaded, so the name comes from the tab-list entry for the UUID, or
				// the raw UUID when that entry is gone.
				class_640 ple = Objects.requireNonNull(class_310.method_1551().method_1562()).method_2871(keepLockedOnToWhenOutOfRangeUuid);
				if(ple != null) {
					context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Locked on to: " + ple.method_2966().getName()));
				}
				else{
					context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Locked on to: " + keepLockedOnToWhenOutOfRangeUuid.toString()));
				}
			}
			else {
				context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Locked on to: No one"));
			}
			return 1;
		}
		)))
		.then(ClientCommandManager.literal("auto")
		.executes(context -> {
			// Dropping the current target makes auto mode start from a fresh crosshair search.
			targetPlayer = null;

			if(!auto) {
				// Auto and keep-locked are exclusive, so enabling auto clears the keep flag and
				// the stored UUID. The auto branch still writes the UUID, but the reacquire branch
				// stays off.
				if(keepLockedOnToWhenOutOfRange) {
					keepLockedOnToWhenOutOfRange = false;
					keepLockedOnToWhenOutOfRangeUuid = null;
					context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Keep Locked On To When Out Of Range disabled"));
				}

				auto = true;
				context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Auto lock on enabled"));
			}
			else {
				auto = false;
				context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Auto lock on disabled"));
			}
			return 1;
		}))
		.then(ClientCommandManager.literal("zoom")
		.executes(context -> {
			ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();

			if(!config.zoomToFillFrame) {
				config.zoomToFillFrame = true;
				context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Zoom enabled"));
			}
			else {
				config.zoomToFillFrame = false;
				context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Zoom disabled"));
			}
			return 1;
		}))
		.then(ClientCommandManager.literal("keep_locked_on")
		.executes(context -> {
			// Enabling keep-locked turns auto off. Disabling it also drops the stored UUID, so
			// nothing is reacquired later.
			if(!keepLockedOnToWhenOutOfRange) {
				if(auto) {
					auto = false;
					context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Auto lock on disabled"));
				}
				keepLockedOnToWhenOutOfRange = true;
				context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Keep Locked On To When Out Of Range enabled"));
			}
			else {
				keepLockedOnToWhenOutOfRange = false;
				keepLockedOnToWhenOutOfRangeUuid = null;
				context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Keep Locked On To When Out Of Range disabled"));
			}
			return 1;
		}))
		.then(ClientCommandManager.literal("off")
		.executes(context -> {
			// Clears both the entity and the UUID, but leaves the keep-locked flag as it is for
			// the next lock.
			targetPlayer = null;
			keepLockedOnToWhenOutOfRangeUuid = null;
			if(auto) {
				auto = false;
				context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Auto lock on disabled"));
			}
			context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Disabled"));
			return 1;
		}))
		.then(ClientCommandManager.literal("hud_status")
		.executes(context -> {
			ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
			config.hudStatus = !config.hudStatus;
			context.getSource().sendFeedback(class_2561.method_43470("[Camera Lock On] Hud status: " + config.hudStatus));
			return 1;
		}))
		));

		ClientTickEvents.END_WORLD_TICK.register(clientWorld -> {
			// With no local player, such as between worlds, the lock is dropped entirely.
			if (!(class_310.method_1551().field_1724 instanceof class_746 clientPlayerEntity)) {
				targetPlayer = null;
				keepLockedOnToWhenOutOfRangeUuid = null;
				return;
			}

			class_243 playerPos = clientPlayerEntity.method_19538();
			// True on the first tick, because the old position is null, or when the player moved
			// more than 10 between ticks. The render handler then snaps instead of easing.
			justTeleported = positionLastTime == null || positionLastTime.method_1022(playerPos) > 10;
			positionLastTime = playerPos;

			if (auto) {
				class_742 closestToCrossHairPlayer = null;
				// The sentinel sits above the per-player start of 999. A player who is not in
				// frame even at FOV 90 can still be chosen when no one scores lower.
				int closestToCrossHairDistance = 1000;

				for (class_742 player : clientPlayerEntity.field_17892.method_18456()) {
					// Skips the local player and any player whose method_7325 check is true.
					if (player.equals(clientPlayerEntity) || player.method_7325()) continue;

					int gotToFov = 999;

					// Narrow the FOV until the player drops out of frame; smallest FOV still containing them wins
					for (int fov = 90; fov >= 0; fov--) {
						// FOV 0 is tested as 1. If a player is in frame from 90 down to 12 but not
						// at 11, gotToFov ends at 12, and lower scores win.
						boolean inFrame = inFrame(class_310.method_1551(), clientPlayerEntity, player, Math.max(fov, 1));

						if (!inFrame) break;

						gotToFov = fov;
					}

					if (gotToFov < closestToCrossHairDistance) {
						closestToCrossHairDistance = gotToFov;
						closestToCrossHairPlayer = player;
					}
				}

				if (closestToCrossHairPlayer != null && !clientPlayerEntity.equals(closestToCrossHairPlayer)) {
					if (targetPlayer != null && !closestToCrossHairPlayer.equals(targetPlayer)) {
						// Logs only when an existing, different target is replaced, not on the
						// first pick.
						System.out.println("[Camera Lock On] Switching lock to: " + closestToCrossHairPlayer.method_7334().getName() + " who was within " + closestToCrossHairDistance + " FOV from cross-hair");
					}

					targetPlayer = closestToCrossHairPlayer;

					keepLockedOnToWhenOutOfRangeUuid = targetPlayer.method_5667();
				}
			}

			// Runs after the auto pick, so a new auto target is resolved to a live entity on the
			// same tick.
			if (targetPlayer != null) {
				// A failed lookup clears only the entity reference and keeps the UUID. The branch
				// below then picks the player up again once they are back in the world. A respawned
				// target is a new entity under the same UUID, and the lock moves to it.
				if (!(clientPlayerEntity.field_17892.method_18470(targetPlayer.method_5667()) instanceof class_742 livePlayer)) {
					targetPlayer = null;
				} else {
					targetPlayer = livePlayer;
					// Fills the UUID for a lock that has an entity but no UUID, so the lock
					// survives the target leaving range.
					if (keepLockedOnToWhenOutOfRangeUuid == null) {
						keepLockedOnToWhenOutOfRangeUuid = targetPlayer.method_5667();
					}
				}
			} else if (keepLockedOnToWhenOutOfRange && keepLockedOnToWhenOutOfRangeUuid != null) {
				if(clientPlayerEntity.field_17892.method_18470(keepLockedOnToWhenOutOfRangeUuid) instanceof class_742 abstractClientPlayerEntity)
				{
					targetPlayer = abstractClientPlayerEntity;
				}
			}
		});

		// Joining clears the entity and auto mode but keeps the UUID and the keep-locked flag, so
		// the tick handler can pick the target up again in the new world.
		ClientPlayConnectionEvents.JOIN.register((clientPlayNetworkHandler, packetSender, minecraftClient) -> {
			targetPlayer = null;
			auto = false;
		});

		WorldRenderEvents.LAST.register(context -> {
			if(targetPlayer != null) {
				if (class_310.method_1551().field_1724 instanceof class_746 clientPlayerEntity) {
					ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();

					double lerpAmt = config.panSpeed;

					long now = class_156.method_658();

					// Scales the pan step by time since the last frame. For example, panSpeed 0.5
					// with a gap of 16 gives 0.5 * 16 * 0.02 = 0.16. A lastFrameTime of 0 leaves
					// the step unscaled. Capped at 1, so a long gap lands on the target instead of
					// past it.
					if (lastFrameTime != 0) {
						lerpAmt = Math.min(1, lerpAmt * (now - lastFrameTime) * 0.02);
					}

					// After a jump or on the first tick the camera lands on the target at once.
					if(justTeleported) {
						lerpAmt = 1;
					}

					PitchAndYaw targetPitchAndYaw = getPitchAndYawTo(
							clientPlayerEntity.method_33571(),
							targetPlayer.method_33571()
					);

					// The partial-tick value makes the current angles match what this frame draws,
					// so easing starts from the visible orientation.
					float tickDelta = context.tickCounter().method_60637(true);

					double currentPitch = clientPlayerEntity.method_5695(tickDelta);
					double currentYaw = clientPlayerEntity.method_5705(tickDelta);

					double targetPitch = targetPitchAndYaw.pitch();
					double targetYaw = targetPitchAndYaw.yaw();

					// Keep the target yaw within 180 degrees of the current yaw so the camera turns the short way
					while (targetYaw < currentYaw - 180) {
						targetYaw += 360;
					}
					while (targetYaw > currentYaw + 180) {
						targetYaw -= 360;
					}

					// Pitch is eased without wrapping. With lerpAmt 0.16, a pitch of 0 and a
					// target of 50 become 8.
					clientPlayerEntity.method_36457((float) class_3532.method_16436(
						lerpAmt,
						currentPitch,
						targetPitch
					));

					// Example: current yaw 170 and target yaw -170 become a target of 190, so the
					// eased step is about 173.2 rather than a turn back through 0.
					clientPlayerEntity.method_36456((float) class_3532.method_16436(
						lerpAmt,
						currentYaw,
						targetYaw
					));

					lastFrameTime = now;

					// Returns early so the timestamp below is not written twice on a locked frame.
					return;
				}
			}
			
			// Keeps the timestamp current while nothing is locked, so a new lock does not see one
			// huge gap.
			lastFrameTime = class_156.method_658();
		});

		HudRenderCallback.EVENT.register((context, tickDeltaManager) -> {
			ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();

			if(!config.hudStatus) {
				return;
			}

			String lockedOnToName = "(None)";

			if(targetPlayer != null) {
				lockedOnToName = targetPlayer.method_7334().getName();
			}

			// Five status rows at x 10, each 10 below the last.
			context.method_51439(class_310.method_1551().field_1772, class_2561.method_30163("[Camera Lock On] Locked on to: " + lockedOnToName), 10, 10, 0xffffffff, true);
			context.method_51439(class_310.method_1551().field_1772, class_2561.method_30163("[Camera Lock On] Auto: " + auto), 10, 20, 0xffffffff, true);
			context.method_51439(class_310.method_1551().field_1772, class_2561.method_30163("[Camera Lock On] Keep Locked On To When Out Of Range: " + keepLockedOnToWhenOutOfRange), 10, 30, 0xffffffff, true);
			context.method_51439(class_310.method_1551().field_1772, class_2561.method_30163("[Camera Lock On] Keep Locked On To When Out Of Range UUID: " + ((keepLockedOnToWhenOutOfRangeUuid == null) ? "(none)" : keepLockedOnToWhenOutOfRangeUuid.toString())), 10, 40, 0xffffffff, true);
			context.method_51439(class_310.method_1551().field_1772, class_2561.method_30163("[Camera Lock On] FOV multiplier: " + getFovMul()), 10, 50, 0xffffffff, true);
		});
	}

	/**
	 * Builds a view frustum from the local player's yaw and pitch and the given FOV, then tests it
	 * against a box around the other player. The auto search calls it once per FOV step for each
	 * candidate.
	 */
	public static boolean inFrame(class_310 client, class_746 clientPlayerEntity, class_742 toTrack, int fov) {
		Quaternionf cameraQuaternionf = new Quaternionf();
		cameraQuaternionf.rotationYXZ(
			(float) Math.PI - clientPlayerEntity.field_6241 * (float) (Math.PI / 180.0),
			-clientPlayerEntity.method_36455() * (float) (Math.PI / 180.0),
			0.0F
		);

		// The orientation quaternion is inverted before it becomes the rotation part of the
		// frustum.
		cameraQuaternionf = cameraQuaternionf.conjugate(new Quaternionf());

		Matrix4f cameraRotationMatrix = new Matrix4f().rotation(cameraQuaternionf);
		Matrix4f projectionMatrix = client.field_1773.method_22973(fov);

		class_4604 cameraFrustum = new class_4604(cameraRotationMatrix, projectionMatrix);

		// Moves the frustum origin to the local player's coordinates.
		cameraFrustum.method_23088(clientPlayerEntity.method_23317(), clientPlayerEntity.method_23320(), clientPlayerEntity.method_23321());

		// The box reaches 1 in every direction from the target's coordinates, so a player near the
		// frame edge still counts as in frame.
		return cameraFrustum.method_23093(new class_238(toTrack.method_23317() - 1.0, toTrack.method_23318() - 1.0, toTrack.method_23321() - 1.0, toTrack.method_23317() + 1.0, toTrack.method_23318() + 1.0, toTrack.method_23321() + 1.0));
	}

	/**
	 * Both angles come from the two-argument arctangent. For dx 0, dz 1 and dy 0, the yaw is 90 -
	 * 90 = 0 and the pitch is 0. A positive dy gives a negative pitch.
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
	 * Divides zoomToFillFrameModifier by the distance to the target and clamps the result to
	 * between 0.05 and 1. With a modifier of 4, a distance of 20 gives 0.2, and a distance of 2
	 * gives 2, clamped to 1. It returns 1 when zoom is off or nothing is locked.
	 */
	public static float getFovMul() {
		ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();

		if (config.zoomToFillFrame && targetPlayer != null && class_310.method_1551().field_1724 != null) {
			double dis = class_310.method_1551().field_1724.method_33571().method_1022(targetPlayer.method_33571());

			double amt = (config.zoomToFillFrameModifier/ dis);

			return (float) Math.min(1, Math.max(0.05f, amt));
		}

		return 1.0f;
	}
}
