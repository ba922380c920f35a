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

/** Blocks in a map (air where none is set), the entities in the level, and what it played and broadcast. */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create("dimension", Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create("dimension", Identifier.withDefaultNamespace("the_nether"));

    private static final int MIN_Y = -64;
    private static final int DAY_LENGTH = 24000;
    private static final int NIGHT_START = 13000;

    /** A {@link #broadcastEntityEvent} call: the entity and the event id. */
    public record EntityEvent(Entity entity, byte id) {
    }

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks;
    private final List<Entity> entities = new ArrayList<>();
    private final List<SoundEvent> playedSounds = new ArrayList<>();
    private final List<EntityEvent> entityEvents = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
        this.blocks = new HashMap<>();
    }

    /** A level that shares {@code blockSource}'s blocks and dimension (a client's view of a server level). */
    protected Level(Level blockSource) {
        this.dimension = blockSource.dimension;
        this.blocks = blockSource.blocks;
    }

    public abstract boolean isClientSide();

    public abstract long getGameTime();

    public abstract long getDayTime();

    public abstract GameRules getGameRules();

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    // ----- blocks -----

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    /** Places a block; returns whether anything changed. The flags are accepted and ignored. */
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
        return null; // no stand-in block carries a block entity
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** One above the topmost block of the column that the heightmap stands on. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = MIN_Y - 1;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos pos = e.getKey();
            if (pos.getX() == x && pos.getZ() == z && pos.getY() > top && type.isOpaque().test(e.getValue())) {
                top = pos.getY();
            }
        }
        return top + 1;
    }

    /**
     * The brighter of sky light (15 by day where nothing but air lies above, 0 otherwise) and block light
     * (each light-emitting block's level less its Manhattan distance).
     */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        boolean day = getDayTime() % DAY_LENGTH < NIGHT_START;
        int light = day && getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) <= pos.getY() + 1 ? 15 : 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            light = Math.max(light, e.getValue().getLightEmission() - e.getKey().distManhattan(pos));
        }
        return light;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Normal difficulty, rising by a quarter over the first 60 days.
        float age = Math.min(1.0f, getDayTime() / (60.0f * DAY_LENGTH));
        return new DifficultyInstance(2.0f * (0.75f + 0.25f * age));
    }

    // ----- entities -----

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

    public void broadcastEntityEvent(Entity entity, byte id) {
        entityEvents.add(new EntityEvent(entity, id));
    }

    /** Host: the entity events broadcast so far. */
    public List<EntityEvent> entityEvents() {
        return List.copyOf(entityEvents);
    }

    // ----- sounds -----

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
