/*
 * Stand-in for Brigadier's ArgumentBuilder: a node of a command tree, with its children and the
 * command it runs. The stand-in dispatcher walks these nodes directly.
 */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    /**
     * Same-named children stay separate here; Brigadier merges them.
     */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** Whether this node takes the word; an argument node puts its parsed value in arguments. */
    public abstract boolean matches(String word, Map<String, Object> arguments) throws CommandSyntaxException;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
