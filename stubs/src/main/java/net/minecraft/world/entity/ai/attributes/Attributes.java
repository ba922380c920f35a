// Stand-in for Minecraft's Attributes, written from SkillPerks' calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;

public final class Attributes {
    /** Host: every attribute; each living entity has them all. */
    public static final List<Holder<Attribute>> ALL = new ArrayList<>();
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0, 1.0, 1024.0);
    /**
     * Default 0.1 here; Minecraft's movement speed default is 0.7.
     */
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.1, 0.0, 1024.0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("armor_toughness", 0.0, 0.0, 20.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("knockback_resistance", 0.0, 0.0, 1.0);
    public static final Holder<Attribute> LUCK = register("luck", 0.0, -1024.0, 1024.0);
    public static final Holder<Attribute> BLOCK_BREAK_SPEED = register("block_break_speed", 1.0, 0.0, 1024.0);
    public static final Holder<Attribute> OXYGEN_BONUS = register("oxygen_bonus", 0.0, 0.0, 1024.0);
    public static final Holder<Attribute> JUMP_STRENGTH = register("jump_strength", 0.42, 0.0, 32.0);

    private Attributes() {
    }

    private static Holder<Attribute> register(String id, double defaultValue, double min, double max) {
        // Direct holders, unlike Minecraft, which registers each attribute in its attribute
        // registry.
        Holder<Attribute> attribute = Holder.direct(new Attribute("attribute.name." + id, defaultValue, min, max));
        ALL.add(attribute);
        return attribute;
    }
}
