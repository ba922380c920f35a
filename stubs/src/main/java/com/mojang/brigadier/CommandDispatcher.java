// Stand-in for Brigadier's CommandDispatcher, written from SkillPerks' calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Walks the tree word by word: literals match exactly, arguments parse the word; nodes failing {@code requires} are hidden. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null, new LinkedHashMap<>());

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        // Registering a literal under a name already used replaces the earlier node and all its
        // children here, whereas Brigadier merges the two nodes.
        root.children().put(node.name(), node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String command = input.trim();
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        // The input is trimmed and runs of spaces count as one separator, whereas Brigadier takes
        // one space between words and rejects extra ones.
        for (String word : command.split(" +")) {
            node = step(node, word, source, arguments, command);
        }
        if (node.command() == null) {
            throw new CommandSyntaxException("Incomplete command, more is needed after '" + command + "'");
        }
        return node.command().run(new CommandContext<>(source, arguments));
    }

    /** Suggestions for the last (partly typed) word of {@code partialInput}. */
    public CompletableFuture<Suggestions> suggest(String partialInput, S source) {
        int start = partialInput.lastIndexOf(' ') + 1;
        SuggestionsBuilder builder = new SuggestionsBuilder(partialInput, start);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        try {
            for (String word : partialInput.substring(0, start).trim().split(" +")) {
                node = word.isEmpty() ? node : step(node, word, source, arguments, partialInput);
            }
            for (CommandNode<S> child : node.children().values()) {
                if (!child.requirement().test(source)) {
                    continue;
                }
                if (child.type() == null) {
                    if (child.name().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
                        builder.suggest(child.name());
                    }
                } else if (child.customSuggestions() != null) {
                    child.customSuggestions().getSuggestions(new CommandContext<>(source, arguments), builder).join();
                }
            }
        } catch (CommandSyntaxException e) {
            // what was typed before the last word does not parse: nothing to suggest
        }
        return builder.buildFuture();
    }

    private CommandNode<S> step(CommandNode<S> node, String word, S source, Map<String, Object> arguments, String command)
            throws CommandSyntaxException {
        CommandNode<S> literal = node.children().get(word);
        if (literal != null && literal.type() == null && literal.requirement().test(source)) {
            return literal;
        }
        CommandSyntaxException argumentError = null;
        for (CommandNode<S> child : node.children().values()) {
            if (child.type() == null || !child.requirement().test(source)) {
                continue;
            }
            try {
                // Each argument reads only its own word, so no argument type here can consume text
                // past a space, as Brigadier's reader allows.
                StringReader reader = new StringReader(word);
                Object value = child.type().parse(reader);
                if (reader.canRead()) {
                    throw new CommandSyntaxException("Invalid " + child.name() + " '" + word + "'");
                }
                arguments.put(child.name(), value);
                return child;
            } catch (CommandSyntaxException e) {
                argumentError = argumentError == null ? e : argumentError;
            }
        }
        if (argumentError != null) {
            throw argumentError;
        }
        throw new CommandSyntaxException(node == root ? "Unknown command '" + word + "'"
                : "Unknown or unexpected argument '" + word + "' in '" + command + "'");
    }
}
