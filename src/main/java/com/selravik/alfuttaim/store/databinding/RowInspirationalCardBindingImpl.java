/*
 * Binds one Slides item into a card: its localized title and content fill two text views, its
 * image URL goes to BindingUtil.bindImage, and a tap on the card forwards the slide and two
 * positions to a CarouselListener. Setters store a value, set a dirty bit and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views they cover. The
 * click handler reads the fields when the tap happens, so the positions and the listener need no
 * view update. The constructor assigns every view and the callback before invalidateAll schedules
 * the first full bind.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.alfuttaim.store.R;

public class RowInspirationalCardBindingImpl extends RowInspirationalCardBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The arrow image is found by resource id and lands in slot 4 of the bindings array, the
        // slot the super constructor casts to ImageView.
        sViewsWithIds.put(R.id.inspirational_card_arrow, 4);
    }
    /**
     * One listener, created with source id 1, and attached to the card only on a bind that carries
     * bit 0x10.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    // State variables
    private long mDirtyFlags = -1L;
    public RowInspirationalCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array; slot 4 comes from sViewsWithIds and slots 0 to 3 are
        // the other bound views handed to the super constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RowInspirationalCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so no observable object is watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Tags are cleared on the four bound views once mapping is done; the arrow's tag is not
        // touched.
        this.cardview.setTag(null);
        this.inspirationalCardDescription.setTag(null);
        this.inspirationalCardHeading.setTag(null);
        this.inspirationalCardImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        // Runs last, so every view field and mCallback2 exist before the first bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any bits already set with 0x10 alone. That bit attaches the click
                // listener and, because it falls inside mask 0x18, also refreshes the slide text
                // and image. The field starts at -1, with all bits set, until the constructor
                // reaches this call.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left by a setter or by invalidateAll counts as pending until executeBindings
            // zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a numeric variable id to its typed setter. An id not listed changes nothing and
        // returns false; a value of the wrong type throws ClassCastException in the cast.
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
            // Bit 0x1 has no branch in executeBindings, because position is only read when the
            // card is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    public void setCarouselListener(@Nullable com.selravik.kompis.searchbrowse.adapter.CarouselListener CarouselListener) {
        this.mCarouselListener = CarouselListener;
        synchronized(this) {
            // Bit 0x2: like position, the listener is looked up at click time rather than bound to
            // a view.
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
            // 0x8 is the only setter bit inside mask 0x18, so setting slides is what refreshes the
            // texts and the image.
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
            // The flags are copied and zeroed under the lock, so a setter that runs during this
            // pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.selravik.kompis.searchbrowse.adapter.CarouselListener carouselListener = mCarouselListener;
        java.lang.Integer positionofadapter = mPositionofadapter;
        com.selravik.kompis.base.model.Slides slides = mSlides;
        java.lang.String slidesLocalizedContent = null;
        java.lang.String slidesLocalizedTitle = null;
        java.lang.String slidesLocalizedImageUrl = null;

        // Mask 0x18 covers slides (0x8) and a full invalidate (0x10). Example: after setSlides
        // alone the flags are 0x8, so the texts and the image are refreshed but the listener is
        // not reattached.
        if ((dirtyFlags & 0x18L) != 0) {



                // With slides null, all three strings stay null and are passed on as null to the
                // text setters and to bindImage.
                if (slides != null) {
                    // read slides.localizedContent
                    slidesLocalizedContent = slides.getLocalizedContent();
                    // read slides.localizedTitle
                    slidesLocalizedTitle = slides.getLocalizedTitle();
                    // read slides.localizedImageUrl
                    slidesLocalizedImageUrl = slides.getLocalizedImageUrl();
                }
        }
        // 0x10 comes only from invalidateAll, so the listener is attached on the first bind and
        // not on every slide change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.cardview.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inspirationalCardDescription, slidesLocalizedContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inspirationalCardHeading, slidesLocalizedTitle);
            com.selravik.kompis.util.BindingUtil.bindImage(this.inspirationalCardImage, slidesLocalizedImageUrl);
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



        carouselListenerJavaLangObjectNull = (carouselListener) != (null);
        if (carouselListenerJavaLangObjectNull) {




            // The fields are read at tap time, so the listener gets the latest slide and positions
            // even if no rebind has run yet; with no listener set, the tap does nothing. The
            // literal tag identifies this card layout to the listener.
            carouselListener.onCarouselClick(slides, position, positionofadapter, "inspirational_card");
        }
    }
}
