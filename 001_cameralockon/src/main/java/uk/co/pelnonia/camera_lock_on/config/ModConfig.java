/*
 * Declares the mod's user settings for the AutoConfig library, saved under the name
 * "camera_lock_on"; each public field is one option, and its initializer gives the default value.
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

    public boolean follow = false;
    public float followDistance = 4;
    public float followYOffset = 3;
    public float followSpeed = 0.1f;
}
