package permission;

/** One permission the user turned off for good: icon, name and a description (-1 for none). */
public class PermissionDenyItem {
    public final int icon;
    public final int text;
    public final int description;

    public PermissionDenyItem(int icon, int text, int description) {
        this.icon = icon;
        this.text = text;
        this.description = description;
    }
}
