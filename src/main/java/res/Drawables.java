package res;

/** Icon of the storage permission item. */
public final class Drawables {
    public static final int permissionIcon = R.drawable.ic_permission_storage;

    private Drawables() {
    }
}
