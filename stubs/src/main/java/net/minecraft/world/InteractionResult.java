// Stand-in for Minecraft's InteractionResult, written from SkillPerks' calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
