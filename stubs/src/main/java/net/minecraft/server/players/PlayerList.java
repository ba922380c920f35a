// Stand-in for Minecraft's PlayerList, written from SkillPerks' calls: the players on the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    /** Vanilla's default view distance, in chunks. */
    private static final int VIEW_DISTANCE = 10;

    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public int getViewDistance() {
        return VIEW_DISTANCE;
    }

    /** Host: a player joins. */
    public void add(ServerPlayer player) {
        players.add(player);
    }

    /** Host: a player leaves. */
    public void remove(ServerPlayer player) {
        players.remove(player);
    }
}
