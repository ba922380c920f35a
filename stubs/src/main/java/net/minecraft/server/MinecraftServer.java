// Stand-in for Minecraft's MinecraftServer, written from SkillPerks' calls: one integrated server with two levels.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Runs one integrated server with only the overworld and the Nether, so getLevel gives null for
 * the End, which Minecraft's server has.
 */
public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    private final ServerLevel nether = new ServerLevel(this, Level.NETHER);
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands(Commands.CommandSelection.INTEGRATED, null);
    private final List<Component> consoleMessages = new ArrayList<>();

    public ServerLevel overworld() {
        return overworld;
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return dimension.equals(Level.NETHER) ? nether : dimension.equals(Level.OVERWORLD) ? overworld : null;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    // The console: no entity, top permission; its replies are kept and printed.
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4, message -> {
            consoleMessages.add(message);
            System.out.println("[Server] " + message.getString());
        });
    }

    public List<Component> consoleMessages() {
        return consoleMessages;
    }

    // Each level's time and entities, then the end-of-tick listeners.
    public void tick() {
        // Only level time and entity ticks advance here, with no chunk, block or weather ticking
        // as in Minecraft.
        for (ServerLevel level : List.of(overworld, nether)) {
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
