/*
 * Binds a checkout discount screen to a DiscountsViewModel. The screen has a family-number input
 * and a discount-code input, each with its own button, progress bar, error text and end drawable,
 * plus two discount lists, a continue button and an included category header. Setters and
 * observable callbacks OR bits into the shared mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the object lock, reads only the view-model fields whose
 * bits are set, derives visibility and enabled states, and pushes them onto the views. Two inverse
 * listeners copy typed text back into the view model, so both inputs are two-way.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selravik.kompis.base.databindings.RecyclerViewBindings;
import com.selravik.kompis.base.databindings.RecyclerViewInitializer;
import com.selravik.kompis.mcommerce.BR;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.bindings.MComBindingAdapters;
import com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel;

/**
 * Holds the views that have no public field in the parent binding, plus cached listener wrappers,
 * and does all value-to-view work in executeBindings.
 */
public class CheckoutDiscountsBindingImpl extends CheckoutDiscountsBinding  {

    /**
     * Describes the one included layout so mapBindings can create its child binding in the same
     * slot array as the plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 16 is the size of the bindings array that mapBindings fills. The root at index 0
        // includes the category header, whose binding lands in slot 15 and is later cast to
        // CheckoutCategoryHeaderBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"checkout_category_header"},
            new int[] {15},
            new int[] {R.layout.checkout_category_header});
        // Null because every view used here is reached through its bindings-array index rather
        // than through a separate id lookup.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * These views are driven only from executeBindings. mboundView1 is the expanded block,
     * mboundView10 and mboundView11 follow the number of discounts, mboundView2 and mboundView6
     * are the family and code input layouts, and mboundView4 and mboundView8 are their progress
     * bars.
     */
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView6;
    @NonNull
    private final android.widget.ProgressBar mboundView8;
    /**
     * Listener wrappers are created lazily on the first bind with a view model and reused
     * afterwards, so a rebind only re-points them at the current view model instead of allocating
     * new objects.
     */
    private OnClickListenerImpl mDiscountsOnAddDiscountCodeClickedAndroidViewViewOnClickListener;
    private OnTextChangedImpl mDiscountsOnFamilyTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl1 mDiscountsOnDiscountCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnClickListenerImpl1 mDiscountsOnContinueClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mDiscountsOnAddFamilyCardClickedAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener discountCodeEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after the user edits the code field. It reads the current text so that it can
            // be written into the view model.
            java.lang.String discountCodeEditTextandroidTextAttrGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(discountCodeEditText);
            // localize variables for thread safety
            com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel discounts = mDiscounts;
            // The view model is read into a local once, so a concurrent setDiscounts cannot swap
            // it between the null check and the write.
            if (discounts != null) {
                androidx.databinding.ObservableField<java.lang.String> discountsDiscountCode = discounts.discountCode;
                if (discountsDiscountCode != null) {
                    // Setting the field notifies its observers, which marks bit 0x800 through
                    // onChangeDiscountsDiscountCode and schedules a rebind that hands the same
                    // string back to the text view.
                    discountsDiscountCode.set(discountCodeEditTextandroidTextAttrGet);
                }
            }
        }
    };
    /**
     * Mirror of the code-field listener for the family number. It writes into
     * discounts.familyNumber, which drives bit 0x400 on the way back.
     */
    private androidx.databinding.InverseBindingListener familyDiscountEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the text the user just entered in the family field, as a String, before it is
            // stored in the view model.
            java.lang.String familyDiscountEditTextandroidTextAttrGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(familyDiscountEditText);
            // localize variables for thread safety
            com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel discounts = mDiscounts;
            if (discounts != null) {
                androidx.databinding.ObservableField<java.lang.String> discountsFamilyNumber = discounts.familyNumber;
                if (discountsFamilyNumber != null) {
                    discountsFamilyNumber.set(familyDiscountEditTextandroidTextAttrGet);
                }
            }
        }
    };

    /**
     * Bit layout: bits 0x1 to 0x10000 follow observable local ids 0 to 16, 0x20000 is the header,
     * 0x40000 is index, 0x80000 is discounts and 0x100000 means refresh everything. Higher bits
     * are set only inside executeBindings to mark which side of a conditional must still be
     * evaluated. Starting at -1 marks everything dirty until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Entry point used when inflating. It lets mapBindings walk the view tree into a 16-slot
     * array, then delegates to the private constructor.
     */
    public CheckoutDiscountsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Casts slots of the mapped array to the parent's public view fields. Any change in slot
     * numbers must match the static include table above.
     */
    private CheckoutDiscountsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the number of local observable ids, 0 to 16 for view-model fields and 17 for the
        // header, matching the cases in onFieldChange.
        super(bindingComponent, root, 18
            , (com.selravik.kompis.mcommerce.databinding.CheckoutCategoryHeaderBinding) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.Button) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            );
        // Registers the header as a child so its property changes reach onFieldChange under local
        // id 17 and its pending state counts in hasPendingBindings.
        setContainedBinding(this.categoryHeadline);
        // Clears the layout tags that mapBindings used to find each view, so those tags do not
        // stay on the views after binding.
        this.checkoutDiscountsContainer.setTag(null);
        this.discountCodeButton.setTag(null);
        this.discountCodeEditText.setTag(null);
        this.discountContinueButton.setTag(null);
        this.discountOptionsCollapsedRecyclerView.setTag(null);
        this.discountOptionsRecyclerView.setTag(null);
        this.familyDiscountButton.setTag(null);
        this.familyDiscountEditText.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind. Without it, no view would receive a value until a
        // variable was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR. 0x100000 is part of every top-level mask in
                // executeBindings, so this one bit alone makes every section run.
                mDirtyFlags = 0x100000L;
        }
        // Invalidates the included header too, because it keeps its own dirty flags.
        categoryHeadline.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    /**
     * True when this binding or the included header has any bit left to apply. Only the own flags
     * are read under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (categoryHeadline.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter keyed by BR id. It returns false for ids this layout does not declare, so
     * callers can tell the variable was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.index == variableId) {
            setIndex((java.lang.String) variable);
        }
        else if (BR.discounts == variableId) {
            setDiscounts((com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Index only affects the header. Bit 0x40000 appears alone in mask 0x140000, so changing it
     * skips all view-model work.
     */
    public void setIndex(@Nullable java.lang.String Index) {
        this.mIndex = Index;
        synchronized(this) {
            // Flag is set under the lock because executeBindings reads and clears mDirtyFlags
            // under the same monitor.
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    /**
     * Swapping the view model sets 0x80000, which every view-model mask includes. Every field is
     * re-read and re-registered, and every listener is re-pointed on the next pass.
     */
    public void setDiscounts(@Nullable com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel Discounts) {
        this.mDiscounts = Discounts;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(BR.discounts);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included header as well, so its own bindings get the same owner
     * as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        categoryHeadline.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from a registered observable to the handler for its local id. Ids match the
     * first argument of each updateRegistration call. A true return tells the base class to
     * schedule a rebind. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Example: familyDrawableEnd was registered under id 0, so its change lands here and
            // sets bit 0x1.
            case 0 :
                return onChangeDiscountsFamilyDrawableEnd((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeDiscountsEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDiscountsShowDiscountCodeDrawable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeDiscountsCodeError((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDiscountsFamilyError((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDiscountsShowFamilyProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeDiscountsShowFamilyDrawable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeDiscountsShowDiscountCodeProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeDiscountsDiscountCodeDone((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeDiscountsDiscountCodeDrawableEnd((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeDiscountsFamilyNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeDiscountsDiscountCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeDiscountsFamilyDone((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeDiscountsShowCollapsed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeDiscountsFamilyEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeDiscountsDiscountCodeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeDiscountsNumberOfDiscounts((androidx.databinding.ObservableInt) object, fieldId);
            case 17 :
                return onChangeCategoryHeadline((com.selravik.kompis.mcommerce.databinding.CheckoutCategoryHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to a whole-object change, BR._all, which is what a plain
     * ObservableInt, ObservableBoolean or ObservableField sends on set. Any other field id leaves
     * the flags alone and returns false.
     */
    private boolean onChangeDiscountsFamilyDrawableEnd(androidx.databinding.ObservableInt DiscountsFamilyDrawableEnd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the expanded-block visibility through mask 0x182002, together with
     * showCollapsed.
     */
    private boolean onChangeDiscountsEnabled(androidx.databinding.ObservableBoolean DiscountsEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountsShowDiscountCodeDrawable(androidx.databinding.ObservableBoolean DiscountsShowDiscountCodeDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountsCodeError(androidx.databinding.ObservableField<java.lang.String> DiscountsCodeError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountsFamilyError(androidx.databinding.ObservableField<java.lang.String> DiscountsFamilyError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountsShowFamilyProgress(androidx.databinding.ObservableBoolean DiscountsShowFamilyProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountsShowFamilyDrawable(androidx.databinding.ObservableBoolean DiscountsShowFamilyDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountsShowDiscountCodeProgress(androidx.databinding.ObservableBoolean DiscountsShowDiscountCodeProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountsDiscountCodeDone(androidx.databinding.ObservableBoolean DiscountsDiscountCodeDone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 lives in mask 0x180204, so a new drawable id re-runs the showDiscountCodeDrawable
     * test that decides whether the drawable is loaded.
     */
    private boolean onChangeDiscountsDiscountCodeDrawableEnd(androidx.databinding.ObservableInt DiscountsDiscountCodeDrawableEnd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes both the family text and the family button visibility, through masks
     * 0x180400 and 0x181400.
     */
    private boolean onChangeDiscountsFamilyNumber(androidx.databinding.ObservableField<java.lang.String> DiscountsFamilyNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes the code text and the code button. A change in discountCodeDone alone
     * (0x100) never resets the text, because the text mask 0x180800 lacks 0x100.
     */
    private boolean onChangeDiscountsDiscountCode(androidx.databinding.ObservableField<java.lang.String> DiscountsDiscountCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountsFamilyDone(androidx.databinding.ObservableBoolean DiscountsFamilyDone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountsShowCollapsed(androidx.databinding.ObservableBoolean DiscountsIsShowCollapsed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountsFamilyEnabled(androidx.databinding.ObservableBoolean DiscountsFamilyEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountsDiscountCodeEnabled(androidx.databinding.ObservableBoolean DiscountsDiscountCodeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDiscountsNumberOfDiscounts(androidx.databinding.ObservableInt DiscountsNumberOfDiscounts, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 17 is the included header registered by setContainedBinding. Bit 0x20000 is left
     * out of 0x19ffff, so a header change does not force this binding to re-read the view model.
     */
    private boolean onChangeCategoryHeadline(com.selravik.kompis.mcommerce.databinding.CheckoutCategoryHeaderBinding CategoryHeadline, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in three phases: read view-model fields chosen by dirty bits,
     * evaluate deferred branches gated by the higher bits set during phase one, then write only
     * the views whose masks match.
     */
    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a change arriving mid-pass sets fresh
        // bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals so the whole pass uses a single consistent pair even
        // if a setter runs concurrently.
        java.lang.String index = mIndex;
        DiscountsViewModel discounts = mDiscounts;
        boolean discountCodeEnabledGet;
        RecyclerViewInitializer discountsInitializer;
        int familyInputVisibility;
        int discountCodeInputVisibility;
        boolean showDiscountCodeDrawableGet;
        boolean familyEnabledGet;
        OnClickListenerImpl2 addFamilyCardListener;
        String familyNumberText;
        OnTextChangedImpl1 discountCodeTextChangedListener;
        boolean hasCodeError;
        RecyclerViewInitializer discountsInitializerCollapsed;
        String codeErrorText;
        OnTextChangedImpl familyTextChangedListener;
        OnClickListenerImpl addDiscountCodeListener;
        OnClickListenerImpl1 continueListener;
        boolean notShowDiscountCodeProgress;
        String familyErrorText;
        boolean familyNumberEmpty;
        boolean hasFamilyError;
        boolean showCollapsedGet;
        boolean familyDoneGet;
        boolean discountCodeEmpty;
        int discountCodeProgressVisibility;
        boolean showFamilyDrawableGet;
        int familyProgressVisibility;
        boolean notShowFamilyProgress;
        ObservableBoolean familyDone;
        ObservableBoolean discountCodeEnabled;
        int collapsedListVisibility;
        String discountCodeText;
        int numberOfDiscountsVisibility;

        // 0x19ffff covers every view-model bit plus discounts and full refresh. When only index or
        // the header is dirty, every derived value falls to its default in the else branch and
        // none of the view-model views are written.
        if ((dirtyFlags & 0x19ffffL) != 0) {
            // Listener wrappers and list initializers depend only on which view model is bound, so
            // they are refreshed only when discounts changed or on a full refresh, and only when
            // the model is non-null.
            if ((dirtyFlags & 0x180000L) != 0 && discounts != null) {
                if (mDiscountsOnAddDiscountCodeClickedAndroidViewViewOnClickListener == null) {
                    mDiscountsOnAddDiscountCodeClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns null when given null, so the view receives no listener rather
                // than a wrapper pointing at nothing.
                addDiscountCodeListener = mDiscountsOnAddDiscountCodeClickedAndroidViewViewOnClickListener.setValue(discounts);
                if (mDiscountsOnContinueClickedAndroidViewViewOnClickListener == null) {
                    mDiscountsOnContinueClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                continueListener = mDiscountsOnContinueClickedAndroidViewViewOnClickListener.setValue(discounts);
                if (mDiscountsOnFamilyTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                    mDiscountsOnFamilyTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl();
                }
                familyTextChangedListener = mDiscountsOnFamilyTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(discounts);
                // Both initializers are fetched from the view model here and handed to
                // RecyclerViewBindings when the views are written.
                discountsInitializer = discounts.getInitializer();
                if (mDiscountsOnDiscountCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                    mDiscountsOnDiscountCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1();
                }
                discountCodeTextChangedListener = mDiscountsOnDiscountCodeTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(discounts);
                if (mDiscountsOnAddFamilyCardClickedAndroidViewViewOnClickListener == null) {
                    mDiscountsOnAddFamilyCardClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                addFamilyCardListener = mDiscountsOnAddFamilyCardClickedAndroidViewViewOnClickListener.setValue(discounts);
                discountsInitializerCollapsed = discounts.getInitializerCollapsed();
            } else {
                addDiscountCodeListener = null;
                continueListener = null;
                familyTextChangedListener = null;
                discountCodeTextChangedListener = null;
                addFamilyCardListener = null;
                discountsInitializer = null;
                discountsInitializerCollapsed = null;
            }
            // Each mask is discounts plus full refresh plus the bits of every field feeding the
            // same output. Here 0x200 (drawable id) is included with 0x4, so a new id re-runs this
            // test and can trigger a reload.
            if ((dirtyFlags & 0x180204L) != 0) {
                ObservableBoolean showDiscountCodeDrawable = discounts != null ? discounts.showDiscountCodeDrawable : null;
                // Re-registers slot 2 on the current observable. When the view model changes, the
                // old observable stops reaching this binding and the new one starts.
                updateRegistration(2, showDiscountCodeDrawable);
                showDiscountCodeDrawableGet = showDiscountCodeDrawable != null ? showDiscountCodeDrawable.get() : false;
                // True sets 0x400000000, which later gates loading the drawable resource. When the
                // drawable is hidden it is never resolved.
                dirtyFlags |= showDiscountCodeDrawableGet ? 0x400000000L : 0x200000000L;
            } else {
                showDiscountCodeDrawableGet = false;
            }
            if ((dirtyFlags & 0x180008L) != 0) {
                ObservableField<String> codeError = discounts != null ? discounts.codeError : null;
                updateRegistration(3, codeError);
                codeErrorText = codeError != null ? codeError.get() : null;
                // A null or empty error string both count as no error. For example, codeError ""
                // gives hasCodeError false.
                hasCodeError = !TextUtils.isEmpty(codeErrorText);
            } else {
                codeErrorText = null;
                hasCodeError = false;
            }
            if ((dirtyFlags & 0x180010L) != 0) {
                ObservableField<String> familyError = discounts != null ? discounts.familyError : null;
                updateRegistration(4, familyError);
                familyErrorText = familyError != null ? familyError.get() : null;
                hasFamilyError = !TextUtils.isEmpty(familyErrorText);
            } else {
                familyErrorText = null;
                hasFamilyError = false;
            }
            // Also runs when familyDone (0x1000) changed, because the family input's enabled state
            // needs the negated progress flag even if progress itself did not change.
            if ((dirtyFlags & 0x181020L) != 0) {
                ObservableBoolean showFamilyProgress = discounts != null ? discounts.showFamilyProgress : null;
                updateRegistration(5, showFamilyProgress);
                boolean showFamilyProgressGet = showFamilyProgress != null ? showFamilyProgress.get() : false;
                // The progress bar's visibility is recomputed only when progress itself is dirty,
                // since familyDone does not affect it.
                if ((dirtyFlags & 0x180020L) != 0) {
                    dirtyFlags |= showFamilyProgressGet ? 0x400000L : 0x200000L;
                    familyProgressVisibility = showFamilyProgressGet ? View.VISIBLE : View.GONE;
                } else {
                    familyProgressVisibility = 0;
                }
                // When progress is hidden, 0x400000000000 asks the later block to read familyDone
                // for the input's enabled state.
                dirtyFlags |= !showFamilyProgressGet ? 0x400000000000L : 0x200000000000L;
                notShowFamilyProgress = !showFamilyProgressGet;
            } else {
                familyProgressVisibility = 0;
                notShowFamilyProgress = false;
            }
            // 0x1 is the drawable-id bit, so a new id also re-evaluates whether the family
            // drawable is shown and reloaded.
            if ((dirtyFlags & 0x180041L) != 0) {
                ObservableBoolean showFamilyDrawable = discounts != null ? discounts.showFamilyDrawable : null;
                updateRegistration(6, showFamilyDrawable);
                showFamilyDrawableGet = showFamilyDrawable != null ? showFamilyDrawable.get() : false;
                dirtyFlags |= showFamilyDrawableGet ? 0x4000000000000L : 0x2000000000000L;
            } else {
                showFamilyDrawableGet = false;
            }
            // Shared with discountCodeDone (0x100) because the code input's enabled state combines
            // both. The progress bar visibility below is recomputed only when progress itself
            // changed.
            if ((dirtyFlags & 0x180180L) != 0) {
                ObservableBoolean showDiscountCodeProgress = discounts != null ? discounts.showDiscountCodeProgress : null;
                updateRegistration(7, showDiscountCodeProgress);
                boolean showDiscountCodeProgressGet = showDiscountCodeProgress != null ? showDiscountCodeProgress.get() : false;
                if ((dirtyFlags & 0x180080L) != 0) {
                    dirtyFlags |= showDiscountCodeProgressGet ? 0x10000000000000L : 0x8000000000000L;
                    discountCodeProgressVisibility = showDiscountCodeProgressGet ? View.VISIBLE : View.GONE;
                } else {
                    discountCodeProgressVisibility = 0;
                }
                // When no check is running, bit 0x4000000 asks for discountCodeDone to be read
                // further down.
                notShowDiscountCodeProgress = !showDiscountCodeProgressGet;
                dirtyFlags |= !showDiscountCodeProgressGet ? 0x4000000L : 0x2000000L;
            } else {
                discountCodeProgressVisibility = 0;
                notShowDiscountCodeProgress = false;
            }
            // A non-empty family number sets 0x8000000000, which forces a read of familyDone
            // further down so the button can hide once the family discount is done.
            if ((dirtyFlags & 0x181400L) != 0) {
                ObservableField<String> familyNumber = discounts != null ? discounts.familyNumber : null;
                updateRegistration(10, familyNumber);
                familyNumberText = familyNumber != null ? familyNumber.get() : null;
                familyNumberEmpty = TextUtils.isEmpty(familyNumberText);
                dirtyFlags |= familyNumberEmpty ? 0x10000000000L : 0x8000000000L;
            } else {
                familyNumberText = null;
                familyNumberEmpty = false;
            }
            // Example: discountCode "" gives discountCodeEmpty true and sets 0x10000000. A
            // non-empty code sets 0x8000000, which later pulls in discountCodeDone.
            if ((dirtyFlags & 0x180900L) != 0) {
                ObservableField<String> discountCode = discounts != null ? discounts.discountCode : null;
                updateRegistration(11, discountCode);
                discountCodeText = discountCode != null ? discountCode.get() : null;
                discountCodeEmpty = TextUtils.isEmpty(discountCodeText);
                dirtyFlags |= discountCodeEmpty ? 0x10000000L : 0x8000000L;
            } else {
                discountCodeText = null;
                discountCodeEmpty = false;
            }
            // When familyDone is false, 0x2000000000 is set so discountCodeDone is read later for
            // the continue button.
            if ((dirtyFlags & 0x181100L) != 0) {
                familyDone = discounts != null ? discounts.familyDone : null;
                updateRegistration(12, familyDone);
                familyDoneGet = familyDone != null ? familyDone.get() : false;
                dirtyFlags |= familyDoneGet ? 0x4000000000L : 0x2000000000L;
            } else {
                // The local is reset so the deferred read further down fetches the observable from
                // the view model when it is needed.
                familyDone = null;
                familyDoneGet = false;
            }
            // Mask includes enabled (0x2) because the expanded block depends on both. When not
            // collapsed, 0x800000000000 requests the read of enabled.
            if ((dirtyFlags & 0x182002L) != 0) {
                ObservableBoolean showCollapsed = discounts != null ? discounts.isShowCollapsed() : null;
                updateRegistration(13, showCollapsed);
                showCollapsedGet = showCollapsed != null ? showCollapsed.get() : false;
                dirtyFlags |= showCollapsedGet ? 0x1000000000000L : 0x800000000000L;
                // The collapsed list's visibility is recomputed only when showCollapsed itself
                // changed, not when enabled changed.
                if ((dirtyFlags & 0x182000L) != 0) {
                    dirtyFlags |= showCollapsedGet ? 0x100000000000000L : 0x80000000000000L;
                    collapsedListVisibility = showCollapsedGet ? View.VISIBLE : View.GONE;
                } else {
                    collapsedListVisibility = 0;
                }
            } else {
                showCollapsedGet = false;
                collapsedListVisibility = 0;
            }
            // Shared with discountCodeEnabled because the container shows when either input is
            // enabled.
            if ((dirtyFlags & 0x18c000L) != 0) {
                ObservableBoolean familyEnabled = discounts != null ? discounts.familyEnabled : null;
                updateRegistration(14, familyEnabled);
                familyEnabledGet = familyEnabled != null ? familyEnabled.get() : false;
                if ((dirtyFlags & 0x184000L) != 0) {
                    dirtyFlags |= familyEnabledGet ? 0x100000000L : 0x80000000L;
                }
                // A false familyEnabled sets 0x800000000, which makes the later block read
                // discountCodeEnabled for the container test.
                dirtyFlags |= familyEnabledGet ? 0x1000000000L : 0x800000000L;
                if ((dirtyFlags & 0x184000L) != 0) {
                    familyInputVisibility = familyEnabledGet ? View.VISIBLE : View.GONE;
                } else {
                    familyInputVisibility = 0;
                }
            } else {
                familyEnabledGet = false;
                familyInputVisibility = 0;
            }
            // Example: discountCodeEnabled false gives the code input layout View.GONE.
            if ((dirtyFlags & 0x188000L) != 0) {
                discountCodeEnabled = discounts != null ? discounts.discountCodeEnabled : null;
                updateRegistration(15, discountCodeEnabled);
                discountCodeEnabledGet = discountCodeEnabled != null ? discountCodeEnabled.get() : false;
                dirtyFlags |= discountCodeEnabledGet ? 0x1000000L : 0x800000L;
                discountCodeInputVisibility = discountCodeEnabledGet ? View.VISIBLE : View.GONE;
            } else {
                discountCodeEnabled = null;
                discountCodeEnabledGet = false;
                discountCodeInputVisibility = 0;
            }
            // Example: 3 discounts gives View.VISIBLE and 0 gives View.GONE. A null observable
            // counts as 0, so the count views are hidden.
            if ((dirtyFlags & 0x190000L) != 0) {
                ObservableInt numberOfDiscounts = discounts != null ? discounts.getNumberOfDiscounts() : null;
                updateRegistration(16, numberOfDiscounts);
                boolean hasDiscounts = (numberOfDiscounts != null ? numberOfDiscounts.get() : 0) > 0;
                dirtyFlags |= hasDiscounts ? 0x1000000000000000L : 0x800000000000000L;
                numberOfDiscountsVisibility = hasDiscounts ? View.VISIBLE : View.GONE;
            } else {
                numberOfDiscountsVisibility = 0;
            }
        } else {
            discountsInitializer = null;
            discountCodeText = null;
            addDiscountCodeListener = null;
            continueListener = null;
            familyTextChangedListener = null;
            discountCodeTextChangedListener = null;
            addFamilyCardListener = null;
            discountsInitializerCollapsed = null;
            codeErrorText = null;
            familyErrorText = null;
            familyDone = null;
            familyNumberText = null;
            discountCodeEnabled = null;
            discountCodeProgressVisibility = 0;
            collapsedListVisibility = 0;
            notShowDiscountCodeProgress = false;
            notShowFamilyProgress = false;
            familyProgressVisibility = 0;
            showDiscountCodeDrawableGet = false;
            showFamilyDrawableGet = false;
            hasCodeError = false;
            hasFamilyError = false;
            familyNumberEmpty = false;
            numberOfDiscountsVisibility = 0;
            discountCodeEmpty = false;
            familyDoneGet = false;
            showCollapsedGet = false;
            familyEnabledGet = false;
            discountCodeEnabledGet = false;
            familyInputVisibility = 0;
            discountCodeInputVisibility = 0;
        }
        Drawable familyEndDrawable;
        // Runs only when the family drawable is to be shown, so the resource lookup is skipped
        // while it is hidden.
        if ((dirtyFlags & 0x4000000000000L) != 0) {
            ObservableInt familyDrawableEnd = discounts != null ? discounts.familyDrawableEnd : null;
            updateRegistration(0, familyDrawableEnd);
            int familyDrawableId = familyDrawableEnd != null ? familyDrawableEnd.get() : 0;
            // Resolves the stored resource id against the root view's context.
            familyEndDrawable = ContextCompat.getDrawable(getRoot().getContext(), familyDrawableId);
        } else {
            familyEndDrawable = null;
        }
        boolean notEnabled;
        // Only evaluated when the list is not collapsed. If it is collapsed, the expanded block
        // hides regardless of enabled.
        if ((dirtyFlags & 0x800000000000L) != 0) {
            ObservableBoolean enabled = discounts != null ? discounts.isEnabled() : null;
            updateRegistration(1, enabled);
            notEnabled = !(enabled != null ? enabled.get() : false);
        } else {
            notEnabled = false;
        }
        boolean notDiscountCodeDone;
        ObservableBoolean discountCodeDone;
        boolean discountCodeDoneGet;
        // Read when either the code button or the code input needs it: the code is non-empty
        // (0x8000000) or no check is running (0x4000000).
        if ((dirtyFlags & 0xc000000L) != 0) {
            discountCodeDone = discounts != null ? discounts.discountCodeDone : null;
            updateRegistration(8, discountCodeDone);
            discountCodeDoneGet = discountCodeDone != null ? discountCodeDone.get() : false;
            // The negation is kept only when no check is running. Otherwise the input stays
            // disabled, so the value is not used.
            notDiscountCodeDone = (dirtyFlags & 0x4000000L) != 0 ? !discountCodeDoneGet : false;
        } else {
            discountCodeDone = null;
            discountCodeDoneGet = false;
            notDiscountCodeDone = false;
        }
        Drawable discountCodeEndDrawable;
        // Same deferred load as the family drawable, gated by the bit set when
        // showDiscountCodeDrawable is true.
        if ((dirtyFlags & 0x400000000L) != 0) {
            ObservableInt discountCodeDrawableEnd = discounts != null ? discounts.discountCodeDrawableEnd : null;
            updateRegistration(9, discountCodeDrawableEnd);
            int discountCodeDrawableId = discountCodeDrawableEnd != null ? discountCodeDrawableEnd.get() : 0;
            discountCodeEndDrawable = ContextCompat.getDrawable(getRoot().getContext(), discountCodeDrawableId);
        } else {
            discountCodeEndDrawable = null;
        }
        boolean notFamilyDone;
        // Reads familyDone when the family input needs it (progress hidden) or the family button
        // needs it (number non-empty). The early read at slot 12 can be skipped when only the
        // family number changed.
        if ((dirtyFlags & 0x408000000000L) != 0) {
            if (discounts != null) {
                familyDone = discounts.familyDone;
            }
            updateRegistration(12, familyDone);
            if (familyDone != null) {
                familyDoneGet = familyDone.get();
            }
            // Records the same branch bit as the early read, but only when familyDone's own mask
            // is dirty.
            if ((dirtyFlags & 0x181100L) != 0) {
                dirtyFlags |= familyDoneGet ? 0x4000000000L : 0x2000000000L;
            }
            // Example: progress hidden and familyDone false gives notFamilyDone true, so the
            // family input can be edited.
            notFamilyDone = (dirtyFlags & 0x400000000000L) != 0 ? !familyDoneGet : false;
        } else {
            notFamilyDone = false;
        }
        // Deferred read for the container test, reached only when familyEnabled was false.
        if ((dirtyFlags & 0x800000000L) != 0) {
            if (discounts != null) {
                discountCodeEnabled = discounts.discountCodeEnabled;
            }
            updateRegistration(15, discountCodeEnabled);
            if (discountCodeEnabled != null) {
                discountCodeEnabledGet = discountCodeEnabled.get();
            }
            if ((dirtyFlags & 0x188000L) != 0) {
                dirtyFlags |= discountCodeEnabledGet ? 0x1000000L : 0x800000L;
            }
        }
        // the code input is editable only while no check is running and no code is applied
        boolean discountCodeInputEnabled = (dirtyFlags & 0x180180L) != 0 ? (notShowDiscountCodeProgress ? notDiscountCodeDone : false) : false;
        // Example: code "ABC" with discountCodeDone false gives a visible add button. An empty
        // code or an applied code hides it.
        int discountCodeButtonVisibility;
        if ((dirtyFlags & 0x180900L) != 0) {
            boolean hideDiscountCodeButton = discountCodeEmpty ? true : discountCodeDoneGet;
            dirtyFlags |= hideDiscountCodeButton ? 0x40000000L : 0x20000000L;
            discountCodeButtonVisibility = hideDiscountCodeButton ? View.GONE : View.VISIBLE;
        } else {
            discountCodeButtonVisibility = 0;
        }
        // Null when the drawable is not to be shown, which removes any end drawable left from an
        // earlier pass.
        Drawable discountCodeDrawable = (dirtyFlags & 0x180204L) != 0 ? (showDiscountCodeDrawableGet ? discountCodeEndDrawable : null) : null;
        int containerVisibility;
        if ((dirtyFlags & 0x18c000L) != 0) {
            // Example: familyEnabled false and discountCodeEnabled true shows the container. Both
            // false hides the whole discount section.
            boolean anyDiscountEnabled = familyEnabledGet ? true : discountCodeEnabledGet;
            dirtyFlags |= anyDiscountEnabled ? 0x40000000000L : 0x20000000000L;
            containerVisibility = anyDiscountEnabled ? View.VISIBLE : View.GONE;
        } else {
            containerVisibility = 0;
        }
        int familyButtonVisibility;
        if ((dirtyFlags & 0x181400L) != 0) {
            // The family button shows only when a number is typed and the family discount is not
            // yet done.
            boolean hideFamilyButton = familyNumberEmpty ? true : familyDoneGet;
            dirtyFlags |= hideFamilyButton ? 0x100000000000L : 0x80000000000L;
            familyButtonVisibility = hideFamilyButton ? View.GONE : View.VISIBLE;
        } else {
            familyButtonVisibility = 0;
        }
        // Example: family progress shown gives false. Progress hidden and familyDone true also
        // gives false. Only progress hidden with familyDone false enables the input.
        boolean familyInputEnabled = (dirtyFlags & 0x181020L) != 0 ? (notShowFamilyProgress ? notFamilyDone : false) : false;
        int expandedVisibility;
        if ((dirtyFlags & 0x182002L) != 0) {
            // Example: showCollapsed true hides the expanded block. showCollapsed false with
            // enabled false also hides it. Only not collapsed and enabled shows it.
            boolean hideExpanded = showCollapsedGet ? true : notEnabled;
            dirtyFlags |= hideExpanded ? 0x400000000000000L : 0x200000000000000L;
            expandedVisibility = hideExpanded ? View.GONE : View.VISIBLE;
        } else {
            expandedVisibility = 0;
        }
        // Chooses between the loaded family drawable and null, as for the code field.
        Drawable familyDrawable = (dirtyFlags & 0x180041L) != 0 ? (showFamilyDrawableGet ? familyEndDrawable : null) : null;
        // Deferred read of discountCodeDone for the continue button, reached only when familyDone
        // is false.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            if (discounts != null) {
                discountCodeDone = discounts.discountCodeDone;
            }
            updateRegistration(8, discountCodeDone);
            if (discountCodeDone != null) {
                discountCodeDoneGet = discountCodeDone.get();
            }
        }
        int continueButtonVisibility;
        if ((dirtyFlags & 0x181100L) != 0) {
            // The continue button shows once either discount is done. Example: familyDone false
            // and discountCodeDone true gives View.VISIBLE.
            boolean anyDiscountDone = familyDoneGet ? true : discountCodeDoneGet;
            dirtyFlags |= anyDiscountDone ? 0x40000000000000L : 0x20000000000000L;
            continueButtonVisibility = anyDiscountDone ? View.VISIBLE : View.GONE;
        } else {
            continueButtonVisibility = 0;
        }
        // Callbacks, text watchers and list initializers are re-installed only when the view model
        // changed or on a full refresh.
        if ((dirtyFlags & 0x180000L) != 0) {
            this.categoryHeadline.setCheckoutCategory(discounts);
            this.discountCodeButton.setOnClickListener(addDiscountCodeListener);
            // Installs an on-change callback into the view model plus the inverse listener that
            // writes the edited text back. Passing null listeners clears the view-model callback.
            TextViewBindingAdapter.setTextWatcher(this.discountCodeEditText, null, discountCodeTextChangedListener, null,
                    discountCodeEditTextandroidTextAttrChanged);
            this.discountContinueButton.setOnClickListener(continueListener);
            RecyclerViewBindings.setInitializer(this.discountOptionsCollapsedRecyclerView, discountsInitializerCollapsed);
            RecyclerViewBindings.setInitializer(this.discountOptionsRecyclerView, discountsInitializer);
            this.familyDiscountButton.setOnClickListener(addFamilyCardListener);
            TextViewBindingAdapter.setTextWatcher(this.familyDiscountEditText, null, familyTextChangedListener, null,
                    familyDiscountEditTextandroidTextAttrChanged);
        }
        // Passes index on to the header binding, which applies it during its own pass.
        if ((dirtyFlags & 0x140000L) != 0) {
            this.categoryHeadline.setIndex(index);
        }
        if ((dirtyFlags & 0x18c000L) != 0) {
            this.checkoutDiscountsContainer.setVisibility(containerVisibility);
        }
        // The add button is disabled while a check is in progress, and the code progress bar
        // follows the same flag.
        if ((dirtyFlags & 0x180080L) != 0) {
            this.discountCodeButton.setEnabled(notShowDiscountCodeProgress);
            this.mboundView8.setVisibility(discountCodeProgressVisibility);
        }
        if ((dirtyFlags & 0x180900L) != 0) {
            this.discountCodeButton.setVisibility(discountCodeButtonVisibility);
        }
        if ((dirtyFlags & 0x180204L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.discountCodeEditText, discountCodeDrawable);
        }
        if ((dirtyFlags & 0x180180L) != 0) {
            // The text field and its surrounding input layout are enabled or disabled together.
            this.discountCodeEditText.setEnabled(discountCodeInputEnabled);
            this.mboundView6.setEnabled(discountCodeInputEnabled);
        }
        if ((dirtyFlags & 0x180800L) != 0) {
            TextViewBindingAdapter.setText(this.discountCodeEditText, discountCodeText);
        }
        // Runs only on a full refresh, because the arguments are constant and one install per view
        // is enough.
        if ((dirtyFlags & 0x100000L) != 0) {
            com.selravik.kompis.mcommerce.bindings.MComBindingAdapters.setEditTextClearListener(this.discountCodeEditText, true);
            com.selravik.kompis.mcommerce.bindings.MComBindingAdapters.setEditTextClearListener(this.familyDiscountEditText, true);
        }
        if ((dirtyFlags & 0x181100L) != 0) {
            this.discountContinueButton.setVisibility(continueButtonVisibility);
        }
        if ((dirtyFlags & 0x182000L) != 0) {
            this.discountOptionsCollapsedRecyclerView.setVisibility(collapsedListVisibility);
        }
        if ((dirtyFlags & 0x180020L) != 0) {
            // The family button is disabled while its check runs. Its progress bar follows the
            // same flag.
            this.familyDiscountButton.setEnabled(notShowFamilyProgress);
            this.mboundView4.setVisibility(familyProgressVisibility);
        }
        if ((dirtyFlags & 0x181400L) != 0) {
            this.familyDiscountButton.setVisibility(familyButtonVisibility);
        }
        if ((dirtyFlags & 0x180041L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.familyDiscountEditText, familyDrawable);
        }
        if ((dirtyFlags & 0x181020L) != 0) {
            this.familyDiscountEditText.setEnabled(familyInputEnabled);
            this.mboundView2.setEnabled(familyInputEnabled);
        }
        if ((dirtyFlags & 0x180400L) != 0) {
            TextViewBindingAdapter.setText(this.familyDiscountEditText, familyNumberText);
        }
        if ((dirtyFlags & 0x182002L) != 0) {
            this.mboundView1.setVisibility(expandedVisibility);
        }
        // Both count views share one visibility derived from numberOfDiscounts.
        if ((dirtyFlags & 0x190000L) != 0) {
            this.mboundView10.setVisibility(numberOfDiscountsVisibility);
            this.mboundView11.setVisibility(numberOfDiscountsVisibility);
        }
        // The error flag and the message are set together from the same familyError value.
        if ((dirtyFlags & 0x180010L) != 0) {
            this.mboundView2.setErrorEnabled(hasFamilyError);
            MComBindingAdapters.setErrorMessage(this.mboundView2, familyErrorText);
        }
        if ((dirtyFlags & 0x184000L) != 0) {
            this.mboundView2.setVisibility(familyInputVisibility);
        }
        if ((dirtyFlags & 0x180008L) != 0) {
            this.mboundView6.setErrorEnabled(hasCodeError);
            MComBindingAdapters.setErrorMessage(this.mboundView6, codeErrorText);
        }
        // The code input layout follows discountCodeEnabled directly. Its enabled state is set
        // separately above.
        if ((dirtyFlags & 0x188000L) != 0) {
            this.mboundView6.setVisibility(discountCodeInputVisibility);
        }
        // Runs the header's pending bindings now, after its variables were set above, so header
        // and body update in the same pass.
        executeBindingsOn(categoryHeadline);
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel value;
        /**
         * Re-points the cached wrapper at a view model. It returns null instead of this when the
         * model is null, so the caller sets no listener.
         */
        public OnClickListenerImpl setValue(com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the click with its view to onAddDiscountCodeClicked on the view model last
         * passed to setValue.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddDiscountCodeClicked(arg0);;
        }
    }
    /**
     * Text-change bridge for the family field. It forwards all four TextWatcher arguments to
     * onFamilyTextChanged.
     */
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel value;
        public OnTextChangedImpl setValue(com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onFamilyTextChanged(arg0, arg1, arg2, arg3);;
        }
    }
    /**
     * Text-change bridge for the code field. It forwards to onDiscountCodeTextChanged in the same
     * way as the family bridge.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel value;
        public OnTextChangedImpl1 setValue(com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onDiscountCodeTextChanged(arg0, arg1, arg2, arg3);;
        }
    }
    /**
     * Click bridge for the continue button. It forwards to onContinueClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel value;
        public OnClickListenerImpl1 setValue(com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onContinueClicked(arg0);;
        }
    }
    /**
     * Click bridge for the family button. It forwards to onAddFamilyCardClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel value;
        public OnClickListenerImpl2 setValue(com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddFamilyCardClicked(arg0);;
        }
    }
}
