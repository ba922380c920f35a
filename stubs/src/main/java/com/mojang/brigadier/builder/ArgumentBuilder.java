// Stand-in for Brigadier's ArgumentBuilder, written from SkillPerks' calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/** Builds a literal node when {@code type} is null, else an argument node. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<?> type;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;
    protected SuggestionProvider<S> suggestions;

    protected ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    protected T getThis() {
        return (T) this;
    }

    public T then(ArgumentBuilder<S, ?> argument) {
        // A second child with the same name replaces the first here, whereas Brigadier merges
        // their children and commands.
        children.put(argument.name, argument.build());
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public CommandNode<S> build() {
        return new CommandNode<>(name, type, requirement, command, suggestions, new LinkedHashMap<>(children));
    }
}
