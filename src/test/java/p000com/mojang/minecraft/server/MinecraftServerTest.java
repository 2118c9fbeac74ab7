/*
 * Runs the server from its start on a free port and plays it over sockets as clients do: joining,
 * tiles, moving, leaving, dropped and refused connections, bans from the console and the heartbeat.
 */
package p000com.mojang.minecraft.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import p000com.mojang.minecraft.p002a.Packets;
import p000com.mojang.p001a.NetworkManager;

/**
 * All tests share one server, started once, with two player slots; after each test every client is
 * closed and the slots must empty, so each test begins with a free server.
 */
class MinecraftServerTest {
    @TempDir
    static File folder;
    private static MinecraftServer server;
    /**
     * Bodies of the heartbeat POSTs, added from the HTTP server's threads.
     */
    private static List<String> heartbeats = new CopyOnWriteArrayList<>();
    private List<NetworkManager> clients = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void start() throws IOException {
        // Listens on a free local port for heartbeats; each request body is recorded and answered
        // with 200 and no body.
        final HttpServer serverList = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        serverList.createContext("/", exchange -> {
            heartbeats.add(new String(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        serverList.start();
        // Port 0 lets the server take a free port and report it in server.port; two slots let one
        // test fill the server, and a 16 by 64 by 16 level keeps generation and transfer short.
        Files.writeString(new File(folder, "server.properties").toPath(), "port=0\nmax-players=2\nlevel-width=16\nlevel-height=64\n"
            + "level-depth=16\nheartbeat-url=http://localhost:" + serverList.getAddress().getPort() + "/heartbeat\n");
        server = new MinecraftServer(folder);
        final Thread thread = new Thread(server);
        // A daemon thread, so the endless tick loop does not keep the test JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    @AfterEach
    void quit() throws InterruptedException {
        clients.forEach(NetworkManager::close);
        // Waits up to about ten seconds for the server's ticks to see every connection closed and
        // free its slot.
        await(() -> Arrays.stream(server.players).allMatch(Objects::isNull));
    }

    @Test
    void joinSendsTheLevelAndSpawnsPlayersToEachOther() throws IOException, InterruptedException {
        final NetworkManager alice = connect();
        alice.send(Packets.IDENTIFICATION, "alice");
        // EMPTY_TWO is the first packet a joined player gets; level chunks follow until the
        // THREE_SHORTS that carries the dimensions.
        next(alice, Packets.EMPTY_TWO);
        final ByteArrayOutputStream level = new ByteArrayOutputStream();
        Object[] packet;
        while((packet = next(alice, null))[0] != Packets.THREE_SHORTS) {
            if(packet[0] == Packets.SHORT_BYTEARRAY_BYTE) {
                // Field 1 is the real byte count; the rest of the 1024-byte array is padding.
                level.write((byte[])packet[2], 0, (Short)packet[1]);
            }
        }
        assertEquals(List.of((short)16, (short)64, (short)16), List.of(packet).subList(1, 4));
        // The joined chunks are gzip data holding an int count followed by the blocks.
        final DataInputStream in = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(level.toByteArray())));
        final byte[] blocks = new byte[in.readInt()];
        in.readFully(blocks);
        assertEquals(server.level.blocks.length, blocks.length);
        assertEquals(server.level.blocks[0], blocks[0]);
        next(alice, Packets.BYTE_STRING_THREE_SHORTS_TWO_BYTES, (byte)-1, "alice");

        final NetworkManager bob = join("bob");
        // Each side sees the other spawned under its slot: alice as 0, bob as 1.
        next(bob, Packets.BYTE_STRING_THREE_SHORTS_TWO_BYTES, (byte)0, "alice");
        next(alice, Packets.BYTE_STRING_THREE_SHORTS_TWO_BYTES, (byte)1, "bob");
    }

    @Test
    void placedAndRemovedTilesReachEveryClient() throws IOException, InterruptedException {
        final NetworkManager alice = join("alice");
        final NetworkManager bob = join("bob");
        // Mode 1 places id 1 in the top cell; the change reaches bob and alice herself.
        alice.send(Packets.THREE_SHORTS_TWO_BYTES, 8, 63, 8, 1, 1);
        next(bob, Packets.THREE_SHORTS_BYTE, (short)8, (short)63, (short)8, (byte)1);
        next(alice, Packets.THREE_SHORTS_BYTE, (short)8, (short)63, (short)8, (byte)1);
        assertEquals(1, server.level.getTile(8, 63, 8));
        alice.send(Packets.THREE_SHORTS_TWO_BYTES, 8, 63, 8, 0, 1);
        next(bob, Packets.THREE_SHORTS_BYTE, (short)8, (short)63, (short)8, (byte)0);
    }

    @Test
    void aMoveReachesTheOthersUnderTheSendersId() throws IOException, InterruptedException {
        final NetworkManager alice = join("alice");
        // bob sends -1 as his id, and alice must see the move under bob's slot, 1.
        join("bob").send(Packets.BYTE_THREE_SHORTS_TWO_BYTES, -1, 100, 200, 300, 4, 5);
        next(alice, Packets.BYTE_THREE_SHORTS_TWO_BYTES, (byte)1, (short)100, (short)200, (short)300, (byte)4, (byte)5);
    }

    @Test
    void theOthersAreToldWhenAPlayerLeaves() throws IOException, InterruptedException {
        final NetworkManager alice = join("alice");
        // Closing bob's side ends the server's read of his stream, so a later tick frees slot 1
        // and tells alice.
        join("bob").close();
        next(alice, Packets.DISCONNECTION, (byte)1);
    }

    @Test
    void silentConnectionsAreDroppedAndAFullServerRefuses() throws IOException, InterruptedException {
        // A connection that never names itself is dropped after 40 ticks, well within await's ten
        // seconds.
        final NetworkManager silent = connect();
        await(() -> silent.closed);
        join("alice");
        join("bob");
        // With alice and bob in both slots, carol is closed without ever getting the EMPTY_TWO
        // that opens a join.
        final NetworkManager carol = connect();
        carol.send(Packets.IDENTIFICATION, "carol");
        await(() -> carol.closed);
        assertFalse(carol.received.stream().anyMatch(packet -> packet[0] == Packets.EMPTY_TWO));
    }

    @Test
    void banDropsAndRefusesAPlayerUntilUnbanned() throws IOException, InterruptedException {
        final NetworkManager mallory = join("Mallory");
        // The test expects bans to ignore case: banning mallory drops Mallory, the name is kept in
        // banned.txt, and unban MALLORY lets mallory join again.
        server.command("ban mallory");
        await(() -> mallory.closed);
        final NetworkManager again = connect();
        again.send(Packets.IDENTIFICATION, "mallory");
        await(() -> again.closed);
        assertTrue(Files.readString(new File(folder, "banned.txt").toPath()).contains("mallory"));
        server.command("unban MALLORY");
        join("mallory");
    }

    @Test
    void theHeartbeatAnnouncesTheServer() throws InterruptedException {
        // The first heartbeat goes out on tick 0, so one arrives soon after start; users may be
        // any count, as other tests' clients come and go.
        await(() -> !heartbeats.isEmpty());
        assertTrue(heartbeats.get(0).matches("name=Block\\+world\\+server&port=" + server.port + "&max=2&public=true&users=\\d+"));
    }

    private NetworkManager connect() throws IOException {
        // Each client is recorded so that quit can close it.
        final NetworkManager client = new NetworkManager(new Socket("localhost", server.port));
        clients.add(client);
        return client;
    }

    // Joins and waits for the client's own spawn.
    private NetworkManager join(final String name) throws IOException, InterruptedException {
        final NetworkManager client = connect();
        client.send(Packets.IDENTIFICATION, name);
        next(client, Packets.BYTE_STRING_THREE_SHORTS_TWO_BYTES, (byte)-1, name);
        return client;
    }

    // The next packet of the given kind (any kind for null) that starts with the given fields,
    // skipping the others.
    private static Object[] next(final NetworkManager client, final Packets kind, final Object... fields) throws InterruptedException {
        // Up to 1000 polls, sleeping 10 ms only when the queue is empty, so about ten seconds of
        // waiting; packets that do not match are consumed and lost.
        for(int i = 0; i < 1000; i++) {
            final Object[] packet = client.received.poll();
            if(packet == null) {
                Thread.sleep(10L);
            } else if((kind == null || packet[0] == kind) && List.of(packet).subList(1, fields.length + 1).equals(List.of(fields))) {
                return packet;
            }
        }
        // fail throws, and its generic return type lets it stand as the result.
        return fail("No " + kind + " packet " + List.of(fields) + " came.");
    }

    private static void await(final BooleanSupplier condition) throws InterruptedException {
        // Checks every 10 ms for about ten seconds, then asserts, so a timeout fails the test.
        for(int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10L);
        }
        assertTrue(condition.getAsBoolean());
    }
}
