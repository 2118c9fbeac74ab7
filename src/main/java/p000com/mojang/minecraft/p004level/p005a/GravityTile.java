/*
 * Tile that drops straight down through empty cells whenever it is placed or a neighbour changes.
 */
package p000com.mojang.minecraft.p004level.p005a;

import p000com.mojang.minecraft.p004level.LevelServer;

public final class GravityTile extends Tile {
    public GravityTile(int i, int j) {
        super(i, j);
    }

    private static void fall(LevelServer level, int i, int j, int k)
    {
    	int l = j;
    	while(true)
    	{
    		// The scan stops at the first non-air cell below or at y = 0. For example, from y = 5
    		// over air at 4 and 3 and stone at 2, l ends at 3 and the tiles at 5 and 3 swap.
    		if(level.getTile(i, l - 1, k) != 0 || l <= 0)
    		{
    			break;
    		}
    		l--;
    	}
    	if(l != j)
    	{
    		level.swap(i, j, k, i, l, k);
    		return;
    	}
    }

    public final void onPlace(LevelServer level, int x, int y, int z) {
    	fall(level, x, y, z);
    }

    public final void neighborChanged(LevelServer level, int x, int y, int z, int neighborId)
    {
    	fall(level, x, y, z);
    }
}
