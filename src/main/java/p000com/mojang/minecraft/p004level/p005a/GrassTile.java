/*
 * Ticking grass: on one tick in four it reverts to dirt if the cell above is unlit, and otherwise
 * tries to spread onto nearby lit dirt.
 */
package p000com.mojang.minecraft.p004level.p005a;

import java.util.Random;

import p000com.mojang.minecraft.p004level.LevelServer;

public final class GrassTile extends Tile {
    protected GrassTile(int i) {
        super(2);
        setTicking(true);
    }
    
    public final void tick(LevelServer level, int x, int y, int z, Random random)
    {
    	if(random.nextInt(4) == 0)
    	{
    		if(!level.isLit(x, y + 1, z))
    		{
    			level.setTile(x, y, z, dirt.blockID);
    		} else {
    			for(int i = 0; i < 4; i++)
    	    	{
    	    		int j = (x + random.nextInt(3)) - 1;
    	    		// nextInt(5) - 3 spans y - 3 to y + 1, so grass reaches further down than up,
    	    		// while x and z span ±1.
    	    		int k = (y + random.nextInt(5)) - 3;
    	    		int l = (z + random.nextInt(3)) - 1;
    	    		// Only dirt whose upper neighbour is lit is converted, with four random tries
    	    		// per qualifying tick.
    	    		if(level.getTile(j, k, l) == dirt.blockID && level.isLit(j, k + 1, l))
    	    		{
    	    			level.setTile(j, k, l, grass.blockID);
    	    		}
    	    	}
    		}
    	}
    }
}
