// Stand-in for Minecraft's PitcherCropBlock, written from SkillPerks' calls: only its type is tested.
package net.minecraft.world.level.block;

public class PitcherCropBlock extends Block {
    public PitcherCropBlock(String id) {
        super(id, false, 0);
    }
}
