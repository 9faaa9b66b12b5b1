/*
 * A single shared holder keeps the last attached activity through a weak reference, so a finished
 * activity can still be collected; getActivity gives null before any attach or once the activity
 * is gone.
 */
package permission;

import android.app.Activity;
import java.lang.ref.WeakReference;

/** The camera activity in front, held weakly. */
public final class ActivityHolder {
    public static final ActivityHolder INSTANCE = new ActivityHolder();

    private WeakReference<Activity> activity = new WeakReference<>(null);

    private ActivityHolder() {
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }
}
