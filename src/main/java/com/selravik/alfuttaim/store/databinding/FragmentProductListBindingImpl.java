/*
 * Binds the product list screen layout to a ProductListViewModel and an AppRemoteConfig. The
 * constructor looks up the 34 view slots of the inflated root, binds the shimmer placeholder rows
 * and creates three click callbacks, then schedules a first bind. The setters and the LiveData
 * change handlers only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits, reads only the LiveData values the bits call for, and derives visibility,
 * text and elevation values. It writes each value only to the views it affects. Clicks come back
 * through _internalCallbackOnClick, which forwards them to the view model's navigation methods.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.alfuttaim.store.R;

/**
 * Implementing the callback Listener lets each OnClickListener created in the constructor route
 * its click back here, tagged with the numeric source id it was built with.
 */
public class FragmentProductListBindingImpl extends FragmentProductListBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    /**
     * Null because no layout is registered as an include. The shimmer rows in slots 14 to 24 are
     * instead wrapped by hand in the constructor with their own bind calls.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have an id but no binding expression to their fixed slots 25
        // to 33, so mapBindings can place them in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinator_layout, 25);
        sViewsWithIds.put(R.id.app_bar, 26);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 27);
        sViewsWithIds.put(R.id.scrollBar, 28);
        sViewsWithIds.put(R.id.toolbar, 29);
        sViewsWithIds.put(R.id.rv_products, 30);
        sViewsWithIds.put(R.id.iv_product_shimmer, 31);
        sViewsWithIds.put(R.id.tv_title_shimmer, 32);
        sViewsWithIds.put(R.id.my_progressBar, 33);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The two LinearLayouts at slots 12 and 13 only have their tags cleared; no binding expression
     * in executeBindings writes to them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Each filter chip shimmer row binding wraps the view found in slots 14 to 18. It stays null
     * when mapBindings left that slot empty, so any code using these fields must allow for null.
     */
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowFilterChipsShimmerBinding mboundView121;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowFilterChipsShimmerBinding mboundView122;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowFilterChipsShimmerBinding mboundView123;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowFilterChipsShimmerBinding mboundView124;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowFilterChipsShimmerBinding mboundView125;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * The product shimmer row bindings wrap slots 19 to 24 and follow the same rule as the filter
     * chip rows: null when the slot holds no view.
     */
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowProductShimmerBinding mboundView131;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowProductShimmerBinding mboundView132;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowProductShimmerBinding mboundView133;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowProductShimmerBinding mboundView134;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowProductShimmerBinding mboundView135;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowProductShimmerBinding mboundView136;
    /**
     * This Space is shown and hidden together with tvShowingProducts from the same computed
     * visibility.
     */
    @NonNull
    private final android.widget.Space mboundView6;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    /**
     * mCallback30 uses source id 1 and is attached to ivHamburger, mCallback32 uses id 3 on
     * ivBack, and mCallback31 uses id 2 on tvFilter. These ids pick the branch in
     * _internalCallbackOnClick, so an id and its case must be changed together.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    /**
     * mapBindings walks the root once and fills an array of 34 slots, indices 0 to 33, with the
     * views it finds. Any slot with no matching view stays null.
     */
    public FragmentProductListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentProductListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observed fields, local field ids 0 to 7, which
        // updateLiveDataRegistration and onFieldChange use to tell the eight LiveData sources
        // apart. The casts must match the view type at each slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 8
            , (com.google.android.material.appbar.AppBarLayout) bindings[26]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[27]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ProgressBar) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (com.selravik.kompis.util.RecommendationScrollBarView) bindings[28]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[29]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[32]
            );
        // Clearing each tag after the view has been located in mapBindings leaves the view's tag
        // free for other use.
        this.includeCountdownTimer.setTag(null);
        this.ivBack.setTag(null);
        this.ivHamburger.setTag(null);
        this.ivProduct.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        // Each include slot is checked for null before binding, because an absent view would
        // otherwise make bind fail.
        Object temp_mboundView121 = bindings[14];
        this.mboundView121 = (temp_mboundView121) != null ? com.selravik.alfuttaim.store.databinding.ListRowFilterChipsShimmerBinding.bind((android.view.View) temp_mboundView121) : null;
        Object temp_mboundView122 = bindings[15];
        this.mboundView122 = (temp_mboundView122) != null ? com.selravik.alfuttaim.store.databinding.ListRowFilterChipsShimmerBinding.bind((android.view.View) temp_mboundView122) : null;
        Object temp_mboundView123 = bindings[16];
        this.mboundView123 = (temp_mboundView123) != null ? com.selravik.alfuttaim.store.databinding.ListRowFilterChipsShimmerBinding.bind((android.view.View) temp_mboundView123) : null;
        Object temp_mboundView124 = bindings[17];
        this.mboundView124 = (temp_mboundView124) != null ? com.selravik.alfuttaim.store.databinding.ListRowFilterChipsShimmerBinding.bind((android.view.View) temp_mboundView124) : null;
        Object temp_mboundView125 = bindings[18];
        this.mboundView125 = (temp_mboundView125) != null ? com.selravik.alfuttaim.store.databinding.ListRowFilterChipsShimmerBinding.bind((android.view.View) temp_mboundView125) : null;
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        Object temp_mboundView131 = bindings[19];
        this.mboundView131 = (temp_mboundView131) != null ? com.selravik.alfuttaim.store.databinding.ListRowProductShimmerBinding.bind((android.view.View) temp_mboundView131) : null;
        Object temp_mboundView132 = bindings[20];
        this.mboundView132 = (temp_mboundView132) != null ? com.selravik.alfuttaim.store.databinding.ListRowProductShimmerBinding.bind((android.view.View) temp_mboundView132) : null;
        Object temp_mboundView133 = bindings[21];
        this.mboundView133 = (temp_mboundView133) != null ? com.selravik.alfuttaim.store.databinding.ListRowProductShimmerBinding.bind((android.view.View) temp_mboundView133) : null;
        Object temp_mboundView134 = bindings[22];
        this.mboundView134 = (temp_mboundView134) != null ? com.selravik.alfuttaim.store.databinding.ListRowProductShimmerBinding.bind((android.view.View) temp_mboundView134) : null;
        Object temp_mboundView135 = bindings[23];
        this.mboundView135 = (temp_mboundView135) != null ? com.selravik.alfuttaim.store.databinding.ListRowProductShimmerBinding.bind((android.view.View) temp_mboundView135) : null;
        Object temp_mboundView136 = bindings[24];
        this.mboundView136 = (temp_mboundView136) != null ? com.selravik.alfuttaim.store.databinding.ListRowProductShimmerBinding.bind((android.view.View) temp_mboundView136) : null;
        this.mboundView6 = (android.widget.Space) bindings[6];
        this.mboundView6.setTag(null);
        this.rvFilterChips.setTag(null);
        this.shimmerViewContainer.setTag(null);
        this.tvCatalog.setTag(null);
        this.tvFilter.setTag(null);
        this.tvShowingProducts.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so the binding can be retrieved from the root
        // later.
        setRootTag(root);
        // listeners
        mCallback30 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        mCallback32 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 3);
        mCallback31 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 2);
        // Must run after the callbacks are created: it leaves only the initial bind bit set, and
        // the first executeBindings attaches the click listeners under that bit, so null listeners
        // would be attached if the order were swapped.
        invalidateAll();
    }

    /**
     * Assigns instead of OR-ing, so any bits already pending are replaced by 0x400 alone. 0x400 is
     * part of every mask built from the input bits in executeBindings, so the next pass recomputes
     * and rewrites every bound value and reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit remains. The bits are cleared only at the start
     * of executeBindings, so this is true between a setter or LiveData change and the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 6 and 169 are the same property ids the two setters pass to notifyPropertyChanged. Any other
     * id returns false and changes nothing; a value of the wrong type for a known id fails at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setAppRemoteConfig((com.selravik.kompis.base.util.AppRemoteConfig) variable);
        }
        else if (169 == variableId) {
            setViewModel((com.selravik.kompis.plp.ProductListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppRemoteConfig(@Nullable com.selravik.kompis.base.util.AppRemoteConfig AppRemoteConfig) {
        this.mAppRemoteConfig = AppRemoteConfig;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.selravik.kompis.plp.ProductListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowTotalProductCount((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShouldShimmerShow((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCatalogToolbarTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTotalProductCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelIsAppBarCollapsed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelCatalogTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelIsProductsLoaded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelInspirationalImage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers accepts only fieldId 0, the id used when the whole observed object
     * changes, which is how a LiveData value update arrives. It marks its own bit, from 0x1 to
     * 0x80 in slot order, and returns true so a rebind follows; any other fieldId is ignored.
     */
    private boolean onChangeViewModelShowTotalProductCount(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowTotalProductCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShimmerShow(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShimmerShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCatalogToolbarTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelCatalogToolbarTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalProductCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTotalProductCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAppBarCollapsed(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsAppBarCollapsed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCatalogTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelCatalogTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProductsLoaded(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProductsLoaded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInspirationalImage(androidx.lifecycle.LiveData<java.lang.String> ViewModelInspirationalImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and reset in one locked step. A change arriving while this pass runs
        // then sets fresh bits for the next pass instead of being wiped out at the end of this
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading both variables once keeps the whole pass on one model and config, even if a
        // setter runs on another thread meanwhile.
        com.selravik.kompis.base.util.AppRemoteConfig appRemoteConfig = mAppRemoteConfig;
        com.selravik.kompis.plp.ProductListViewModel viewModel = mViewModel;
        // These defaults are what the views receive when the model or a LiveData is null: false
        // for every boolean and null for every String and Integer.
        boolean androidIsCountdownTimerEnableAppRemoteConfig = false;
        int androidIsCountdownTimerEnableAppRemoteConfigViewVISI = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowTotalProductCount = null;
        java.lang.Boolean viewModelShowTotalProductCountValue = null;
        boolean viewModelShowTotalProductCountGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShouldShimmerShow = null;
        java.lang.Boolean viewModelShouldShimmerShowValue = null;
        boolean viewModelShouldShimmerShowGetValue = false;
        boolean viewModelShouldShimmerShowGetValueInverse = false;
        int viewModelShouldShimmerShowViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCatalogToolbarTitle = null;
        java.lang.String viewModelCatalogToolbarTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTotalProductCount = null;
        java.lang.Integer viewModelTotalProductCountGetValue = null;
        java.lang.String viewModelTotalProductCountShowingProducts = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCatalogTitle = null;
        java.lang.String viewModelCatalogTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProductsLoaded = null;
        java.lang.Boolean viewModelIsProductsLoadedValue = null;
        boolean viewModelIsProductsLoadedGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInspirationalImage = null;
        java.lang.String viewModelInspirationalImageGetValue = null;
        boolean viewModelInspirationalImageGetValueIsEmpty = false;
        float viewModelInspirationalImageGetValueIsEmptyElevation = 0f;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsAppBarCollapsed = null;
        java.lang.Boolean viewModelIsAppBarCollapsedValue = null;
        boolean viewModelIsAppBarCollapsedGetValue = false;
        boolean viewModelIsAppBarCollapsedGetValueInverse = false;
        boolean viewModelShowTotalProductCountAndExpanded = false;
        int viewModelShowTotalProductCountViewVISIBLEViewGONE = 0;
        boolean viewModelInspirationalImageEmptyOrShimmer = false;
        int viewModelInspirationalImageViewGONEViewVISIBLE = 0;
        boolean viewModelNotShimmerAndAppBarCollapsed = false;
        int viewModelIsAppBarCollapsedViewVISIBLEViewGONE = 0;
        boolean viewModelIsProductsLoadedAndExpanded = false;
        boolean viewModelIsProductsLoadedAndCollapsed = false;
        int viewModelIsProductsLoadedViewVISIBLEViewGONE = 0;
        int viewModelIsProductsLoadedViewVISIBLEViewINVISIBLE = 0;
        boolean viewModelShimmerOrAppBarCollapsed = false;
        int viewModelShimmerOrAppBarCollapsedViewGONEViewVISIBLE = 0;

        // With a null config the flag stays false, so the countdown timer gets View.GONE. For
        // example, a config reporting true yields View.VISIBLE.
        if ((dirtyFlags & 0x500L) != 0) {

                if (appRemoteConfig != null) {
                    // read appRemoteConfig.ANDROID_ISCOUNTDOWNTIMERENABLE
                    androidIsCountdownTimerEnableAppRemoteConfig = appRemoteConfig.getANDROID_ISCOUNTDOWNTIMERENABLE();
                }
            if((dirtyFlags & 0x500L) != 0) {
                if(androidIsCountdownTimerEnableAppRemoteConfig) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
                // read appRemoteConfig.ANDROID_ISCOUNTDOWNTIMERENABLE ? View.VISIBLE : View.GONE
                androidIsCountdownTimerEnableAppRemoteConfigViewVISI = ((androidIsCountdownTimerEnableAppRemoteConfig) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x6ff is the initial bit, the view model bit and all eight LiveData bits. Any change to
        // the model side enters this block, and the inner masks then select just the expressions
        // that depend on the changed input.
        if ((dirtyFlags & 0x6ffL) != 0) {


                // The mask includes isAppBarCollapsed (0x10) as well as showTotalProductCount
                // (0x1), because the visibility computed from this value is combined with the
                // collapse state further down.
                if ((dirtyFlags & 0x611L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showTotalProductCount
                        viewModelShowTotalProductCount = viewModel.getShowTotalProductCount();
                    }

                    // Moves observer slot 0 to the current LiveData. When the model is null, the
                    // null passed here drops the old registration, so a previous model's updates
                    // no longer reach this binding.
                    updateLiveDataRegistration(0, viewModelShowTotalProductCount);


                    if (viewModelShowTotalProductCount != null) {
                        // read viewModel.showTotalProductCount.getValue()
                        viewModelShowTotalProductCountValue = viewModelShowTotalProductCount.getValue();
                    }

                    // safeUnbox turns a null Boolean, such as a LiveData with no value yet, into
                    // false.
                    viewModelShowTotalProductCountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTotalProductCountValue);
                if((dirtyFlags & 0x611L) != 0) {
                    if(viewModelShowTotalProductCountGetValue) {
                            // The true branch sets bit 0x10000, which is in mask 0x450010000 below
                            // and causes isAppBarCollapsed to be read. When this value is false
                            // the collapse state is not needed for the AND.
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                }
                // The collapse bit is included because the shimmer value feeds the back button,
                // hamburger and title visibility together with isAppBarCollapsed.
                if ((dirtyFlags & 0x612L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.shouldShimmerShow
                        viewModelShouldShimmerShow = viewModel.getShouldShimmerShow();
                    }

                    updateLiveDataRegistration(1, viewModelShouldShimmerShow);


                    if (viewModelShouldShimmerShow != null) {
                        // read viewModel.shouldShimmerShow.getValue()
                        viewModelShouldShimmerShowValue = viewModelShouldShimmerShow.getValue();
                    }

                    viewModelShouldShimmerShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShimmerShowValue);
                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelShouldShimmerShowGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x612L) != 0) {
                    if(viewModelShouldShimmerShowGetValue) {
                            // When shimmer is off, bit 0x800000000 is set, and that bit triggers
                            // the second isAppBarCollapsed read further down, used for the back
                            // button. While shimmer is on, the OR below is true without it.
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                    if ((dirtyFlags & 0x602L) != 0) {
                        // read viewModel.shouldShimmerShow.getValue() ? View.VISIBLE : View.GONE
                        viewModelShouldShimmerShowViewVISIBLEViewGONE = ((viewModelShouldShimmerShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                    // read !viewModel.shouldShimmerShow.getValue()
                    viewModelShouldShimmerShowGetValueInverse = !viewModelShouldShimmerShowGetValue;
                if((dirtyFlags & 0x612L) != 0) {
                    if(viewModelShouldShimmerShowGetValueInverse) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                }
                // The toolbar title String is passed on as is, so a null value from a missing
                // model or an unset LiveData reaches tvTitle as null text.
                if ((dirtyFlags & 0x604L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.catalogToolbarTitle
                        viewModelCatalogToolbarTitle = viewModel.getCatalogToolbarTitle();
                    }

                    updateLiveDataRegistration(2, viewModelCatalogToolbarTitle);


                    if (viewModelCatalogToolbarTitle != null) {
                        // read viewModel.catalogToolbarTitle.getValue()
                        viewModelCatalogToolbarTitleGetValue = viewModelCatalogToolbarTitle.getValue();
                    }
                }
                // The count is kept as an Integer and not unboxed, so a null count is passed to
                // String.format unchanged.
                if ((dirtyFlags & 0x608L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.totalProductCount
                        viewModelTotalProductCount = viewModel.getTotalProductCount();
                    }

                    updateLiveDataRegistration(3, viewModelTotalProductCount);


                    if (viewModelTotalProductCount != null) {
                        // read viewModel.totalProductCount.getValue()
                        viewModelTotalProductCountGetValue = viewModelTotalProductCount.getValue();
                    }


                    // read String.format(@string/showing_products, viewModel.totalProductCount.getValue())
                    viewModelTotalProductCountShowingProducts = java.lang.String.format(tvShowingProducts.getResources().getString(R.string.showing_products), viewModelTotalProductCountGetValue);
                }
                if ((dirtyFlags & 0x620L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.catalogTitle
                        viewModelCatalogTitle = viewModel.getCatalogTitle();
                    }

                    updateLiveDataRegistration(5, viewModelCatalogTitle);


                    if (viewModelCatalogTitle != null) {
                        // read viewModel.catalogTitle.getValue()
                        viewModelCatalogTitleGetValue = viewModelCatalogTitle.getValue();
                    }
                }
                // The collapse bit is part of this mask because both filter visibilities combine
                // isProductsLoaded with isAppBarCollapsed.
                if ((dirtyFlags & 0x650L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isProductsLoaded
                        viewModelIsProductsLoaded = viewModel.isProductsLoaded();
                    }

                    updateLiveDataRegistration(6, viewModelIsProductsLoaded);


                    if (viewModelIsProductsLoaded != null) {
                        // read viewModel.isProductsLoaded.getValue()
                        viewModelIsProductsLoadedValue = viewModelIsProductsLoaded.getValue();
                    }

                    viewModelIsProductsLoadedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProductsLoadedValue);
                if((dirtyFlags & 0x650L) != 0) {
                    if(viewModelIsProductsLoadedGetValue) {
                            // 0x440000000 sets both 0x400000000 and 0x40000000. Both are in mask
                            // 0x450010000, and 0x40000000 is also in 0x40010000, so a loaded state
                            // makes the pass read isAppBarCollapsed and compute its inverse.
                            dirtyFlags |= 0x440000000L;
                    }
                    else {
                            dirtyFlags |= 0x220000000L;
                    }
                }
                }
                if ((dirtyFlags & 0x682L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.inspirationalImage
                        viewModelInspirationalImage = viewModel.getInspirationalImage();
                    }

                    updateLiveDataRegistration(7, viewModelInspirationalImage);


                    if (viewModelInspirationalImage != null) {
                        // read viewModel.inspirationalImage.getValue()
                        viewModelInspirationalImageGetValue = viewModelInspirationalImage.getValue();
                    }


                    // A null image string leaves isEmpty false, so a null image is handled like a
                    // present one: 4dp elevation on ivBack, and the shimmer state then decides
                    // ivProduct's visibility.
                    if (viewModelInspirationalImageGetValue != null) {
                        // read viewModel.inspirationalImage.getValue().isEmpty()
                        viewModelInspirationalImageGetValueIsEmpty = (viewModelInspirationalImageGetValue).isEmpty();
                    }
                    if((dirtyFlags & 0x680L) != 0) {
                        if(viewModelInspirationalImageGetValueIsEmpty) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    if((dirtyFlags & 0x682L) != 0) {
                        if(viewModelInspirationalImageGetValueIsEmpty) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                // Bit 0x200000, set for a non-empty or null image, is what makes
                                // the block below read shouldShimmerShow even when only the image
                                // changed.
                                dirtyFlags |= 0x200000L;
                        }
                    }
                            if((dirtyFlags & 0x680L) != 0) {
                                // read viewModel.inspirationalImage.getValue().isEmpty() ? @dimen/margin_0dp : @dimen/margin_4dp
                                viewModelInspirationalImageGetValueIsEmptyElevation = ivBack.getResources().getDimension((viewModelInspirationalImageGetValueIsEmpty) ? R.dimen.margin_0dp : R.dimen.margin_4dp);
                            }
                }
        }
        // the shimmer state is needed to decide on the product image when an image is present
        if ((dirtyFlags & 0x200000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.shouldShimmerShow
                    viewModelShouldShimmerShow = viewModel.getShouldShimmerShow();
                }

                updateLiveDataRegistration(1, viewModelShouldShimmerShow);


                if (viewModelShouldShimmerShow != null) {
                    // read viewModel.shouldShimmerShow.getValue()
                    viewModelShouldShimmerShowValue = viewModelShouldShimmerShow.getValue();
                }

                viewModelShouldShimmerShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShimmerShowValue);
            if((dirtyFlags & 0x602L) != 0) {
                if(viewModelShouldShimmerShowGetValue) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x612L) != 0) {
                if(viewModelShouldShimmerShowGetValue) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
        }
        // Example: with showTotalProductCount false, isProductsLoaded false and shimmer on, none
        // of bits 0x10000, 0x40000000, 0x400000000 or 0x10000000 is set. The collapse state is
        // then skipped and stays false, which is correct because every expression using it
        // short-circuits to false.
        if ((dirtyFlags & 0x450010000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isAppBarCollapsed
                    viewModelIsAppBarCollapsed = viewModel.isAppBarCollapsed();
                }

                updateLiveDataRegistration(4, viewModelIsAppBarCollapsed);


                if (viewModelIsAppBarCollapsed != null) {
                    // read viewModel.isAppBarCollapsed.getValue()
                    viewModelIsAppBarCollapsedValue = viewModelIsAppBarCollapsed.getValue();
                }

                viewModelIsAppBarCollapsedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAppBarCollapsedValue);
                // The inverse is computed only when showTotalProductCount or isProductsLoaded is
                // true, the only cases where an AND reads it. Otherwise it stays false, which is
                // also what the short-circuited ANDs would produce.
                if ((dirtyFlags & 0x40010000L) != 0) {
                    // read !viewModel.isAppBarCollapsed.getValue()
                    viewModelIsAppBarCollapsedGetValueInverse = !viewModelIsAppBarCollapsedGetValue;
                }
        }
        // Example: showTotalProductCount true and app bar expanded gives View.VISIBLE for the
        // count text and its Space. If the bar is collapsed or the flag is false, both become
        // View.GONE.
        if ((dirtyFlags & 0x611L) != 0) {

                // read viewModel.showTotalProductCount.getValue() && !viewModel.isAppBarCollapsed.getValue()
                viewModelShowTotalProductCountAndExpanded = ((viewModelShowTotalProductCountGetValue) ? (viewModelIsAppBarCollapsedGetValueInverse) : (false));
            if((dirtyFlags & 0x611L) != 0) {
                if(viewModelShowTotalProductCountAndExpanded) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                viewModelShowTotalProductCountViewVISIBLEViewGONE = ((viewModelShowTotalProductCountAndExpanded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a non-empty image with shimmer off shows ivProduct. An empty image, or any
        // image while shimmer is on, gives View.GONE.
        if ((dirtyFlags & 0x682L) != 0) {

                // read viewModel.inspirationalImage.getValue().isEmpty() || viewModel.shouldShimmerShow.getValue()
                viewModelInspirationalImageEmptyOrShimmer = ((viewModelInspirationalImageGetValueIsEmpty) ? (true) : (viewModelShouldShimmerShowGetValue));
            if((dirtyFlags & 0x682L) != 0) {
                if(viewModelInspirationalImageEmptyOrShimmer) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                }
            }
                viewModelInspirationalImageViewGONEViewVISIBLE = ((viewModelInspirationalImageEmptyOrShimmer) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The hamburger and the toolbar title are shown only when shimmer is off and the app bar
        // is collapsed. A collapse state that was not read stays false, which yields View.GONE.
        if ((dirtyFlags & 0x612L) != 0) {

                // read !viewModel.shouldShimmerShow.getValue() && viewModel.isAppBarCollapsed.getValue()
                viewModelNotShimmerAndAppBarCollapsed = ((viewModelShouldShimmerShowGetValueInverse) ? (viewModelIsAppBarCollapsedGetValue) : (false));
            if((dirtyFlags & 0x612L) != 0) {
                if(viewModelNotShimmerAndAppBarCollapsed) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
                viewModelIsAppBarCollapsedViewVISIBLEViewGONE = ((viewModelNotShimmerAndAppBarCollapsed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Both results are false until products are loaded. After loading, exactly one of them is
        // true, depending on the collapse state.
        if ((dirtyFlags & 0x650L) != 0) {

                // read viewModel.isProductsLoaded.getValue() && !viewModel.isAppBarCollapsed.getValue()
                viewModelIsProductsLoadedAndExpanded = ((viewModelIsProductsLoadedGetValue) ? (viewModelIsAppBarCollapsedGetValueInverse) : (false));
                // read viewModel.isProductsLoaded.getValue() && viewModel.isAppBarCollapsed.getValue()
                viewModelIsProductsLoadedAndCollapsed = ((viewModelIsProductsLoadedGetValue) ? (viewModelIsAppBarCollapsedGetValue) : (false));
            if((dirtyFlags & 0x650L) != 0) {
                if(viewModelIsProductsLoadedAndExpanded) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x650L) != 0) {
                if(viewModelIsProductsLoadedAndCollapsed) {
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }
            }
                // tvFilter is shown only when loaded and collapsed and otherwise takes no space.
                // The chips and catalog text use INVISIBLE instead, so they keep their layout
                // space while hidden.
                viewModelIsProductsLoadedViewVISIBLEViewGONE = ((viewModelIsProductsLoadedAndCollapsed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                viewModelIsProductsLoadedViewVISIBLEViewINVISIBLE = ((viewModelIsProductsLoadedAndExpanded) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // the app bar state is needed for the back button only while no shimmer is shown
        if ((dirtyFlags & 0x800000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isAppBarCollapsed
                    viewModelIsAppBarCollapsed = viewModel.isAppBarCollapsed();
                }

                updateLiveDataRegistration(4, viewModelIsAppBarCollapsed);


                if (viewModelIsAppBarCollapsed != null) {
                    // read viewModel.isAppBarCollapsed.getValue()
                    viewModelIsAppBarCollapsedValue = viewModelIsAppBarCollapsed.getValue();
                }

                viewModelIsAppBarCollapsedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAppBarCollapsedValue);
        }
        // Example: shimmer on gives ivBack View.GONE whatever the app bar state. With shimmer off,
        // the collapse state read above decides: collapsed gives GONE and expanded gives VISIBLE.
        // The back button therefore never shows alongside the hamburger, which needs a collapsed
        // bar.
        if ((dirtyFlags & 0x612L) != 0) {

                // read viewModel.shouldShimmerShow.getValue() || viewModel.isAppBarCollapsed.getValue()
                viewModelShimmerOrAppBarCollapsed = ((viewModelShouldShimmerShowGetValue) ? (true) : (viewModelIsAppBarCollapsedGetValue));
            if((dirtyFlags & 0x612L) != 0) {
                if(viewModelShimmerOrAppBarCollapsed) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
                viewModelShimmerOrAppBarCollapsedViewGONEViewVISIBLE = ((viewModelShimmerOrAppBarCollapsed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The apply steps below run only for masks that were dirty, so views untouched by this
        // pass keep whatever state they already had.
        if ((dirtyFlags & 0x500L) != 0) {

            this.includeCountdownTimer.setVisibility(androidIsCountdownTimerEnableAppRemoteConfigViewVISI);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // View.setElevation exists only from API 21. On older devices the elevation computed
            // above is not applied.
            if(getBuildSdkInt() >= 21) {
                this.ivBack.setElevation(viewModelInspirationalImageGetValueIsEmptyElevation);
            }
            // Both helpers receive the same possibly null or empty image string and are called
            // again only when the image, the model or the initial bit changes.
            com.selravik.kompis.util.BindingUtil.bindImage(this.ivProduct, viewModelInspirationalImageGetValue);
            com.selravik.kompis.util.BindingUtil.bindMarginForImage(this.tvCatalog, viewModelInspirationalImageGetValue);
        }
        // Listeners are attached only on a pass carrying the initial bit, meaning after
        // construction or an invalidateAll. Setting a new view model does not reattach them, since
        // the callbacks read mViewModel when clicked.
        if ((dirtyFlags & 0x400L) != 0) {

            this.ivBack.setOnClickListener(mCallback32);
            this.ivHamburger.setOnClickListener(mCallback30);
            this.tvFilter.setOnClickListener(mCallback31);
        }
        // All three views depend on the shimmer and collapse state, so they share one mask and are
        // written together.
        if ((dirtyFlags & 0x612L) != 0) {

            this.ivBack.setVisibility(viewModelShimmerOrAppBarCollapsedViewGONEViewVISIBLE);
            this.ivHamburger.setVisibility(viewModelIsAppBarCollapsedViewVISIBLEViewGONE);
            this.tvTitle.setVisibility(viewModelIsAppBarCollapsedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x682L) != 0) {

            this.ivProduct.setVisibility(viewModelInspirationalImageViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x611L) != 0) {

            this.mboundView6.setVisibility(viewModelShowTotalProductCountViewVISIBLEViewGONE);
            this.tvShowingProducts.setVisibility(viewModelShowTotalProductCountViewVISIBLEViewGONE);
        }
        // This mask includes the collapse bit, so collapsing or expanding the app bar also swaps
        // tvFilter and the chips row once products are loaded.
        if ((dirtyFlags & 0x650L) != 0) {

            this.rvFilterChips.setVisibility(viewModelIsProductsLoadedViewVISIBLEViewINVISIBLE);
            this.tvCatalog.setVisibility(viewModelIsProductsLoadedViewVISIBLEViewINVISIBLE);
            this.tvFilter.setVisibility(viewModelIsProductsLoadedViewVISIBLEViewGONE);
        }
        // Unlike the views below, the shimmer container follows shouldShimmerShow alone and does
        // not depend on the collapse state.
        if ((dirtyFlags & 0x602L) != 0) {

            this.shimmerViewContainer.setVisibility(viewModelShouldShimmerShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // A null title from a missing model or an unset LiveData is passed straight to the
            // adapter as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCatalog, viewModelCatalogTitleGetValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowingProducts, viewModelTotalProductCountShowingProducts);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelCatalogToolbarTitleGetValue);
        }
    }
    /**
     * sourceId is the id given to each OnClickListener in the constructor. callbackArg_0 is the
     * clicked view and is not used by any branch.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.selravik.kompis.plp.ProductListViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A click that arrives while no view model is set is ignored rather than throwing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.navigateBack();
                }
                break;
            }
            // Id 3 comes from ivBack, and it triggers the same navigateBack call as the
            // hamburger's id 1.
            case 3: {
                // localize variables for thread safety
                com.selravik.kompis.plp.ProductListViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.navigateBack();
                }
                break;
            }
            // Id 2 comes from tvFilter, which is only visible once products are loaded and the app
            // bar is collapsed.
            case 2: {
                // localize variables for thread safety
                com.selravik.kompis.plp.ProductListViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.navigateFilterScreen();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showTotalProductCount
        flag 1 (0x2L): viewModel.shouldShimmerShow
        flag 2 (0x4L): viewModel.catalogToolbarTitle
        flag 3 (0x8L): viewModel.totalProductCount
        flag 4 (0x10L): viewModel.isAppBarCollapsed
        flag 5 (0x20L): viewModel.catalogTitle
        flag 6 (0x40L): viewModel.isProductsLoaded
        flag 7 (0x80L): viewModel.inspirationalImage
        flag 8 (0x100L): appRemoteConfig
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): initial binding
        higher flags record which branch of a conditional expression was taken
    flag mapping end*/
}
