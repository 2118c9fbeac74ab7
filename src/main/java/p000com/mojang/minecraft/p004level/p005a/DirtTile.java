/*
 * Plain tile registered under id 3, with the base Tile behaviour unchanged.
 */
package p000com.mojang.minecraft.p004level.p005a;

public final class DirtTile extends Tile {
	
	protected DirtTile(int i, int j) {
        super(3, 2);
    }
}
