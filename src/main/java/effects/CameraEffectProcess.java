package effects;

import com.fenvaro.camera3.effect.process.EffectFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect chain of the live preview. The GPU renderer that drew it over the camera frames is
 * not rebuilt: the preview shows the frames as the camera gives them, and captures carry the
 * chain through EffectRenderer.
 */
public class CameraEffectProcess {

    private List<EffectFilter> effects = new ArrayList<>();

    public void setEffects(List<EffectFilter> effects) {
        this.effects = effects;
    }
}
