// Stand-in for Minecraft's ClientLevel, written from SkillPerks' calls: the client's view of a server level.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

/** Sees the source level's blocks, time and rules; keeps its own entities. */
public class ClientLevel extends Level {
    private final ServerLevel source;

    public ClientLevel(ServerLevel source) {
        super(source);
        this.source = source;
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    @Override
    public long getGameTime() {
        return source.getGameTime();
    }

    @Override
    public long getDayTime() {
        return source.getDayTime();
    }

    @Override
    public GameRules getGameRules() {
        return source.getGameRules();
    }
}
