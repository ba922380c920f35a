// Stand-in for Minecraft's Screen, written from SkillPerks' calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Host: sets the screen up at the given GUI size, then lets it lay itself out. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Host: the widgets added by init, in order. */
    public List<Button> children() {
        return Collections.unmodifiableList(widgets);
    }

    /** A left click presses the button under it; returns whether a button took the click. */
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        if (click.buttonInfo().button() != 0) {
            return false;
        }
        for (Button button : widgets) {
            if (button.isMouseOver(click.x(), click.y())) {
                button.playDownSound(minecraft.getSoundManager());
                button.onPress();
                return true;
            }
        }
        return false;
    }

    /** Darkens what is behind the screen, then draws the widgets. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.fill(0, 0, width, height, 0xC0101010);
        for (Button button : widgets) {
            button.extractRenderState(graphics, mouseX, mouseY, delta);
        }
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
