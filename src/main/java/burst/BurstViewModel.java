package burst;

import androidx.lifecycle.ViewModel;

/** The timed-burst state scoped to the camera screen. */
public class BurstViewModel extends ViewModel {
}
