/*
 * Stand-in for the game client and its mod loader, which are not rebuilt here. It calls the
 * entrypoints that fabric.mod.json names, sets up a world holding the local player, and reads
 * lines from standard input: "/..." chat commands, and script lines that change the world and
 * run ticks (add, tab, remove, move, look, spectator, join, tick; see README).
 */
package net.minecraft.client.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_156;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_7157;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_757;

public class Main {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource();
    private static final WorldRenderContext RENDER_CONTEXT = new WorldRenderContext();

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            run(line);
        }
    }

    /**
     * Does what the mod loader and the game do at start: each "main" entrypoint, then each
     * "client" one, then a new world, command registration and joining.
     */
    public static void start() throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (String kind : List.of("main", "client")) {
            for (JsonElement name : entrypoints.has(kind) ? entrypoints.getAsJsonArray(kind) : new JsonArray()) {
                Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                if (kind.equals("main")) {
                    ((ModInitializer) entrypoint).onInitialize();
                } else {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
        newWorld();
        ClientCommandRegistrationCallback.EVENT.invoke(listener -> listener.register(DISPATCHER, new class_7157()));
        join();
    }

    /** A new world and tab list holding only the local player, named Player, at 0 64 0. */
    public static void newWorld() {
        class_310 client = class_310.method_1551();
        client.field_1687 = new class_638();
        client.networkHandler = new class_634();
        client.field_1724 = new class_746(client.field_1687, profile("Player"), new class_243(0, 64, 0));
        client.field_1773 = new class_757();
        client.field_1772 = new class_327();
        add(client.field_1724);
    }

    /** Runs one typed line: a chat command, or a script line that changes the world. */
    public static void run(String line) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        String[] words = line.trim().split("\\s+");
        if (line.startsWith("/")) {
            try {
                DISPATCHER.execute(line.substring(1), SOURCE);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
            return;
        }
        switch (words[0]) {
            case "add" -> add(new class_742(client.field_1687, profile(words[1]), vector(words)));
            case "tab" -> client.method_1562().entries.add(new class_640(profile(words[1])));
            case "remove" -> client.field_1687.method_18456().removeIf(p -> p.method_7334().name().equals(words[1]));
            case "move" -> player.pos = vector(words);
            case "look" -> {
                player.method_36456(Float.parseFloat(words[1]));
                player.method_36457(Float.parseFloat(words[2]));
            }
            case "spectator" -> player.spectator = !player.spectator;
            case "join" -> join();
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    tick(client);
                }
                System.out.println(String.format(Locale.ROOT, "Player at %.2f %.2f %.2f, yaw %.2f, pitch %.2f",
                    player.method_23317(), player.method_23318(), player.method_23321(), player.method_5705(1f), player.method_36455()));
            }
            default -> System.out.println("Unknown line: " + line);
        }
    }

    /** One game tick: movement by velocity, the world tick event, then one frame 50 ms on. */
    private static void tick(class_310 client) {
        class_746 player = client.field_1724;
        class_243 velocity = player.method_18798();
        // Velocity is added unchanged, with no collision, drag or gravity as in the game.
        player.pos = new class_243(player.method_23317() + velocity.field_1352, player.method_23318() + velocity.field_1351, player.method_23321() + velocity.field_1350);
        ClientTickEvents.END_WORLD_TICK.invoke(listener -> listener.onEndTick(client.field_1687));
        class_156.millis += 50;
        WorldRenderEvents.END_MAIN.invoke(listener -> listener.endMain(RENDER_CONTEXT));
        net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents.LAST.invoke(listener -> listener.onLast(RENDER_CONTEXT));
        HudRenderCallback.EVENT.invoke(listener -> listener.onHudRender(new class_332(), client.method_61966()));
    }

    private static void join() {
        class_310 client = class_310.method_1551();
        ClientPlayConnectionEvents.JOIN.invoke(listener -> listener.onPlayReady(client.method_1562(), new PacketSender() { }, client));
    }

    /** Puts a player in the world, and in the tab list unless the name is there already. */
    private static void add(class_742 player) {
        class_310 client = class_310.method_1551();
        client.field_1687.method_18456().add(player);
        if (client.method_1562().method_2874(player.method_7334().name()) == null) {
            client.method_1562().entries.add(new class_640(player.method_7334()));
        }
    }

    /** The same name always gets the same UUID. */
    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
    }

    /** The last three words of a line as a position. */
    private static class_243 vector(String[] words) {
        int n = words.length;
        return new class_243(Double.parseDouble(words[n - 3]), Double.parseDouble(words[n - 2]), Double.parseDouble(words[n - 1]));
    }
}
