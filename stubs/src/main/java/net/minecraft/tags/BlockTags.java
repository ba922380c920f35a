// Stand-in for Minecraft's BlockTags, written from SkillPerks' calls.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Tags here name their registry by a plain string, where the game uses a registry key.
 */
public final class BlockTags {
    public static final TagKey<Block> LOGS = create("logs");
    public static final TagKey<Block> LEAVES = create("leaves");
    public static final TagKey<Block> CROPS = create("crops");
    public static final TagKey<Block> SAPLINGS = create("saplings");

    private static TagKey<Block> create(String path) {
        return TagKey.create("block", Identifier.withDefaultNamespace(path));
    }
}
