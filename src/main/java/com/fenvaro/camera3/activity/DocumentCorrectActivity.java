/*
 * Rebuilds a camera frame from raw RGBA bytes and opens a correction dialog over it in a
 * full-screen black window. The caller must put the byte array into the shared holder under
 * keyRgbaByteArray, and pass size, save path and location as intent extras, before starting this
 * activity. take removes the array, so a later onCreate without a fresh put finds nothing and
 * shows no dialog. When the fragment reports it is done, the activity finishes.
 */
package com.fenvaro.camera3.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenvaro.camera3.data.DataHolder;
import com.fenvaro.media.cv.ui.fragment.ImageCorrectFragment;

import callback.OnFragmentFinishListener;
import hd.camera.photo.gallery.editor.R;

import java.nio.ByteBuffer;

public class DocumentCorrectActivity extends AppCompatActivity {

    /**
     * Only the byte-array key is used with the holder; the other four name intent extras.
     */
    public static String keyRgbaByteArray = "key_rgba_byte_array";
    public static String keyRgbaByteWidth = "key_rgba_byte_width";
    public static String keyRgbaByteHeight = "key_rgba_byte_height";
    public static String keySavePath = "key_save_path";
    public static String keyLocation = "key_location";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_correct);
        Log.e("documentTest","onCreate");
        // Draw behind the status and navigation bars
        Window window = getWindow();
        // setStatusBarColor and setNavigationBarColor only take effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);
        View decorView = window.getDecorView();
        // Lets the layout extend under the status and navigation bars.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(option);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // On API 28 and above, content may also extend into a display cutout on the short
            // edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
            Object o = DataHolder.getInstance().take(keyRgbaByteArray);
            Log.e("documentTest","o="+o);
            if(o!=null){
                byte[] byteArray = (byte[]) o;
                int width = getIntent().getIntExtra(keyRgbaByteWidth, 0);
                int height = getIntent().getIntExtra(keyRgbaByteHeight, 0);
                String savePath = getIntent().getStringExtra(keySavePath);
                Location location = getIntent().getParcelableExtra(keyLocation);
                // Width and height fall back to 0 when the extras are missing, and createBitmap
                // rejects a zero size.
                Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
                ByteBuffer buff = ByteBuffer.wrap(byteArray);
                // The array must hold at least width*height*4 bytes: for a 100x200 frame that is
                // 80,000 bytes, or copyPixelsFromBuffer throws.
                bitmap.copyPixelsFromBuffer(buff);
                Log.e("documentTest","width="+width+"  height="+height+"  savePath="+savePath+" bitmap="+bitmap);

                ImageCorrectFragment fragment = ImageCorrectFragment.Companion.newInstance(0,bitmap,
                        savePath, Bitmap.CompressFormat.JPEG,
                        new OnFragmentFinishListener() {

                            @Override
                            public void onFinish(Fragment f) {
                                finish();

                            }

                        }, true, location);
                fragment.show(getSupportFragmentManager(), "ImageCorrectFragment");
            }

    }

}
