// Stand-in for Minecraft's ServerLevel, written from SkillPerks' calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level {
    /** A {@link #sendParticles} call. */
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {
    }

    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final List<SentParticles> sentParticles = new ArrayList<>();
    private long gameTime;
    private long dayTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    @Override
    public long getDayTime() {
        return dayTime;
    }

    /** Host: sets the time of day (game time, which drives cooldowns, is left alone). */
    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    @Override
    public GameRules getGameRules() {
        return gameRules;
    }

    /** Host: one tick of world time. */
    public void tick() {
        gameTime++;
        dayTime++;
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count));
        return count;
    }

    /** Host: the particle bursts sent so far. */
    public List<SentParticles> sentParticles() {
        return List.copyOf(sentParticles);
    }
}
