package callback;

import androidx.fragment.app.Fragment;

/** Told when a fragment has finished its work and closed. */
public interface OnFragmentFinishListener {
    void onFinish(Fragment fragment);
}
