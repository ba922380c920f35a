// Stand-in for Minecraft's MinecraftServer, written from SkillPerks' calls: one integrated server with two levels.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    /** The console's permission level: everything. */
    private static final int CONSOLE_PERMISSION_LEVEL = 4;

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands;
    private final List<Component> consoleMessages = new ArrayList<>();

    /** Builds the overworld and the nether, then the commands (firing the command registration event). */
    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        commands = new Commands(Commands.CommandSelection.INTEGRATED, new CommandBuildContext() { });
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The server console as a command source: no entity, top permission; its replies are kept and printed. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, CONSOLE_PERMISSION_LEVEL, message -> {
            consoleMessages.add(message);
            System.out.println("[Server] " + message.getString());
        });
    }

    /** Host: the replies the console has received, in order. */
    public List<Component> consoleMessages() {
        return consoleMessages;
    }

    /** Host: one server tick: each level's time, each entity in it, then the end-of-tick listeners. */
    public void tick() {
        for (ServerLevel level : levels.values()) {
            level.tick();
            for (Entity entity : level.entities()) {
                if (!entity.isRemoved()) {
                    entity.tick();
                }
            }
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
