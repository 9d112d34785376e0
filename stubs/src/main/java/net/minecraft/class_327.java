/* Stand-in for the text renderer, handed to the HUD draw calls. */
package net.minecraft;

public class class_327 {
}
