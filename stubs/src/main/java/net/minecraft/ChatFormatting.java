// Stand-in for Minecraft's ChatFormatting, written from SkillPerks' calls (only the colours).
package net.minecraft;

public enum ChatFormatting {
    GOLD(0xFFAA00),
    GRAY(0xAAAAAA),
    GREEN(0x55FF55),
    AQUA(0x55FFFF),
    RED(0xFF5555),
    YELLOW(0xFFFF55),
    WHITE(0xFFFFFF);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    /** 0xRRGGBB. */
    public Integer getColor() {
        return color;
    }
}
