// Stand-in for the maker's camera library (com.fenvaro.lib.cameracompat): the transparent view over
// the preview that turns touches into pinch-zoom, swipe, vertical-scroll and tap callbacks. A tap
// goes to the open camera (focus at the point, then Callback.onSingleTap).
package com.fenvaro.lib.cameracompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class PreviewGestures extends View {

    /**
     * Pinch callbacks. The stand-in has only the new gesture, which reports the total span change
     * (onScaleStart/onScaleTotal/onScaleEnd); the old gesture's factor callbacks are never called.
     */
    public interface Listener {
        void onScaleStart();

        void onScaleTotal(double total);

        void onScaleEnd();

        void onZoomStarted();

        void onScale(float scaleFactor);

        void onZoomChanged(float totalFactor);

        void onZoomEnd();
    }

    /** A horizontal swipe: x is the horizontal distance (negative to the left), y the vertical. */
    public interface GestureListener {
        void onSwipe(int x, int y);
    }

    /** A vertical drag: the finger's move since the last event, negative upwards. */
    public interface OnVerticalScrollListener {
        void onVerticalScroll(float distance);

        /** A long press on the preview (the focus view locks the exposure there). */
        void onLongPress(int x, int y);
    }

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final List<GestureListener> gestureListeners = new ArrayList<>();
    private Listener scaleListener;
    private GestureListener swipeListener;
    private OnVerticalScrollListener verticalScrollListener;
    private boolean horizontalSwipe = true;
    private boolean supportScale = true;
    private boolean scaling;
    private float startSpan;

    public PreviewGestures(Context context) {
        this(context, null);
    }

    public PreviewGestures(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (!supportScale || scaleListener == null) {
                    return false;
                }
                scaling = true;
                startSpan = detector.getCurrentSpan();
                scaleListener.onScaleStart();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleListener.onScaleTotal(detector.getCurrentSpan() - startSpan);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                scaleListener.onScaleEnd();
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                CameraController controller = CameraController.active;
                if (controller != null) {
                    controller.onPreviewTap((int) e.getX(), (int) e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (!scaling && verticalScrollListener != null) {
                    verticalScrollListener.onLongPress((int) e.getX(), (int) e.getY());
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!scaling && verticalScrollListener != null && Math.abs(dy) > Math.abs(dx)) {
                    verticalScrollListener.onVerticalScroll(-dy);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (scaling || !horizontalSwipe || e1 == null || Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                int x = (int) (e2.getX() - e1.getX());
                int y = (int) (e2.getY() - e1.getY());
                if (swipeListener != null) {
                    swipeListener.onSwipe(x, y);
                }
                for (GestureListener listener : new ArrayList<>(gestureListeners)) {
                    listener.onSwipe(x, y);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scaling = false;
        }
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            scaling = true;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setOnScaleListener(Listener listener) {
        scaleListener = listener;
    }

    /** The camera screen asks for the new gesture, the only one the stand-in has. */
    public void setNewScaleGesture(boolean newScaleGesture) {
    }

    public void setSwipeListener(GestureListener listener) {
        swipeListener = listener;
    }

    public void addGestureListener(GestureListener listener) {
        gestureListeners.add(listener);
    }

    public void setOnVerticalScrollListener(OnVerticalScrollListener listener) {
        verticalScrollListener = listener;
    }

    public void setIsHorizontalSwipe(boolean horizontalSwipe) {
        this.horizontalSwipe = horizontalSwipe;
    }

    public void setIsSupportScale(boolean supportScale) {
        this.supportScale = supportScale;
    }

    /** Forgets a gesture in progress. */
    public void reset() {
        scaling = false;
    }

    /** The new gesture keeps no running factor, so there is nothing to reset. */
    public void resetScale() {
    }
}
