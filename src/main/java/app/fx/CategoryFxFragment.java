/*
 * Hosts two horizontal strips. One lists categories through CategoryFxAdapter; the other lists one
 * category's effect thumbnails through FxThumbAdapter and sits in a container shown only after a
 * category other than 0 is picked. onCreate finds the FxListener as the activity's primary
 * navigation fragment and takes the category list from it, onViewCreated builds both adapters over
 * that list, and onResume restores the highlight from the arguments. firstLevelSelected and
 * secondLevelSelected hold the applied category and thumbnail, while currentCategory holds the
 * category on screen; a thumbnail tap copies currentCategory into the applied pair.
 */
package app.fx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;
import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenvaro.camera3.effect.process.EffectFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the effect categories and, once a category is chosen, its effects;
 * selections are reported to the hosting fragment through {@link FxListener}.
 */
public class CategoryFxFragment extends Fragment implements
        View.OnClickListener,
        CategoryFxAdapter.CategorySelectListener,
        FxThumbAdapter.ThumbSelectListener {

    /**
     * Null when the primary navigation fragment does not implement FxListener; several paths below
     * call it without a null check.
     */
    public FxListener fxListener;

    private final boolean keepOpen = false;

    private RecyclerView       thumbStrip;
    private CategoryFxAdapter  categoryAdapter;

    private RecyclerView    categoryStrip;
    private FxThumbAdapter  effectAdapter;
    private RelativeLayout  effectContainer;
    private ImageView       closeButton;
    /**
     * True only while the hide animation runs: it is set when that animation starts and cleared
     * when it ends; the show animation never touches it.
     */
    private boolean         animating;

    private List<CategoryItem>        supportFxItems;
    private List<? extends FxItem>    currentItems;

    /**
     * currentCategory is the category whose thumbnails are on screen; firstLevelSelected and
     * secondLevelSelected are the pair last passed to applyEffect, with -1 meaning no thumbnail.
     */
    private int currentCategory = -1;
    private int firstLevelSelected  = 0;
    private int secondLevelSelected = -1;


    public CategoryFxFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, after the fragment is attached, so getActivity returns the hosting
        // activity here.
        FragmentManager           fragmentManager  = getActivity().getSupportFragmentManager();
        Fragment listenerFragment = fragmentManager.getPrimaryNavigationFragment();
        if (listenerFragment instanceof FxListener) {
            fxListener = (FxListener) listenerFragment;
            // The same list object is later handed to CategoryFxAdapter, so category positions in
            // the strip index straight into supportFxItems.
            supportFxItems = fxListener.getSupportFxItem();
        } else {
            supportFxItems = new ArrayList<>();
        }
        Logger.log("CategoryFxFragment", "mListener=" + fxListener + "  fragment=" + listenerFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.layoutLowerM, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaults (-1 and 0) apply only when a key is absent; with no arguments at all,
            // the fields keep 0 and -1, so category 0 is highlighted. Example: arguments holding 3
            // and 5 highlight category 3, scroll to it, and remember thumbnail 5 for when category
            // 3 is reopened.
            firstLevelSelected  = bundle.getInt("FIRST_LEVEL_SELECTED_POSITION", -1);
            secondLevelSelected = bundle.getInt("SECOND_LEVEL_SELECTED_POSITION", 0);
        }
        if (firstLevelSelected != -1) {
            // Runs after onViewCreated in the fragment lifecycle, so categoryAdapter and
            // categoryStrip already exist here.
            categoryAdapter.select(firstLevelSelected);
            categoryStrip.scrollToPosition(firstLevelSelected);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        thumbStrip = view.findViewById(IdRes.idL);
        LinearLayoutManager thumbStripLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        thumbStrip.setLayoutManager(thumbStripLayoutManager);

        categoryStrip = view.findViewById(IdRes.idM);
        effectContainer = view.findViewById(IdRes.idN);
        closeButton = view.findViewById(IdRes.idK);
        closeButton.setOnClickListener(this);
        LinearLayoutManager categoryStripLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        categoryStrip.setLayoutManager(categoryStripLayoutManager);

        categoryAdapter = new CategoryFxAdapter(getContext(), supportFxItems);
        categoryStrip.setAdapter(categoryAdapter);
        categoryAdapter.setListener(CategoryFxFragment.this);

        // Starts with no thumbnails; setItems fills it when a category is opened.
        effectAdapter = new FxThumbAdapter(getContext(), null);
        thumbStrip.setAdapter(effectAdapter);
        effectAdapter.setListener(CategoryFxFragment.this);
    }

    @Override
    public void onCategorySelected(int position) {
        // Category 0 applies effect (0, 0) at intensity 1 without opening the thumbnail panel, and
        // resets both levels, but only if a listener exists.
        if (position == 0) {
            if (fxListener != null) {
                fxListener.applyEffect(0, 0, 1f);
                firstLevelSelected  = 0;
                secondLevelSelected = 0;
                currentCategory     = 0;
            }
        } else {
            // INVISIBLE keeps the category strip's space in the layout while the effect container
            // is shown and animated in over it.
            categoryStrip.setVisibility(View.INVISIBLE);
            effectContainer.setVisibility(View.VISIBLE);
            animateEffectPanel(250, true);
            if (supportFxItems != null) {
                // Loads that category's sub-items; if the list is empty, FxThumbAdapter keeps the
                // thumbnails it already had.
                currentItems = supportFxItems.get(position).getSubItems();
                effectAdapter.setItems(currentItems);
            }

            if (effectAdapter != null) {
                // Reopening the applied category reselects its thumbnail and scrolls to the one
                // before it (thumbnail 4 scrolls to 3), then tells the listener nothing changed.
                // Any other category clears the thumbnail selection and scrolls to the start.
                if (position == firstLevelSelected) {
                    effectAdapter.select(secondLevelSelected);
                    thumbStrip.scrollToPosition(secondLevelSelected - 1);
                    fxListener.onSendNotChange();
                } else {
                    effectAdapter.select(-1);
                    thumbStrip.scrollToPosition(0);
                }
            }
        }
        // Set in every branch, including category 0 when there is no listener.
        currentCategory = position;
    }

    @Override
    public void onThumbSelected(int position) {
        // Commits the open category and tapped thumbnail as the applied pair. Example: with
        // category 2 open, tapping thumbnail 5 calls applyEffect(2, 5, 1f).
        secondLevelSelected = position;
        firstLevelSelected  = currentCategory;
        if (fxListener != null) {
            fxListener.applyEffect(firstLevelSelected, position, 1f);
        }
    }

    @Override
    public void onClick(View v) {
        int       id   = v.getId();
        if (id == IdRes.idK) {
            if (categoryAdapter != null) {
                // The strip may be highlighting a category that was opened but never applied, so
                // closing moves the highlight back. Example: with category 3 applied, opening 5
                // and closing highlights 3 again.
                if (categoryAdapter.getSelectedPosition() != firstLevelSelected) {
                    categoryAdapter.select(firstLevelSelected);
                }
            }
            animateEffectPanel(250, false);
            fxListener.onBackFromFilter();
        }
    }

    /**
     * Show fades 0 to 1 and widens the container from 0.3 to full width about its center; a
     * 600-pixel panel starts at 180 pixels. Hide fades out and shrinks the width to 0. Calls made
     * while a hide is running are ignored.
     */
    public final void animateEffectPanel(int duration, boolean show) {
        if (animating) {
            return;
        }
        final AnimationSet set = new AnimationSet(true);
        if (show) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(duration);
            set.addAnimation(alphaAnimation);
            Animation animation = new ScaleAnimation(0.3f, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(duration);
            set.addAnimation(animation);
            effectContainer.startAnimation(set);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(duration);
            set.addAnimation(alphaAnimation);
            Animation animation = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(duration);
            set.addAnimation(animation);
            // The listener sits on the scale animation rather than the set; both children share
            // the same duration, so it ends together with the fade.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The strips are swapped back only when the hide finishes, so the container
                    // stays visible while it fades out.
                    categoryStrip.setVisibility(View.VISIBLE);
                    effectContainer.setVisibility(View.GONE);
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            effectContainer.startAnimation(set);
        }
    }


    /**
     * An FxItem that also carries an effect type (default ORIGINAL), an intensity (default 0) and
     * a lookup-table resource id (default 0). The no-argument constructor leaves all three
     * defaults; the four-argument one passes icon, text and color to FxItem and sets only the
     * type.
     */
    public static class SubFxItem extends FxItem {

        private EffectFilter.Type effectType = EffectFilter.Type.ORIGINAL;
        private int intensity = 0;
        private int lutResource;

        public SubFxItem() {
            super();
        }

        public SubFxItem(int iconId, String text, int colorId, EffectFilter.Type effectType) {
            super(iconId, text, colorId);
            this.effectType = effectType;
        }

        public EffectFilter.Type getEffectType() {
            return effectType;
        }

        public int getIntensity() {
            return intensity;
        }

        public void setEffectType(EffectFilter.Type effectType) {
            this.effectType = effectType;
        }

        public void setIntensity(int intensity) {
            this.intensity = intensity;
        }

        /** The raw resource of the lookup table a LUT item applies. */
        public int getLutResource() {
            return lutResource;
        }

        public void setLutResource(int lutResource) {
            this.lutResource = lutResource;
        }
    }



    /**
     * Contract with the hosting fragment. getSupportFxItem is called once, in onCreate.
     * applyEffect receives a category position, a thumbnail position and, from this fragment,
     * always 1f. onSendNotChange is called when the applied category is reopened, and
     * onBackFromFilter after the close button starts the hide animation.
     */
    public interface FxListener {
        List<CategoryItem> getSupportFxItem();
        void onBackFromFilter();
        void onSendNotChange();
        void applyEffect(int firstPosition, int secondPosition, float intensity);
    }

}
