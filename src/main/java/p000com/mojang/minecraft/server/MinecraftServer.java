/*
 * The server: reads server.properties in its folder (writing it with defaults), generates the
 * level, listens on the port and runs the tick loop: new connections, players' packets, the
 * level's rules, pings and heartbeats. Console lines ban and unban players.
 */
package p000com.mojang.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.Random;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

import p000com.mojang.minecraft.p002a.Packets;
import p000com.mojang.minecraft.p004level.LevelServer;
import p000com.mojang.minecraft.p004level.gen.LevelGenerator;
import p000com.mojang.p001a.NetworkManager;

/**
 * Runs the game beside the main thread: run ticks it about twenty times a second, and
 * acceptConnections waits for sockets. The players array and pendingConnections are shared between
 * threads: tick, sendToAll and command are synchronized, and the accept thread and
 * ServerNetworking.sendData also lock the server.
 */
public final class MinecraftServer implements Runnable {
    public static Logger logger = Logger.getLogger("MinecraftServer");
    public static DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    static {
        final ConsoleHandler handler = new ConsoleHandler();
        handler.setFormatter(new LogFormatter());
        // Records go only through this handler with LogFormatter; without this call the root
        // logger's own console handler would print each line a second time.
        logger.setUseParentHandlers(false);
        logger.addHandler(handler);
    }

    public LevelServer level;
    ServerNetworking[] players;
    private Properties properties = new Properties();
    private String serverName;
    private String heartbeatUrl;
    int port;
    private int maxPlayers;
    private boolean isPublic;
    private PlayerListFile bannedPlayers;
    private ServerSocket serverSocket;
    /**
     * Connections that have not yet sent their name, each with a countdown that tick lowers.
     */
    private List<PendingConnection> pendingConnections = new ArrayList<>();
    private int ticks;

    /**
     * Each setting falls back to its default, and the file is then written back so that it lists
     * every key. A value that is not a number makes parseInt throw, and the server is not built.
     */
    public MinecraftServer(final File folder) throws IOException {
        final File file = new File(folder, "server.properties");
        if(file.exists()) {
            try(FileReader reader = new FileReader(file)) {
                properties.load(reader);
            }
        }
        serverName = setting("server-name", "Block world server");
        port = Integer.parseInt(setting("port", "25565"));
        maxPlayers = Integer.parseInt(setting("max-players", "16"));
        isPublic = Boolean.parseBoolean(setting("public", "true"));
        heartbeatUrl = setting("heartbeat-url", "http://localhost:8080/heartbeat");
        final int width = Integer.parseInt(setting("level-width", "256"));
        final int height = Integer.parseInt(setting("level-height", "64"));
        final int depth = Integer.parseInt(setting("level-depth", "256"));
        try(FileWriter writer = new FileWriter(file)) {
            properties.store(writer, "Server settings");
        }

        players = new ServerNetworking[maxPlayers];
        bannedPlayers = new PlayerListFile("banned", new File(folder, "banned.txt"), false);
        level = LevelGenerator.generate(width, height, depth, new Random());
        // Linked only after generation, so the generator's many cell writes, made while server is
        // still null, send nothing.
        level.server = this;
        logger.info("Generated a level of " + width + "x" + height + "x" + depth + ".");
        serverSocket = new ServerSocket(port);
        // Port 0 takes a free port; the one taken is the one announced.
        port = serverSocket.getLocalPort();
        logger.info("Listening on port " + port + ".");
    }

    /**
     * Stores the default back when the key is missing, so that store writes it, and returns what
     * is stored: with no port key, port becomes 25565 and 25565 is returned.
     */
    private String setting(final String key, final String value) {
        properties.setProperty(key, properties.getProperty(key, value));
        return properties.getProperty(key);
    }

    /**
     * Builds the server on the main thread, starts its loop on another, then passes each console
     * line to command; at the end of input this loop stops but the server thread keeps running.
     */
    public static void main(final String[] args) throws IOException {
        final MinecraftServer server = new MinecraftServer(new File("."));
        new Thread(server).start();
        final BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for(String line; (line = console.readLine()) != null; ) {
            server.command(line);
        }
    }

    @Override
    public final void run() {
        new Thread(this::acceptConnections).start();
        try {
            while(true) {
                tick();
                Thread.sleep(50L);
            }
        } catch(final InterruptedException e) {
            logger.severe("Stopped: " + e);
        }
    }

    private void acceptConnections() {
        try {
            while(true) {
                final NetworkManager network = new NetworkManager(serverSocket.accept());
                synchronized(this) {
                    // 40 ticks, about two seconds, for the new connection to send its name before
                    // tick drops it.
                    pendingConnections.add(new PendingConnection(network, 40));
                }
            }
        } catch(final IOException e) {
            logger.severe("Stopped listening: " + e);
        }
    }

    /**
     * Handles waiting connections, then the players' packets, then the level's rules, then pings
     * and the heartbeat, all under the lock, so console bans and other threads' sends never
     * interleave with a tick.
     */
    private synchronized void tick() {
        for(final Iterator<PendingConnection> i = pendingConnections.iterator(); i.hasNext(); ) {
            final PendingConnection pending = i.next();
            // Only one packet per waiting connection is taken each tick; a packet of any other
            // kind is thrown away and the countdown still falls.
            final Object[] packet = pending.network.received.poll();
            if(packet != null && packet[0] == Packets.IDENTIFICATION) {
                i.remove();
                join(pending.network, (String)packet[1]);
            } else if(--pending.timeout <= 0 || pending.network.closed) {
                i.remove();
                pending.network.close();
                logger.info("Dropped a connection that sent no name.");
            }
        }

        for(int i = 0; i < players.length; i++) {
            final ServerNetworking player = players[i];
            if(player == null) {
                continue;
            }
            // Every queued packet is handled before the closed check, so packets a player sent
            // just before leaving still take effect.
            for(Object[] packet; (packet = player.network.received.poll()) != null; ) {
                player.handle(packet);
            }
            if(player.network.closed) {
                players[i] = null;
                logger.info(player.name + " left.");
                sendToAll(null, Packets.DISCONNECTION, i);
            }
        }

        level.tick();
        if(ticks % 20 == 0) {
            // Sent every 20 ticks, about once a second; a send that fails closes that connection,
            // so a dead client is found and removed on a later tick even when it sends nothing.
            sendToAll(null, Packets.EMPTY_ONE);
        }
        // At start, then every 45 seconds.
        if(ticks % 900 == 0) {
            heartbeat();
        }
        ticks++;
    }

    private void join(final NetworkManager network, final String name) {
        // The lowest free slot becomes the player's id: with alice in slot 0 and slot 1 empty, the
        // next player gets 1; -1 means the server is full.
        final int id = Arrays.asList(players).indexOf(null);
        if(id < 0 || bannedPlayers.contains(name)) {
            logger.info("Refused " + name + (id < 0 ? ": the server is full." : ": banned."));
            network.close();
            return;
        }
        players[id] = new ServerNetworking(this, network, name, id);
        logger.info(name + " joined as player " + id + ".");
    }

    public final synchronized void sendToAll(final ServerNetworking except, final Packets packet, final Object... fields) {
        for(final ServerNetworking player : players) {
            if(player != null && player != except) {
                player.network.send(packet, fields);
            }
        }
    }

    private void heartbeat() {
        final long users = Arrays.stream(players).filter(Objects::nonNull).count();
        try {
            // Only the name needs URL encoding; URLEncoder turns spaces into plus signs, so the
            // default name goes out as Block+world+server.
            final String payload = "name=" + URLEncoder.encode(serverName, "UTF-8") + "&port=" + port + "&max=" + maxPlayers + "&public=" + isPublic + "&users=" + users;
            final HttpURLConnection connection = (HttpURLConnection)new URL(heartbeatUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            new HeartbeatThread(this, connection, payload).start();
        } catch(final IOException e) {
            logger.warning("Failed to send heartbeat: " + e);
        }
    }

    public final synchronized void command(final String line) {
        // Trimming and splitting on runs of spaces turns "  ban   bob " into two words; an empty
        // line gives one empty word and counts as unknown.
        final String[] words = line.trim().split(" +");
        if(words.length == 2 && words[0].equals("ban")) {
            bannedPlayers.add(words[1]);
            logger.info("Banned " + words[1] + ".");
            // Closing is enough to kick a player: the next tick finds the connection closed, frees
            // the slot and tells the others.
            for(final ServerNetworking player : players) {
                if(player != null && bannedPlayers.contains(player.name)) {
                    player.network.close();
                }
            }
        } else if(words.length == 2 && words[0].equals("unban")) {
            bannedPlayers.remove(words[1]);
            logger.info("Unbanned " + words[1] + ".");
        } else {
            logger.info("Unknown console command: " + line);
        }
    }
}
