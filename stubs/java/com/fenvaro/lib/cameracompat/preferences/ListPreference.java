// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat), which is not in this
// repository: a setting chosen from a list of entries (labels) and entry values.
package com.fenvaro.lib.cameracompat.preferences;

public class ListPreference extends CameraPreference {

    private final CharSequence[] entries;
    private final CharSequence[] entryValues;
    private String value;

    public ListPreference(String key, CharSequence[] entries, CharSequence[] entryValues, String value) {
        super(key);
        this.entries = entries;
        this.entryValues = entryValues;
        this.value = value;
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public CharSequence[] getEntryValues() {
        return entryValues;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    public void setValueIndex(int index) {
        setValue(entryValues[index].toString());
    }

    /** Index of value among the entry values, or -1 when it is none of them. */
    public int findIndexOfValue(String value) {
        for (int i = 0; i < entryValues.length; i++) {
            if (entryValues[i].toString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** Index of the current value among the entry values, or -1 when it is none of them. */
    public int getCurrentIndex() {
        return findIndexOfValue(value);
    }

    /** Label of the current value, or null when the value is none of the entry values. */
    public String getEntry() {
        int index = getCurrentIndex();
        return index < 0 ? null : entries[index].toString();
    }
}
