// Stand-in for Minecraft's CocoaBlock, written from SkillPerks' calls: only its type is tested.
package net.minecraft.world.level.block;

public class CocoaBlock extends Block {
    public CocoaBlock(String id) {
        super(id, false, 0);
    }
}
