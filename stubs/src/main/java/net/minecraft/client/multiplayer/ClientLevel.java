// Stand-in for Minecraft's ClientLevel, written from SkillPerks' calls: the client's view of a server level.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel source) {
        super(source.dimension(), source);
    }
}
