/*
 * A scheduled tick: the cell, the tile id and the ticks left. The constructor sets the first four,
 * and delay stays zero until assigned.
 */
package p000com.mojang.minecraft.p004level;

public final class Quad
{

    public Quad(int x, int y, int z, int id)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.id = id;
    }

    public int x;
    public int y;
    public int z;
    public int id;
    public int delay;
}
