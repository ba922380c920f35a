// Stand-in for Minecraft's SoundInstance, written from SkillPerks' calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public interface SoundInstance {
    Identifier getIdentifier();

    float getPitch();
}
