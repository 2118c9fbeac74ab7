/*
 * Tile with id 6 that has no collision box and is neither solid nor a full cube. It ticks so that
 * it can remove itself.
 */
package p000com.mojang.minecraft.p004level.p005a;

import java.util.Random;

import p000com.mojang.minecraft.p004level.LevelServer;
import p000com.mojang.minecraft.p009phys.AABB;

public final class FlowerTile extends Tile {

    protected FlowerTile(int i) {
        super(6);
        setTicking(true);
    }

    public final AABB getAABB(int i, int j, int k) {
        return null;
    }
    
    public final void tick(LevelServer level, int x, int y, int z, Random random)
    {
        int l1 = level.getTile(x, y - 1, z);
        // The flower is set to 0 when its own cell is unlit or the tile beneath is neither dirt
        // nor grass; otherwise the tick leaves it alone.
        if(!level.isLit(x, y, z) || (l1 != dirt.blockID && l1 != grass.blockID))
        {
            level.setTile(x, y, z, 0);
            return;
        }
    }

    public final boolean isSolid() {
        return false;
    }

    public final boolean isCube() {
        return false;
    }
}
