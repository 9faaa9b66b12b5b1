package effects;

import android.graphics.Bitmap;

import com.fenvaro.camera3.effect.process.EffectFilter;
import com.fenvaro.media.matrix.proc.algorithms.Algorithm;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect chain of the live preview. The GPU renderer that drew it over the camera frames is
 * not rebuilt: apply runs the chain over a frame with the EffectFilter steps captures use.
 */
public class CameraEffectProcess {

    private List<EffectFilter> effects = new ArrayList<>();

    public void setEffects(List<EffectFilter> effects) {
        this.effects = effects;
    }

    /** The frame with each effect of the chain applied in order. */
    public Bitmap apply(Bitmap frame) {
        for (EffectFilter effect : effects) {
            Algorithm algorithm = EffectFilter.getProcessor(effect).getAlgorithm();
            if (algorithm != null) {
                frame = algorithm.apply(frame);
            }
        }
        return frame;
    }
}
