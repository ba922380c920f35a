// Stand-in for Minecraft's SoundEvents, written from SkillPerks' calls.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Each sound here is a plain record that is built and kept in a field, where the game puts its
 * sounds in a sound registry.
 */
public final class SoundEvents {
    public static final SoundEvent PLAYER_LEVELUP = register("entity.player.levelup");
    public static final SoundEvent UI_BUTTON_CLICK = register("ui.button.click");
    public static final SoundEvent VILLAGER_NO = register("entity.villager.no");
    public static final SoundEvent TOTEM_USE = register("item.totem.use");
    public static final SoundEvent SHIELD_BLOCK = register("item.shield.block");
    public static final SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport");
    public static final SoundEvent LAVA_EXTINGUISH = register("block.lava.extinguish");
    public static final SoundEvent PHANTOM_FLAP = register("entity.phantom.flap");

    private static SoundEvent register(String path) {
        return new SoundEvent(Identifier.withDefaultNamespace(path));
    }
}
