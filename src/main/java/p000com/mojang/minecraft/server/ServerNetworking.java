/*
 * One joined player: sends it the level through a CompressedSender, then spawns it among the
 * others, and handles its packets: a tile placed or removed goes through the level, and a move is
 * relayed to the others under this player's id.
 */
package p000com.mojang.minecraft.server;

import java.util.Arrays;

import p000com.mojang.minecraft.p002a.Packets;
import p000com.mojang.minecraft.p004level.LevelServer;
import p000com.mojang.p001a.NetworkManager;

/**
 * Made by join under the server's lock. The constructor picks the spawn point and starts a
 * CompressedSender on a copy of the blocks; sendData sends a finished level and then swaps spawns
 * with the players already spawned.
 */
public final class ServerNetworking {
    public final NetworkManager network;
    public final String name;
    public final int id;
    private MinecraftServer server;
    private boolean spawned;
    private int x;
    private int y;
    private int z;
    private int yaw;
    private int pitch;

    ServerNetworking(final MinecraftServer server, final NetworkManager network, final String name, final int id) {
        this.server = server;
        this.network = network;
        this.name = name;
        this.id = id;
        final LevelServer level = server.level;
        // Spawns on top of the middle column; positions are in 1/32 of a cell.
        int top = level.height;
        // Walks down from the top while the cell below is empty: with grass at y 32 and air above
        // it, top is 33 and y is 33 * 32 + 51 = 1107; x = width * 16 is the middle column, 128
        // cells in for a width of 256.
        while(top > 0 && level.getTile(level.width / 2, top - 1, level.depth / 2) == 0) {
            top--;
        }
        this.x = level.width * 16;
        this.y = top * 32 + 51;
        this.z = level.depth * 16;
        network.send(Packets.EMPTY_TWO);
        // A copy, so later changes to the level do not alter what is being compressed.
        new CompressedSender(this, level.blocks.clone()).start();
    }

    final void sendData(final byte[] data) {
        // Each packet carries up to 1024 bytes, padded with zeros, along with the real count and
        // the percent sent so far: 2500 bytes go as 1024, 1024 and 452 with 40, 81 and 100.
        for(int i = 0; i < data.length; i += 1024) {
            final int length = Math.min(1024, data.length - i);
            network.send(Packets.SHORT_BYTEARRAY_BYTE, length, Arrays.copyOfRange(data, i, i + 1024), (i + length) * 100 / data.length);
        }
        final LevelServer level = server.level;
        network.send(Packets.THREE_SHORTS, level.width, level.height, level.depth);

        // spawned is read and set inside the same lock, so two players joining at once see each
        // other exactly once.
        synchronized(server) {
            sendSpawn(network, -1);
            for(final ServerNetworking other : server.players) {
                if(other != null && other != this && other.spawned) {
                    other.sendSpawn(network, other.id);
                    sendSpawn(other.network, id);
                }
            }
            spawned = true;
        }
    }

    private void sendSpawn(final NetworkManager to, final int asId) {
        to.send(Packets.BYTE_STRING_THREE_SHORTS_TWO_BYTES, asId, name, x, y, z, yaw, pitch);
    }

    final void handle(final Object[] packet) {
        if(packet[0] == Packets.THREE_SHORTS_TWO_BYTES) {
            // Mode 1 places the id, read as 0 to 255, and any other mode clears the cell; setTile
            // runs the tile rules and sends the change to everyone, the sender included.
            server.level.setTile(value(packet, 1), value(packet, 2), value(packet, 3), value(packet, 4) == 1 ? value(packet, 5) & 255 : 0);
        } else if(packet[0] == Packets.BYTE_THREE_SHORTS_TWO_BYTES) {
            // The id the client sent in field 1 is ignored; the position is kept for later spawns
            // and relayed under this player's own id.
            x = value(packet, 2);
            y = value(packet, 3);
            z = value(packet, 4);
            yaw = value(packet, 5);
            pitch = value(packet, 6);
            server.sendToAll(this, Packets.BYTE_THREE_SHORTS_TWO_BYTES, id, x, y, z, yaw, pitch);
        }
    }

    private static int value(final Object[] packet, final int i) {
        // Fields arrive boxed as Short or Byte; Number reads both and keeps their sign.
        return ((Number)packet[i]).intValue();
    }
}
