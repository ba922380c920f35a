// Stand-in for Minecraft's Player, written from SkillPerks' calls: experience, inventory, food, messages, death drops.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    public int experienceLevel;
    /** Progress into the next level, 0..1. */
    public float experienceProgress;
    public int totalExperience;
    /** The player's cast fishing hook, if any. */
    @Nullable public FishingHook fishing;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    private final List<Component> receivedMessages = new ArrayList<>();
    private boolean spectator;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
        addAttribute(Attributes.LUCK);
        addAttribute(Attributes.BLOCK_BREAK_SPEED);
    }

    /** Adds (or with a negative count takes away) whole levels; never below level 0. */
    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0.0f;
            totalExperience = 0;
        }
    }

    /** The experience a dying player drops: 7 points per level, at most 100; none when items are kept or spectating. */
    protected int getBaseExperienceReward(ServerLevel level) {
        if (level.getGameRules().get(GameRules.KEEP_INVENTORY) || isSpectator()) {
            return 0;
        }
        return Math.min(experienceLevel * 7, 100);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean isSpectator() {
        return spectator;
    }

    /** Host: puts the player in or out of spectator mode. */
    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    /** The main hand holds the selected hotbar slot. */
    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : super.getItemInHand(hand);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setItem(inventory.selected, stack);
        } else {
            super.setItemInHand(hand, stack);
        }
    }

    /** Throws the stack into the world at chest height; returns the item entity, or null for an empty stack. */
    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    /** A message in the chat, or above the hotbar when {@code overlay}. */
    public void displayClientMessage(Component message, boolean overlay) {
        receivedMessages.add(message);
    }

    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
    }

    /** Host: every message the player has received, in order (chat and hotbar alike). */
    public List<Component> receivedMessages() {
        return receivedMessages;
    }

    /** Drops the inventory (unless keepInventory) and the experience {@link #getBaseExperienceReward} gives. */
    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        if (!level.getGameRules().get(GameRules.KEEP_INVENTORY)) {
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                drop(inventory.getItem(i), false);
                inventory.setItem(i, ItemStack.EMPTY);
            }
        }
        int experience = getBaseExperienceReward(level);
        if (experience > 0) {
            level.addFreshEntity(new ExperienceOrb(level, getX(), getY(), getZ(), experience));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("XpLevel", experienceLevel);
        tag.putFloat("XpP", experienceProgress);
        tag.putInt("XpTotal", totalExperience);
        tag.putInt("foodLevel", foodData.getFoodLevel());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        experienceLevel = tag.getIntOr("XpLevel", 0);
        experienceProgress = tag.getFloatOr("XpP", 0.0f);
        totalExperience = tag.getIntOr("XpTotal", 0);
        foodData.setFoodLevel(tag.getIntOr("foodLevel", 20));
    }
}
