// Stand-in for Brigadier's Suggestion, written for the host's tab completion.
package com.mojang.brigadier.suggestion;

public record Suggestion(String text) {
    public String getText() {
        return text;
    }
}
