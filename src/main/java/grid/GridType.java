package grid;

import android.content.Context;

/** The grid lines the preview can show, by their stored setting value ("pref_grid_mode"). */
public enum GridType {
    NONE("no_grid", 0),
    GRID_3X3("grid_3x3", 3),
    GRID_4X4("grid_4x4", 4),
    DIAGONAL("grid_diagonal", 3);

    public final String value;
    /** Cells across and down; the diagonal grid draws the two diagonals over a 3x3 grid. */
    public final int cells;

    GridType(String value, int cells) {
        this.value = value;
        this.cells = cells;
    }

    /** Returns null for a value that names no grid type. */
    public static GridType fromValue(Context context, String value) {
        for (GridType type : values()) {
            if (type.value.equals(value)) return type;
        }
        return null;
    }
}
