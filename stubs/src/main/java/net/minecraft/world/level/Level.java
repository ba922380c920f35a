// Stand-in for Minecraft's Level, written from SkillPerks' calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/** Blocks in a map (air where none is set), time, rules, entities and the sounds played. */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create("dimension", Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create("dimension", Identifier.withDefaultNamespace("the_nether"));

    private final ResourceKey<Level> dimension;
    private final Level source;
    private final Map<BlockPos, BlockState> blocks;
    private final GameRules gameRules = new GameRules();
    private final List<Entity> entities = new ArrayList<>();
    private final List<SoundEvent> playedSounds = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;

    /** A server level has no source; a client level sees its source's blocks, time and rules. */
    protected Level(ResourceKey<Level> dimension, Level source) {
        this.dimension = dimension;
        this.source = source == null ? this : source;
        this.blocks = source == null ? new HashMap<>() : source.blocks;
    }

    public boolean isClientSide() {
        return source != this;
    }

    public long getGameTime() {
        return source.gameTime;
    }

    public long getDayTime() {
        return source.dayTime;
    }

    public GameRules getGameRules() {
        return source.gameRules;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Places a block; returns whether anything changed. The flags are ignored. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = state.isAir() ? blocks.remove(pos) : blocks.put(pos.immutable(), state);
        return !state.equals(old == null ? Blocks.AIR.defaultBlockState() : old);
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return null;
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** One above the topmost block of the column that the heightmap counts. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = -65;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos pos = e.getKey();
            if (pos.getX() == x && pos.getZ() == z && pos.getY() > top && type.isOpaque(e.getValue())) {
                top = pos.getY();
            }
        }
        return top + 1;
    }

    /** Sky light (15 by day under open sky) or block light (emission less Manhattan distance), the brighter. */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        int light = getDayTime() % 24000 < 13000
                && getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) <= pos.getY() + 1 ? 15 : 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            light = Math.max(light, e.getValue().getLightEmission() - e.getKey().distManhattan(pos));
        }
        return light;
    }

    /** Normal difficulty, rising by a quarter over the first 60 days. */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(1.5f + 0.5f * Math.min(1.0f, getDayTime() / 1440000.0f));
    }

    public boolean addFreshEntity(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return true;
    }

    /** Host: takes an entity out of the level. */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** Host: every entity in the level, in the order added. */
    public List<Entity> entities() {
        return List.copyOf(entities);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : List.copyOf(entities)) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box)
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Entity events are client-side animations: nothing to show here. */
    public void broadcastEntityEvent(Entity entity, byte id) {
    }

    public void playSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category,
                          float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void playSound(Player source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playedSounds.add(sound);
    }

    /** Host: the sounds played so far, in order. */
    public List<SoundEvent> playedSounds() {
        return List.copyOf(playedSounds);
    }
}
