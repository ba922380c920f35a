// Stand-in for Minecraft's SweetBerryBushBlock, written from SkillPerks' calls: only its type is tested.
package net.minecraft.world.level.block;

public class SweetBerryBushBlock extends Block {
    public SweetBerryBushBlock(String id) {
        super(id, false, 0);
    }
}
