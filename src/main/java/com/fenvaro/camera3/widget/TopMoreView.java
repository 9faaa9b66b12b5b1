/*
 * A panel listing the modes kept out of the tabs, a wide-lens item and an edit entry. setDataList
 * fills the modes list and the row's children together, so the i-th child stands for the i-th
 * mode; setCameraMode relies on that order. A tap on a mode asks the listener to switch with
 * smartSwitch false, and the edit entry calls go2EditMenu. hide fades out and then goes GONE, and
 * show restores alpha and visibility.
 */
package com.fenvaro.camera3.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.R;
import app.res2.CameraMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The top-more panel: the modes kept out of the tabs (a tap switches to one), the wide-lens
 * state, and the way to the mode-list editor.
 */
public class TopMoreView extends LinearLayout {

    public interface Listener {
        void go2EditMenu();

        void switchNewCameraModeAndInitUi(CameraMode mode, boolean smartSwitch);
    }

    private final LinearLayout modeRow;
    private final View wideItem;
    private final List<CameraMode> modes = new ArrayList<>();
    private Listener listener;

    public TopMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_top_more, this, true);
        modeRow = findViewById(R.id.top_more_modes);
        wideItem = findViewById(R.id.top_more_wide);
        findViewById(R.id.top_more_edit).setOnClickListener(v -> {
            if (listener != null) listener.go2EditMenu();
        });
    }

    /** The first TopMoreView in the view tree under root, or null. */
    public static TopMoreView find(View root) {
        // Searches depth first: the root itself, then the children in index order.
        if (root instanceof TopMoreView) return (TopMoreView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TopMoreView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void setTopMoreCallback(Listener listener) {
        this.listener = listener;
    }

    public void setDataList(List<CameraMode> dataList) {
        modes.clear();
        // Copies into the view's own list, so later changes to the caller's list cannot break the
        // match between index and child.
        modes.addAll(dataList);
        modeRow.removeAllViews();
        for (CameraMode mode : modes) {
            TextView item = (TextView) inflate(getContext(), R.layout.item_widget_choice, null);
            item.setText(mode.getTitleRes());
            item.setOnClickListener(v -> {
                // Each item's listener holds the mode it was built for.
                if (listener != null) listener.switchNewCameraModeAndInitUi(mode, false);
            });
            modeRow.addView(item);
        }
    }

    public void setCameraMode(CameraMode mode) {
        // Relies on one child per mode, both built in the same order in setDataList.
        for (int i = 0; i < modeRow.getChildCount(); i++) modeRow.getChildAt(i).setSelected(modes.get(i) == mode);
    }

    public void setWideSelected(boolean selected) {
        wideItem.setSelected(selected);
    }

    public void show() {
        // hide leaves alpha at 0, so without this reset the panel would come back visible but
        // transparent.
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    /** Fades out over duration milliseconds, then goes GONE and tells the listener. */
    public void hide(long duration, Animator.AnimatorListener endListener) {
        // Fades from the current alpha, so a panel that is already part way faded continues from
        // where it is; a duration of 0 ends at once.
        ObjectAnimator fade = ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f).setDuration(duration);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set when the fade ends, and only then is the caller's listener told.
                setVisibility(GONE);
                if (endListener != null) endListener.onAnimationEnd(animation);
            }
        });
        fade.start();
    }
}
