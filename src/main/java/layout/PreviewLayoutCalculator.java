package layout;

import android.content.res.Resources;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Places the preview and the bottom bar. The preview fills the container width at the preview's
 * shape (portrait). If it then fits between the top menu and a bottom bar of the usual height it
 * sits under the top menu and the bottom bar takes the rest; otherwise it is a full preview from
 * the status bar and the bottom bar keeps its usual height over it.
 */
public final class PreviewLayoutCalculator {

    public interface Callback {
        int getContainerWidth();

        int getContainerHeight();

        int getPreviewSizeWidth();

        int getPreviewSizeHeight();

        int getStatusBarHeight();

        int getNavigationBarHeight();

        int getTopMenuHeight();

        int getTopMargin();

        int getBottomBarHeight();

        int getModeTabHeight();

        int getAdjustBarHeight();

        FrameLayout.LayoutParams getPreviewLayoutParams();

        void onPreviewLayout(FrameLayout.LayoutParams params, int width, int height, boolean fullPreview);

        void onBottomLayout(int height, int offset);
    }

    private PreviewLayoutCalculator() {
    }

    public static void calculate(Resources resources, Callback callback) {
        int containerWidth = callback.getContainerWidth();
        int containerHeight = callback.getContainerHeight();
        int longSide = Math.max(callback.getPreviewSizeWidth(), callback.getPreviewSizeHeight());
        int shortSide = Math.min(callback.getPreviewSizeWidth(), callback.getPreviewSizeHeight());
        if (containerWidth <= 0 || containerHeight <= 0 || shortSide <= 0) {
            return;
        }
        int width = containerWidth;
        int height = Math.round((float) containerWidth * longSide / shortSide);
        int usable = containerHeight - callback.getNavigationBarHeight();
        int top = callback.getStatusBarHeight() + callback.getTopMenuHeight() + callback.getTopMargin();
        int bottomBar = callback.getBottomBarHeight();
        boolean fullPreview = top + height + bottomBar + callback.getModeTabHeight() > usable;
        if (fullPreview) {
            top = callback.getStatusBarHeight();
        }
        FrameLayout.LayoutParams params = callback.getPreviewLayoutParams();
        params.width = width;
        params.height = height;
        params.topMargin = top;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        callback.onPreviewLayout(params, width, height, fullPreview);
        int below = usable - top - height - callback.getModeTabHeight();
        callback.onBottomLayout(fullPreview ? bottomBar : Math.max(bottomBar, below), 0);
    }
}
