// Stand-in for Fabric API's KeyMappingHelper, written from SkillPerks' calls.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class KeyMappingHelper {
    // Key presses reach the client's mappings.
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        // Registering the same mapping twice adds it twice in this stub; Fabric API throws
        // instead.
        Minecraft.getInstance().keyMappings.add(mapping);
        return mapping;
    }
}
