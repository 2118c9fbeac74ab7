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

    private Packets(Class... aclass)
    {
        // The instance initializer has already assigned packetsToProcess by this point, so this
        // writes the layout into its own id slot.
        packetList[packetsToProcess] = this;
        packetLength = new Class[aclass.length];
        int i = 0;

        // Adds a fixed byte width for each type. Unmatched types such as String add nothing, so
        // IDENTIFICATION gets size 0, while SHORT_BYTEARRAY_BYTE gets 2 + 1024 + 1 = 1027.
        for(int j = 0; j < aclass.length; ++j)
        {
            Class oclass = aclass[j];
            packetLength[j] = oclass;

            if(oclass == Long.TYPE)
            {
                i += 8;
            } else

            if(oclass == Integer.TYPE)
            {
                i += 4;
            } else

            if(oclass == Short.TYPE)
            {
                i += 2;
            } else

            if(oclass == Byte.TYPE)
            {
                ++i;
            } else

            if(oclass == Float.TYPE)
            {
                i += 4;
            } else

            if(oclass == Double.TYPE)
            {
                i += 8;
            } else

            if(oclass == byte[].class)
            {
                i += 1024;
            }
        }

        packetSize = i;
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
    private static int packets = 0;
    /**
     * Sequential id drawn from the shared counter, which is then incremented for the next
     * constant.
     */
    public final byte packetsToProcess = (byte)packets++;
    /**
     * Field types in wire order, one entry for each constructor argument.
     */
    public Class packetLength[];


}
