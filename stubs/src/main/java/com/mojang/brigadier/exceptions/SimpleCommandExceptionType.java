/* Stand-in for Brigadier's SimpleCommandExceptionType: a kind of error with one fixed message. */
package com.mojang.brigadier.exceptions;

public class SimpleCommandExceptionType implements CommandExceptionType {
    private final String message;

    public SimpleCommandExceptionType(String message) {
        this.message = message;
    }

    public CommandSyntaxException create() {
        return new CommandSyntaxException(this, message);
    }
}
