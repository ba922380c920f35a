// Stand-in for Minecraft's ServerLevel, written from SkillPerks' calls.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** Host: how many particles were sent so far. */
    public int particlesSent;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, null);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Host: sets the time of day (game time, which drives cooldowns, is left alone). */
    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Host: one tick of world time. */
    public void tick() {
        gameTime++;
        dayTime++;
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        particlesSent += count;
        return count;
    }
}
