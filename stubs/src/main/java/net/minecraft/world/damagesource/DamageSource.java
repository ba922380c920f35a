// Stand-in for Minecraft's DamageSource, written from SkillPerks' calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.equals(key);
    }

    public boolean is(TagKey<DamageType> tag) {
        return type().tags().contains(tag);
    }

    public DamageType type() {
        return DamageTypes.get(type);
    }

    /** The entity responsible (the shooter of an arrow), or null. */
    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    /** The entity that hit (the arrow itself), or null. */
    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type().msgId() + ")";
    }
}
