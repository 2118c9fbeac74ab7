/*
 * On its own thread, connects, writes the payload as the request body, then fetches the response
 * stream to finish the exchange. Failures are logged, and the connection is disconnected in every
 * case.
 */
package p000com.mojang.minecraft.server;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;

/**
 * A thread that writes the heartbeat payload to the given HTTP connection.
 */
final class HeartbeatThread extends Thread {
	private HttpURLConnection connection;
	private String payload;
	
	HeartbeatThread(final MinecraftServer server, final HttpURLConnection connection, final String payload) {
		this.connection = connection;
		this.payload = payload;
	}
	
	@Override
	public final void run() {
		try {
			this.connection.connect();
			
			final DataOutputStream out = new DataOutputStream(this.connection.getOutputStream());
			out.writeBytes(this.payload);
			
			out.flush();
			out.close();
			
			// Fetching the input stream completes the request; the response body itself is never
			// read.
			this.connection.getInputStream();
		} catch(final Exception exception) {
			MinecraftServer.logger.warning("Failed to send heartbeat: " + exception);
			exception.printStackTrace();
		} finally {
			// Runs after success or failure alike.
			this.connection.disconnect();
		}
	}
}
