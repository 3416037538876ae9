/*
 * Repaints the splash canvas each time the timer running this task fires.
 */
package loding;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
	private SplashCanvas canvas;
	public RepaintTask(SplashCanvas canvas) {
		this.canvas= canvas;
	}
	public final void run() {
		
		canvas.repaint();
	}
}
