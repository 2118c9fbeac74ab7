/*
 * Base tile type and global registry indexed by block id. Each constructor stores itself in
 * tiles[id], and the static fields create the built-in tiles at class load; ids without a tile
 * stay null. Subclasses override the empty hooks onPlace, neighborChanged and tick, along with the
 * shape and material queries.
 */
package p000com.mojang.minecraft.p004level.p005a;

import java.util.Random;

import p000com.mojang.minecraft.p004level.LevelServer;
import p000com.mojang.minecraft.p004level.p008c.Material;
import p000com.mojang.minecraft.p009phys.AABB;

public class Tile
{
    /**
     * These arrays must be declared above the tile fields, because statics initialise in textual
     * order and the constructors below write into tiles, ticking and tickDelays.
     */
    public static final int[] tickDelays = new int[256];

    public static final Tile[] tiles = new Tile[256];
    public static final boolean[] ticking = new boolean[256];
    public static final Tile stone = new Tile(1, 1);
    public static final Tile grass = new GrassTile(2);
    public static final Tile dirt = new DirtTile(3, 2);
    public static final Tile bedrock = new Tile(7, 17);
    public static final Tile water = new LiquidTile(8, Material.COLD);
    public static final Tile stillWater = new StillLiquidTile(9, Material.COLD);
    public static final Tile lava = new LiquidTile(10, Material.HOT);
    public static final Tile stillLava = new StillLiquidTile(11, Material.HOT);
    public static final Tile sand = new GravityTile(12, 18);
	
	public static final Tile gravel = new GravityTile(13, 19);
    public static final Tile goldOre = new Tile(14, 32);
    public static final Tile ironOre = new Tile(15, 33);
    public static final Tile coalOre = new Tile(16, 34);
    public static final Tile log = new LogTile(17);
    public static final Tile leaves = new TransparentTile(18, 22); 
	
    public final int blockID;

    // Tiles that are only registered in the tile table.
    static {
        new Tile(4, 16);
        new Tile(5, 4);
        new FlowerTile(6);
    }

    protected Tile(int i)
    {
    	// A later tile with the same id replaces the earlier entry, and ids outside 0..255 throw.
    	tiles[i] = this;
        this.blockID = i;
    }

	protected Tile(int i, int texID) {
        this(i);
	}

    public AABB getAABB(int x, int y, int z) {
        // Default collision box: the unit cube from (x, y, z) to (x + 1, y + 1, z + 1).
        return new AABB(x, y, z, x + 1, y + 1, z + 1);
    }

    public final void setTickDelay(int i) {
        // The write is indexed by blockID, so this must run after the constructor has set it.
        tickDelays[this.blockID] = 16;
    }

  public void onPlace(LevelServer level, int x, int y, int z) {
  }

  public void neighborChanged(LevelServer level, int x, int y, int z, int neighborId) {
  }

  public void tick(LevelServer level, int x, int y, int z, Random random) {
  }

    public final void setTicking(boolean ticking) {
        // Per-id flag that subclasses set in their constructors; a later call overwrites an
        // earlier one, as StillLiquidTile does after super.
        Tile.ticking[this.blockID] = ticking;
    }

    public boolean isSolid() {
        return true;
    }

    public boolean isCube() {
        return true;
    }

  public Material getMaterial() {
    return Material.DEFAULT;
  }

  public int getLightValue() {
    return 0;
  }
}
