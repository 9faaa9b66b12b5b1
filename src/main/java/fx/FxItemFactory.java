package fx;

import android.content.Context;

import app.fx.CategoryFxFragment;
import app.fx.CategoryItem;
import app.fx.FxResources;

import com.fenvaro.camera3.effect.process.EffectFilter;

import java.util.ArrayList;
import java.util.List;

/** Builds the filter panel's categories from the tables of {@link FxResources}. */
public final class FxItemFactory {

    private FxItemFactory() {
    }

    /**
     * Position 0 of each category is its ORIGINAL item (the panel never applies it from a tap);
     * the category's effects follow from position 1.
     */
    public static List<CategoryItem> createItems(Context context) {
        List<CategoryItem> categories = new ArrayList<>();
        for (int i = 0; i < FxResources.categoryTextIds.length; i++) {
            String text = context.getString(FxResources.categoryTextIds[i]);
            int icon = FxResources.categoryIconIds[i];
            int color = FxResources.categoryColorIds[i];
            List<CategoryFxFragment.SubFxItem> effects = new ArrayList<>();
            effects.add(new CategoryFxFragment.SubFxItem(icon, text, color, EffectFilter.Type.ORIGINAL));
            for (int j = 0; j < FxResources.effectNames[i].length; j++) {
                effects.add(new CategoryFxFragment.SubFxItem(FxResources.filterIconIds[i][j],
                        FxResources.effectNames[i][j], color, EffectFilter.Type.LUT));
            }
            categories.add(new CategoryItem(icon, text, color, effects));
        }
        return categories;
    }
}
