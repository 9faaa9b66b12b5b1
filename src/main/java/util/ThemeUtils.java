package util;

import android.content.Context;
import android.util.TypedValue;
import androidx.core.content.ContextCompat;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static GallerySettings getInstance(Context context) {
        return GallerySettings.getInstance(context);
    }

    /** The colour a theme attribute names, whether it holds a colour or points at a colour resource. */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
