// Stand-in for Blaze3D's InputConstants, written from SkillPerks' calls.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type {
        KEYBOARD, MOUSE
    }
}
