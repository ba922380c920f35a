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
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public abstract class Player extends LivingEntity {
    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;
    public FishingHook fishing;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    private final List<Component> receivedMessages = new ArrayList<>();
    private boolean spectator;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    /** Adds (or takes away) whole levels; never below level 0. */
    public void giveExperienceLevels(int levels) {
        // Minecraft also plays the level-up sound on reaching a multiple of five levels; this stub
        // does not.
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0.0f;
            totalExperience = 0;
        }
    }

    /** 7 points per level, at most 100; none when items are kept or spectating. */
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

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    /** The main hand is the selected hotbar slot. */
    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getItem(inventory.selected) : super.getItemInHand(hand);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setItem(inventory.selected, stack);
        } else {
            super.setItemInHand(hand, stack);
        }
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        // Minecraft also throws the item, delays its pickup and records the thrower; here it just
        // appears.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        receivedMessages.add(message);
    }

    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
    }

    /** Host: every message the player has received, chat and hotbar alike. */
    public List<Component> receivedMessages() {
        return receivedMessages;
    }

    /** Drops the inventory (unless keepInventory) and the experience getBaseExperienceReward gives. */
    @Override
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // Vanishing-cursed items drop like any other here; Minecraft destroys them before dropping
        // the rest.
        if (!level.getGameRules().get(GameRules.KEEP_INVENTORY)) {
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                drop(inventory.getItem(i), false);
                inventory.setItem(i, ItemStack.EMPTY);
            }
        }
        // One orb carries it all; Minecraft splits experience over several orbs.
        int experience = getBaseExperienceReward(level);
        if (experience > 0) {
            level.addFreshEntity(new ExperienceOrb(level, getX(), getY(), getZ(), experience));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only experience is saved; Minecraft also saves the inventory, score, food data and more.
        tag.putInt("XpLevel", experienceLevel);
        tag.putFloat("XpP", experienceProgress);
        tag.putInt("XpTotal", totalExperience);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        experienceLevel = tag.getIntOr("XpLevel", 0);
        experienceProgress = tag.getFloatOr("XpP", 0.0f);
        totalExperience = tag.getIntOr("XpTotal", 0);
    }
}
