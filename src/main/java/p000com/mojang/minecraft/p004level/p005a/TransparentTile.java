/*
 * Tile registered under id 18 (leaves in the table) that reports itself as neither solid nor a
 * full cube.
 */
package p000com.mojang.minecraft.p004level.p005a;

public final class TransparentTile extends Tile {
    protected TransparentTile(int i, int j) {
        super(18, 22);
    }

    public final boolean isSolid() {
        return false;
    }

    public final boolean isCube() {
        return false;
    }
}
