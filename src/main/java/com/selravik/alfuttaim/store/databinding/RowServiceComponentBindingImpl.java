/*
 * Binds a Slides item into the service component row: its localized title and content fill two
 * text views, and a tap on the container forwards the slide, its position, the adapter position
 * and a fixed tag to the CarouselListener. Setters store a value, set a dirty bit and request a
 * rebind. executeBindings takes and clears the bits and updates only what they cover. The
 * positions and the listener change nothing on screen and are read only when a tap happens.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.alfuttaim.store.R;

public class RowServiceComponentBindingImpl extends RowServiceComponentBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 4);
        // The card and the read-more text are found by id into slots 4 and 5 of the 6-slot
        // bindings array; this class binds no data or listener to either.
        sViewsWithIds.put(R.id.service_component_read_more, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Single listener with source id 1, attached to the container on the first bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;

    // State variables
    private long mDirtyFlags = -1L;
    public RowServiceComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowServiceComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, consistent with onFieldChange returning false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared on the container, root, description and title, the views in slots 0 to
        // 3.
        this.clServiceComponentContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.serviceComponentDescription.setTag(null);
        this.serviceComponentTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        // Must follow the callback assignment, because the first bind attaches mCallback21.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x10. That bit attaches the container listener and,
                // inside mask 0x18, refreshes the title and the content. mDirtyFlags starts at -1
                // until the constructor reaches this call.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending whenever a setter or invalidateAll has left a bit that executeBindings has
            // not yet cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and change nothing; a value of the wrong type throws
        // ClassCastException in the cast.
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

    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // The bits 0x1, 0x2 and 0x4 set by this setter and the next two fall outside every
            // mask in executeBindings, so the pass they request updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    public void setCarouselListener(@Nullable com.selravik.kompis.searchbrowse.adapter.CarouselListener CarouselListener) {
        this.mCarouselListener = CarouselListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setPositionofadapter(@Nullable java.lang.Integer Positionofadapter) {
        this.mPositionofadapter = Positionofadapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    public void setSlides(@Nullable com.selravik.kompis.base.model.Slides Slides) {
        this.mSlides = Slides;
        synchronized(this) {
            // 0x8 is inside mask 0x18, so setting slides is what refreshes the two texts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and reset under the lock, so bits set by a concurrent setter survive for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.selravik.kompis.searchbrowse.adapter.CarouselListener carouselListener = mCarouselListener;
        java.lang.Integer positionofadapter = mPositionofadapter;
        com.selravik.kompis.base.model.Slides slides = mSlides;
        java.lang.String slidesLocalizedContent = null;
        java.lang.String slidesLocalizedTitle = null;

        // Example: the flags 0x8 left by setSlides pass this test and refresh the texts, but skip
        // the 0x10 branch, so the listener already attached stays as it is.
        if ((dirtyFlags & 0x18L) != 0) {



                // With slides null, both strings stay null and are passed on as null text.
                if (slides != null) {
                    // read slides.localizedContent
                    slidesLocalizedContent = slides.getLocalizedContent();
                    // read slides.localizedTitle
                    slidesLocalizedTitle = slides.getLocalizedTitle();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.clServiceComponentContainer.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceComponentDescription, slidesLocalizedContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceComponentTitle, slidesLocalizedTitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // positionofadapter
        java.lang.Integer positionofadapter = mPositionofadapter;
        // position
        java.lang.Integer position = mPosition;
        // slides
        com.selravik.kompis.base.model.Slides slides = mSlides;
        // carouselListener
        com.selravik.kompis.searchbrowse.adapter.CarouselListener carouselListener = mCarouselListener;
        // carouselListener != null
        boolean carouselListenerJavaLangObjectNull = false;



        // Values are read when the tap happens, so a position set without a rebind still reaches
        // the listener; with no listener set, the tap is ignored.
        carouselListenerJavaLangObjectNull = (carouselListener) != (null);
        if (carouselListenerJavaLangObjectNull) {




            carouselListener.onCarouselClick(slides, position, positionofadapter, "service_component");
        }
    }
}
