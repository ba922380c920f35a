// Stand-in for Fabric API's ServerPlayerEvents, written from SkillPerks' calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerPlayer;

public interface ServerPlayerEvents {
    Event<AfterRespawn> AFTER_RESPAWN = new Event<>(ls -> (from, to, alive) -> ls.forEach(l -> l.afterRespawn(from, to, alive)));

    interface AfterRespawn {
        void afterRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive);
    }
}
