/*
 * Common mod entry point; its initializer registers nothing and does no work.
 */
package uk.co.pelnonia.camera_lock_on;

import net.fabricmc.api.ModInitializer;

public class CameraLockOn implements ModInitializer {

	@Override
	public void onInitialize() { }
}
