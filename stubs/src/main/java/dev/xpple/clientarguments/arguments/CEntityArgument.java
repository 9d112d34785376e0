/*
 * Stand-in for clientarguments' CEntityArgument: a player named by one word, looked up in the
 * client's world.
 */
package dev.xpple.clientarguments.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_310;
import net.minecraft.class_742;

public class CEntityArgument {
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType("No player was found");

    /**
     * Only an exact name matches here; the library also reads selectors.
     */
    public static ArgumentType<String> player() {
        return word -> word;
    }

    public static class_742 getPlayer(CommandContext<FabricClientCommandSource> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        for (class_742 player : class_310.method_1551().field_1687.method_18456()) {
            if (player.method_7334().name().equals(playerName)) {
                return player;
            }
        }
        throw NO_PLAYERS_FOUND.create();
    }
}
