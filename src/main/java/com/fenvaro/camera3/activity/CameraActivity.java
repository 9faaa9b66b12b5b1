package com.fenvaro.camera3.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import app.modules.DynamicFeatureManager;
import com.tencent.mmkv.MMKV;

/** The launcher: hosts the camera screen, which the filter panel finds as the primary navigation fragment. */
public class CameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MMKV.initialize(this);
        DynamicFeatureManager.INSTANCE.init(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            CameraUiFragment fragment = new CameraUiFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .setPrimaryNavigationFragment(fragment)
                    .commit();
        }
    }
}
