/*
 * Defines the client key binding that opens the perk tree, defaulting to the K key under its own
 * controls category.
 */
package com.brirenex.skillperks.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Client-side key bindings.
 */
public final class KeyBindings {

    /**
     * Declared before OPEN_PERK_TREE because static fields initialise in source order, so the
     * category must already exist when the mapping is built.
     */
    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("skillperks", "controls"));

    public static final KeyMapping OPEN_PERK_TREE = new KeyMapping(
            "key.skillperks.open_perk_tree",
            InputConstants.Type.KEYBOARD,
            InputConstants.KEY_K,
            CATEGORY);

    private KeyBindings() {
    }
}
