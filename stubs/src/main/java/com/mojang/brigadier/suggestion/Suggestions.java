// Stand-in for Brigadier's Suggestions, written for the host's tab completion.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

/** Suggestion texts, sorted and without duplicates. */
public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(Collection<String> texts) {
        this.list = new TreeSet<>(texts).stream().map(Suggestion::new).toList();
    }

    public List<Suggestion> getList() {
        return list;
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    public static Suggestions merge(Collection<Suggestions> inputs) {
        TreeSet<String> texts = new TreeSet<>();
        for (Suggestions suggestions : inputs) {
            suggestions.list.forEach(s -> texts.add(s.getText()));
        }
        return new Suggestions(texts);
    }
}
