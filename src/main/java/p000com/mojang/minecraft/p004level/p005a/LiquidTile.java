/*
 * Active, ticking liquid whose material decides its behaviour. Each tick it falls through air,
 * spreads sideways into air, and then either schedules another tick or settles into its still id.
 * COLD and HOT liquids that meet turn into stone.
 */
package p000com.mojang.minecraft.p004level.p005a;

import java.util.Random;

import p000com.mojang.minecraft.p004level.LevelServer;
import p000com.mojang.minecraft.p004level.p008c.Material;
import p000com.mojang.minecraft.p009phys.AABB;

public class LiquidTile extends Tile {
	protected Material material;
	protected int stillId;
	protected int flowingId;

	protected LiquidTile(int i, Material material) {
		super(i);
		this.material = material;

		flowingId = i;
		// Ids come in pairs: this tile is the flowing id i and its resting form is i + 1, as with
		// ids 8 and 9.
		stillId = i + 1;

		setTicking(true);

		if(material == Material.HOT) setTickDelay(16);
	}

	private boolean spreadTo(LevelServer level, int x, int y, int z) {
		// Only air is replaced, and the tick is scheduled only when setTile reports a change.
		if(level.getTile(x, y, z) == 0) {
			if(level.setTile(x, y, z, flowingId)) {
				level.addToTickNextTick(x, y, z, flowingId);
			}
			return false;
		}
		return false;
	}

	public final AABB getAABB(int i, int j, int k) {
		return null;
	}

	public final void onPlace(LevelServer level, int x, int y, int z) {
		level.addToTickNextTick(x, y, z, flowingId);
	}

	public void neighborChanged(LevelServer level, int x, int y, int z, int neighborId) {
		if(neighborId != 0) {
			Material tMat = Tile.tiles[neighborId].getMaterial();
			if(material == Material.COLD && tMat == Material.HOT || tMat == Material.COLD && material == Material.HOT) {
				level.setTile(x, y, z, stone.blockID);
				return;
			}
		}
		// When no mixing occurs, a tick is scheduled at this cell, passing the neighbour's id.
		level.addToTickNextTick(x, y, z, neighborId);
	}

	public void tick(LevelServer level, int x, int y, int z, Random random) {
		boolean flag = false;
		boolean placed;
		// Fall straight down through empty cells; hot liquid moves one cell per tick.
		do {
			y--;
			if(level.getTile(x, y, z) != 0) break;
			placed = level.setTile(x, y, z, flowingId);
			if(placed) flag = true;
		} while(placed && material != Material.HOT);
		// Steps back up from the cell that stopped the fall. For example, water starting at y = 10
		// with air at 9 and 8 and stone at 7 fills 9 and 8, and y ends at 8.
		y++;
		// COLD liquid spreads sideways at the new y on every tick; HOT liquid does so only when it
		// did not fall.
		if(material == Material.COLD || !flag) flag |= spreadTo(level, x - 1, y, z) | spreadTo(level, x + 1, y, z) | spreadTo(level, x, y, z - 1) | spreadTo(level, x, y, z + 1);

		// When nothing was placed below, flag stays false and the cell becomes stillId without
		// notifying neighbours; otherwise it ticks again.
		if(!flag) {
			level.setTileNoUpdate(x, y, z, stillId);
		} else {
			level.addToTickNextTick(x, y, z, flowingId);
		}
	}

	public final boolean isSolid() {
		return true;
	}

	public final boolean isCube() {
		return false;
	}

	public final Material getMaterial() {
		return material;
	}

	public final int getLightValue() {
		// HOT liquid emits light level 5; every other material emits none.
		return material == Material.HOT ? 5 : 0;
	}
}
