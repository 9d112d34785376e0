/*
 * Stand-in for Cloth Config's GsonConfigSerializer: reads config/<name>.json under the working
 * directory with Gson. Without the file, and for fields the file leaves out, the class's own
 * defaults stand.
 */
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private final Path path;
    private final Class<T> configClass;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.path = Path.of("config", definition.name() + ".json");
        this.configClass = configClass;
    }

    @Override
    public T deserialize() {
        try {
            return new Gson().fromJson(Files.exists(path) ? Files.readString(path) : "{}", configClass);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
