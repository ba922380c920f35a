// Stand-in for Fabric API's ServerEntityWorldChangeEvents, written from SkillPerks' calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class ServerEntityWorldChangeEvents {
    /** Fired after a player has moved to another dimension. */
    public static final Event<AfterPlayerChange> AFTER_PLAYER_CHANGE_WORLD = new Event<>(listeners -> (player, origin, destination) -> {
        for (AfterPlayerChange listener : listeners) {
            listener.afterChangeWorld(player, origin, destination);
        }
    });

    private ServerEntityWorldChangeEvents() {
    }

    @FunctionalInterface
    public interface AfterPlayerChange {
        void afterChangeWorld(ServerPlayer player, ServerLevel origin, ServerLevel destination);
    }
}
