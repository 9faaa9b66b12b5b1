/*
 * Reads both saved menus through MenuEditHelper and keeps each as a list that the activity shares
 * with one ModeAdapter. Taps and drags change those lists in place, so at Done they hold exactly
 * the order left on screen, which is then written back under the same extra keys the lists came in
 * on.
 */
package com.fenvaro.camera3.menuedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.R;
import app.res2.CameraMode;

/**
 * Edits the two mode lists the camera screen hands over: the centre tabs ("above_rec_data_list")
 * and the top-more menu ("floor_rec_data_list"). A tap moves a mode to the other list, a long
 * press drags it within its list, and Done returns both lists with result 290.
 */
public class EditModeActivity extends AppCompatActivity {

    /**
     * Used as the result code instead of RESULT_OK, so the caller must compare against this value
     * to read the edited lists.
     */
    public static final int RESULT_MENU_EDITED = 290;

    private final List<CameraMode> centerModes = new ArrayList<>();
    private final List<CameraMode> moreModes = new ArrayList<>();
    private ModeAdapter centerAdapter;
    private ModeAdapter moreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mode);
        Intent intent = getIntent();
        // getCenterTabModes returns an array, and copying it into centerModes gives a list that
        // can grow and shrink as modes move.
        centerModes.addAll(Arrays.asList(
                MenuEditHelper.INSTANCE.getCenterTabModes(intent.getStringExtra("above_rec_data_list"), this)));
        moreModes.addAll(MenuEditHelper.INSTANCE.getDataList(intent.getStringExtra("floor_rec_data_list"), this));
        // A mode is in one list only, the centre row taking precedence.
        moreModes.removeAll(centerModes);
        centerAdapter = setUpList(R.id.edit_center_list, centerModes);
        moreAdapter = setUpList(R.id.edit_more_list, moreModes);
        findViewById(R.id.edit_done).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("above_rec_data_list", MenuEditHelper.INSTANCE.toMenu(centerModes));
            data.putExtra("floor_rec_data_list", MenuEditHelper.INSTANCE.toMenu(moreModes));
            setResult(RESULT_MENU_EDITED, data);
            finish();
        });
    }

    /**
     * The adapter and the drag callback both hold the same list object the activity keeps, so
     * every change goes straight into what Done writes out.
     */
    private ModeAdapter setUpList(int listId, List<CameraMode> modes) {
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(this));
        ModeAdapter adapter = new ModeAdapter(modes);
        list.setAdapter(adapter);
        // Dragging is allowed up and down, and the swipe directions are 0, so onSwiped is never
        // reached and stays empty.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView view, @NonNull RecyclerView.ViewHolder from,
                                  @NonNull RecyclerView.ViewHolder to) {
                // The list is swapped before the adapter is told, so rows bound during the move
                // read the new order; returning true accepts the move.
                Collections.swap(modes, from.getAdapterPosition(), to.getAdapterPosition());
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(list);
        return adapter;
    }

    /** Moves the mode at position to the end of the other list; the centre row keeps one mode at least. */
    private void moveToOtherList(List<CameraMode> from, int position) {
        if (from == centerModes && centerModes.size() == 1) return;
        List<CameraMode> to = from == centerModes ? moreModes : centerModes;
        // Remove and add happen in one step, so the mode leaves its old place and lands last in
        // the other list.
        to.add(from.remove(position));
        // Both lists changed, so both adapters are refreshed in full.
        centerAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
    }

    private class ModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CameraMode> modes;

        ModeAdapter(List<CameraMode> modes) {
            this.modes = modes;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // onBindViewHolder casts the root of this layout to TextView, so the root must be a
            // TextView.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_edit, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(modes.get(position).getTitleRes());
            // The position is read when the tap happens, not when the row was bound, because moves
            // shift rows without rebinding each one.
            holder.itemView.setOnClickListener(v -> moveToOtherList(modes, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return modes.size();
        }
    }
}
