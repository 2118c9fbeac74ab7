/*
 * Holds five public ints; the constructor sets the first four, and fifth stays zero until
 * assigned.
 */
package p000com.mojang.minecraft.p004level;

public final class Quad
{

    public Quad(int i, int j, int k, int l)
    {
        first = i;
        second = j;
        third = k;
        fourth = l;
    }

    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
}
