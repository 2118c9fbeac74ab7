/*
 * Stand-in for the server list that takes heartbeats, not part of the server: an HTTP receiver on
 * this machine that prints the body of each POST it gets.
 * Run: java stubs/ServerList.java [PORT]   (8080 by default, the server's default heartbeat-url)
 */
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public class ServerList {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Listening for heartbeats on http://localhost:" + port + "/");
    }
}
