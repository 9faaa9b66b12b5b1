package event;

/** How many items of a list in select mode are selected, and whether that is all of them. */
public class SelectSizeChangeEvent {
    private final int selectCount;
    private final boolean allSelected;

    public SelectSizeChangeEvent(int selectCount, boolean allSelected) {
        this.selectCount = selectCount;
        this.allSelected = allSelected;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public int getCount() {
        return selectCount;
    }

    public int selectCount() {
        return selectCount;
    }

    public boolean isAllSelected() {
        return allSelected;
    }
}
