/*
 * Checks that the mod's entrypoints ran and that the JSON config file round-trips. The config test
 * edits the file, reloads it and persists a change. It then restores and persists the defaults,
 * leaving the file as later tests expect to find it.
 */
package com.brirenex.skillperks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirenex.skillperks.client.KeyBindings;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class LoadAndConfigTest extends GameTestBase {
    private static final Path FILE = Path.of("config", "skillperks.json");

    @Test
    void entrypointsRegisterCommandsKeyAndMixins() {
        assertEquals(1, game.command(player, "/perks"));
        assertTrue(Minecraft.getInstance().keyMappings.contains(KeyBindings.OPEN_PERK_TREE));
        // The mixin is detected by name: LivingEntity must declare an injected method whose name
        // contains skillperks$onHurt.
        assertTrue(java.util.Arrays.stream(LivingEntity.class.getDeclaredMethods())
                .anyMatch(m -> m.getName().contains("skillperks$onHurt")));
    }

    @Test
    void configIsWrittenReadBackAndPersisted() throws Exception {
        // After the first boot the file holds the defaults, such as healthPerRank at 4.0 and a
        // per-perk key perkCost_toughness at 15.
        JsonObject written = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertEquals(4.0, written.get("healthPerRank").getAsDouble());
        assertEquals(15, written.get("perkCost_toughness").getAsInt());

        written.addProperty("healthPerRank", 6.0);
        written.addProperty("allowSelfRespec", false);
        written.addProperty("perkCost_swift", 9);
        Files.writeString(FILE, written.toString());
        // load re-reads the edited file, so the new values take effect without a restart,
        // including a cost stored under perkCost_ plus the perk id.
        PerkConfig.load();
        assertEquals(6.0, PerkConfig.CONFIG.healthPerRank.get());
        assertEquals(false, PerkConfig.CONFIG.allowSelfRespec.get());
        assertEquals(9, PerkConfig.cost(Perk.SWIFT));

        PerkConfig.CONFIG.magmaWardRadius.set(3);
        PerkConfig.persist();
        JsonObject persisted = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertEquals(3, persisted.get("magmaWardRadius").getAsInt());
        // restoreConfig is called by hand before persist so that the file on disk is rewritten
        // with defaults. The after-each restore only resets the values in memory, which would
        // leave radius 3 and the edited keys in the file.
        restoreConfig();
        PerkConfig.persist();
    }

    @Test
    void costAppliesMultiplierAndNeverDropsBelowOne() {
        // A base cost of 15 times 1.5 is 22.5, which comes out as 23. A multiplier of 0 would give
        // 0, and cost raises that to 1.
        PerkConfig.CONFIG.costMultiplier.set(1.5);
        assertEquals(23, PerkConfig.cost(Perk.TOUGHNESS));
        PerkConfig.CONFIG.costMultiplier.set(0.0);
        assertEquals(1, PerkConfig.cost(Perk.TOUGHNESS));
    }
}
