package app.fx;

import java.util.List;

/** A category of the filter panel with the effects it opens. */
public class CategoryItem extends FxItem {

    private final List<? extends FxItem> subItems;

    public CategoryItem(int iconId, String text, int colorId, List<? extends FxItem> subItems) {
        super(iconId, text, colorId);
        this.subItems = subItems;
    }

    @SuppressWarnings("unchecked")
    public List<FxItem> getSubItems() {
        return (List<FxItem>) subItems;
    }
}
