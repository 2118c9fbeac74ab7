/*
 * The level the server runs: one byte a cell, at (y * depth + z) * width + x with y up, and 0
 * outside it. Runs the tiles' rules (onPlace, neighborChanged, scheduled and random ticks) and
 * tells the server's players of every cell that changes.
 */
package p000com.mojang.minecraft.p004level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import p000com.mojang.minecraft.p002a.Packets;
import p000com.mojang.minecraft.p004level.p005a.Tile;
import p000com.mojang.minecraft.server.MinecraftServer;

public final class LevelServer {
    public final int width;
    public final int height;
    public final int depth;
    public final byte[] blocks;
    public MinecraftServer server;
    private List<Quad> tickList = new ArrayList<>();
    private Random random = new Random();

    public LevelServer(int width, int height, int depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.blocks = new byte[width * height * depth];
    }

    private int index(int x, int y, int z) {
        return x < 0 || y < 0 || z < 0 || x >= width || y >= height || z >= depth ? -1 : (y * depth + z) * width + x;
    }

    public int getTile(int x, int y, int z) {
        int i = index(x, y, z);
        return i < 0 ? 0 : blocks[i] & 255;
    }

    public boolean setTileNoUpdate(int x, int y, int z, int id) {
        int i = index(x, y, z);
        if(i < 0 || (blocks[i] & 255) == id) {
            return false;
        }
        blocks[i] = (byte)id;
        if(server != null) {
            server.sendToAll(null, Packets.THREE_SHORTS_BYTE, x, y, z, id);
        }
        return true;
    }

    public boolean setTile(int x, int y, int z, int id) {
        if(!setTileNoUpdate(x, y, z, id)) {
            return false;
        }
        update(x, y, z, id);
        return true;
    }

    public void swap(int x0, int y0, int z0, int x1, int y1, int z1) {
        int id0 = getTile(x0, y0, z0);
        int id1 = getTile(x1, y1, z1);
        setTileNoUpdate(x0, y0, z0, id1);
        setTileNoUpdate(x1, y1, z1, id0);
        update(x0, y0, z0, id1);
        update(x1, y1, z1, id0);
    }

    // Runs the new tile's onPlace, then the six neighbours' neighborChanged.
    private void update(int x, int y, int z, int id) {
        if(Tile.tiles[id] != null) {
            Tile.tiles[id].onPlace(this, x, y, z);
        }
        neighborChanged(x - 1, y, z, id);
        neighborChanged(x + 1, y, z, id);
        neighborChanged(x, y - 1, z, id);
        neighborChanged(x, y + 1, z, id);
        neighborChanged(x, y, z - 1, id);
        neighborChanged(x, y, z + 1, id);
    }

    private void neighborChanged(int x, int y, int z, int id) {
        Tile tile = Tile.tiles[getTile(x, y, z)];
        if(tile != null) {
            tile.neighborChanged(this, x, y, z, id);
        }
    }

    // True when no solid tile stands in this cell or above it.
    public boolean isLit(int x, int y, int z) {
        for(; y < height; y++) {
            Tile tile = Tile.tiles[getTile(x, y, z)];
            if(tile != null && tile.isSolid()) {
                return false;
            }
        }
        return true;
    }

    public void addToTickNextTick(int x, int y, int z, int id) {
        Quad quad = new Quad(x, y, z, id);
        // Ids with no delay set wait one tick.
        quad.delay = Math.max(1, Tile.tickDelays[id]);
        tickList.add(quad);
    }

    // Counts down the scheduled ticks and ticks the tiles that are due, then random ticking cells.
    public void tick() {
        List<Quad> scheduled = tickList;
        tickList = new ArrayList<>();
        for(Quad quad : scheduled) {
            if(--quad.delay > 0) {
                tickList.add(quad);
                continue;
            }
            Tile tile = Tile.tiles[getTile(quad.x, quad.y, quad.z)];
            if(tile != null) {
                tile.tick(this, quad.x, quad.y, quad.z, random);
            }
        }
        for(int i = width * height * depth / 400; i > 0; i--) {
            int x = random.nextInt(width);
            int y = random.nextInt(height);
            int z = random.nextInt(depth);
            int id = getTile(x, y, z);
            if(Tile.ticking[id]) {
                Tile.tiles[id].tick(this, x, y, z, random);
            }
        }
    }
}
