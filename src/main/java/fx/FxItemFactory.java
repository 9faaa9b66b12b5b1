package fx;

import android.content.Context;

import app.R;
import app.fx.CategoryFxFragment;
import app.fx.CategoryItem;
import app.fx.FxResources;

import com.fenvaro.camera3.effect.process.EffectFilter;

import java.util.ArrayList;
import java.util.List;

/** Builds the filter panel's categories from the tables of {@link FxResources}. */
public final class FxItemFactory {

    // The lookup table of each category's effects, by category position (0 has none).
    private static final int[] categoryLuts = {0, R.raw.lut_portrait, R.raw.lut_vintage, R.raw.lut_food,
            R.raw.lut_movie, R.raw.lut_travel, R.raw.lut_film, R.raw.lut_landscape, R.raw.lut_sky,
            R.raw.lut_lomo, R.raw.lut_bw};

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
                CategoryFxFragment.SubFxItem item = new CategoryFxFragment.SubFxItem(FxResources.filterIconIds[i][j],
                        FxResources.effectNames[i][j], color, EffectFilter.Type.LUT);
                item.setLutResource(categoryLuts[i]);
                effects.add(item);
            }
            categories.add(new CategoryItem(icon, text, color, effects));
        }
        return categories;
    }
}
