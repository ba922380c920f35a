// Stand-in for Blaze3D's InputConstants, written from SkillPerks' calls.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_K = 75; // the K key's GLFW code

    public enum Type {
        KEYBOARD, MOUSE
    }
}
