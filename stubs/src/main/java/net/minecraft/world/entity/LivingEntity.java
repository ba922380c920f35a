// Stand-in for Minecraft's LivingEntity, written from SkillPerks' calls: health, attributes, effects, damage and death.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private float health;
    public boolean jumping; // protected in the game; the mod's class tweaker opens it
    private boolean blocking;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Holder<Attribute> attribute : Attributes.ALL) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.get(attribute).getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0f, Math.min(health, getMaxHealth()));
    }

    public void heal(float amount) {
        if (health > 0.0f) {
            setHealth(health + amount);
        }
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public boolean isDeadOrDying() {
        return health <= 0.0f;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    public boolean isBaby() {
        return false;
    }

    /** Adds the effect, or takes it over an existing one that is weaker or, as strong, shorter; returns whether it did. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance existing = activeEffects.get(effect.getEffect());
        // A weaker but longer effect is dropped here; Minecraft keeps it hidden under the stronger
        // one and resumes it when that ends.
        if (existing == null || effect.getAmplifier() > existing.getAmplifier()
                || (effect.getAmplifier() == existing.getAmplifier() && effect.getDuration() > existing.getDuration())) {
            activeEffects.put(effect.getEffect(), effect);
            return true;
        }
        return false;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public void removeAllEffects() {
        activeEffects.clear();
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public boolean isBlocking() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    /** Jumps while the jump key is held (off the ground, or upward in a fluid), moves, then counts effects down. */
    @Override
    public void tick() {
        if (jumping && !isPassenger()) {
            if (onGround()) {
                // The jump speed is the bare jump strength, without Jump Boost. A held key jumps
                // on every grounded tick, unlike Minecraft, which waits between jumps.
                setDeltaMovement(getDeltaMovement().x, getAttributeValue(Attributes.JUMP_STRENGTH), getDeltaMovement().z);
            } else if (isInWater() || isInLava()) {
                setDeltaMovement(getDeltaMovement().add(0.0, 0.04, 0.0));
            }
        }
        super.tick();
        activeEffects.values().removeIf(effect -> !effect.tickDown());
    }

    @Override
    protected void causeFallDamage(double distance) {
        // The safe distance is fixed at 3 and the damage isn't rounded up, where Minecraft uses
        // the safe fall distance and fall damage multiplier attributes.
        if (distance > 3.0) {
            hurt(damageSources().fall(), (float) (distance - 3.0));
        }
    }

    @Override
    protected void onBelowWorld() {
        hurt(damageSources().fellOutOfWorld(), 4.0f);
    }

    public boolean hurt(DamageSource source, float amount) {
        return level() instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
    }

    /** Takes the amount off the health; at zero the entity dies unless an ALLOW_DEATH listener refuses. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying() || amount <= 0.0f) {
            return false;
        }
        // The full amount comes off with no armour, shield blocking or invulnerability time after
        // a hit, all of which Minecraft applies.
        setHealth(health - amount);
        if (isDeadOrDying() && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
            die(level, source);
        }
        return true;
    }

    protected void die(ServerLevel level, DamageSource source) {
        // No AFTER_DEATH event fires here, unlike with Fabric.
        dropAllDeathLoot(level, source);
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
    }

    /** Health, and per attribute its base value and modifiers (keyed "OPERATION id"). */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        for (AttributeInstance instance : attributes.values()) {
            CompoundTag saved = new CompoundTag();
            saved.putDouble("base", instance.getBaseValue());
            for (AttributeModifier modifier : instance.getModifiers()) {
                saved.putDouble(modifier.operation() + " " + modifier.id(), modifier.amount());
            }
            tag.put(instance.getAttribute().value().descriptionId(), saved);
        }
        tag.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        for (AttributeInstance instance : attributes.values()) {
            CompoundTag saved = tag.getCompoundOrEmpty(instance.getAttribute().value().descriptionId());
            instance.setBaseValue(saved.getDoubleOr("base", instance.getBaseValue()));
            for (String key : saved.keySet()) {
                String[] modifier = key.split(" ");
                if (modifier.length == 2) {
                    instance.addOrReplacePermanentModifier(new AttributeModifier(Identifier.parse(modifier[1]),
                            saved.getDoubleOr(key, 0.0), AttributeModifier.Operation.valueOf(modifier[0])));
                }
            }
        }
        setHealth(tag.getFloatOr("Health", health));
    }
}
