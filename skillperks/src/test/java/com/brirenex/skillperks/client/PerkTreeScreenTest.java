package com.brirenex.skillperks.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirenex.skillperks.Perk;
import com.brirenex.skillperks.PerkLogic;
import com.brirenex.skillperks.network.ClientPerkCache;
import com.mojang.blaze3d.platform.InputConstants;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/**
 * Reads private screen members by reflection, so renaming them breaks these tests.
 */
class PerkTreeScreenTest {
    private final Minecraft minecraft = Minecraft.getInstance();
    private Game game;
    private ServerPlayer player;
    private PerkTreeScreen screen;

    @BeforeEach
    void openTree() {
        game = Game.start();
        player = game.join("Alex", true);
        game.connectClient(player);
        player.giveExperienceLevels(30);
        minecraft.pressKey(InputConstants.KEY_K);
        game.tick(1);
        screen = assertInstanceOf(PerkTreeScreen.class, minecraft.gui.screen());
    }

    @Test
    void keyOpensTheTreeAndItIsDrawn() throws Exception {
        BufferedImage image = minecraft.screenshot(null);
        assertTrue(image.getWidth() > 0);
        assertEquals("AVAILABLE", state(Perk.SURE_FOOTED));
        assertEquals("LOCKED", state(Perk.SWIFT));
        // Five levels are below Sure-Footed's cost of 15.
        player.experienceLevel = 5;
        game.tick(1);
        assertEquals("UNAFFORDABLE", state(Perk.SURE_FOOTED));
    }

    @Test
    void rightClickOnABuyableNodeBuysIt() throws Exception {
        // Button 1 is the right mouse button.
        clickNode(Perk.SURE_FOOTED, 1);
        game.tick(1);
        assertEquals(15, player.experienceLevel);
        assertEquals(1, ClientPerkCache.rankOf("sure_footed"));
        assertEquals("OWNED_MAX", state(Perk.SURE_FOOTED));
        assertTrue(player.serverLevel().playedSounds().contains(SoundEvents.PLAYER_LEVELUP));
    }

    @Test
    void rightClickOnALockedNodeSendsNothing() throws Exception {
        clickNode(Perk.SWIFT, 1);
        game.tick(1);
        // A locked node must cost nothing on the server; the client only plays the refusal sound.
        assertEquals(30, player.experienceLevel);
        assertEquals(0, PerkLogic.rank(player, Perk.SWIFT));
        var played = minecraft.getSoundManager().played();
        assertEquals(SoundEvents.VILLAGER_NO.location(), played.get(played.size() - 1).getIdentifier());
    }

    @Test
    void respecNeedsTwoClicksAndDoneCloses() {
        PerkLogic.grant(player, Perk.TOUGHNESS, 2);
        // Child 0 is Respec and child 1 Done; the order matters here.
        Button respec = screen.children().get(0);
        clickButton(respec);
        // The first click only arms the button.
        assertEquals(2, PerkLogic.rank(player, Perk.TOUGHNESS));
        assertEquals("Confirm?", respec.getMessage().getString());
        clickButton(respec);
        assertEquals(0, PerkLogic.rank(player, Perk.TOUGHNESS));
        // 30 + 24 = 54: respec refunds two Toughness ranks that were granted, not bought.
        assertEquals(54, player.experienceLevel);
        clickButton(screen.children().get(1));
        assertNull(minecraft.gui.screen());
    }

    @Test
    void tooltipShowsTitleDescriptionCooldownAndStatus() throws Exception {
        Method tooltipFor = PerkTreeScreen.class.getDeclaredMethod("tooltipFor", Perk.class, stateClass());
        tooltipFor.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<FormattedCharSequence> lines = (List<FormattedCharSequence>) tooltipFor.invoke(screen, Perk.MAGMA_WARD, stateOf(Perk.MAGMA_WARD));
        List<String> text = lines.stream().map(PerkTreeScreenTest::plain).toList();
        assertEquals("Magma Ward", text.get(0));
        assertTrue(text.contains("Cooldown: 10m"));
        assertEquals("Right-click to buy (20 levels)", text.get(text.size() - 1));
        // No line may show a raw "skillperks." key.
        assertFalse(text.stream().anyMatch(line -> line.contains("skillperks.")));

        lines = (List<FormattedCharSequence>) tooltipFor.invoke(screen, Perk.TOUGHNESS, stateOf(Perk.TOUGHNESS));
        // Perks with several ranks show current over max in the title.
        assertEquals("Toughness (0/5)", plain(lines.get(0)));
    }

    private static String plain(FormattedCharSequence line) {
        StringBuilder out = new StringBuilder();
        line.runs((text, color) -> out.append(text));
        return out.toString();
    }

    private void clickButton(Button button) {
        // Left-clicks the button's middle, then ticks once.
        minecraft.click(button.getX() + button.getWidth() / 2.0, button.getY() + button.getHeight() / 2.0, 0);
        game.tick(1);
    }

    /** Clicks the middle of a perk's node, mapped from the screen's design space to the screen. */
    private void clickNode(Perk perk, int button) throws Exception {
        // Design point plus 12 is the node's middle, then scaled; e.g. originX 10, designX 40,
        // scale 2 gives 10 + 52 * 2 = 114.
        double scale = field("scale");
        double x = field("originX") + (call("designX", perk) + 12) * scale;
        double y = field("originY") + (call("designY", perk) + 12) * scale;
        minecraft.click(x, y, button);
    }

    /**
     * The field must stay a double for getDouble.
     */
    private double field(String name) throws Exception {
        Field field = PerkTreeScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getDouble(screen);
    }

    private static int call(String name, Perk perk) throws Exception {
        Method method = PerkTreeScreen.class.getDeclaredMethod(name, Perk.class);
        method.setAccessible(true);
        // designX and designY are static and return int.
        return (int) method.invoke(null, perk);
    }

    private Object stateOf(Perk perk) throws Exception {
        Method method = PerkTreeScreen.class.getDeclaredMethod("stateOf", Perk.class);
        method.setAccessible(true);
        return method.invoke(screen, perk);
    }

    private String state(Perk perk) throws Exception {
        return stateOf(perk).toString();
    }

    private static Class<?> stateClass() throws Exception {
        // State is nested in PerkTreeScreen and found by its binary name.
        return Class.forName(PerkTreeScreen.class.getName() + "$State");
    }
}
