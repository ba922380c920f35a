// Stand-in for Brigadier's CommandNode, written from SkillPerks' calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Map;
import java.util.function.Predicate;

/** One node of the command tree: a literal word when {@code type} is null, else a typed argument. */
public record CommandNode<S>(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command,
                             SuggestionProvider<S> customSuggestions, Map<String, CommandNode<S>> children) {
}
