// Stand-in for Minecraft's TamableAnimal, written from SkillPerks' calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private UUID ownerUUID;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /**
     * Tame just means an owner UUID is set here; Minecraft keeps a separate tame flag.
     */
    public boolean isTame() {
        return ownerUUID != null;
    }

    public void tame(Player player) {
        ownerUUID = player.getUUID();
    }

    @Override
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public boolean isOrderedToSit() {
        return orderedToSit;
    }

    public void setOrderedToSit(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }
}
