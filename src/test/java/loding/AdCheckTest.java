/*
 * Checks the ad check that the MIDlet makes as it starts. Before each test a loopback HTTP server
 * starts on a free port, and that port goes into Phone.proxyPort, so the next start() sends the
 * app's HTTP call to it. The server logs each request and answers with the header held in reply.
 * After each test proxyPort goes back to 1.
 */
package loding;

import static loding.Phone.*;
import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class AdCheckTest {
	private HttpServer server;
	private final List<String> requests = new ArrayList<String>();
	/** The VservAppAdsEnabled header of the reply, or null for none. */
	private String reply;

	@Before
	public void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Each log entry joins the method, the URI and the smAppId and RequestCode headers with
		// spaces, the form that the first test compares.
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("smAppId") + " "
					+ exchange.getRequestHeaders().getFirst("RequestCode"));
			if (reply != null) {
				exchange.getResponseHeaders().set("VservAppAdsEnabled", reply);
			}
			// Length -1 sends the reply with no body; only the header matters.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		proxyPort = server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
		proxyPort = 1;
	}

	private static void startToSplash(String... attributes) throws Exception {
		// The old instance is kept so that the wait ends on the new MIDlet's splash, not on one
		// left from an earlier start.
		CalenderMidlet before = CalenderMidlet.midlet;
		start(attributes);
		waitFor("splash", () -> CalenderMidlet.midlet != before && current() instanceof SplashCanvas);
	}

	@Test
	public void yesIsStoredAndStartsAdsAndLaterStartsDoNotAsk() throws Exception {
		reply = "Yes";
		startToSplash();
		assertEquals("[POST http://ads.example/vAppAdsController 1234 get]", requests.toString());
		assertEquals("Yes", SettingsStore.getValue("CheckADD"));
		assertNotNull(field(CalenderMidlet.midlet, "adsLauncher"));
		CalenderMidlet first = CalenderMidlet.midlet;
		// The restart keeps the record store, so the stored Yes is found, the launcher is made
		// again and no second request goes out.
		restart();
		waitFor("splash", () -> CalenderMidlet.midlet != first && current() instanceof SplashCanvas);
		assertNotNull(field(CalenderMidlet.midlet, "adsLauncher"));
		assertEquals(1, requests.size());
	}

	@Test
	public void noAdsWithoutYesReplyOrWithoutServer() throws Exception {
		startToSplash();
		assertEquals(1, requests.size());
		assertEquals("", SettingsStore.getValue("CheckADD"));
		assertNull(field(CalenderMidlet.midlet, "adsLauncher"));
		// With the server stopped the call fails, yet start-up still reaches the splash and leaves
		// the flag empty.
		server.stop(0);
		startToSplash();
		assertEquals("", SettingsStore.getValue("CheckADD"));
		assertNull(field(CalenderMidlet.midlet, "adsLauncher"));
	}

	@Test
	public void iofNoSetsFlagWithoutAsking() throws Exception {
		// With IOF set to No, the app stores Yes and makes the launcher without sending any
		// request.
		startToSplash("IOF: No");
		assertEquals("Yes", SettingsStore.getValue("CheckADD"));
		assertNotNull(field(CalenderMidlet.midlet, "adsLauncher"));
		assertTrue(requests.isEmpty());
	}

	@Test
	public void settingsStoreRules() throws Exception {
		startToSplash();
		assertEquals("", SettingsStore.getValue("missing"));
		SettingsStore.setValue("key", "one");
		SettingsStore.setValue("key", "two");
		assertEquals("two", SettingsStore.getValue("key"));
		// Two writes to one key leave a single record, so setValue overwrites rather than appends.
		RecordStore store = RecordStore.openRecordStore("loveSMS_11", false);
		assertEquals("rewritten, not added", 1, store.getNumRecords());
		store.closeRecordStore();
	}
}
