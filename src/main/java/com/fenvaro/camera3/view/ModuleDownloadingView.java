package com.fenvaro.camera3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.R;

/**
 * Covers the preview while a mode waits for its on-demand module; its button asks the fragment
 * to start the mode's preview again (which offers the download while the module is missing).
 */
public class ModuleDownloadingView extends FrameLayout {

    public interface Listener {
        void onStartModulePreview();
    }

    private final TextView nameText;
    private Listener listener;

    public ModuleDownloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_module_downloading, this, true);
        nameText = findViewById(R.id.module_name_text);
        findViewById(R.id.module_start_button).setOnClickListener(v -> {
            if (listener != null) listener.onStartModulePreview();
        });
        // The cover takes every touch, so the preview beneath gets none.
        setClickable(true);
    }

    public void setModuleDownloadCallback(Listener listener) {
        this.listener = listener;
    }

    public void setModuleName(String moduleName) {
        nameText.setText(moduleName == null ? "" : getResources().getString(R.string.module_needed, moduleName));
    }
}
