/*
 * Plain tile registered under id 17, with the base Tile behaviour unchanged.
 */
package p000com.mojang.minecraft.p004level.p005a;

public final class LogTile extends Tile {

    protected LogTile(int i) {
        super(17);
    }
}
