// Stand-in for Minecraft's EntityType, written from SkillPerks' calls: an id, a size and how to make one.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Panda;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, 0.6f, 1.8f);
    public static final EntityType<Wolf> WOLF = new EntityType<>("wolf", Wolf::new, 0.6f, 0.85f);
    public static final EntityType<Cat> CAT = new EntityType<>("cat", Cat::new, 0.6f, 0.7f);
    public static final EntityType<Parrot> PARROT = new EntityType<>("parrot", Parrot::new, 0.5f, 0.9f);
    public static final EntityType<Horse> HORSE = new EntityType<>("horse", Horse::new, 1.3965f, 1.6f);
    public static final EntityType<Donkey> DONKEY = new EntityType<>("donkey", Donkey::new, 1.3965f, 1.5f);
    public static final EntityType<SkeletonHorse> SKELETON_HORSE = new EntityType<>("skeleton_horse", SkeletonHorse::new, 1.3965f, 1.6f);
    public static final EntityType<PolarBear> POLAR_BEAR = new EntityType<>("polar_bear", PolarBear::new, 1.4f, 1.4f);
    public static final EntityType<Panda> PANDA = new EntityType<>("panda", Panda::new, 1.3f, 1.25f);
    public static final EntityType<Fox> FOX = new EntityType<>("fox", Fox::new, 0.6f, 0.7f);
    public static final EntityType<Turtle> TURTLE = new EntityType<>("turtle", Turtle::new, 1.2f, 0.4f);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new, 0.6f, 1.95f);
    public static final EntityType<Skeleton> SKELETON = new EntityType<>("skeleton", Skeleton::new, 0.6f, 1.99f);
    public static final EntityType<Boat> BOAT = new EntityType<>("boat", Boat::new, 1.375f, 0.5625f);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", null, 0.25f, 0.25f);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = new EntityType<>("experience_orb", null, 0.5f, 0.5f);
    public static final EntityType<Arrow> ARROW = new EntityType<>("arrow", null, 0.5f, 0.5f);
    public static final EntityType<FishingHook> FISHING_BOBBER = new EntityType<>("fishing_bobber", null, 0.25f, 0.25f);

    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float width;
    private final float height;

    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** A new entity of this type in the level (not yet added); null for types made only by their own constructors. */
    public T create(Level level) {
        // Item, experience orb and arrow give null here, where Minecraft's factories build them;
        // player and fishing bobber give null in both.
        return factory == null ? null : factory.apply(this, level);
    }

    public Component getDescription() {
        return Component.translatable("entity.minecraft." + id);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
