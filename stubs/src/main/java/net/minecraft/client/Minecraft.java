// Stand-in for Minecraft's client class, written from SkillPerks' calls; the host drives it (keys, clicks, screenshots).
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    /** The GUI is 480x270 units, drawn 2 pixels per unit into screenshots. */
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    public static final int GUI_SCALE = 2;

    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    /** The key mappings key presses reach (those registered through KeyMappingHelper). */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final SoundManager soundManager = new SoundManager();
    private double mouseX;
    private double mouseY;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** Ticks the local player, then runs the end-of-tick listeners. */
    public void tick() {
        if (player != null) {
            player.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host: one press of the key, counted on every mapping bound to it. */
    public void pressKey(int keyCode) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.key == keyCode) {
                mapping.click();
            }
        }
    }

    /** Host: moves the mouse to (x, y) in GUI units and clicks the open screen there; returns whether it took the click. */
    public boolean click(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        Screen screen = gui.screen();
        return screen != null && screen.mouseClicked(new MouseButtonEvent(x, y, new MouseButtonInfo(button, 0)), false);
    }

    /** Host: renders the open screen, with the mouse where it last clicked, and writes it as a PNG when file is not null. */
    public BufferedImage screenshot(Path file) throws IOException {
        BufferedImage image = new BufferedImage(GUI_WIDTH * GUI_SCALE, GUI_HEIGHT * GUI_SCALE, BufferedImage.TYPE_INT_RGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image, GUI_SCALE);
        graphics.fill(0, 0, GUI_WIDTH, GUI_HEIGHT, 0xFF6E8CB4);  // the world behind the screen
        Screen screen = gui.screen();
        if (screen != null) {
            screen.extractRenderState(graphics, (int) mouseX, (int) mouseY, 0.0F);
            graphics.renderDeferredElements();
        }
        graphics.close();
        if (file != null) {
            ImageIO.write(image, "png", file.toFile());
        }
        return image;
    }
}
