/*
 * Three constants each store themselves, by index, into one shared static table while the class
 * initializes.
 */
package p000com.mojang.minecraft.p004level.p008c;

/**
 * A fixed set of instances, each registered in a static table under its index.
 */
public final class Stage {
    /**
     * Declared before the constants, so the table already exists when their constructors run.
     */
    private static Stage[] stages = new Stage[4];
    
    public static final Stage FIRST = new Stage(0);
    public static final Stage SECOND = new Stage(1);
    public static final Stage THIRD = new Stage(2);
    
	private Stage(final int index) {
        Stage.stages[index] = this;
    }
}
