package event;

/** A list entered or left select mode. */
public class SelectModeChangeEvent {
    private final boolean selectMode;

    public SelectModeChangeEvent(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }
}
