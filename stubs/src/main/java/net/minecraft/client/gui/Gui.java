// Stand-in for Minecraft's Gui, written from SkillPerks' calls: holds the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    // Opens the screen laid out at the GUI size; null closes the open one.
    public void setScreen(Screen screen) {
        // The old screen gets no removed() call in this stub, unlike the real setScreen.
        this.screen = screen;
        if (screen != null) {
            screen.init(minecraft, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        }
    }
}
