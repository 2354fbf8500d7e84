/*
 * Binds a Slides item into the pill slider row: the slide's image URL goes to the ImageView
 * through BindingUtil.bindImage, and its title becomes the button text. Both the image and the
 * button take taps, and either tap forwards the slide, its position, the adapter position and the
 * same tag to the CarouselListener. Setters record a dirty bit and request a rebind.
 * executeBindings takes and clears the bits and updates only the views they cover. The positions
 * and the listener take effect at tap time, read straight from the fields.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.alfuttaim.store.R;

public class RowPillSliderBindingImpl extends RowPillSliderBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The card view is found by id into slot 3 of the 4-slot bindings array; slots 0 to 2 hold
        // the root layout, the image and the button.
        sViewsWithIds.put(R.id.cardView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Two listeners with source ids 1 and 2: the first goes on the image, the second on the
     * button, and the switch in _internalCallbackOnClick branches on that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    // State variables
    private long mDirtyFlags = -1L;
    public RowPillSliderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowPillSliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing observable is watched, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.buttonImage.setTag(null);
        this.imageView.setTag(null);
        // The root layout is held only in this class, not in the base type.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        mCallback46 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 2);
        // Called last, once the view fields and both callbacks are assigned, to schedule the first
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x10 and drops any earlier bits. That bit alone attaches both
                // listeners and, through mask 0x18, reloads the title and the image.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still unconsumed, whether it came from a setter or from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps each known variable id to its setter; any other id returns false without touching
        // state.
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
            // Bit 0x1 is never tested in executeBindings; position only matters when a tap reads
            // it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    public void setCarouselListener(@Nullable com.selravik.kompis.searchbrowse.adapter.CarouselListener CarouselListener) {
        this.mCarouselListener = CarouselListener;
        synchronized(this) {
            // Bit 0x2 likewise leads to a rebind pass that updates no view.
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
            // 0x8 falls inside mask 0x18, so this setter on its own leads to a new title and
            // image.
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
            // Reading and zeroing together under the lock means a setter that runs mid-pass sets
            // new bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.selravik.kompis.searchbrowse.adapter.CarouselListener carouselListener = mCarouselListener;
        java.lang.Integer positionofadapter = mPositionofadapter;
        com.selravik.kompis.base.model.Slides slides = mSlides;
        java.lang.String slidesLocalizedImageUrl = null;
        java.lang.String slidesLocalizedTitle = null;

        // The image and the button's title depend on slides. With slides null, a null URL is still
        // handed to bindImage.
        if ((dirtyFlags & 0x18L) != 0) {



                if (slides != null) {
                    // read slides.localizedImageUrl
                    slidesLocalizedImageUrl = slides.getLocalizedImageUrl();
                    // read slides.localizedTitle
                    slidesLocalizedTitle = slides.getLocalizedTitle();
                }
        }
        // Example: invalidateAll leaves 0x10, so both listeners are attached and, because 0x10 &
        // 0x18 is nonzero, the slide is bound too. A later setSlides leaves 0x8, which rebinds the
        // slide and skips reattaching the listeners.
        if ((dirtyFlags & 0x10L) != 0) {

            this.buttonImage.setOnClickListener(mCallback46);
            this.imageView.setOnClickListener(mCallback45);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            com.selravik.kompis.util.BindingUtil.bindImage(this.imageView, slidesLocalizedImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonImage, slidesLocalizedTitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // positionofadapter
        java.lang.Integer positionofadapter;
        // position
        java.lang.Integer position;
        // slides
        com.selravik.kompis.base.model.Slides slides;
        // carouselListener
        com.selravik.kompis.searchbrowse.adapter.CarouselListener carouselListener;
        // carouselListener != null
        boolean carouselListenerJavaLangObjectNull;
        // Source id 1 is the image tap and 2 the button tap; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // positionofadapter
                positionofadapter = mPositionofadapter;
                // position
                position = mPosition;
                // slides
                slides = mSlides;
                // carouselListener
                carouselListener = mCarouselListener;
                // carouselListener != null
                carouselListenerJavaLangObjectNull = false;


                carouselListenerJavaLangObjectNull = (carouselListener) != (null);
                // The fields are read at tap time, so a tap uses whatever was last set; with no
                // listener, nothing happens.
                if (carouselListenerJavaLangObjectNull) {



                    carouselListener.onCarouselClick(slides, position, positionofadapter, "pill_slider");
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // positionofadapter
                positionofadapter = mPositionofadapter;
                // position
                position = mPosition;
                // slides
                slides = mSlides;
                // carouselListener
                carouselListener = mCarouselListener;
                // carouselListener != null
                carouselListenerJavaLangObjectNull = false;


                carouselListenerJavaLangObjectNull = (carouselListener) != (null);
                // Same call and same tag as the image tap, so the listener cannot tell the two
                // sources apart.
                if (carouselListenerJavaLangObjectNull) {



                    carouselListener.onCarouselClick(slides, position, positionofadapter, "pill_slider");
                }
                break;
            }
        }
    }
}
