/*
 * Feeds the effect-thumbnail strip one row per FxItem, held in the adapter's own list. The
 * selected row shows a mark view and uses the item's color both as background and as label color;
 * other rows get a transparent background and a fixed label color. Selection changes through
 * select, which rebinds only the two affected rows, or through a tap, which rebinds all rows and
 * calls ThumbSelectListener; taps on row 0 are ignored. setItems replaces the list but ignores
 * null or empty input.
 */
package app.fx;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class FxThumbAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final int thumbWidth;

    /**
     * The adapter keeps its own final list and refills it by clear and addAll, so later changes to
     * the caller's list do not change what is shown.
     */
    private final List<FxItem> items = new ArrayList<>();

    private ThumbSelectListener listener;

    /**
     * -1 means no thumbnail is selected, so no row shows the mark.
     */
    private int selectedPosition = -1;
    private int previousPosition;

    private int selectedColor       = Color.BLACK;
    private int unselectedColor     = Color.WHITE;

    public FxThumbAdapter(Context context, List<? extends FxItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        thumbWidth = (int) (outMetrics.widthPixels / 7.5f);
        // Null or empty input leaves the list empty, giving zero rows.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(LayoutRes.layoutLowerI, parent, false);
        return new ThumbViewHolder(v);
    }

    public void setListener(ThumbSelectListener listener) {
        this.listener = listener;
    }

    public void select(int position) {
        // Selecting the current position does nothing, so repeated select calls cause no rebinds.
        // Example: with 3 selected, select(5) rebinds rows 3 and 5.
        if (position == selectedPosition) {
            return;
        }
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        bindItem((ThumbViewHolder) h, position);
    }

    public void bindItem(ThumbViewHolder h, int position) {
        // Guards against a -1 position, which would otherwise fail in items.get.
        if (position == -1) {
            return;
        }
        h.thumbView.setImageResource(items.get(position).getIconId());
        // A space is appended after every label.
        h.labelView.setText(items.get(position).getText() + " ");
        // Both branches set mark visibility, background and text color, so a recycled view never
        // keeps another row's selected look. Example: an item whose color resource is red gets a
        // red background and red label text.
        if (selectedPosition == position) {
            h.markView.setVisibility(View.VISIBLE);
            int backgroundColor = context.getResources().getColor(items.get(position).getColorId());
            h.backgroundView.setBackgroundColor(backgroundColor);
            h.labelView.setTextColor(backgroundColor);
        } else {
            h.markView.setVisibility(View.GONE);
            h.backgroundView.setBackgroundColor(Color.TRANSPARENT);
            h.labelView.setTextColor(context.getResources().getColor(ColorRes.colorLowerB));
        }
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final AppCompatImageView thumbView;
        final TextView           labelView;
        final AppCompatImageView markView;
        final View               backgroundView;

        public ThumbViewHolder(View v) {
            super(v);
            thumbView = v.findViewById(IdRes.idLowerL0);
            labelView = v.findViewById(IdRes.idE1);
            markView = v.findViewById(IdRes.idLowerM0);
            backgroundView = v.findViewById(IdRes.idY);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // the first thumb cannot be selected
            if (position != RecyclerView.NO_POSITION && position != 0) {
                // The listener is called only when the tap moves the selection, so re-tapping the
                // selected thumbnail does not report again. notifyDataSetChanged rebinds every
                // row, whereas select rebinds only two.
                previousPosition = selectedPosition;
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onThumbSelected(selectedPosition);
                    }
                }
            }
        }
    }

    public void setItems(List<? extends FxItem> items) {
        // Null or empty input is ignored, so the previous thumbnails stay on screen. The selection
        // is not reset here; a caller that wants a different one calls select afterwards.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public interface ThumbSelectListener {
        void onThumbSelected(int position);
    }

}
