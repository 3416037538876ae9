/*
 * Stand-in for the ad server, which can't be had here; it is not part of the MIDlet. It listens on
 * a loopback port and answers each request with the header VservAppAdsEnabled set to the value
 * given on its command line, printing the smAppId and RequestCode that it received. The app
 * reaches it through the JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
 *
 * Run: java stubs/server/AdServer.java PORT VALUE
 */
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public class AdServer {
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		String enabled = args[1];
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
					+ " smAppId=" + exchange.getRequestHeaders().getFirst("smAppId")
					+ " RequestCode=" + exchange.getRequestHeaders().getFirst("RequestCode"));
			exchange.getResponseHeaders().set("VservAppAdsEnabled", enabled);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("Ad server stand-in on 127.0.0.1:" + port + ", answering VservAppAdsEnabled: " + enabled);
	}
}
