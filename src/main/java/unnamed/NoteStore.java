package unnamed;

import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The notes, one record each in the record store "Note". notes holds their texts in the order in
 * which they were added; recordIds holds the record ID of each, since IDs have gaps once a record
 * is deleted.
 */
public class NoteStore {
	public static Vector notes = new Vector();
	private static Vector recordIds = new Vector();
	private String rmsName = "Note";

	public void load() {
		notes.removeAllElements();
		recordIds.removeAllElements();
		try {
			RecordStore store = RecordStore.openRecordStore(rmsName, true);
			for (int id = 1; id < store.getNextRecordID(); id++) {
				try {
					byte[] data = store.getRecord(id);
					// An empty note is stored as an empty record, which reads back as null.
					notes.addElement(data == null ? "" : new String(data));
					recordIds.addElement(new Integer(id));
				} catch (InvalidRecordIDException e) {
					// deleted record
				}
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public void addNote(String text) {
		try {
			RecordStore store = RecordStore.openRecordStore(rmsName, true);
			byte[] bytes = text.getBytes();
			int id = store.addRecord(bytes, 0, bytes.length);
			store.closeRecordStore();
			notes.addElement(text);
			recordIds.addElement(new Integer(id));
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public int indexOfNote(String text) {
		return notes.indexOf(text);
	}

	public void removeNote(int index) {
		try {
			RecordStore store = RecordStore.openRecordStore(rmsName, true);
			store.deleteRecord(((Integer) recordIds.elementAt(index)).intValue());
			store.closeRecordStore();
			notes.removeElementAt(index);
			recordIds.removeElementAt(index);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
