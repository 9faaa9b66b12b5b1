package seekbar;

/** One progress change of an IndicatorSeekBar. */
public class SeekEvent {
    public final int progress;
    public final boolean fromUser;

    public SeekEvent(int progress, boolean fromUser) {
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
