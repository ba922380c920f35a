// Stand-in for Brigadier's CommandDispatcher, written from SkillPerks' calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Walks the command tree word by word (words are separated by spaces): literals match exactly,
 * arguments parse the whole word. Nodes the source fails {@code requires} for are invisible.
 */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String command = input.trim();
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        for (String word : command.split(" +")) {
            node = step(node, word, source, arguments, command);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command, more is needed after '" + command + "'");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Suggestions for the last (partly typed) word of {@code partialInput}. */
    public CompletableFuture<Suggestions> suggest(String partialInput, S source) {
        int start = partialInput.lastIndexOf(' ') + 1;
        String typed = partialInput.substring(start).toLowerCase(Locale.ROOT);
        String head = partialInput.substring(0, start).trim();
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        try {
            if (!head.isEmpty()) {
                for (String word : head.split(" +")) {
                    node = step(node, word, source, arguments, head);
                }
            }
        } catch (CommandSyntaxException e) {
            return Suggestions.empty();
        }

        CommandContext<S> context = new CommandContext<>(source, arguments);
        SuggestionsBuilder literals = new SuggestionsBuilder(partialInput, start);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child.isLiteral()) {
                if (child.getName().toLowerCase(Locale.ROOT).startsWith(typed)) {
                    literals.suggest(child.getName());
                }
            } else if (child.getCustomSuggestions() != null) {
                try {
                    futures.add(child.getCustomSuggestions().getSuggestions(context, new SuggestionsBuilder(partialInput, start)));
                } catch (CommandSyntaxException e) {
                    // a failing provider just contributes nothing
                }
            }
        }
        futures.add(literals.buildFuture());
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]))
                .thenApply(done -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }

    private CommandNode<S> step(CommandNode<S> node, String word, S source, Map<String, Object> arguments, String command)
            throws CommandSyntaxException {
        for (CommandNode<S> child : node.getChildren()) {
            if (child.isLiteral() && child.getName().equals(word) && child.canUse(source)) {
                return child;
            }
        }
        CommandSyntaxException argumentError = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (child.isLiteral() || !child.canUse(source)) {
                continue;
            }
            try {
                arguments.put(child.getName(), parse(child, word));
                return child;
            } catch (CommandSyntaxException e) {
                if (argumentError == null) {
                    argumentError = e;
                }
            }
        }
        if (argumentError != null) {
            throw argumentError;
        }
        if (node == root) {
            throw new CommandSyntaxException("Unknown command '" + word + "'");
        }
        throw new CommandSyntaxException("Unknown or unexpected argument '" + word + "' in '" + command + "'");
    }

    private Object parse(CommandNode<S> argument, String word) throws CommandSyntaxException {
        StringReader reader = new StringReader(word);
        Object value = argument.getType().parse(reader);
        if (reader.canRead()) {
            throw new CommandSyntaxException("Invalid " + argument.getName() + " '" + word + "'");
        }
        return value;
    }
}
