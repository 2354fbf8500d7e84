/*
 * Keeps the hero-banner row in step with its four variables through a bitmask of dirty flags, and
 * routes image taps back to the CarouselListener. Each setter stores its value, sets one bit under
 * the lock and requests a rebind. executeBindings later takes and clears the mask. It reloads the
 * slide's localized image only when the slide or the whole binding is dirty, and attaches the
 * click listener only on a full invalidate. The click handler reads the fields at tap time, so new
 * positions or a new listener take effect without any redraw.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;

public class RowHeroBindingImpl extends RowHeroBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the two ids in slots 2 and 3 of the bindings array; slot 0 is the root and slot 1
        // is the image view, which is not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 2);
        sViewsWithIds.put(R.id.cl_hero_banner_container, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback26;

    public RowHeroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, one slot for each view index from 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowHeroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tag mapBindings used to locate the image view, just as the root container's
        // tag is cleared below.
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones initial value becomes exactly 0x10;
                // both masks in executeBindings include that bit, so the whole row is rebound.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until the first executeBindings, and again after any
            // setter until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Sends a variable id to its typed setter and returns false for an id this layout does not
        // declare; a value of the wrong type fails the cast.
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
            // Bit 0x1 is outside both masks in executeBindings, so a new position redraws nothing;
            // the click handler picks up mPosition when the image is tapped.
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
        // The super call registers zero observable fields, so no field change ever needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means a setter that runs during this
            // pass sets a fresh bit for the next pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.selravik.kompis.searchbrowse.adapter.CarouselListener carouselListener = mCarouselListener;
        java.lang.Integer positionofadapter = mPositionofadapter;
        com.selravik.kompis.base.model.Slides slides = mSlides;
        java.lang.String slidesGetLocalizedImageUrl = null;

        // 0x18 covers slides (0x8) and full invalidate (0x10). For example, after only setSlides
        // the mask is 0x8; 0x8 & 0x18 is nonzero, so the image is rebound, while 0x8 & 0x10 is 0,
        // so the listener is not set again.
        if ((dirtyFlags & 0x18L) != 0) {



                // A null slide leaves the URL null, and bindImage is still called with that null.
                if (slides != null) {
                    // read slides.getLocalizedImageUrl()
                    slidesGetLocalizedImageUrl = slides.getLocalizedImageUrl();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            com.selravik.kompis.util.BindingUtil.bindImage(this.imageView, slidesGetLocalizedImageUrl);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // This runs only on a full invalidate, and the same mCallback26 instance stays
            // attached through later passes.
            this.imageView.setOnClickListener(mCallback26);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // sourceId is not checked because this binding creates only one callback, with id 1.
        java.lang.Integer positionofadapter = mPositionofadapter;
        java.lang.Integer position = mPosition;
        com.selravik.kompis.base.model.Slides slides = mSlides;
        com.selravik.kompis.searchbrowse.adapter.CarouselListener carouselListener = mCarouselListener;



        boolean carouselListenerJavaLangObjectNull = false;
        // carouselListener != null



        carouselListenerJavaLangObjectNull = (carouselListener) != (null);
        // With no listener the tap is ignored. Otherwise slides and both positions are passed even
        // if null, along with the fixed source string "hero_banner".
        if (carouselListenerJavaLangObjectNull) {




            carouselListener.onCarouselClick(slides, position, positionofadapter, "hero_banner");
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
