package permissionmodel;

/** One row of the permission dialog: icon, title and description resources. */
public class PermissionItem {
    public final int icon;
    public final int title;
    public final int description;

    public PermissionItem(int icon, int title, int description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }
}
