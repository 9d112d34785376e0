/* Stand-in for the mod loader's ModInitializer: the "main" entrypoint of fabric.mod.json. */
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
