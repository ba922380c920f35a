// Stand-in for Brigadier's StringReader, written from SkillPerks' calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Reads the longest run of characters matching {@code charClass}. */
    private String read(String charClass) {
        Matcher matcher = Pattern.compile(charClass + "*").matcher(string).region(cursor, string.length());
        matcher.lookingAt();
        cursor = matcher.end();
        return matcher.group();
    }

    public String readUnquotedString() {
        return read("[0-9A-Za-z_.+-]");
    }

    public int readInt() throws CommandSyntaxException {
        String number = read("[0-9.-]");
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected an integer, found '" + getRemaining() + "'");
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            // The cursor stays after the characters read, whereas Brigadier moves it back to where
            // the number began before throwing.
            throw new CommandSyntaxException("Invalid integer '" + number + "'");
        }
    }
}
