/*
 * Record holding a pitch and a yaw angle as floats, in degrees.
 */
package uk.co.pelnonia.camera_lock_on.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record PitchAndYaw(float pitch, float yaw) {
}
