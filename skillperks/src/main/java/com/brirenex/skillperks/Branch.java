package com.brirenex.skillperks;

import java.util.Locale;

import net.minecraft.network.chat.Component;

/**
 * The five branches of the perk tree, left to right; {@code column} is the branch's column in the tree.
 */
public enum Branch {
    WARDING(0),
    VITALITY(1),
    AGILITY(2),
    BEASTMASTERY(3),
    HOMESTEAD(4);

    public final int column;

    Branch(int column) {
        this.column = column;
    }

    /**
     * The key is built from the lower-cased constant name, so renaming a constant changes its
     * translation key.
     */
    public Component title() {
        return Component.translatable("skillperks.branch." + name().toLowerCase(Locale.ROOT));
    }
}
