package smapps;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's launcher, which can't be had here. It shows no ad and hands straight
 * back to the app: start() to startMainApp(), startOnStop() to ExisMainApp().
 */
public final class AdsLauncher {
	private AppCallbacks callbacks;

	public AdsLauncher(MIDlet midlet, int smid, String stats, AppCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void start() {
		callbacks.startMainApp();
	}

	public void startOnStop() {
		callbacks.ExisMainApp();
	}
}
