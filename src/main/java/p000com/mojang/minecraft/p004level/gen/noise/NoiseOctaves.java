/*
 * Fractal noise that sums eight Perlin layers, all built from one shared Random, so the same seed
 * yields the same layers. Layer k is sampled at the coordinates divided by 2^k, and its value is
 * multiplied by 2^k.
 */
package p000com.mojang.minecraft.p004level.gen.noise;

import java.util.Random;

public final class NoiseOctaves extends NoiseGen {

    private NoisePerlin[] octaves;
    private int octaveCount;

    public NoiseOctaves(Random random, int count) {
        octaves = new NoisePerlin[8];
        octaveCount = 8;

        for(int k = 0; k < 8; k++) {
            octaves[k] = new NoisePerlin(random);
        }
    }

    public final double generateNoise(double x, double y) {
        double sum = 0.0D;
        double scale = 1.0D;

        for(int k = 0; k < octaveCount; k++) {
            // At k = 3, scale = 8: the layer is read at (x/8, y/8), which stretches its features
            // eightfold, and its value is scaled by 8, so the coarse layers dominate the sum.
            sum += octaves[k].generateNoise(x / scale, y / scale) * scale;
            scale *= 2.0D;
        }

        return sum;
    }
}
