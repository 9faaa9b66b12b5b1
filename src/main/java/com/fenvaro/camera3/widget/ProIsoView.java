/*
 * An ISO picker made of a ring slider and an auto button, wired once inflation finishes.
 * setListPreference must come after inflation, because it sets the slider's range to the
 * preference's entry indexes. A slide by the user stores the index and reports the IsoMode named
 * by the stored value. The auto button stores and reports AUTO. The selected states of the button
 * and the slider show which of the two is in effect, and each path clears the other's state.
 */
package com.fenvaro.camera3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.IdRes;

import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.preferences.ListPreference;

/**
 * ISO picker: a ring slider whose value is an index into the preference entry values (IsoMode
 * names) and an auto button.
 */
public class ProIsoView extends ConstraintLayout implements View.OnClickListener {

    public interface IsoValueListener {
        void onIsoValueChanged(CameraCapabilities.IsoMode isoMode);
    }

    public ListPreference listPreference;
    public IsoValueListener changeListener;
    public UiOuterRingSlider ringSlider;
    public ImageButton autoButton;

    public ProIsoView(@NonNull Context context) {
        this(context, null);
    }

    public ProIsoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        autoButton = findViewById(IdRes.isoAutoButton);
        ringSlider = findViewById(IdRes.isoRingSlider);
        // The slider reports through onValueChange below.
        ringSlider.addOnChangeListener(this::onValueChange);
        autoButton.setOnClickListener(this);
    }

    public void onValueChange(@NonNull Object slider, float value, boolean fromUser) {
        // Values set in code, such as the one setListPreference sets, arrive with fromUser false
        // and are neither stored nor reported; a missing listener or preference also stops the
        // change.
        if (changeListener == null || listPreference == null || !fromUser) {
            return;
        }
        autoButton.setSelected(false);
        ringSlider.setSelected(true);
        // The step size of 1 keeps the value whole, so 3.0 becomes entry index 3.
        listPreference.setValueIndex((int) value);
        // valueOf needs the stored entry value to be an exact IsoMode constant name, or it throws
        // IllegalArgumentException.
        changeListener.onIsoValueChanged(CameraCapabilities.IsoMode.valueOf(listPreference.getValue()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.isoAutoButton) {
            selectAuto();
        }
    }

    /**
     * Writes and reports AUTO. Does nothing when already auto or when nobody listens.
     */
    public void selectAuto() {
        // The auto button's selected state is the only record that auto is in effect;
        // setListPreference sets it from the current index.
        if (listPreference == null || autoButton.isSelected() || changeListener == null) {
            return;
        }
        autoButton.setSelected(true);
        ringSlider.setSelected(false);
        listPreference.setValue(CameraCapabilities.IsoMode.AUTO.name());
        changeListener.onIsoValueChanged(CameraCapabilities.IsoMode.AUTO);
    }

    /**
     * The slider runs over the entries; auto is selected when the value is none of them.
     */
    public void setListPreference(ListPreference listPreference) {
        this.listPreference = listPreference;
        int index = listPreference.getCurrentIndex();
        ringSlider.setValueFrom(0);
        // The range covers the entry indexes: 5 entry values give 0 to 4.
        ringSlider.setValueTo(listPreference.getEntryValues().length - 1f);
        ringSlider.setStepSize(1);
        // An index of -1 parks the slider at 0, while the auto button shows as selected.
        ringSlider.setValue(Math.max(index, 0));
        autoButton.setSelected(index == -1);
        ringSlider.setSelected(index != -1);
    }

    public void setOnIsoValueChangedListener(IsoValueListener l) {
        changeListener = l;
    }
}
