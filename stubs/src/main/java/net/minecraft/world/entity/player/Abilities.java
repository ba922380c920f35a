// Stand-in for Minecraft's Abilities, written from SkillPerks' calls.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: items are not used up. */
    public boolean instabuild;
}
