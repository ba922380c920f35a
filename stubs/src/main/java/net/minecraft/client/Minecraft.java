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
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    // The GUI is 480x270 units, 2 pixels per unit in screenshots.
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final SoundManager soundManager = new SoundManager();
    private int mouseX;
    private int mouseY;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public void tick() {
        // The real client tick also runs the level, the open screen and input; this stub ticks
        // only the player.
        if (player != null) {
            player.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    // Host: one press of the key, on every mapping bound to it.
    public void pressKey(int keyCode) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.key == keyCode) {
                mapping.clickCount++;
            }
        }
    }

    // Host: moves the mouse to (x, y) in GUI units and clicks the open screen there.
    public boolean click(double x, double y, int button) {
        mouseX = (int) x;
        mouseY = (int) y;
        return gui.screen() != null && gui.screen().mouseClicked(new MouseButtonEvent(x, y, new MouseButtonInfo(button, 0)), false);
    }

    // Host: renders the open screen, the mouse where it last clicked; written as a PNG unless file is null.
    public BufferedImage screenshot(Path file) throws IOException {
        BufferedImage image = new BufferedImage(GUI_WIDTH * 2, GUI_HEIGHT * 2, BufferedImage.TYPE_INT_RGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image, 2);
        graphics.fill(0, 0, GUI_WIDTH, GUI_HEIGHT, 0xFF6E8CB4);  // the world behind the screen
        if (gui.screen() != null) {
            gui.screen().extractRenderState(graphics, mouseX, mouseY, 0.0F);
            graphics.renderDeferredElements();
        }
        if (file != null) {
            ImageIO.write(image, "png", file.toFile());
        }
        return image;
    }
}
