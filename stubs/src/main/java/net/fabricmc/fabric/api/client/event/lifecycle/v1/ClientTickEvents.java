// Stand-in for Fabric API's ClientTickEvents, written from SkillPerks' calls.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public interface ClientTickEvents {
    Event<EndTick> END_CLIENT_TICK = new Event<>(ls -> client -> ls.forEach(l -> l.onEndTick(client)));

    interface EndTick {
        void onEndTick(Minecraft client);
    }
}
