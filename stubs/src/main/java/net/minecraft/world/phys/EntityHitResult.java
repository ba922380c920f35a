// Stand-in for Minecraft's EntityHitResult, written from SkillPerks' calls: only a parameter type here.
package net.minecraft.world.phys;

public class EntityHitResult {
}
