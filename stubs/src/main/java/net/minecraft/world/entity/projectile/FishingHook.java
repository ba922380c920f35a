// Stand-in for Minecraft's FishingHook, written from SkillPerks' calls: a bobber that waits for a fish.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stays where it was cast; a fish is lured, then bites, and the wait starts again. */
public class FishingHook extends Entity {
    public int timeUntilLured; // private in the game; the mod's class tweaker opens it
    public int timeUntilHooked; // private in the game; the mod's class tweaker opens it
    private final Player owner;

    /** The hook appears at the player's eyes and becomes the player's {@code fishing}. */
    public FishingHook(Player player, Level level) {
        super(EntityType.FISHING_BOBBER, level);
        this.owner = player;
        setPos(player.getX(), player.getEyeY(), player.getZ());
        player.fishing = this;
    }

    @Override
    public void tick() {
        if (!owner.isAlive() || owner.fishing != this) {
            discard();
        } else if (timeUntilHooked > 0) {
            timeUntilHooked--;
        } else if (timeUntilLured > 0) {
            if (--timeUntilLured == 0) {
                timeUntilHooked = 20 + getRandom().nextInt(61);
            }
        } else {
            timeUntilLured = 100 + getRandom().nextInt(501);
        }
    }

    @Override
    public void discard() {
        super.discard();
        if (owner.fishing == this) {
            owner.fishing = null;
        }
    }
}
