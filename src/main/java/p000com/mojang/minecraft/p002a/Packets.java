/*
 * Defines fixed packet layouts, each pairing an ordered list of field types with a byte size
 * summed from those types. Each constant receives a sequential id when it is built and stores
 * itself in a shared 256-slot table at that index. The table fills in declaration order, so ids
 * run from 0 to 9. The table is declared before the constants, so it already exists when their
 * constructors run.
 */
package p000com.mojang.minecraft.p002a;

public final class Packets
{

    private Packets(Class... types)
    {
        // The instance initializer has already assigned id by this point, so this
        // writes the layout into its own id slot.
        packetList[id] = this;
        fieldTypes = new Class[types.length];
        int size = 0;

        // Adds a fixed byte width for each type. Unmatched types such as String add nothing, so
        // IDENTIFICATION gets size 0, while SHORT_BYTEARRAY_BYTE gets 2 + 1024 + 1 = 1027.
        for(int j = 0; j < types.length; ++j)
        {
            Class type = types[j];
            fieldTypes[j] = type;

            if(type == Long.TYPE)
            {
                size += 8;
            } else

            if(type == Integer.TYPE)
            {
                size += 4;
            } else

            if(type == Short.TYPE)
            {
                size += 2;
            } else

            if(type == Byte.TYPE)
            {
                ++size;
            } else

            if(type == Float.TYPE)
            {
                size += 4;
            } else

            if(type == Double.TYPE)
            {
                size += 8;
            } else

            if(type == byte[].class)
            {
                size += 1024;
            }
        }

        packetSize = size;
    }

    public static final Packets packetList[] = new Packets[256];
    public static final Packets IDENTIFICATION = new Packets(new Class[] {
        String.class
    });
    public static final Packets EMPTY_ONE = new Packets();
    public static final Packets EMPTY_TWO = new Packets();
    public static final Packets SHORT_BYTEARRAY_BYTE = new Packets(new Class[] {
        Short.TYPE, byte[].class, Byte.TYPE
    });
    public static final Packets THREE_SHORTS = new Packets(new Class[] {
        Short.TYPE, Short.TYPE, Short.TYPE
    });
    public static final Packets THREE_SHORTS_TWO_BYTES = new Packets(new Class[] {
        Short.TYPE, Short.TYPE, Short.TYPE, Byte.TYPE, Byte.TYPE
    });
    public static final Packets THREE_SHORTS_BYTE = new Packets(new Class[] {
        Short.TYPE, Short.TYPE, Short.TYPE, Byte.TYPE
    });
    public static final Packets BYTE_STRING_THREE_SHORTS_TWO_BYTES = new Packets(new Class[] {
        Byte.TYPE, String.class, Short.TYPE, Short.TYPE, Short.TYPE, Byte.TYPE, Byte.TYPE
    });
    public static final Packets BYTE_THREE_SHORTS_TWO_BYTES = new Packets(new Class[] {
        Byte.TYPE, Short.TYPE, Short.TYPE, Short.TYPE, Byte.TYPE, Byte.TYPE
    });
    public static final Packets DISCONNECTION = new Packets(new Class[] {
        Byte.TYPE
    });
    public final int packetSize;
    private static int nextId = 0;
    /**
     * Sequential id drawn from the shared counter, which is then incremented for the next
     * constant.
     */
    public final byte id = (byte)nextId++;
    /**
     * Field types in wire order, one entry for each constructor argument.
     */
    public Class fieldTypes[];


}
