// Stand-in for Minecraft's MouseButtonEvent, written from SkillPerks' calls.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
}
