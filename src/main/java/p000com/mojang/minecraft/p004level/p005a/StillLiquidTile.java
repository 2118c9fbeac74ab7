/*
 * Resting form of a liquid, which does not tick. On a neighbour change it either hardens to stone,
 * when COLD and HOT materials touch, or turns back into the ticking form and schedules a tick.
 */
package p000com.mojang.minecraft.p004level.p005a;

import java.util.Random;

import p000com.mojang.minecraft.p004level.LevelServer;
import p000com.mojang.minecraft.p004level.p008c.Material;

public final class StillLiquidTile extends LiquidTile {

	protected StillLiquidTile(int i, Material material) {
		super(i, material);

		// Reverses the ids set by the LiquidTile constructor: for id 9, flowingId = 8 and stillId
		// = 9, so this tile is the still state of the id-8 liquid.
		flowingId = i - 1;
		stillId = i;

		// This call must follow super, because the LiquidTile constructor turns ticking on.
		setTicking(false);
	}

	public final void neighborChanged(LevelServer level, int x, int y, int z, int neighborId) {
		boolean flag = true;

		boolean isAir = false;

		if(level.getTile(x - 1, y, z) == 0) isAir = true;
		if(level.getTile(x + 1, y, z) == 0) isAir = true;
		if(level.getTile(x, y, z - 1) == 0) isAir = true;
		if(level.getTile(x, y, z + 1) == 0) isAir = true;

		// With something solid below, the liquid reactivates only if a horizontal neighbour is
		// air; with air below, it always reactivates.
		if(level.getTile(x, y - 1, z) != 0) flag = isAir;

		if(neighborId != 0) {
			Material tMat = Tile.tiles[neighborId].getMaterial();
			if(material == Material.COLD && tMat == Material.HOT || tMat == Material.COLD && material == Material.HOT) {
				level.setTile(x, y, z, stone.blockID);
				return;
			}
		}

		if(flag) {
			// setTileNoUpdate skips notifying neighbours, so the scheduled tick is what restarts
			// the flow.
			level.setTileNoUpdate(x, y, z, flowingId);
			level.addToTickNextTick(x, y, z, flowingId);
		}
	}

	public final void tick(LevelServer level, int x, int y, int z, Random random) {
		// Still liquid does nothing on its own; it only reacts to neighbor changes.
	}
}
