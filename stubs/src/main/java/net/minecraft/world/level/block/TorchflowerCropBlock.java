// Stand-in for Minecraft's TorchflowerCropBlock, written from SkillPerks' calls: only its type is tested.
package net.minecraft.world.level.block;

public class TorchflowerCropBlock extends Block {
    public TorchflowerCropBlock(String id) {
        super(id, false, 0);
    }
}
