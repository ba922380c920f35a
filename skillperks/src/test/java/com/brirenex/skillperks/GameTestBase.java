/*
 * Before each test, starts the game with the mod, joins an op player named Steve with his client,
 * and keeps the level he stands in. On the first boot it also snapshots every PerkConfig.Value
 * field. After each test it writes those values and the per-perk costs back, so a test can change
 * chance, cooldown or cost settings without leaking them into the next test.
 */
package com.brirenex.skillperks;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Game;

/**
 * Boots the stand-in game with the mod for each test: one op player with his client connected.
 * Config values changed by a test are put back afterwards.
 */
abstract class GameTestBase {
    /**
     * Holds the default value of each PerkConfig.Value field, keyed by field. It is filled once
     * per JVM, on the first boot, and read by restoreConfig.
     */
    private static final Map<Field, Object> DEFAULTS = new HashMap<>();

    static {
        try {
            // The mod reads the config once, at its first start in this JVM: start it from the defaults.
            Files.deleteIfExists(Path.of("config", "skillperks.json"));
        } catch (Exception e) {
            // A failed delete stops class loading, so no test runs against a leftover config file.
            throw new IllegalStateException(e);
        }
    }

    protected Game game;
    protected ServerPlayer player;
    protected ServerLevel level;

    @BeforeEach
    void boot() throws Exception {
        game = Game.start();
        player = game.join("Steve", true);
        game.connectClient(player);
        level = player.serverLevel();
        // The snapshot is taken only while the map is empty, so it always records the values as
        // loaded at the first boot.
        if (DEFAULTS.isEmpty()) {
            for (Field field : PerkConfig.class.getDeclaredFields()) {
                // Only fields of type PerkConfig.Value are captured here; the perkCosts map is
                // reset separately in restoreConfig.
                if (field.getType() == PerkConfig.Value.class) {
                    DEFAULTS.put(field, ((PerkConfig.Value<?>) field.get(PerkConfig.CONFIG)).get());
                }
            }
        }
    }

    @AfterEach
    @SuppressWarnings("unchecked")
    void restoreConfig() throws Exception {
        for (Map.Entry<Field, Object> entry : DEFAULTS.entrySet()) {
            ((PerkConfig.Value<Object>) entry.getKey().get(PerkConfig.CONFIG)).set(entry.getValue());
        }
        // Each per-perk cost is set back to its perk's baseCost, looked up by id through
        // Perk.byId.
        PerkConfig.CONFIG.perkCosts.forEach((id, cost) -> cost.set(Perk.byId(id).baseCost));
    }

    protected void grant(ServerPlayer target, Perk perk, int rank) {
        // Sets the rank directly through PerkLogic.grant. The reset test relies on this charging
        // no levels: its player starts at zero and ends with exactly the refund.
        PerkLogic.grant(target, perk, rank);
    }

    protected List<String> messages(ServerPlayer target) {
        return target.receivedMessages().stream().map(c -> c.getString()).toList();
    }

    protected String lastMessage() {
        List<String> all = messages(player);
        // Throws if the player has received no message yet.
        return all.get(all.size() - 1);
    }

    protected void fill(BlockState state, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Both corners are included, so a box from 0,0,0 to 1,0,1 sets four blocks.
        BlockPos.betweenClosedStream(x1, y1, z1, x2, y2, z2).forEach(pos -> level.setBlockAndUpdate(pos, state));
    }

    protected <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        // Creates the entity in the test level, places it, adds it to the world, and hands the
        // live entity back to the caller.
        T entity = type.create(level);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }
}
