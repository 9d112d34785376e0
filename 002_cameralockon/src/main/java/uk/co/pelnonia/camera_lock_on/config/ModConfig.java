/*
 * Holds user-editable camera lock-on settings, which AutoConfig stores under the name
 * camera_lock_on, with each field initializer as its default.
 */
package uk.co.pelnonia.camera_lock_on.config;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

@Config(name = "camera_lock_on")
public class ModConfig implements ConfigData {
    public boolean hudStatus = false;

    public boolean zoomToFillFrame = false;
    public float zoomToFillFrameModifier = 5f;

    public float panSpeed = 0.2f;
}
