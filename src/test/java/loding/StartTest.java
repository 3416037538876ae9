/*
 * Checks start-up, menu moves and the two exit paths. A select early on the splash is ignored;
 * once the splash is left, its frameCount is at least 10. On the menu, selectedIndex follows the
 * down (-2) and up (-1) keys from item 0. Exit is item 4. It uses the ad launcher only when the ad
 * flag was set at start, which the IOF: No attribute brings about.
 */
package loding;

import static loding.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.util.MIDletSystemProperties;

public class StartTest {
	@Test
	public void splashThenKeyAtPromptOpensMenu() throws Exception {
		start();
		waitFor("splash", () -> current() instanceof SplashCanvas);
		SplashCanvas splash = (SplashCanvas) current();
		key(-5);
		assertSame("a key before the prompt keeps the splash", splash, current());
		while (current() == splash) {
			key(-5);
		}
		assertTrue("prompt frame reached", (Integer) field(splash, "frameCount") >= 10);
		waitForScreen(CalenderMidlet.menuCanvas);
	}

	@Test
	public void menuMovesHighlightAndPlayOpensNotes() throws Exception {
		MenuCanvas menu = startToMenu();
		key(-2);
		key(-2);
		// Two downs from item 0 reach item 2, and one up goes back to item 1.
		assertEquals(2, field(menu, "selectedIndex"));
		key(-1);
		assertEquals(1, field(menu, "selectedIndex"));
		key(-1);
		key(-5);
		waitForScreen(CalenderMidlet.noteCanvas);
	}

	/** Selects Exit and waits until the phone has ended the MIDlet. */
	private static void exit() throws Exception {
		CalenderMidlet midlet = CalenderMidlet.midlet;
		for (int i = 0; i < 4; i++) {
			key(-2);
		}
		// The select goes straight to the display instead of through key(), whose settle() waits
		// on the display's serial queue. The end of the MIDlet is detected by the current MIDlet
		// changing.
		display().keyPressed(-5);
		waitFor("MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	@Test
	public void exitWithoutAdFlagEndsAtOnce() throws Exception {
		startToMenu();
		CalenderMidlet midlet = CalenderMidlet.midlet;
		exit();
		// Without the flag, exit makes no launcher, so adsLauncher stays null.
		assertNull(field(midlet, "adsLauncher"));
	}

	@Test
	public void exitWithAdFlagGoesThroughAdsLauncher() throws Exception {
		startToMenu("IOF: No");
		CalenderMidlet midlet = CalenderMidlet.midlet;
		Object startLauncher = field(midlet, "adsLauncher");
		assertNotNull(startLauncher);
		exit();
		Object stopLauncher = field(midlet, "adsLauncher");
		assertNotNull(stopLauncher);
		// With the flag, exit makes a new launcher, a different object from the one made at start.
		assertNotSame(startLauncher, stopLauncher);
	}

	@Test
	public void asha501MenuHasFourItemsAndBackExits() throws Exception {
		// Turning this off keeps the emulator from replacing the platform value set next; the
		// finally block restores both.
		MIDletSystemProperties.applyToJavaSystemProperties = false;
		System.setProperty("microedition.platform", "Nokia Asha 501");
		try {
			MenuCanvas menu = startToMenu();
			assertEquals(4, ((Object[]) field(menu, "menuImages")).length);
			Command back = (Command) field(menu, "backCommand");
			assertEquals(Command.BACK, back.getCommandType());
			CalenderMidlet midlet = CalenderMidlet.midlet;
			// Each row spans itemHeight plus 5 pixels, so the tap lands in the middle of row 4
			// below menuY, just past the fourth and last item. The tap selects nothing and leaves
			// the MIDlet running.
			int row = (Integer) field(menu, "itemHeight") + 5;
			tap(menu.getWidth() / 2, (Integer) field(menu, "menuY") + 4 * row + row / 2);
			assertEquals("a tap below the last item selects nothing", 0, field(menu, "selectedIndex"));
			assertSame(midlet, MIDletBridge.getCurrentMIDlet());
			// The BACK command ends the MIDlet from the menu.
			display().commandAction(back, menu);
			waitFor("MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != midlet);
		} finally {
			MIDletSystemProperties.applyToJavaSystemProperties = true;
			System.clearProperty("microedition.platform");
		}
	}
}
