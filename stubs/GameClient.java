/*
 * Stand-in for the game client, not part of the server: joins with a name over the server's own
 * NetworkManager, prints each packet it gets (the level once, as its size and a count of tiles),
 * and places, removes, moves and waits as its arguments say, then quits.
 * Run: java -cp target/server.jar stubs/GameClient.java HOST PORT NAME
 *      [place X Y Z TILE | remove X Y Z | move X Y Z | wait MILLIS]...
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import p000com.mojang.minecraft.p002a.Packets;
import p000com.mojang.p001a.NetworkManager;

public class GameClient {
    private static ByteArrayOutputStream level = new ByteArrayOutputStream();

    public static void main(String[] args) throws Exception {
        NetworkManager network = new NetworkManager(new Socket(args[0], Integer.parseInt(args[1])));
        Thread printer = new Thread(() -> {
            try {
                while(true) {
                    Object[] packet = network.received.poll();
                    if(packet == null) {
                        Thread.sleep(10L);
                    } else {
                        print(packet);
                    }
                }
            } catch(Exception e) {
                System.out.println("stopped printing: " + e);
            }
        });
        printer.setDaemon(true);
        printer.start();
        network.send(Packets.IDENTIFICATION, args[2]);

        for(int i = 3; i < args.length; ) {
            String command = args[i++];
            if(command.equals("place")) {
                network.send(Packets.THREE_SHORTS_TWO_BYTES, number(args[i++]), number(args[i++]), number(args[i++]), 1, number(args[i++]));
            } else if(command.equals("remove")) {
                network.send(Packets.THREE_SHORTS_TWO_BYTES, number(args[i++]), number(args[i++]), number(args[i++]), 0, 0);
            } else if(command.equals("move")) {
                network.send(Packets.BYTE_THREE_SHORTS_TWO_BYTES, -1, number(args[i++]), number(args[i++]), number(args[i++]), 0, 0);
            } else if(command.equals("wait")) {
                Thread.sleep(number(args[i++]));
            }
        }
        Thread.sleep(200L);
        System.out.println(network.closed ? "closed by the server" : "quitting");
        network.close();
    }

    private static int number(String text) {
        return Integer.parseInt(text);
    }

    private static void print(Object[] packet) throws Exception {
        int id = ((Packets)packet[0]).id;
        if(id == Packets.SHORT_BYTEARRAY_BYTE.id) {
            level.write((byte[])packet[2], 0, (Short)packet[1]);
            return;
        }
        String line = "packet " + id + " " + Arrays.toString(Arrays.copyOfRange(packet, 1, packet.length));
        if(id == Packets.THREE_SHORTS.id) {
            DataInputStream in = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(level.toByteArray())));
            byte[] blocks = new byte[in.readInt()];
            in.readFully(blocks);
            int tiles = 0;
            for(byte block : blocks) {
                tiles += block != 0 ? 1 : 0;
            }
            line += " level of " + blocks.length + " cells, " + tiles + " tiles";
        }
        System.out.println(line);
    }
}
