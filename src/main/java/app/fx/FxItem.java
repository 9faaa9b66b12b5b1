package app.fx;

/** One entry of the filter panel: an icon, a label and the colour that marks it. */
public class FxItem {

    private int iconId;
    private String text;
    private int colorId;

    public FxItem() {
    }

    public FxItem(int iconId, String text, int colorId) {
        this.iconId = iconId;
        this.text = text;
        this.colorId = colorId;
    }

    public int getIconId() {
        return iconId;
    }

    public String getText() {
        return text;
    }

    public int getColorId() {
        return colorId;
    }
}
