/*
 * Opens menu items 1 to 3 and checks the screens they lead to. Which screen is showing is read
 * from the menu's screenState: 1 for the menu, 2 for wrapped text, 4 for About. Wrapped text must
 * keep each line within 70 per cent of the screen width and fill each line greedily. About draws
 * the name and version and opens the privacy page through platformRequest. -7 leads back to the
 * menu.
 */
package loding;

import static loding.Phone.*;
import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

public class TextScreensTest {
	private MenuCanvas menu;

	@Before
	public void openMenu() throws Exception {
		menu = startToMenu();
	}

	/** Moves the highlight to the item and selects it. */
	private void select(int item) throws Exception {
		// Moves one step at a time until selectedIndex equals item, then selects it.
		while ((Integer) field(menu, "selectedIndex") < item) {
			key(-2);
		}
		while ((Integer) field(menu, "selectedIndex") > item) {
			key(-1);
		}
		key(-5);
	}

	private void waitForState(int state) throws Exception {
		// field() returns a boxed Integer, so equals compares it with the boxed state.
		waitFor("screen state " + state, () -> field(menu, "screenState").equals(state));
	}

	@Test
	public void disclaimerAndHelpShowWrappedTextThatScrolls() throws Exception {
		ScrollableText textScreen = (ScrollableText) field(menu, "textScreen");
		Font font = (Font) field(textScreen, "font");
		int width = menu.getWidth() * 70 / 100;
		// The array is indexed by menu item; entries 0 and 2 go unused, since only items 1 and 3
		// show wrapped text.
		String[] texts = {null, AppTexts.disclaimerText, null, AppTexts.helpText};
		for (int item = 1; item <= 3; item += 2) {
			select(item);
			waitForState(2);
			List<String> lines = drawn(menu);
			assertTrue(lines.size() > 2);
			for (int i = 0; i < lines.size(); i++) {
				assertTrue(lines.get(i), font.stringWidth(lines.get(i)) <= width);
				if (i > 0) {
					String next = lines.get(i).trim().split(" ")[0];
					// Adding the next line's first word to the previous line must overflow the
					// width, so no line breaks early.
					assertTrue("filled: " + lines.get(i - 1), font.stringWidth(lines.get(i - 1) + " " + next) > width);
				}
			}
			// Joining the lines and collapsing runs of spaces must give back the trimmed text, so
			// wrapping drops and adds no words.
			assertEquals(texts[item].trim().replaceAll(" +", " "), String.join(" ", lines).replaceAll(" +", " "));
			key(-2);
			int scrolled = (Integer) field(textScreen, "scrollOffset");
			key(-1);
			// One down then one up returns to the top.
			assertEquals(0, field(textScreen, "scrollOffset"));
			if (item == 1) {
				assertTrue("the disclaimer is longer than the view", scrolled > 0);
			}
			key(-7);
			waitForState(1);
		}
	}

	@Test
	public void aboutShowsNameVersionAndOpensPrivacyPage() throws Exception {
		MicroEmulator phone = MIDletBridge.getMicroEmulator();
		List<String> requests = new ArrayList<String>();
		// A proxy records platformRequest calls and passes every other call to the real emulator.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
					if (method.getName().equals("platformRequest")) {
						return requests.add((String) args[0]);
					}
					return method.invoke(phone, args);
				}));
		select(2);
		waitForState(4);
		List<String> drawn = drawn(menu);
		assertTrue(drawn.toString(), drawn.contains("Quick Notes") && drawn.contains("Version 1.0.0"));
		key(-5);
		// Select does nothing until the down key has given the link focus.
		assertTrue("nothing opens before the link has focus", requests.isEmpty());
		key(-2);
		assertEquals(true, field(menu, "privacyFocused"));
		key(-5);
		assertEquals("[" + AppTexts.privacyUrl + "]", requests.toString());
		Image link = (Image) field(menu, "privacyImage");
		// A tap in the middle of the privacy image opens the page a second time.
		tap(menu.getWidth() / 2, (Integer) field(menu, "privacyY") + link.getHeight() / 2);
		assertEquals("a tap opens the same page", 2, Collections.frequency(requests, AppTexts.privacyUrl));
		key(-7);
		waitForState(1);
	}

	@Test
	public void wrapRulesAndScrollEnds() throws Exception {
		ScrollableText text = new ScrollableText();
		Font font = (Font) field(text, "font");
		text.setSize(font.stringWidth("a b"), 20);
		text.setText("a b extraordinary a b");
		// Words pack while they fit, and a word wider than the line gets a line of its own.
		assertArrayEquals(new String[] {"a b", "extraordinary", "a b"}, (String[]) field(text, "lines"));
		text.setSize(1000, 20);
		text.setText("first line ! second line ! x");
		// A lone ! forces a break and is not drawn.
		assertArrayEquals(new String[] {"first line", "second line", "x"}, (String[]) field(text, "lines"));
		text.setText(" ");
		text.scrollDown();
		assertEquals(0, field(text, "scrollOffset"));
		// Scrolling a blank text, or one never given a size or text, leaves the offset at 0 and
		// does not throw.
		new ScrollableText().scrollDown();

		text.setSize(font.stringWidth("word"), 20);
		text.setText("word word word word word word");
		text.scrollUp();
		assertEquals(0, field(text, "scrollOffset"));
		int end = (Integer) field(text, "contentHeight") - 20;
		// The loop presses down enough times for 25-pixel steps to pass the end; with end 60, i
		// runs 0 to 2. The offset stops at contentHeight minus the view height of 20.
		for (int i = 0; i * 25 <= end; i++) {
			text.scrollDown();
		}
		assertEquals(end, field(text, "scrollOffset"));
		text.scrollDown();
		assertEquals(end, field(text, "scrollOffset"));
	}
}
