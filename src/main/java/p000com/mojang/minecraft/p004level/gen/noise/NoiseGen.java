/*
 * Abstract base for 2D noise sources: each subclass maps an (x, y) pair to a double.
 */
package p000com.mojang.minecraft.p004level.gen.noise;

public abstract class NoiseGen {
	public abstract double generateNoise(double x, double y);
}
