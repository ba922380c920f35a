// Stand-in for Minecraft's SoundEvent, written from SkillPerks' calls.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
