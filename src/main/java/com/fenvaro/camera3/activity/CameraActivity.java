package com.fenvaro.camera3.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import app.modules.DynamicFeatureManager;
import callback.PermissionResultCallback;
import com.fenvaro.camera.common.permission.PermissionProxyActivity;
import com.tencent.mmkv.MMKV;
import util.PermissionUtils;

/**
 * The launcher: hosts the camera screen, which the filter panel finds as the primary navigation
 * fragment. On a first start without the camera permission it asks through the permission proxy
 * first (the screen restarts the app only when the permission is lost later).
 */
public class CameraActivity extends AppCompatActivity implements PermissionResultCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MMKV.initialize(this);
        DynamicFeatureManager.INSTANCE.init(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
                addCameraScreen();
            } else {
                PermissionProxyActivity.start(this, PermissionUtils.getRequiredPermissions(), this);
            }
        }
    }

    private void addCameraScreen() {
        CameraUiFragment fragment = new CameraUiFragment();
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .setPrimaryNavigationFragment(fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void allow(String... permissions) {
        addCameraScreen();
    }

    @Override
    public void deny(String... permissions) {
        finish();
    }

    @Override
    public void deniAndNotAskAgain(String... permissions) {
        finish();
    }

    @Override
    public Fragment getUiFragment() {
        return getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
