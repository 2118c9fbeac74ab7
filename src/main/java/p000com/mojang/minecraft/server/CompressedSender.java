/*
 * On its own thread, gzips the data's length followed by the data, pauses before and after, then
 * passes the compressed bytes to the networking's sendData.
 */
package p000com.mojang.minecraft.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A thread that gzips a length-prefixed copy of the given data and hands the result to the networking.
 */
final class CompressedSender extends Thread {
    private byte[] data;
    private ServerNetworking networking;
    
    CompressedSender(final ServerNetworking serverNetworking, final byte[] data) {
        this.networking = serverNetworking;
        this.data = data;
    }

    @Override
	public final void run() {
        try {
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            sleep(500L);
            final DataOutputStream dos = new DataOutputStream(new GZIPOutputStream(bos));
            // The length is written big-endian inside the compressed stream; for example, 1000
            // bytes become 00 00 03 E8.
            dos.writeInt(data.length);
            dos.write(data);
            // Closing writes the gzip trailer, so the output is complete only after this point.
            dos.close();
            sleep(500L);
            networking.sendData(bos.toByteArray());
        } catch(final Exception e) {
            // Any failure, including an interrupted sleep, ends the thread with an unchecked
            // exception, and nothing is sent.
            throw new RuntimeException(e);
        }
    }
}
