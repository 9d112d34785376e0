/* Stand-in for Brigadier's CommandSyntaxException: a command that could not be parsed or run. */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final CommandExceptionType type;

    public CommandSyntaxException(CommandExceptionType type, String message) {
        super(message);
        this.type = type;
    }

    public CommandExceptionType getType() {
        return type;
    }
}
