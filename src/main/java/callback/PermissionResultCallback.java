package callback;

import android.content.Context;
import androidx.fragment.app.Fragment;

/** The result of a permission request made through PermissionProxyActivity. */
public interface PermissionResultCallback {
    void allow(String... permissions);

    void deny(String... permissions);

    void deniAndNotAskAgain(String... permissions);

    Fragment getUiFragment();

    Context getContext();
}
