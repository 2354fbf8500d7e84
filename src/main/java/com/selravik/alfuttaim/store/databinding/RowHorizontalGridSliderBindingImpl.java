/*
 * Drives the grid-slider row from its four variables. Each setter sets one bit in a dirty mask,
 * and executeBindings consumes the mask to decide what to redraw. A change to the slide or a full
 * invalidate refreshes both the title text and the image from the slide's localized values. A full
 * invalidate also puts the click callback on the root container, so the whole row is tappable, not
 * only the image. On a tap the callback reads the current fields and forwards them to the
 * CarouselListener with the source string "grid_slider_horizontal".
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;

public class RowHorizontalGridSliderBindingImpl extends RowHorizontalGridSliderBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only cardView is found by id, in slot 3; slot 0 is the root, slot 1 the image and slot 2
        // the title, all outside this map.
        sViewsWithIds.put(R.id.cardView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback44;

    public RowHorizontalGridSliderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 sizes the bindings array to cover view indexes 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowHorizontalGridSliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags mapBindings relied on to find catName, imageView and, below, the root
        // container.
        this.catName.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback44 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        // Forces a first full pass, so the title, the image and the row click listener are all set
        // before the row is first drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with only bit 0x10, which both masks in
                // executeBindings test, so every view is updated.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts ids 83, 12, 84 and 140, the same ids each setter passes to
        // notifyPropertyChanged; any other id returns false without touching state.
        if (83 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (12 == variableId) {
            setCarouselListener((com.selravik.kompis.searchbrowse.adapter.CarouselListener) variable);
        }
        else if (84 == variableId) {
            setPositionofadapter((java.lang.Integer) variable);
        }
        else if (140 == variableId) {
            setSlides((com.selravik.kompis.base.model.Slides) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Changing position does not redraw the row, because bit 0x1 is not in either mask in
            // executeBindings; the new value is used at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public void setCarouselListener(@Nullable com.selravik.kompis.searchbrowse.adapter.CarouselListener CarouselListener) {
        this.mCarouselListener = CarouselListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setPositionofadapter(@Nullable java.lang.Integer Positionofadapter) {
        this.mPositionofadapter = Positionofadapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    public void setSlides(@Nullable com.selravik.kompis.base.model.Slides Slides) {
        this.mSlides = Slides;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super call passes a count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and cleared atomically, so updates made while views are being
            // bound remain pending for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.selravik.kompis.searchbrowse.adapter.CarouselListener carouselListener = mCarouselListener;
        java.lang.Integer positionofadapter = mPositionofadapter;
        com.selravik.kompis.base.model.Slides slides = mSlides;
        java.lang.String slidesGetLocalizedTitle = null;
        java.lang.String slidesGetLocalizedImageUrl = null;

        // Example: setSlides alone leaves mask 0x8; 0x8 & 0x18 = 0x8, so the text and image
        // update, while 0x8 & 0x10 = 0, so the click listener is left as it is.
        if ((dirtyFlags & 0x18L) != 0) {



                // If slides is null, both the title and the URL stay null and are still passed on,
                // which leaves the text empty.
                if (slides != null) {
                    // read slides.getLocalizedTitle()
                    slidesGetLocalizedTitle = slides.getLocalizedTitle();
                    // read slides.getLocalizedImageUrl()
                    slidesGetLocalizedImageUrl = slides.getLocalizedImageUrl();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.catName, slidesGetLocalizedTitle);
            com.selravik.kompis.util.BindingUtil.bindImage(this.imageView, slidesGetLocalizedImageUrl);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener goes on the root container, unlike the hero row, which puts it on the
            // image.
            this.mboundView0.setOnClickListener(mCallback44);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // The fields are read when the tap happens rather than captured at bind time, so values
        // set after the last rebind are what the listener receives.
        java.lang.Integer positionofadapter = mPositionofadapter;
        java.lang.Integer position = mPosition;
        com.selravik.kompis.base.model.Slides slides = mSlides;
        com.selravik.kompis.searchbrowse.adapter.CarouselListener carouselListener = mCarouselListener;



        boolean carouselListenerJavaLangObjectNull = false;
        // carouselListener != null



        carouselListenerJavaLangObjectNull = (carouselListener) != (null);
        // The listener gets nothing when it is null; otherwise all values are forwarded as they
        // stand, nulls included.
        if (carouselListenerJavaLangObjectNull) {




            carouselListener.onCarouselClick(slides, position, positionofadapter, "grid_slider_horizontal");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): carouselListener
        flag 2 (0x4L): positionofadapter
        flag 3 (0x8L): slides
        flag 4 (0x10L): null
    flag mapping end*/
}
