// Stand-in for Minecraft's SoundSource, written from SkillPerks' calls.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
