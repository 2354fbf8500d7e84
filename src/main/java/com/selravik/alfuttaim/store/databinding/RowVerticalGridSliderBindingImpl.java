/*
 * Implements the slider row binding by recording which bindable values changed in a bit mask and
 * applying them when executeBindings runs. Each setter stores its value, sets its own bit,
 * notifies property listeners and requests a rebind. executeBindings snapshots and clears the
 * mask, then redraws the title and image only when the slide changed or a full invalidation is
 * pending. Clicks on the root layout reach _internalCallbackOnClick, which reads the slide and
 * positions current at click time and passes them to the CarouselListener.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.alfuttaim.store.R;

public class RowVerticalGridSliderBindingImpl extends RowVerticalGridSliderBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only cardView is located through this id map, into slot 3 of the four-slot bindings
        // array; the constructor takes the root, image and title from slots 0, 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener callback;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public RowVerticalGridSliderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowVerticalGridSliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.catName.setTag(null);
        this.image.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops pending single-variable bits; 0x10 alone
                // still makes executeBindings redraw the text and image and attach the click
                // listener.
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
        // An unknown id returns false, so the caller can tell that the variable does not belong to
        // this layout. A value of the wrong type throws ClassCastException at the cast.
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
            mDirtyFlags |= 0x1L;
        }
        // Position only feeds the click payload, so its 0x1 bit never redraws a view: after
        // setPosition(5), a later click passes 5 without any redraw.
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
        // Copying and zeroing the mask under the lock means a setter that runs after this point
        // sets a fresh bit and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.selravik.kompis.searchbrowse.adapter.CarouselListener carouselListener = mCarouselListener;
        java.lang.Integer positionofadapter = mPositionofadapter;
        com.selravik.kompis.base.model.Slides slides = mSlides;
        java.lang.String slidesLocalizedTitle = null;
        java.lang.String slidesLocalizedImageUrl = null;

        // 0x18 matches a slides change (0x8) or a full invalidation (0x10). With flags 0x9, after
        // setPosition and setSlides, the test gives 0x8 and the views redraw. With 0x1 alone it
        // gives 0 and the step is skipped.
        if ((dirtyFlags & 0x18L) != 0) {
                if (slides != null) {
                    // read slides.localizedTitle
                    slidesLocalizedTitle = slides.getLocalizedTitle();
                    // read slides.localizedImageUrl
                    slidesLocalizedImageUrl = slides.getLocalizedImageUrl();
                }
        }
        // With a null slide both strings stay null and are still pushed, so the title and image
        // are given null.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.catName, slidesLocalizedTitle);
            com.selravik.kompis.util.BindingUtil.bindImage(this.image, slidesLocalizedImageUrl);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(callback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        java.lang.Integer positionofadapter = mPositionofadapter;
        java.lang.Integer position = mPosition;
        com.selravik.kompis.base.model.Slides slides = mSlides;
        // carouselListener != null
        boolean carouselListenerJavaLangObjectNull = false;
        com.selravik.kompis.searchbrowse.adapter.CarouselListener carouselListener = mCarouselListener;

        // Without a listener the click is dropped silently. sourceId is not checked because this
        // binding creates only one callback.
        carouselListenerJavaLangObjectNull = (carouselListener) != (null);
        if (carouselListenerJavaLangObjectNull) {
            // The fixed string tells the listener which row type was clicked.
            carouselListener.onCarouselClick(slides, position, positionofadapter, "grid_slider_vertical");
        }
    }
}
