/* Stand-in for the HUD draw context: a line of text is printed, marked HUD. */
package net.minecraft;

public class class_332 {

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        // Prints the text instead of drawing it, and ignores the position, colour and shadow that
        // the game uses to draw.
        System.out.println("HUD " + text);
    }
}
