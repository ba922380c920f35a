// Stand-in for Minecraft's RandomSource, written from SkillPerks' calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();

    int nextInt(int bound);

    float nextFloat();

    boolean nextBoolean();

    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public double nextDouble() {
                return random.nextDouble();
            }

            @Override
            public int nextInt(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float nextFloat() {
                return random.nextFloat();
            }

            @Override
            public boolean nextBoolean() {
                return random.nextBoolean();
            }
        };
    }
}
