/*
 * Asks a remote controller whether ads are enabled. A singleton posts an HTTP request carrying the
 * app id and a "get" request code, reads the reply body, and returns one response header.
 */
package loding;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import unnamed.ImageScaler;

public final class AdsChecker {

	private String adsUrl = "http://ads.example/vAppAdsController";

	private static AdsChecker instance;

	public static AdsChecker getInstance() {
		if (instance == null) {
			instance = new AdsChecker();
		}
		return instance;
	}

	public final String isAdsEnabled() throws IOException {
		
		HttpConnection conn = null;
		InputStream is = null;
		OutputStream os = null;

		
		try {

			conn = (HttpConnection) Connector.open(adsUrl);
			conn.setRequestMethod(HttpConnection.POST);
			conn.setRequestProperty("smAppId",ImageScaler.smid);
			conn.setRequestProperty("RequestCode","get");
			os = conn.openOutputStream();
			final StringBuffer sb = new StringBuffer();
			int ch;
			is = conn.openDataInputStream();
			while ((ch = is.read()) != -1) {
				sb.append((char) ch);
			}
			// HttpConnection returns null when the header is absent, and the caller treats that
			// the same as an empty answer.
			return conn.getHeaderField("VservAppAdsEnabled");
		} finally {
			// Runs even when the request throws, so the streams and connection are closed first
			// and any IOException then reaches the caller.
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}
			if (conn != null)
				conn.close();
		}
	}
}
