package loding;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A scrollable view for showing long text strings on an LCDUI canvas.
 */
public final class ScrollableText {

	public int scrollBarWidth = 4;



	public int padding = 1;

	private int thumbLength = 0;

	private int thumbY = 0;

	private int scrollBarColor = 0xFF;

	private Font font = Font.getFont(
			Font.FACE_PROPORTIONAL,
			Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	private int lastDrawnOffset=0;

	int margin = 1;
	// extra space between one line and the next
	private int lineSpacing = 2;

	int	trackHeight = 0;
	// x of the scroll bar, also used as the wrap width
	int	scrollBarX = 0;
	int	viewHeight = 0;

	// scrolloffset ranges from 0 to (contentheight - viewheight)
	private int scrollOffset = 0;
	// entire content height
	private int contentHeight = 0;

	private String[] lines = null;

	//The point of origin on the canvas
	private int originX;
	private int originY;
	
	/**
	 * Text wraps to the given width, and the scroll bar stands at its right.
	 */
	public final void setSize(final int width, final int height) {
		scrollBarX = width;
		viewHeight = height;
		trackHeight = height;
	}

	public final void setOrigin(final int x, final int y) {
		originX = x;
		originY = y;
	}

	/**
	 * Translations are undone in reverse order, leaving the Graphics origin as it was. Nothing
	 * here clips lines that fall outside the view.
	 */
	public final void paintText(final Graphics g) {
		g.translate(originX, originY);
		g.setColor(0,0,0);
		g.setFont(font);
		g.translate(padding + margin, padding + margin);
		if (lines != null) {
			for (int i = 0; i < lines.length; i++) {
				g.drawString(lines[i], 0,
						(i * (font.getHeight() + lineSpacing)) - scrollOffset,
						Graphics.LEFT | Graphics.TOP);
			}
		}

		// The thumb is drawn only when it is more than 15 pixels shorter than the track. With the
		// default trackHeight of 0, it never shows.
		if(thumbLength<(trackHeight-15)){
			g.setColor(scrollBarColor);
			g.fillRect(scrollBarX, thumbY,scrollBarWidth, thumbLength);	
		}

		g.translate(-(padding + margin), -(padding + margin));
		g.translate(-originX, -originY);
	}

	public final void scrollDown() {
		scrollBy(25);
	}

	public final void scrollUp() {
		scrollBy(-25);
	}

	private void scrollBy(final int pixels) {
		scrollOffset += pixels;
		if (scrollOffset < 0) {
			scrollOffset = 0;
		} else if (scrollOffset > contentHeight - viewHeight) {
			// Content shorter than the view clamps the offset to 0 rather than going negative.
			scrollOffset = Math.max(0, contentHeight - viewHeight);
		}
		// Thumb position scales with the offset; for example 50*100/400 = 12. With no content it
		// stays at the top.
		if (contentHeight > 0) {
			thumbY = ((scrollOffset * viewHeight)) / contentHeight;
		}
	}

	public final void setText(final String text) {
		System.out.println("setText " + text);
		// scrollBarX doubles as the wrap width, so it must be set before the text. Text with no
		// non-space character yields no lines, so contentHeight is 0.
		lines = wrapText(text.trim(), font, scrollBarX);
		contentHeight = lines.length * (lineSpacing + font.getHeight());
		// For example, a 100-pixel view over 400 pixels of content gives a 25-pixel thumb, capped
		// at the view height, which no content also gives.
		thumbLength = (contentHeight == 0) ? viewHeight : Math.min(viewHeight,(viewHeight * viewHeight) / contentHeight);
		thumbY = 0;
		scrollOffset = 0;
	}

	

	/**
	 * Splits on single spaces. A word followed by a space and then "!" ends its line, and the "!"
	 * is dropped.
	 */
	private static String[] wrapText(final String originalText,
			final Font font, final int maxLineWidth) {
		int currentLineWidth = 0;
		int index = 0;
		int endOfWord = 0;
		int spaceWidth = font.stringWidth(" ");
		Vector lines = new Vector();
		StringBuffer text = new StringBuffer();
		String str = "";
		String nextChar="";
		String delimitedSymbol ="!";

		endOfWord = originalText.indexOf(' ');
		if (endOfWord == -1) {
			endOfWord = originalText.length();
		}

		while (endOfWord != -1) {
			str = originalText.substring(index, endOfWord);
			nextChar="";
			if(endOfWord<originalText.length()-1){
				nextChar= originalText.substring(endOfWord+1, endOfWord+2);
			}
			nextChar.trim();		
			int wordlen = font.stringWidth(str);
			currentLineWidth += wordlen;
			if (text.length() > 0) {
				currentLineWidth += spaceWidth;
			}
			// A word longer than the whole width still goes on a line by itself, unbroken.
			if ((text.length() > 0 && currentLineWidth > maxLineWidth) || delimitedSymbol.equalsIgnoreCase(nextChar)) {
				if(delimitedSymbol.equalsIgnoreCase(nextChar)) {
					if (text.length() > 0) {
						text.append(' ');
					}
					text.append(str);
				}
				lines.addElement(text.toString());
				text.setLength(0);
				if(!delimitedSymbol.equalsIgnoreCase(nextChar)) {
					text.append(str);
				}
				// After "!" the word ends the old line, so the new one starts empty.
				currentLineWidth = delimitedSymbol.equalsIgnoreCase(nextChar) ? 0 : wordlen;

			} else {
				if (text.length() > 0) {
					text.append(' ');
				}
				text.append(str);
			}
			if (endOfWord == originalText.length()) {
				break;
			}

			if(delimitedSymbol.equalsIgnoreCase(nextChar)) {
				// Skips past both the space and the "!".
				index = endOfWord + 2;		
			}else {
				index = endOfWord + 1;
			}
			// find the end of the next word
			endOfWord = originalText.indexOf(' ', index);
			if (endOfWord == -1) {
				endOfWord = originalText.length();
			}
		}// end of while
		if (text.length() > 0) {
			lines.addElement(text.toString());
		}


		String[] result = new String[lines.size()];

		lines.copyInto(result);
		return result;
	}
}
