/*
 * A text view that opens the filter panel: it supplies default text and a default look only where
 * the layout gave none, and forwards clicks to the listener. The active state is shown through the
 * selected state, which a state-list background can draw.
 */
package com.fenvaro.camera3.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import app.R;

/** Opens the filter panel; shown selected while a filter is in use. */
public class FilterButton extends AppCompatTextView {

    public interface Listener {
        void onFilterClick();
    }

    private Listener listener;

    public FilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text set in the layout attributes is kept.
        if (getText().length() == 0) setText(R.string.filter_button);
        // White text comes only with the default background, so a layout's own background keeps
        // its own text colour.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.widget_button_bg);
            setTextColor(Color.WHITE);
        }
        setOnClickListener(v -> {
            if (listener != null) listener.onFilterClick();
        });
    }

    public void setOnFilterListener(Listener listener) {
        this.listener = listener;
    }

    public void setFilterActive(boolean active) {
        setSelected(active);
    }
}
