// Stand-in for Minecraft's NetherWartBlock, written from SkillPerks' calls: only its type is tested.
package net.minecraft.world.level.block;

public class NetherWartBlock extends Block {
    public NetherWartBlock(String id) {
        super(id, false, 0);
    }
}
