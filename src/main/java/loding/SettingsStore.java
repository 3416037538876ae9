/*
 * Keeps string settings in one record store, each record holding #key# followed by the value.
 * Every call opens and closes the store, so no handle is held between calls. getValue scans all
 * records, while setValue rewrites every matching record and appends a new one only when none
 * matched.
 */
package loding;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore {

    private static RecordStore store;
    private static String storeName = "loveSMS_11";

    /**
     * Reads records by index from 1 to the count. Everything after the marker is the value, ""
     * means the key is missing, and when several records match, the last one wins.
     */
    public static String getValue(String key) {
        String keyValue = "";
        try {
            store = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String beginSaperator = "#" + key + "#";
                String record = new String(store.getRecord(i));

                if (record.indexOf(beginSaperator) >= 0) {
                    keyValue = record.substring(record.indexOf(beginSaperator) + beginSaperator.length());
                }
            }
            store.closeRecordStore();
            return keyValue;
        } catch (RecordStoreException e) {
            return null;
        }

    }

    public static String setValue(String key, String value) {
        String returnMessage = "";

        try {
            store = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String beginSaperator = "#" + key + "#";
                String record = new String(store.getRecord(i));
                if (record.indexOf(beginSaperator) >= 0) {

                    byte[] bytes = (beginSaperator + value).getBytes();

                    store.setRecord(i, bytes, 0, bytes.length);
                    returnMessage = beginSaperator + value;
                }
            }
            store.closeRecordStore();

            // Compares by reference with the "" literal. returnMessage is either that literal or a
            // newly built non-empty string, so any update skips the append.
            if (returnMessage == "") {
                return addValue(key, value);
            }
            return "";
        } catch (RecordStoreException e) {

            // Returns the exception text on failure, and "" on success.
            return e.getMessage();
        }
    }

    private static String addValue(String key, String value) {

        try {
            store = RecordStore.openRecordStore(storeName, true);
            String vl = "#" + key + "#" + value;
            byte[] bytes = vl.getBytes();
            store.addRecord(bytes, 0, bytes.length);
            store.closeRecordStore();
            return "";
        } catch (RecordStoreException e) {
            return e.getMessage();
        }
    }
}
