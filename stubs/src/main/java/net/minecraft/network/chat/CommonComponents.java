// Stand-in for Minecraft's CommonComponents, written from SkillPerks' calls.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component GUI_DONE = Component.translatable("gui.done");

    private CommonComponents() {
    }
}
