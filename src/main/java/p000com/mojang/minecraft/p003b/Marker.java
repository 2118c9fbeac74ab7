/*
 * Declares an empty interface with no methods or constants.
 */
package p000com.mojang.minecraft.p003b;

public interface Marker
{
}
