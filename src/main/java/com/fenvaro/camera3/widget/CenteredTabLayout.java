/*
 * Shows mode tabs in a horizontal strip and keeps the selected tab at this view's centre.
 * setAdapter inflates one text view per tab, in the same order as the tabs list, so an index means
 * the same tab in both. Every path goes through select(), which marks one child, shifts the strip
 * by translation and reports to the listener only when asked. Taps, swipes and setCurrentMode
 * report; setAdapter and selectMode do not. onLayout centres again because child positions are
 * known only after layout.
 */
package com.fenvaro.camera3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.R;
import app.res2.CameraMode;
import com.fenvaro.lib.cameracompat.PreviewGestures;
import java.util.ArrayList;
import java.util.List;

/**
 * The mode tabs, with the selected tab kept in the middle. A tap on a tab or a horizontal swipe
 * over the preview selects a tab and reports it.
 */
public class CenteredTabLayout extends FrameLayout implements PreviewGestures.GestureListener {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, Tab tab);

        /** Told just before a swipe selects a tab. */
        void onGestureTriggerCenterTab();
    }

    public static class Tab {
        private final CameraMode tag;
        /**
         * A string resource id handed to setText; it stays 0 unless setTitle is called.
         */
        private int title;

        public Tab(CameraMode tag) {
            this.tag = tag;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public CameraMode getTag() {
            return tag;
        }
    }

    public static class TabAdapter {
        private final List<Tab> tabs;

        public TabAdapter(List<Tab> tabs) {
            // Copies the list, so later changes to the caller's list do not change the tabs.
            this.tabs = new ArrayList<>(tabs);
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * -1 while nothing is selected; clearTabs puts it back to -1.
     */
    private int selected = -1;

    public CenteredTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCenteredTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setAdapter(TabAdapter adapter, int selectedIndex) {
        clearTabs();
        for (Tab tab : adapter.tabs) {
            TextView view = (TextView) inflate(getContext(), R.layout.item_widget_choice, null);
            view.setText(tab.title);
            // Takes the index before the add, so each tap listener holds its own tab's position in
            // both the tabs list and the strip.
            int position = tabs.size();
            view.setOnClickListener(v -> select(position, true));
            tabs.add(tab);
            strip.addView(view);
        }
        // An index outside the tabs leaves nothing selected, because select() ignores it.
        select(selectedIndex, false);
    }

    public void clearTabs() {
        tabs.clear();
        strip.removeAllViews();
        selected = -1;
    }

    /** Moves the selection to the mode's tab without reporting it. */
    public void selectMode(CameraMode mode) {
        // An unknown mode gives -1, which select() ignores, so the old selection stays.
        select(indexOf(mode), false);
    }

    /** Selects the mode's tab and reports it. */
    public void setCurrentMode(CameraMode mode) {
        select(indexOf(mode), true);
    }

    public void release() {
        listener = null;
        clearTabs();
    }

    @Override
    public void onSwipe(int x, int y) {
        // A negative x moves to the next tab and a positive x to the previous one; for example,
        // with tab 2 selected, x = -30 targets tab 3. x of 0, or a step past either end, returns
        // without telling the listener.
        int target = x < 0 ? selected + 1 : selected - 1;
        if (x == 0 || target < 0 || target >= tabs.size()) return;
        // The listener hears about the swipe before select() reports the new tab.
        if (listener != null) listener.onGestureTriggerCenterTab();
        select(target, true);
    }

    private int indexOf(CameraMode mode) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tag == mode) return i;
        }
        return -1;
    }

    private void select(int position, boolean report) {
        if (position < 0 || position >= tabs.size()) return;
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setSelected(i == position);
        centerSelected();
        if (report && listener != null) listener.onTabSelected(position, tabs.get(position));
    }

    private void centerSelected() {
        if (selected < 0) return;
        View tab = strip.getChildAt(selected);
        // Shifts the strip so the tab's centre meets this view's centre: with a width of 1000 and
        // a tab at left 300 and width 200, the centre is 400, so the translation is 100. Before
        // the first layout the positions are 0, so onLayout repeats this.
        strip.setTranslationX(getWidth() / 2f - (tab.getLeft() + tab.getWidth() / 2f));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerSelected();
    }
}
