package grid;

import android.content.Context;

/** The preview grid types, by the value stored under "pref_grid_mode". */
public enum GridType {
    NONE("no_grid"), GRID_3X3("grid_3x3"), GRID_4X4("grid_4x4"), DIAGONAL("grid_diagonal");

    public final String value;

    GridType(String value) {
        this.value = value;
    }

    /** The type stored as value, or null for an unknown value. */
    public static GridType fromValue(Context context, String value) {
        for (GridType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
