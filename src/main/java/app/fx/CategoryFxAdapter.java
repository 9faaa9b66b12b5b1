/*
 * Feeds a RecyclerView one row per CategoryItem, showing the item's icon, title and tint color,
 * and marks one row as selected with a different background drawable. The selection changes in two
 * ways: from outside through select, or from a tap handled by CategoryViewHolder. Both paths
 * update selectedPosition and ask RecyclerView to rebind the old and new rows. A tap also reports
 * the position to the CategorySelectListener. Each icon is given one fifth of the display width.
 */
package app.fx;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.List;

public class CategoryFxAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final int      itemWidth;
    private final List<CategoryItem> items;
    private CategorySelectListener   listener;

    private int previousPosition;
    /**
     * Starts at 0, so row 0 shows the selected background before any select call or tap.
     */
    private int selectedPosition = 0;

    private final String tag = "CategoryFxAdapter";


    public CategoryFxAdapter(Context context, List<CategoryItem> items) {
        this.context  = context;
        inflater      = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Integer division: a 1080-pixel-wide display gives 1080 / 5 = 216 pixels per icon, and
        // any remainder is dropped.
        itemWidth     = outMetrics.widthPixels / 5;
        this.items = items;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(LayoutRes.layoutLowerH, parent, false);
        return new CategoryViewHolder(v);
    }

    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds the old and new rows without checking whether they are equal, and never calls the
     * listener, so a host can restore a highlight without it being reported back as a selection.
     */
    public void select(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(previousPosition);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        bindItem((CategoryViewHolder) h, position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void bindItem(CategoryViewHolder h, int position) {
        // Guards against a -1 position, which would otherwise fail in items.get.
        if (position == -1) {
            return;
        }
        // Set on every bind because holders are recycled between rows, and each inflated icon must
        // take the computed width.
        ViewGroup.LayoutParams ivLp = h.iconView.getLayoutParams();
        ivLp.width                  = itemWidth;
        h.iconView.setLayoutParams(ivLp);
        h.iconView.setImageResource(items.get(position).getIconId());
        h.titleView.setText(items.get(position).getText());
        // The item's color id is resolved through the context's resources on each bind, so the id
        // must name a color resource.
        h.tintView.setBackgroundColor(context.getResources().getColor(items.get(position).getColorId()));

        // Both branches set a background, so a recycled view never keeps the highlight of the row
        // it showed before.
        if (position == selectedPosition) {
            h.container.setBackgroundResource(DrawableRes.drawableI);
        } else {
            h.container.setBackgroundResource(DrawableRes.drawableJ);
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView         iconView;
        final TextView          titleView;
        final RelativeLayout    container;
        final View              tintView;

        public CategoryViewHolder(View v) {
            super(v);
            iconView  = v.findViewById(IdRes.idLowerN0);
            titleView = v.findViewById(IdRes.idF1);
            tintView  = v.findViewById(IdRes.idC1);
            container = v.findViewById(IdRes.idS0);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is returned while the adapter's data is out of sync with the layout, and
            // such taps are dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Rows are rebound only when the tap moves the selection, but the listener below
                // is called even when the tapped row was already selected, so the host sees
                // repeated taps too.
                previousPosition = selectedPosition;
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(previousPosition);
                }
                if (listener != null) {
                    listener.onCategorySelected(position);
                }
            }
        }
    }

    public interface CategorySelectListener {
        void onCategorySelected(int position);
    }
}
