// Stand-in for Minecraft's DamageTypes, written from SkillPerks' calls.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

public final class DamageTypes {
    static final Map<ResourceKey<DamageType>, DamageType> TYPES = new HashMap<>();

    public static final ResourceKey<DamageType> GENERIC = register("generic");
    public static final ResourceKey<DamageType> FALL = register("fall");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = register("out_of_world", DamageTypeTags.BYPASSES_INVULNERABILITY);
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = register("indirect_magic");
    public static final ResourceKey<DamageType> MOB_ATTACK = register("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack");
    public static final ResourceKey<DamageType> ARROW = register("arrow", DamageTypeTags.IS_PROJECTILE);

    private DamageTypes() {
    }

    @SafeVarargs
    private static ResourceKey<DamageType> register(String id, TagKey<DamageType>... tags) {
        ResourceKey<DamageType> key = ResourceKey.create("damage_type", Identifier.withDefaultNamespace(id));
        // Each type has only the tags listed here, where Minecraft reads damage type tags from
        // data packs.
        TYPES.put(key, new DamageType(Set.of(tags)));
        return key;
    }
}
