/*
 * Shows the saved notes as a five-row list, newest first, under an ad strip and a title, with an
 * Add/Back bar at the bottom, and lets the user add, view, delete and rewrite notes. reloadNotes
 * copies NoteStore's shared vector into full-text and ten-character preview arrays and resets the
 * selection, and every change to the store is followed by it. Keys, touches and drags all go
 * through keyPressed, which moves the highlight (selectionY and scrollIndex), the selected note
 * (selectedIndex) and the visible window (topVisibleIndex) together, and paint draws from those
 * fields. Text boxes opened from here report back through commandAction, which tells commands
 * apart by label or by identity.
 */
package loding;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import smapps.LifecycleListener;
import unnamed.ImageScaler;
import unnamed.NoteStore;

public final class NoteCanvas extends Canvas implements CommandListener , LifecycleListener{
	private int canvasHeight;
	private int canvasWidth;
	private int counter;
	private int statusHeight;
	private int bottomBarHeight;
	private int listAreaHeight;
	private int noteCount;
	/**
	 * Top y of the highlighted row, stepped by one row height (listAreaHeight / 5).
	 */
	private int selectionY;
	/**
	 * Index into fullNotes of the highlighted note; the newest note has the highest index.
	 */
	private int selectedIndex;
	private int topImageHeight;
	private Image noteBackground;
	private Image topImage;
	private Image titleImage;
	private Font font = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private TextBox addTextBox;
	private TextBox editTextBox;
	private NoteStore noteStore;
	/**
	 * Refers to NoteStore's static vector itself, not a copy.
	 */
	private Vector notes;
	private Command saveCommand;
	private Command cancelCommand;
	private Command deleteCommand;
	private Command backCommand;
	/**
	 * Parallel to notes: full text, and previews of at most ten characters.
	 */
	private String[] fullNotes;
	private String[] shortNotes;
	/**
	 * Row of the highlight counted from the top, 0 to 4.
	 */
	private int scrollIndex=0;
	/**
	 * Note index drawn on the top row when six or more notes exist; the rows below show the next
	 * lower indexes.
	 */
	private int topVisibleIndex;
	private int lastSelectedIndex;
	private Command nokiaBackCommand;
	private Command editCommand;
	private TextBox smsTextBox;
	private Command doneCommand;
	private Command smsBackCommand;
	/**
	 * Pointer y at the last press and the count of drag events since then, used to pace drag
	 * scrolling.
	 */
	private int lastPointerY = 0;
	private int dragCount = 0;
	
	NoteCanvas(CalenderMidlet midlet) {
		setFullScreenMode(true);
		canvasHeight = getHeight();
		canvasWidth = getWidth();

		noteStore = new NoteStore();

		counter =0;

		// calculating different heights and width for best resolution
		statusHeight = MenuCanvas.adManager.getAdHeight();
		// The bottom bar takes a share of the height from ImageScaler, but screens taller than 400
		// pixels get a fixed 50.
		bottomBarHeight = ImageScaler.percent(canvasHeight, 12);
		bottomBarHeight = (canvasHeight > 400) ? 50 : bottomBarHeight;

		try {
			final Image localBottomBarImage = Image.createImage("/res/defaultAdd/bottamad.png");
			topImage = Image.createImage("/res/game/top.png");
			// The top image is scaled to the bottom bar's height, so the header strip and the bar
			// match.
			topImage = ImageScaler.scale(topImage, canvasWidth,bottomBarHeight);
			topImageHeight = topImage.getHeight();

			// Height left after the ad strip, two 5-pixel gaps, the bottom bar and the header; for
			// example 320 - 40 - 10 - 38 - 38 = 194, giving five rows of 38 pixels.
			listAreaHeight = canvasHeight - statusHeight - 5 - 5 - bottomBarHeight-topImageHeight;
			noteBackground = Image.createImage("/res/game/note.png");
			noteBackground = ImageScaler.scale(noteBackground, canvasWidth,listAreaHeight/5);
			titleImage = Image.createImage("/res/game/Quick_Notes.png");
			titleImage = ImageScaler.scale(titleImage,
					ImageScaler.percent(canvasWidth, 65),
					ImageScaler.percent(canvasHeight, 8));

			String rmsName = "Note";
			RecordStore noteRecordStore = RecordStore.openRecordStore(rmsName, true);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}



		// Recomputed outside the try so the list area is set even when an image fails to load, in
		// which case topImageHeight may still be 0.
		listAreaHeight = canvasHeight - statusHeight - 5 - 5 - bottomBarHeight-topImageHeight;

		// The highlight starts on the first row, matching scrollIndex 0.
		selectionY = statusHeight + 5+ topImageHeight;

		// commandAction tells these apart by label, so "cancel", "Save", "Back" and "Delete" must
		// keep these exact labels; Edit is matched by identity.
		editCommand = new Command("Edit", Command.CANCEL, 2);
		saveCommand = new Command("Save", Command.CANCEL, 2);
		cancelCommand = new Command("cancel", Command.CANCEL, 2);
		deleteCommand = new Command("Delete", Command.CANCEL, 2);
		if(!CalenderMidlet.isNokiaAsha501()) {
			backCommand = new Command("Back", Command.CANCEL, 2);
		}
		reloadNotes();
		
		// On the Asha 501 a real BACK command replaces the drawn Back label; commandAction routes
		// it to the right soft key action.
		if(CalenderMidlet.isNokiaAsha501()) {
			nokiaBackCommand = new Command("BACK", Command.BACK, 1);
			addCommand(nokiaBackCommand);
			setCommandListener(this);
		}
	}// NoteCanvas(CalenderMidlet midlet) end

	/**
	 * Draws the ad, then the bottom bar, then either the empty message or the rows, the highlight
	 * and the previews, in that order so text sits above the highlight.
	 */
	protected final void paint(Graphics g) {
		g.setColor(192, 192, 192);
		g.fillRect(0, 0, getWidth(), getHeight());

		MenuCanvas.adManager.setHighlighted(false);
		MenuCanvas.adManager.paint(g, 0, 0);


		g.setColor(255, 0, 255);
		g.fillRect(0,(canvasHeight-bottomBarHeight), canvasWidth, bottomBarHeight);

		g.getFont();
		g.setColor(255, 255, 255);
		g.drawLine(canvasWidth/2, (canvasHeight-bottomBarHeight),canvasWidth/2, canvasHeight);
		g.drawString("Add",canvasWidth/4,(bottomBarHeight-font.getHeight())/2+(canvasHeight-bottomBarHeight),Graphics.HCENTER |Graphics.TOP);

		if(!CalenderMidlet.isNokiaAsha501()) {
			g.drawString("Back", canvasWidth-canvasWidth/4,((bottomBarHeight-font.getHeight())/2)+(canvasHeight-bottomBarHeight),Graphics.HCENTER|Graphics.TOP);
		}

		// With no notes only the message is drawn; the header and title are skipped.
		if(noteCount==0){
			g.setColor(255, 255, 255);
			g.drawString("[No Note]", canvasWidth/2, statusHeight + 5+listAreaHeight/2, Graphics.HCENTER
					| Graphics.TOP);
			return;
		}
		else if(noteCount>0){
			g.drawImage(topImage,0,statusHeight + 5,0);
			g.drawImage(titleImage,canvasWidth/2,statusHeight +3,Graphics.HCENTER|Graphics.TOP);
			// Backgrounds are anchored by their bottom edge, so drawing starts at the bottom of
			// the first row; the loop stops after five rows.
			int tempNotesY = statusHeight + 5+topImageHeight+listAreaHeight/5;
			g.setColor(0x000000);
			for(int i=0;i<notes.size();i++){
				g.drawImage(noteBackground, 0, tempNotesY,Graphics.BOTTOM | Graphics.LEFT);
				g.setColor(0x000000);
				g.drawLine(0,tempNotesY,canvasWidth , tempNotesY);
				tempNotesY = tempNotesY+listAreaHeight/5;


				if(i==4){
					break;
				}
			}
			int tempNotesY1 = statusHeight + 5+topImageHeight+listAreaHeight/5;
			for(int i=0;i<notes.size();i++){
				g.setColor(0x000000);
				g.drawLine(0,tempNotesY1,canvasWidth , tempNotesY1);
				tempNotesY1 = tempNotesY1+listAreaHeight/5;
				if(i==4){
					break;
				}

			}



			g.setColor(0x808080);
			// The highlight is inset 2 pixels and drawn before the text so the previews stay
			// visible on it.
			g.fillRect(2, selectionY+2,canvasWidth-4, listAreaHeight/5-5);


			g.setColor(0, 0, 0);

			int tempY2=statusHeight + 5+topImageHeight;
			int k;
			// Up to five notes fit without scrolling and are drawn from the newest index down;
			// from six on, the five drawn are topVisibleIndex down to topVisibleIndex - 4, which
			// the down key keeps at 4 or more.
			if(noteCount<6){
				for(k = notes.size()-1; k >= 0 ;k--){					
					g.drawString(shortNotes[k], 5, (((listAreaHeight/5)-font.getHeight())/2)+tempY2, Graphics.LEFT | Graphics.TOP);					
					tempY2=tempY2+listAreaHeight/5;				
				}
			}else if(noteCount>=6) {
				k = topVisibleIndex;

				for(int temp=k ; temp>k-5; temp--){							
					g.drawString(shortNotes[temp], 5, (((listAreaHeight/5)-font.getHeight())/2)+tempY2, Graphics.LEFT | Graphics.TOP);					
					tempY2=tempY2+listAreaHeight/5;				
				}
			}

		}
	}//protected final void paint(Graphics g) { end

	/**
	 * Rebuilds the arrays after each load; a note such as "Buy milk and eggs" previews as "Buy
	 * milk a".
	 */
	private void reloadNotes() {
		// getting notes from notestore
		noteStore.load();
		notes = NoteStore.notes;
		System.out.println("vector.size" + notes.size());

		int size = notes.size();
		System.out.println("vector.size" + notes.size());
		// array initialized from vector
		fullNotes = new String[size];
		shortNotes = new String[size];
		for (int i = 0; i < size; i++) {
			String noteText = (String) notes.elementAt(i);
			System.out.print(" nazish" + noteText);
			fullNotes[i] = noteText;
			if (noteText.length() > 10) {
				shortNotes[i] = fullNotes[i].substring(0, 10);
			} else {
				shortNotes[i] = fullNotes[i];
			}
			System.out.print("listArray[i]" + fullNotes[i]);
			System.out.println("Nazish " + noteText);
		}
		// The window resets to the newest note, and the selection is the note on the highlighted
		// row. An empty store leaves these at -1, which the select key checks for.
		selectedIndex = notes.size()-1-scrollIndex;
		noteCount = notes.size();
		topVisibleIndex = notes.size()-1;
		lastSelectedIndex = notes.size()-1;
	}

	/**
	 * Takes raw codes for the soft keys, select and the arrows, and pointer handling calls it with
	 * the same codes; every key reaches the ad manager first.
	 */
	protected final void keyPressed(final int keyCode) {
		MenuCanvas.adManager.handleKey(keyCode);
		switch (keyCode) {
		case -7: // right soft key
			CalenderMidlet.display.setCurrent(CalenderMidlet.menuCanvas);
			break;

		case -6: // left soft key
			addTextBox = new TextBox("Note", "", 250, TextField.ANY);
			addTextBox.addCommand(cancelCommand);
			addTextBox.addCommand(saveCommand);
			addTextBox.setCommandListener(this);
			CalenderMidlet.display.setCurrent(addTextBox);
			break;

		case -5: // select
			if (selectedIndex < 0) {
				// no note to open
				break;
			}
			// The selected note opens read-only; Edit from there leads to a separate editable box.
			editTextBox = new TextBox("Note", fullNotes[selectedIndex],250, TextField.ANY);
			editTextBox.setConstraints(TextField.UNEDITABLE);
			editTextBox.addCommand(deleteCommand);
			editTextBox.addCommand(editCommand);
			if(!CalenderMidlet.isNokiaAsha501()) {
				editTextBox.addCommand(backCommand);
			}
			editTextBox.setCommandListener(this);
			CalenderMidlet.display.setCurrent(editTextBox);

			break;

		case -2: // down
			
			MenuCanvas.adManager.moveFocus(false, false);

			// On the fifth row with older notes hidden below, the window scrolls instead; for
			// example with 7 notes, topVisibleIndex 6 becomes 5 and the bottom row shows note 1,
			// which selectedIndex also becomes.
			if (selectionY == (statusHeight + 5+topImageHeight+ ((listAreaHeight / 5) * 4)) && topVisibleIndex>=5) {
				topVisibleIndex--;
			}
			// The highlight moves down to the fifth row at most, or to the last note when there
			// are four or fewer; beyond that only the window scrolls.
			if (notes.size() > 4) {
				if (scrollIndex < 4) {					
					selectionY = selectionY + listAreaHeight / 5;					
					scrollIndex = scrollIndex + 1;
				}
			}else if(notes.size()<=4) {
				if(scrollIndex<notes.size()-1) {
					selectionY=selectionY+listAreaHeight / 5;					
					scrollIndex = scrollIndex + 1;
				}
			}
			// The selection follows one step toward older notes and stops at index 0.
			if (selectedIndex > 0) {
				selectedIndex--;
			}
			repaint();
			break;

		case -1: // up
			// On the first row, Up also passes focus to the ad, and scrolls the window toward
			// newer notes while any are hidden above.
			if(selectionY ==  (statusHeight + 5+topImageHeight)) {
				MenuCanvas.adManager.moveFocus(true, false);
			}
			if(selectionY ==  (statusHeight + 5+topImageHeight) && topVisibleIndex<notes.size()-1) {
				topVisibleIndex++;				
			}			
			if (scrollIndex > 0) {
				selectionY = selectionY - listAreaHeight / 5;
				scrollIndex = scrollIndex - 1;
			}

			if (selectedIndex < notes.size()-1) {
				selectedIndex++;	
			}
			repaint();
			break;
		}
	}// protected final void keyPressed(final int keyCode) end

	/**
	 * Touches reuse the key paths: the left half of the bottom bar adds, the right half goes back,
	 * and only a tap inside the highlighted row opens that note.
	 */
	protected final void pointerPressed(int x, int y) {
		MenuCanvas.adManager.onPointerDown(x, y);
		lastPointerY = y;
		dragCount = 0;
		// touch Add
		if (x>0 && x<canvasWidth/2 && y>(canvasHeight-bottomBarHeight) && y<canvasHeight) {			
			keyPressed(-6);
		}
		// touch Back
		if(!CalenderMidlet.isNokiaAsha501()) {
			if (x>canvasWidth/2 && x<canvasWidth && y>canvasHeight-bottomBarHeight && y<canvasHeight) {				
				keyPressed(-7);
			}
		}
		// touch List
		if (x>0 && x<canvasWidth && y > (selectionY) && y < (selectionY+ listAreaHeight/5) ) {
			MenuCanvas.adManager.moveFocus(false, false);
			keyPressed(-5);
			System.out.println("value of savenotenoppppppppppppp" + selectedIndex);

		}

	}

	/**
	 * Every fourth drag event steps one row, comparing against the press point rather than the
	 * last drag point: a pointer above where it went down acts as Up, otherwise Down.
	 */
	protected final void pointerDragged(int x, int y) {
		dragCount++;
		if (dragCount % 4 == 0) {
			if (lastPointerY > y) {			
				keyPressed(-1);
				lastSelectedIndex = selectedIndex;
				System.out.println("s==" + lastSelectedIndex);

			} else {
				keyPressed(-2);
				lastSelectedIndex = selectedIndex;
				System.out.println("s==" + lastSelectedIndex);

			}
		}

	}

	public  final void commandAction(Command c, Displayable d) {
		if(c==nokiaBackCommand) {
			keyPressed(-7);
		}
		String label = c.getLabel();
		if (label.equals("cancel")) {
			CalenderMidlet.display.setCurrent(this);

		} else if (label.equals("Save")) {
			System.out.println("value of savenote no-----" + selectedIndex);
			// Save puts the add box's text into the store and reloads before returning to the
			// list.
			String noteText = addTextBox.getString();
			noteStore.addNote(noteText);
			reloadNotes();
			noteCount++;		

			CalenderMidlet.display.setCurrent(this);
		} else if (label.equals("Back")) {
			CalenderMidlet.display.setCurrent(this);
		} else if (label.equals("Delete")) {
			System.out.println("value of savenote no================" + selectedIndex);
			// The store entry is found by the note's text; -1 means no match, so nothing is
			// removed.
			int index = noteStore.indexOfNote(fullNotes[selectedIndex]);
			System.out.println("id to be deleted " + index);
			if (index != -1) {
				noteStore.removeNote(index);
			}

			reloadNotes();
			// After a deletion, the highlight moves up one row unless it is already on the first
			// row, and the selection with it.
			if (selectionY > (statusHeight + 5+topImageHeight)) {
				System.out.println("filrectH==" + selectionY);
				System.out.println("f ==" + (statusHeight + 5)+ ((listAreaHeight / 5) <<1));
				selectionY = selectionY - ( listAreaHeight / 5);
				scrollIndex=scrollIndex-1;
				// reloadNotes computed selectedIndex from the old scrollIndex, so raising it by
				// one keeps it on the row the highlight moved to; with four notes left and the
				// highlight going from row 2 to row 1, 4-1-2 = 1 becomes 2 = 4-1-1.
				selectedIndex++;
			}
			CalenderMidlet.display.setCurrent(this);
		} else if( c==doneCommand ) {
			// DONE replaces the viewed note: the original is removed by its text, the highlight
			// steps up as after Delete, then the rewritten text is added and the arrays are
			// rebuilt again.
			int index = noteStore.indexOfNote(fullNotes[selectedIndex]);
			if (index != -1) {
				noteStore.removeNote(index);
			}

			reloadNotes();
			if (selectionY > (statusHeight + 5+topImageHeight)) {
				System.out.println("filrectH==" + selectionY);
				System.out.println("f ==" + (statusHeight + 5)+ ((listAreaHeight / 5) <<1));
				selectionY = selectionY - ( listAreaHeight / 5);
				scrollIndex=scrollIndex-1;
			}
			noteStore.addNote(smsTextBox.getString());
			reloadNotes();
			System.out.println("66666666666666666"+smsTextBox.toString());
			CalenderMidlet.display.setCurrent(this);

		} else if(c==smsBackCommand) {
			CalenderMidlet.display.setCurrent(this);
		} else if (c==editCommand ) {
			// Edit copies the viewed text into an editable box of up to 1000 characters; DONE and
			// BACK are created here, so before the first Edit those fields are null and their
			// branches above cannot match.
			String text = editTextBox.getString();
			smsTextBox = new TextBox("-sms-",text,1000, TextField.ANY);
			doneCommand = new Command("DONE", Command.OK, 1);
			smsBackCommand = new Command("BACK", Command.CANCEL, 0);
			smsTextBox.addCommand(doneCommand);
			smsTextBox.addCommand(smsBackCommand);
			smsTextBox.setCommandListener(this);
			CalenderMidlet.display.setCurrent(smsTextBox);
		}
	}
	/**
	 * Lifecycle callbacks do nothing for this screen.
	 */
	public final void onShow() {
	}
	public final void onHide() {
	}
}// public final class NoteCanvas extends Canvas { end
