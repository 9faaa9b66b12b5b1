package thumbnail;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import com.fenvaro.camera3.widget.UiCameraBottomView;
import java.io.InputStream;

/** Shows the newest photo or video of DCIM/Camera on the bottom bar's gallery button. */
public class ThumbnailManager {
    private final UiCameraBottomView bottomView;

    public ThumbnailManager(UiCameraBottomView bottomView) {
        this.bottomView = bottomView;
    }

    /** A save just finished (told on the saver's thread): the thumbnail moves to it. */
    public void onMediaSaved(Activity activity) {
        load(activity);
    }

    /** Looks up and decodes on the calling thread; only the button is updated on the UI thread. */
    public void load(Activity activity) {
        Uri files = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE};
        try (Cursor cursor = activity.getContentResolver().query(files, projection,
                MediaStore.Files.FileColumns.RELATIVE_PATH + " LIKE 'DCIM/Camera%'", null,
                MediaStore.Files.FileColumns._ID + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            boolean video = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            Uri uri = ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            Bitmap bitmap = null;
            if (!video) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
            }
            Bitmap thumbnail = bitmap;
            activity.runOnUiThread(() -> bottomView.setThumbnail(uri, thumbnail));
        } catch (Exception e) {
            util.LogUtils.e(e, "thumbnail");
        }
    }
}
