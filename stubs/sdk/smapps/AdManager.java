package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's ad manager, which can't be had here. It shows no ad: its banners are
 * 0 pixels high, drawAd fails, and the other calls do nothing.
 */
public final class AdManager {
	public static AdManager create(MIDlet midlet, int width, int height, Canvas canvas,
			LifecycleListener listener, String flag) {
		return new AdManager();
	}

	public static void setTouched(boolean touched) {
	}

	public int getTopHeight() {
		return 0;
	}

	public int getBottomHeight() {
		return 0;
	}

	public int getAdHeight() {
		return 0;
	}

	public boolean drawAd(Graphics g) {
		return false;
	}

	public void attach(Canvas canvas) {
	}

	public void setActive(boolean active) {
	}

	public void setShowing(boolean showing) {
	}

	public void setHighlighted(boolean highlighted) {
	}

	public void paintAds(Graphics g, int y, int height) {
	}

	public void paint(Graphics g, int x, int y) {
	}

	public void moveFocus(boolean up, boolean down) {
	}

	public void handleKey(int keyCode) {
	}

	public void handlePointer(int x, int y) {
	}

	public void onPointerDown(int x, int y) {
	}
}
