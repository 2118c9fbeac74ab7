/*
 * The materials that tiles are made of: DEFAULT, COLD and HOT. The three constants each store
 * themselves, by index, into one shared static table while the class initializes.
 */
package p000com.mojang.minecraft.p004level.p008c;

/**
 * A fixed set of instances, each registered in a static table under its index.
 */
public final class Material {
    /**
     * Declared before the constants, so the table already exists when their constructors run.
     */
    private static Material[] materials = new Material[4];
    
    public static final Material DEFAULT = new Material(0);
    public static final Material COLD = new Material(1);
    public static final Material HOT = new Material(2);
    
	private Material(final int index) {
        Material.materials[index] = this;
    }
}
