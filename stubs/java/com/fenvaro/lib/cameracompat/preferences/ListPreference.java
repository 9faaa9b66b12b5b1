// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat.preferences): a setting
// with a list of choices (shown entries and stored values).
package com.fenvaro.lib.cameracompat.preferences;

public class ListPreference extends CameraPreference {
    private final CharSequence[] entries;
    private final CharSequence[] entryValues;

    public ListPreference(String key, CharSequence[] entries, CharSequence[] entryValues) {
        super(key);
        this.entries = entries;
        this.entryValues = entryValues;
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public CharSequence[] getEntryValues() {
        return entryValues;
    }
}
