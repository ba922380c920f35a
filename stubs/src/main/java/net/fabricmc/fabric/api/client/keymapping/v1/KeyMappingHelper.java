// Stand-in for Fabric API's KeyMappingHelper, written from SkillPerks' calls.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    /** Adds the mapping to the client's key list, so key presses reach it. */
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        Minecraft.getInstance().keyMappings.add(mapping);
        return mapping;
    }
}
