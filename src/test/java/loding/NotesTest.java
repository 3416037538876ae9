/*
 * Drives the notes screen with keys and commands and checks both what it draws and what NoteStore
 * holds. Each test starts at the menu, whose item 0 opens the notes canvas. Key -6 opens the add
 * box, -2 and -1 move the highlight down and up, and -5 opens the highlighted note in a viewer.
 * rows() paints the canvas into a recording Graphics, while stored() reloads the record store. The
 * store keeps insertion order, but the list shows the newest note first.
 */
package loding;

import static loding.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

import unnamed.NoteStore;

public class NotesTest {
	private NoteCanvas notes;

	@Before
	public void openNotes() throws Exception {
		startToMenu();
		key(-5);
		notes = CalenderMidlet.noteCanvas;
		waitForScreen(notes);
	}

	private void add(String text) throws Exception {
		key(-6);
		waitFor("note box", () -> current() instanceof TextBox);
		((TextBox) current()).setString(text);
		command("Save");
		waitForScreen(notes);
	}

	/** The rows that the list draws, after its Add and Back labels. */
	private List<String> rows() throws Exception {
		List<String> drawn = drawn(notes);
		return drawn.subList(2, drawn.size());
	}

	private TextBox view() throws Exception {
		key(-5);
		waitFor("viewer", () -> current() instanceof TextBox);
		return (TextBox) current();
	}

	private static List<String> stored() {
		// load clears and re-reads the static notes vector, so the result reflects the record
		// store rather than the screen's copy.
		new NoteStore().load();
		return NoteStore.notes;
	}

	@Test
	public void listShowsNewestFirstFiveAtMostAndScrolls() throws Exception {
		// An empty list draws one placeholder row.
		assertEquals(Arrays.asList("[No Note]"), rows());
		for (int i = 1; i <= 7; i++) {
			add("note " + i);
		}
		// Five rows show at most. After four downs the highlight sits on note 3 in the last row,
		// and the fifth down scrolls the window by one to 6..2. The sixth down makes it 5..1 with
		// note 1 highlighted.
		assertEquals(Arrays.asList("note 7", "note 6", "note 5", "note 4", "note 3"), rows());
		for (int i = 0; i < 5; i++) {
			key(-2);
		}
		assertEquals(Arrays.asList("note 6", "note 5", "note 4", "note 3", "note 2"), rows());
		key(-2);
		assertEquals(Arrays.asList("note 5", "note 4", "note 3", "note 2", "note 1"), rows());
		assertEquals("the highlighted row opens", "note 1", view().getString());
		command("Back");
		waitForScreen(notes);
		// Four ups bring the highlight to note 5 at the top of the window, and the fifth up
		// scrolls back to 6..2 with note 6 highlighted.
		for (int i = 0; i < 5; i++) {
			key(-1);
		}
		assertEquals(Arrays.asList("note 6", "note 5", "note 4", "note 3", "note 2"), rows());
		assertEquals("note 6", view().getString());
	}

	@Test
	public void addSavesAndCancelStoresNothing() throws Exception {
		add("buy milk");
		assertEquals(Arrays.asList("buy milk"), rows());
		key(-6);
		waitFor("note box", () -> current() instanceof TextBox);
		assertEquals("Note", current().getTitle());
		((TextBox) current()).setString("not this");
		// Cancel returns to the list and stores nothing.
		command("cancel");
		waitForScreen(notes);
		assertEquals(Arrays.asList("buy milk"), rows());
		assertEquals(Arrays.asList("buy milk"), stored());
	}

	@Test
	public void viewShowsWholeTextReadOnly() throws Exception {
		add("a note longer than its row");
		// Rows show only the first ten characters of a note.
		assertEquals(Arrays.asList("a note lon"), rows());
		TextBox viewer = view();
		assertEquals("a note longer than its row", viewer.getString());
		assertEquals(TextField.UNEDITABLE, viewer.getConstraints() & TextField.UNEDITABLE);
		command("Back");
		waitForScreen(notes);
	}

	@Test
	public void editReplacesTheNote() throws Exception {
		add("first");
		add("second");
		view();
		command("Edit");
		// The edit box is told apart from the add box by its title, and it saves with DONE instead
		// of Save.
		waitFor("edit box", () -> current() instanceof TextBox && "-sms-".equals(current().getTitle()));
		((TextBox) current()).setString("second, edited");
		command("DONE");
		waitForScreen(notes);
		assertEquals(Arrays.asList("second, ed", "first"), rows());
		// The edited text comes after first in the store and tops the list.
		assertEquals(Arrays.asList("first", "second, edited"), stored());
	}

	@Test
	public void deleteRemovesTheViewedNoteAndSelectionStaysOnTheHighlightedRow() throws Exception {
		add("a");
		add("b");
		add("c");
		add("d");
		key(-2);
		key(-2);
		assertEquals("b", view().getString());
		command("Delete");
		waitForScreen(notes);
		// After a delete the highlight moves up one row. It was on b in row 2 of d,c,b,a and lands
		// on c in row 1 of d,c,a.
		assertEquals("the highlight moved up to c", "c", view().getString());
		command("Delete");
		waitForScreen(notes);
		assertEquals(Arrays.asList("d", "a"), rows());
		assertEquals(Arrays.asList("a", "d"), stored());
		key(-2);
		add("e");
		// A Save keeps the highlight at row 1, which in e,d,a now falls on d.
		assertEquals("the second row after a Save", "d", view().getString());
	}

	@Test
	public void notesLastAfterRestart() throws Exception {
		add("one");
		add("two");
		assertEquals(Arrays.asList("one", "two"), stored());
		// The restart keeps the record store, and the new MIDlet's notes canvas loads both notes.
		restart();
		waitFor("new splash", () -> current() instanceof SplashCanvas);
		assertNotSame(notes, CalenderMidlet.noteCanvas);
		notes = CalenderMidlet.noteCanvas;
		assertEquals(Arrays.asList("two", "one"), rows());
	}
}
