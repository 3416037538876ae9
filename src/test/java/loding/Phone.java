package loding;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in MicroEmulator inside the test JVM, as the phone does, and
 * drives it with key codes and commands.
 */
final class Phone {
	/** Loopback port to which the app's HTTP call goes, through the JVM's proxy settings. */
	static int proxyPort = 1;

	/** Starts the MIDlet with the attributes file, each extra "Key: value" line replacing its key. */
	static void start(String... attributes) throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxyPort));
		String jad = new String(Files.readAllBytes(Paths.get("src/main/midlet.jad")), "UTF-8");
		for (String line : attributes) {
			String key = line.substring(0, line.indexOf(':') + 1);
			jad = jad.replaceAll("(?m)^" + key + ".*$", line);
		}
		File file = File.createTempFile("midlet", ".jad");
		file.deleteOnExit();
		Files.write(file.toPath(), jad.getBytes("UTF-8"));
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"loding.CalenderMidlet", "--propertiesjad", file.getPath()});
	}

	/** Starts the MIDlet again in the same phone, as its application manager does: the record store stays. */
	static void restart() {
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
	}

	static Displayable current() {
		return CalenderMidlet.display.getCurrent();
	}

	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static void waitForScreen(Object screen) throws InterruptedException {
		waitFor("screen " + screen, () -> current() == screen);
	}

	/** Presses a key and waits until the phone has handled it and repainted. */
	static void key(int keyCode) throws InterruptedException {
		display().keyPressed(keyCode);
		settle();
	}

	/** Taps the screen and waits until the phone has handled it and repainted. */
	static void tap(int x, int y) throws InterruptedException {
		display().pointerPressed(x, y);
		settle();
	}

	private static void settle() throws InterruptedException {
		for (int i = 0; i < 2; i++) {
			CountDownLatch done = new CountDownLatch(1);
			CalenderMidlet.display.callSerially(done::countDown);
			assertTrue(done.await(10, TimeUnit.SECONDS));
		}
	}

	/** Starts the MIDlet and presses keys on the splash until its prompt leads to the menu. */
	static MenuCanvas startToMenu(String... attributes) throws Exception {
		start(attributes);
		waitFor("splash", () -> current() instanceof SplashCanvas);
		while (current() instanceof SplashCanvas) {
			key(-5);
		}
		waitForScreen(CalenderMidlet.menuCanvas);
		return CalenderMidlet.menuCanvas;
	}

	/** Fires the command with this label on the current screen, as its soft key does. */
	static void command(String label) throws Exception {
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Vector list = (Vector) commands.invoke(current());
		for (Object c : list) {
			if (((Command) c).getLabel().equals(label)) {
				display().commandAction((Command) c, current());
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + current());
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(CalenderMidlet.midlet).getDisplayAccess();
	}

	static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The strings that a screen draws when it is painted, in the order in which it draws them. */
	static List<String> drawn(Canvas screen) throws Exception {
		Recorder g = new Recorder();
		Method paint = screen.getClass().getDeclaredMethod("paint", Graphics.class);
		paint.setAccessible(true);
		paint.invoke(screen, g);
		return g.strings;
	}

	private static final class Recorder extends Graphics {
		final List<String> strings = new ArrayList<String>();

		public void drawString(String text, int x, int y, int anchor) {
			strings.add(text);
		}

		public void drawImage(Image image, int x, int y, int anchor) {
		}

		public void drawLine(int x1, int y1, int x2, int y2) {
		}

		public void fillRect(int x, int y, int width, int height) {
		}

		public void setClip(int x, int y, int width, int height) {
		}

		public void setColor(int rgb) {
		}

		public void setColor(int red, int green, int blue) {
		}

		public void setFont(Font font) {
		}

		public Font getFont() {
			return null;
		}
	}
}
