// Stand-in for Brigadier's Suggestions, written for the host's tab completion.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/** Suggestion texts, sorted and without duplicates. */
public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(Collection<String> texts) {
        list = new TreeSet<>(texts).stream().map(Suggestion::new).toList();
    }

    public List<Suggestion> getList() {
        return list;
    }
}
