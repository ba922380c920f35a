// Stand-in for Fabric API's ServerTickEvents, written from SkillPerks' calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public interface ServerTickEvents {
    Event<EndTick> END_SERVER_TICK = new Event<>(ls -> server -> ls.forEach(l -> l.onEndTick(server)));

    interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
