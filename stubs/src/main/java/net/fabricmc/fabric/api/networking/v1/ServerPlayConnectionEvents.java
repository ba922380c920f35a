// Stand-in for Fabric API's ServerPlayConnectionEvents, written from SkillPerks' calls.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public interface ServerPlayConnectionEvents {
    Event<Join> JOIN = new Event<>(ls -> (handler, sender, server) -> ls.forEach(l -> l.onPlayReady(handler, sender, server)));

    interface Join {
        void onPlayReady(ServerGamePacketListenerImpl handler, PacketSender sender, MinecraftServer server);
    }
}
