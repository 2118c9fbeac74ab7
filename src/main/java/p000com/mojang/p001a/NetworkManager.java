/*
 * One connection: its thread reads whole packets by the table in Packets and queues each as the
 * packet followed by its fields, and send writes one packet the same way. The end of the stream or
 * any failure closes it.
 */
package p000com.mojang.p001a;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import p000com.mojang.minecraft.p002a.Packets;

/**
 * Reads on its own thread, started by the constructor, while other threads send and poll; received
 * is therefore a concurrent queue and closed is volatile.
 */
public final class NetworkManager extends Thread {
    public final Queue<Object[]> received = new ConcurrentLinkedQueue<>();
    public volatile boolean closed;
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;

    public NetworkManager(final Socket socket) throws IOException {
        this.socket = socket;
        this.in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        // Output is buffered, so nothing leaves until send flushes.
        this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        start();
    }

    @Override
    public final void run() {
        try {
            while(true) {
                final Packets packet = Packets.packetList[in.readUnsignedByte()];
                // One slot longer than the layout: index 0 holds the packet, followed by its
                // fields in layout order.
                final Object[] fields = new Object[packet.fieldTypes.length + 1];
                fields[0] = packet;
                for(int i = 1; i < fields.length; i++) {
                    final Class type = packet.fieldTypes[i - 1];
                    if(type == Short.TYPE) {
                        fields[i] = in.readShort();
                    } else if(type == Byte.TYPE) {
                        fields[i] = in.readByte();
                    } else if(type == String.class) {
                        fields[i] = in.readUTF();
                    } else {
                        final byte[] bytes = new byte[1024];
                        in.readFully(bytes);
                        fields[i] = bytes;
                    }
                }
                received.add(fields);
            }
        } catch(final Exception e) {
            // An unknown packet id finds no layout and ends here too.
            close();
        }
    }

    /**
     * Synchronized so that packets sent by different threads do not mix their bytes. Values are
     * cut to the field's width: writeByte keeps the low 8 bits, so 255 reads back as -1, and
     * arrays are padded or cut to 1024 bytes.
     */
    public final synchronized void send(final Packets packet, final Object... fields) {
        try {
            out.writeByte(packet.id);
            for(int i = 0; i < fields.length; i++) {
                final Class type = packet.fieldTypes[i];
                if(type == Short.TYPE) {
                    out.writeShort(((Number)fields[i]).intValue());
                } else if(type == Byte.TYPE) {
                    out.writeByte(((Number)fields[i]).intValue());
                } else if(type == String.class) {
                    out.writeUTF((String)fields[i]);
                } else {
                    out.write(Arrays.copyOf((byte[])fields[i], 1024));
                }
            }
            out.flush();
        } catch(final IOException e) {
            // A failed write closes the connection instead of throwing, so callers learn of it
            // through closed.
            close();
        }
    }

    public final void close() {
        // closed is set before the socket closes; closing the socket makes the reader thread's
        // blocked read fail and ends run. Errors are ignored, so calling this twice does no harm.
        closed = true;
        try {
            socket.close();
        } catch(final IOException e) {
        }
    }
}
