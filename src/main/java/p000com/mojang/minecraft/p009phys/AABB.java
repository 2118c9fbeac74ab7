/*
 * An axis-aligned box between two corners, as Tile.getAABB builds it for a cell.
 */
package p000com.mojang.minecraft.p009phys;

public final class AABB {
    public final double x0, y0, z0, x1, y1, z1;

    public AABB(double x0, double y0, double z0, double x1, double y1, double z1) {
        this.x0 = x0;
        this.y0 = y0;
        this.z0 = z0;
        this.x1 = x1;
        this.y1 = y1;
        this.z1 = z1;
    }
}
