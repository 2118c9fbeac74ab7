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

    public final double generatenoise(double d, double d1) {
        double d2 = 0.00000000000000000000D;
        double d3 = 1.00000000000000000000D;

        for(int k = 0; k < octaveCount; k++) {
            // At k = 3, d3 = 8: the layer is read at (d/8, d1/8), which stretches its features
            // eightfold, and its value is scaled by 8, so the coarse layers dominate the sum.
            d2 += octaves[k].generatenoise(d / d3, d1 / d3) * d3;
            d3 *= 2.00000000000000000000D;
        }

        return d2;
    }
}
