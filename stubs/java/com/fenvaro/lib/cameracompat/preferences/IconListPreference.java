// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat), which is not in this
// repository: a list setting with one icon per entry.
package com.fenvaro.lib.cameracompat.preferences;

public class IconListPreference extends ListPreference {

    private final int[] iconIds;

    public IconListPreference(String key, CharSequence[] entries, CharSequence[] entryValues,
            String value, int[] iconIds) {
        super(key, entries, entryValues, value);
        this.iconIds = iconIds;
    }

    public int[] getIconIds() {
        return iconIds;
    }

    public int size() {
        return getEntryValues().length;
    }
}
