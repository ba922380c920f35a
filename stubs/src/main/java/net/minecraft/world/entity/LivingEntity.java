// Stand-in for Minecraft's LivingEntity, written from SkillPerks' calls: health, attributes, effects, damage and death.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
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

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    /** Whether the jump key is held (set by the controls, read by the mod). */
    public boolean jumping;
    private boolean blocking;
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private ItemStack offhandItem = ItemStack.EMPTY;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Holder<Attribute> attribute : List.of(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED,
                Attributes.ARMOR_TOUGHNESS, Attributes.KNOCKBACK_RESISTANCE, Attributes.OXYGEN_BONUS, Attributes.JUMP_STRENGTH)) {
            addAttribute(attribute);
        }
        health = getMaxHealth();
    }

    // ----- attributes -----

    /** Gives this kind of entity the attribute, at its default base value. */
    protected void addAttribute(Holder<Attribute> attribute) {
        attributes.put(attribute, new AttributeInstance(attribute));
    }

    /** The entity's instance of the attribute, or null when it has no such attribute. */
    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.get(attribute).getValue();
    }

    // ----- health -----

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

    // ----- effects -----

    /** Adds the effect, or takes it over an existing one that is weaker or, as strong, shorter; returns whether it did. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance existing = activeEffects.get(effect.getEffect());
        if (existing == null || effect.getAmplifier() > existing.getAmplifier()
                || (effect.getAmplifier() == existing.getAmplifier() && effect.getDuration() > existing.getDuration())) {
            activeEffects.put(effect.getEffect(), effect);
            return true;
        }
        return false;
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return Collections.unmodifiableCollection(activeEffects.values());
    }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    // ----- hands -----

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHandItem : offhandItem;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHandItem = stack;
        } else {
            offhandItem = stack;
        }
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public boolean isBlocking() {
        return blocking;
    }

    /** Host: raises or lowers the shield. */
    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    // ----- ticking -----

    /** Jumps while the jump key is held (off the ground, or upward in a fluid), moves, then counts effects down. */
    @Override
    public void tick() {
        if (jumping && !isPassenger()) {
            if (onGround()) {
                jumpFromGround();
            } else if (isInWater() || isInLava()) {
                setDeltaMovement(getDeltaMovement().add(0.0, 0.04, 0.0));
            }
        }
        super.tick();
        activeEffects.values().removeIf(effect -> !effect.tickDown());
    }

    protected void jumpFromGround() {
        setDeltaMovement(getDeltaMovement().x, getAttributeValue(Attributes.JUMP_STRENGTH), getDeltaMovement().z);
    }

    @Override
    protected void causeFallDamage(double distance) {
        if (distance > 3.0 && level() instanceof ServerLevel serverLevel) {
            hurtServer(serverLevel, damageSources().fall(), (float) (distance - 3.0));
        }
    }

    @Override
    protected void onBelowWorld() {
        if (level() instanceof ServerLevel serverLevel) {
            hurtServer(serverLevel, damageSources().fellOutOfWorld(), 4.0f);
        }
    }

    // ----- damage and death -----

    /** Damage from any side: only a server-side entity can be hurt. */
    public boolean hurt(DamageSource source, float amount) {
        return level() instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
    }

    /**
     * Takes {@code amount} off the health. At zero the death goes ahead unless an
     * {@code ALLOW_DEATH} listener refuses it (and keeps the entity alive as it left it).
     * Returns whether the entity was hurt.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying() || amount <= 0.0f) {
            return false;
        }
        setHealth(health - amount);
        if (isDeadOrDying() && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
            die(level, source);
        }
        return true;
    }

    protected void die(ServerLevel level, DamageSource source) {
        dropAllDeathLoot(level, source);
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
    }

    // ----- saving -----

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        CompoundTag saved = new CompoundTag();
        for (AttributeInstance instance : attributes.values()) {
            CompoundTag modifiers = new CompoundTag();
            for (AttributeModifier modifier : instance.getModifiers()) {
                CompoundTag entry = new CompoundTag();
                entry.putDouble("amount", modifier.amount());
                entry.putString("operation", modifier.operation().name());
                modifiers.put(modifier.id().toString(), entry);
            }
            CompoundTag attribute = new CompoundTag();
            attribute.putDouble("base", instance.getBaseValue());
            attribute.put("modifiers", modifiers);
            saved.put(instance.getAttribute().value().getDescriptionId(), attribute);
        }
        tag.put("attributes", saved);
        tag.putFloat("Health", health);
    }

    /** Attributes first, so the health is read against the right maximum. */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        CompoundTag saved = tag.getCompoundOrEmpty("attributes");
        for (AttributeInstance instance : attributes.values()) {
            saved.getCompound(instance.getAttribute().value().getDescriptionId()).ifPresent(attribute -> {
                instance.setBaseValue(attribute.getDoubleOr("base", instance.getBaseValue()));
                CompoundTag modifiers = attribute.getCompoundOrEmpty("modifiers");
                for (String id : modifiers.keySet()) {
                    CompoundTag entry = modifiers.getCompoundOrEmpty(id);
                    instance.addOrReplacePermanentModifier(new AttributeModifier(Identifier.parse(id),
                            entry.getDoubleOr("amount", 0.0),
                            AttributeModifier.Operation.valueOf(entry.getStringOr("operation", "ADD_VALUE"))));
                }
            });
        }
        tag.getFloat("Health").ifPresent(this::setHealth);
    }

    /** Takes on another entity's attribute base values and modifiers (a player carried over alive). */
    protected void copyAttributesFrom(LivingEntity other) {
        other.attributes.forEach((attribute, source) -> {
            AttributeInstance target = attributes.get(attribute);
            if (target != null) {
                target.setBaseValue(source.getBaseValue());
                source.getModifiers().forEach(target::addOrReplacePermanentModifier);
            }
        });
    }
}
