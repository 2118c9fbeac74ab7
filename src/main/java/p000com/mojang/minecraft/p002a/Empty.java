/*
 * Declares a final class with no fields, constructors or methods.
 */
package p000com.mojang.minecraft.p002a;

public final class Empty
{
}
