// Stand-in for Minecraft's StemBlock, written from SkillPerks' calls: only its type is tested.
package net.minecraft.world.level.block;

public class StemBlock extends Block {
    public StemBlock(String id) {
        super(id, false, 0);
    }
}
