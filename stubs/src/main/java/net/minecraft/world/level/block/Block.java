// Stand-in for Minecraft's Block, written from SkillPerks' calls.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block {
    private final String id;
    private final boolean solid;
    private final int lightEmission;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this, 0);

    @SafeVarargs
    public Block(String id, boolean solid, int lightEmission, TagKey<Block>... tags) {
        this.id = id;
        this.solid = solid;
        this.lightEmission = lightEmission;
        this.tags = Set.of(tags);
    }

    /** Drops the block's item where it stands (server side only). */
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity,
                                     Entity breaker, ItemStack tool) {
        // Always drops the block's own item, one stack at the centre; Minecraft rolls the block's
        // loot table, scatters the stacks and runs after-break effects such as experience.
        Item item = state.getBlock().asItem();
        if (!level.isClientSide() && item != Items.AIR) {
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                    new ItemStack(item)));
        }
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Item asItem() {
        return Item.byBlock(this);
    }

    public boolean hasTag(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    public boolean isSolid() {
        return solid;
    }

    public int getLightEmission() {
        return lightEmission;
    }

    public FluidState getFluidState(BlockState state) {
        return FluidState.EMPTY;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + id + "}";
    }
}
