package portrait;

/** The portrait effect; its ordinals index the values of the portrait blur filter. */
public class PortraitEffect {

    public enum AdjustType {
        BLUR,
        BRIGHTNESS
    }
}
