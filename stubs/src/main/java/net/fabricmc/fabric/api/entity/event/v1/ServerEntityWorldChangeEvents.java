// Stand-in for Fabric API's ServerEntityWorldChangeEvents, written from SkillPerks' calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public interface ServerEntityWorldChangeEvents {
    Event<AfterPlayerChange> AFTER_PLAYER_CHANGE_WORLD = new Event<>(ls -> (p, from, to) -> ls.forEach(l -> l.afterChangeWorld(p, from, to)));

    interface AfterPlayerChange {
        void afterChangeWorld(ServerPlayer player, ServerLevel origin, ServerLevel destination);
    }
}
