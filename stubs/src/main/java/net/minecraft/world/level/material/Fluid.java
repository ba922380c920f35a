// Stand-in for Minecraft's Fluid, written from SkillPerks' calls: only a tag type here.
package net.minecraft.world.level.material;

public class Fluid {
}
