/*
 * Domain-warped noise: the sampler's value at a point shifts the x coordinate before warpX is
 * sampled, so only x is distorted and y passes through unchanged.
 */
package p000com.mojang.minecraft.p004level.gen.noise;

public final class NoiseGen2 extends NoiseGen {

    private NoiseGen warpX;
    private NoiseGen sampler;

    public NoiseGen2(NoiseGen f1, NoiseGen f2) {
        this.warpX = f1;
        this.sampler = f2;
    }

    public final double generateNoise(double x, double y) {
        // For example, if sampler gives 0.5 at (3, 4), the result is warpX sampled at (3.5, 4).
        return this.warpX.generateNoise(sampler.generateNoise(x, y) + x, y);
    }

}
