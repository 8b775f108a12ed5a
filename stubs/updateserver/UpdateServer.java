/*
 * Stand-in for the app's update server, which can't be had here. Every request is answered with
 * the newest versionName it was given, as plain text. UpdateChecker's fixed URL reaches it through
 * the JVM's proxy settings: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<its port>.
 * Run alone: java updateserver.UpdateServer <versionName> [port]
 */
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {

	private final HttpServer server;

	public UpdateServer(String newestVersion, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			byte[] body = newestVersion.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	/** Starts answering and returns the port. */
	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = new UpdateServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080).start();
		System.out.println("update server on 127.0.0.1:" + port + ", answering " + args[0]);
	}
}
