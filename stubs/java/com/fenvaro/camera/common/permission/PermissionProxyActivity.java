// Stand-in for the maker's common library (com.fenvaro.camera.common): a see-through activity that
// asks the platform for permissions and reports allow / deny / deny-and-never-ask to the callback.
package com.fenvaro.camera.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import callback.PermissionResultCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests the given permissions and reports a single outcome to the pending callback:
 * deny-and-never-ask if any permission was refused without a rationale, else deny if any was
 * refused, else allow.
 */
public class PermissionProxyActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;
    private static PermissionResultCallback pendingCallback;

    public static void start(Context context, String[] permissions, PermissionResultCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionProxyActivity.class).putExtra(EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> allowed = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> never = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                allowed.add(permissions[i]);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                denied.add(permissions[i]);
            } else {
                never.add(permissions[i]);
            }
        }
        PermissionResultCallback callback = pendingCallback;
        pendingCallback = null;
        finish();
        if (callback == null) {
            return;
        }
        if (!never.isEmpty()) {
            callback.deniAndNotAskAgain(never.toArray(new String[0]));
        } else if (!denied.isEmpty()) {
            callback.deny(denied.toArray(new String[0]));
        } else {
            callback.allow(allowed.toArray(new String[0]));
        }
    }
}
