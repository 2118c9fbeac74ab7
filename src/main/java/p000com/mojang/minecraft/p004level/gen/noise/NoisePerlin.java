/*
 * Gradient noise over a 256-cell lattice, evaluated in 2D with the third coordinate pinned at 0. A
 * shuffled permutation table hashes each lattice corner to a gradient chosen in grad. fade smooths
 * the fractional offsets, and nested lerp calls blend the corner contributions.
 */
package p000com.mojang.minecraft.p004level.gen.noise;

import java.util.Random;

public final class NoisePerlin extends NoiseGen {

    private int[] permutation;

    public NoisePerlin() {
        this(new Random());
    }

    public NoisePerlin(Random random) {
        // 512 entries let the chained lookups reach at most index 255 + 255 + 1 = 511 without
        // wrapping.
        permutation = new int[512];
        
        for(int i = 0; i < 256; i++) {
            permutation[i] = i;
        }

        for(int i = 0; i < 256; i++) {
            // Fisher–Yates step: j is drawn from i..255, and slot i is never touched after this
            // step, so copying it to i + 256 right away is correct.
            int j = random.nextInt(256 - i) + i;
            int k = permutation[i];
            permutation[i] = permutation[j];
            permutation[j] = k;
            permutation[i + 256] = permutation[i];
        }

    }

    private static double fade(double d) {
        // Computes 6t^5 - 15t^4 + 10t^3, which maps 0 to 0 and 1 to 1; for example, fade(0.5) =
        // 0.125 * (0.5 * -12 + 10) = 0.5.
        return d * d * d * (d * (d * 6D - 15D) + 10D);
    }

    private static double lerp(double d, double d1, double d2) {
        return d1 + d * (d2 - d1);
    }

    private static double grad(int i, double d, double d1, double d2) {
        // The low four bits pick the gradient; for example, j = 3 takes d and d1 and negates both,
        // giving -d - d1.
        int j = i & 0xf;
        double d3 = j >= 8 ? d1 : d;
        double d4 = j < 4 ? d1 : j != 12 && j != 14 ? d2 : d;
        return ((j & 1) != 0 ? -d3 : d3) + ((j & 2) != 0 ? -d4 : d4);
    }

    public final double generateNoise(double d, double d1) {
        // Masking with 0xff makes the noise repeat every 256 units, and floor keeps negative
        // inputs in the correct cell.
        int I = (int)Math.floor(d) & 0xff;
        int J = (int)Math.floor(d1) & 0xff;
        int K = (int)Math.floor(0.0D) & 0xff;

        d -= Math.floor(d);
        d1 -= Math.floor(d1);
        double d2 = 0.0D - Math.floor(0.0D);

        double d3 = fade(d);
        double d4 = fade(d1);
        double d5 = fade(0.0D);

        int l = permutation[I] + J;
        int i1 = permutation[l] + K;
        int j1 = permutation[l + 1] + K;
        int k1 = permutation[I + 1] + J;
        int l1 = permutation[k1] + K;
        int i2 = permutation[k1 + 1] + K;

        // Because d5 = fade(0) = 0, the outer lerp returns its first argument, which is the blend
        // of the four z = 0 corners.
        return lerp(d5, lerp(d4, lerp(d3, grad(permutation[i1], d, d1, d2), grad(permutation[l1], d - 1.0D, d1, d2)), lerp(d3, grad(permutation[j1], d, d1 - 1.0D, d2), grad(permutation[i2], d - 1.0D, d1 - 1.0D, d2))), lerp(d4, lerp(d3, grad(permutation[i1 + 1], d, d1, d2 - 1.0D), grad(permutation[l1 + 1], d - 1.0D, d1, d2 - 1.0D)), lerp(d3, grad(permutation[j1 + 1], d, d1 - 1.0D, d2 - 1.0D), grad(permutation[i2 + 1], d - 1.0D, d1 - 1.0D, d2 - 1.0D))));
    }
}
