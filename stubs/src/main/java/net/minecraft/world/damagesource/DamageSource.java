// Stand-in for Minecraft's DamageSource, written from SkillPerks' calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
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
        return DamageTypes.TYPES.get(type);
    }

    /** The entity responsible (the shooter of an arrow), or null. */
    public Entity getEntity() {
        return causingEntity;
    }

    /** The entity that hit (the arrow itself), or null. */
    public Entity getDirectEntity() {
        return directEntity;
    }
}
