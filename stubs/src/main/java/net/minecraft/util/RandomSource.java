// Stand-in for Minecraft's RandomSource, written from SkillPerks' calls.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    public static RandomSource create() {
        return new RandomSource();
    }
}
