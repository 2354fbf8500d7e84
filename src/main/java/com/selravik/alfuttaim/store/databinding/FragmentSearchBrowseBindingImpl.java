/*
 * Binds the search-and-browse screen's views to a SearchBrowseViewModel and to several app-wide
 * singletons, turning booleans into VISIBLE or GONE and sending five click targets back to the
 * view model. The constructor places every view in a 45-slot array, wraps the included shimmer
 * rows, creates the click listeners and calls invalidateAll, which sets dirty bit 0x10 and asks
 * for a rebind. Setters and LiveData observers OR their own bits into mDirtyFlags under a lock.
 * executeBindings later takes and clears that mask and updates only the views whose mask it meets.
 * Login state, feature switches, recently viewed items and slider data are read only while bit
 * 0x10 is set, so they refresh on full invalidation and not when they change.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.IkeaAppManager;
import com.selravik.kompis.base.model.SliderResponseModel;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.searchbrowse.SearchBrowseViewModel;

/**
 * Each of the five click listeners built in the constructor calls back into
 * _internalCallbackOnClick with its own source id, which is why the class implements the callback
 * listener interface.
 */
public class FragmentSearchBrowseBindingImpl extends FragmentSearchBrowseBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    /**
     * Null, so mapBindings gets no include table; the shimmer row bindings are built one by one in
     * the constructor from slots 24 to 33.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that no expression reads to slots 34 to 44 of the bindings array, so
        // mapBindings can place them by id. The super call reads these slots by index, so each id
        // must keep its slot number.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nsv_search_browse, 34);
        sViewsWithIds.put(R.id.constraint_layout, 35);
        sViewsWithIds.put(R.id.tv_search, 36);
        sViewsWithIds.put(R.id.search_products_view, 37);
        sViewsWithIds.put(R.id.searchtoolbar, 38);
        sViewsWithIds.put(R.id.cl_app_update, 39);
        sViewsWithIds.put(R.id.txt_app_update_title, 40);
        sViewsWithIds.put(R.id.txt_app_update, 41);
        sViewsWithIds.put(R.id.pb_app_update, 42);
        sViewsWithIds.put(R.id.btn_app_update, 43);
        sViewsWithIds.put(R.id.rv_browse_products, 44);
    }
    // views
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowBrowseProductShimmerBinding mboundView101;
    /**
     * Shimmer placeholder rows; each stays null when its slot in the bindings array is empty, so
     * any use must check for null.
     */
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowBrowseProductShimmerBinding mboundView102;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowBrowseProductShimmerBinding mboundView103;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowPopularItemsLabelShimmerBinding mboundView151;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderBrowseShimmerBinding mboundView161;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderBrowseShimmerBinding mboundView162;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderBrowseShimmerBinding mboundView163;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderBrowseShimmerBinding mboundView164;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderBrowseShimmerBinding mboundView165;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowPopularItemsLabelShimmerBinding mboundView91;
    /**
     * Containers for the shimmer rows. They are cast without a null check, so the layout must fill
     * slots 9, 10, 15 and 16.
     */
    private final android.widget.LinearLayout mboundView10;
    private final android.widget.LinearLayout mboundView15;
    private final android.widget.LinearLayout mboundView16;
    private final android.widget.LinearLayout mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    /**
     * One listener per source id: 1 is the search field, 2 clears recents, 3 views all products, 4
     * signs up and 5 logs in. The id picks the branch in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;

    /**
     * mapBindings walks the root's view tree and returns 45 slots, one more than the highest index
     * (44) in sViewsWithIds.
     */
    public FragmentSearchBrowseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBrowseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, matching LiveData ids 0, 1 and 2 in
        // onFieldChange. Each cast fixes the type expected at a slot, and a view of another type
        // there throws ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[43]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[21]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.HorizontalScrollView) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[34]
            , (android.widget.ProgressBar) bindings[42]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[8]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[40]
            , (android.view.View) bindings[18]
            , (android.widget.Space) bindings[23]
            , (android.widget.ImageButton) bindings[2]
            );
        // Clears the tag of each bound view; the chatbot view below is the one given a string tag
        // instead.
        this.btnLogin.setTag(null);
        this.btnSignup.setTag(null);
        this.chatbot.setTag("Browse");
        this.coordinatorLayout.setTag(null);
        this.etSearch.setTag(null);
        this.hsvBrowseProducts.setTag(null);
        this.llMultipleSlider.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        Object view101 = bindings[25];
        // Wraps the included view in its own binding only when the slot is filled, so a missing
        // include leaves the field null instead of failing.
        this.mboundView101 = (view101 != null) ? ListRowBrowseProductShimmerBinding.bind((android.view.View) view101) : null;
        Object view102 = bindings[26];
        this.mboundView102 = (view102 != null) ? ListRowBrowseProductShimmerBinding.bind((android.view.View) view102) : null;
        Object view103 = bindings[27];
        this.mboundView103 = (view103 != null) ? ListRowBrowseProductShimmerBinding.bind((android.view.View) view103) : null;
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        Object view151 = bindings[28];
        this.mboundView151 = (view151 != null) ? ListRowPopularItemsLabelShimmerBinding.bind((android.view.View) view151) : null;
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        Object view161 = bindings[29];
        this.mboundView161 = (view161 != null) ? ListRowMultipleSliderBrowseShimmerBinding.bind((android.view.View) view161) : null;
        // Slot 31 feeds the second slider row and slot 30 the third, so slot order differs from
        // field order.
        Object view162 = bindings[31];
        this.mboundView162 = (view162 != null) ? ListRowMultipleSliderBrowseShimmerBinding.bind((android.view.View) view162) : null;
        Object view163 = bindings[30];
        this.mboundView163 = (view163 != null) ? ListRowMultipleSliderBrowseShimmerBinding.bind((android.view.View) view163) : null;
        Object view164 = bindings[32];
        this.mboundView164 = (view164 != null) ? ListRowMultipleSliderBrowseShimmerBinding.bind((android.view.View) view164) : null;
        Object view165 = bindings[33];
        this.mboundView165 = (view165 != null) ? ListRowMultipleSliderBrowseShimmerBinding.bind((android.view.View) view165) : null;
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        Object view91 = bindings[24];
        this.mboundView91 = (view91 != null) ? ListRowPopularItemsLabelShimmerBinding.bind((android.view.View) view91) : null;
        this.rvRecentlyViewed.setTag(null);
        this.scanProduct.setTag(null);
        this.shimmerViewContainer.setTag(null);
        this.shimmerViewSliderContainer.setTag(null);
        this.tvBrowseProducts.setTag(null);
        this.tvClear.setTag(null);
        this.tvMakeMost.setTag(null);
        this.tvRecentlyViewed.setTag(null);
        this.tvSignupOrLogin.setTag(null);
        this.tvViewAllBrowseProducts.setTag(null);
        this.viewLoginSignup.setTag(null);
        this.viewSpace.setTag(null);
        this.visualSearch.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding by that root finds
        // it.
        setRootTag(root);
        // listeners
        mCallback15 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 4);
        mCallback16 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 5);
        mCallback12 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 2);
        mCallback14 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 3);
        // Sets bit 0x10 and requests the first rebind. This must follow listener creation because
        // the 0x10 pass of executeBindings attaches these listeners to their views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask instead of ORing into it. Every mask tested in executeBindings
                // (0x10, 0x19, 0x1a, 0x1c, 0x1f) contains 0x10, so this bit alone refreshes every
                // view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit not yet handled by executeBindings counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 169 is the id of the "viewModel" variable
        if (169 == variableId) {
            setViewModel((com.selravik.kompis.searchbrowse.SearchBrowseViewModel) variable);
        }
        else {
            // Any other id reports false, telling the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selravik.kompis.searchbrowse.SearchBrowseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in the 0x19, 0x1a and 0x1c masks, so the next pass re-reads all three
            // LiveData from the new view model and moves the observers onto them. The views under
            // the 0x10 block are left as they are.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that the viewModel property changed, before the rebind
        // is requested.
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShouldShimmerShow((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsBrowseProductsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShouldShimmerShowForSlider((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // Only local ids 0 to 2 are observed, so any other id reports no change.
        return false;
    }
    private boolean onChangeViewModelShouldShimmerShow(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShimmerShow, int fieldId) {
        // fieldId 0 means the whole LiveData value changed; only then is bit 0x1 set so the next
        // pass re-reads shouldShimmerShow.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBrowseProductsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsBrowseProductsVisible, int fieldId) {
        // Same rule as the shimmer handler, marking bit 0x2 for the browse products visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShimmerShowForSlider(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShimmerShowForSlider, int fieldId) {
        // Same rule again, marking bit 0x4 for the slider shimmer.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the mask under the lock. A change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so a concurrent setViewModel cannot swap it partway through the
        // pass.
        SearchBrowseViewModel viewModel = mViewModel;
        int viewModelMultipleSliderViewVISIBLEViewGONE = 0;
        int viewModelShouldShimmerShowViewVISIBLEViewGONE = 0;
        int viewModelIsBrowseProductsVisibleViewVISIBLEViewGONE = 0;
        int viewModelShouldShimmerShowForSliderViewVISIBLEViewGONE = 0;

        // Full-invalidation block. Only bit 0x10 enters it, so these singleton values are read on
        // first bind and after invalidateAll, not whenever they change.
        if ((dirtyFlags & 0x10L) != 0) {
            SliderResponseModel multipleSliderBrowse = IkeaAppManager.getMultipleSliderBrowse();
            if ((dirtyFlags & 0x10L) != 0) {
                dirtyFlags |= AppConfigManager.getInstance().isBarcodeScanEnable() ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x10L) != 0) {
                dirtyFlags |= UserService.getInstance().getUser().isLoggedIn() ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x10L) != 0) {
                dirtyFlags |= AppRemoteConfig.getInstance().isChatbotEnabled() ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x10L) != 0) {
                dirtyFlags |= IkeaAppManager.getRecentViewed() != null ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x10L) != 0) {
                dirtyFlags |= AppConfigManager.getInstance().isVisualSearchEnabled() ? 0x10000L : 0x8000L;
            }
            // Only nullness is tested here: a null slider model gives GONE and any other object
            // gives VISIBLE.
            boolean hasMultipleSlider = multipleSliderBrowse != null;
            if ((dirtyFlags & 0x10L) != 0) {
                dirtyFlags |= IkeaAppManager.getRecentViewed() != null && IkeaAppManager.getRecentViewed().size() > 0
                        ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x10L) != 0) {
                dirtyFlags |= hasMultipleSlider ? 0x100000L : 0x80000L;
            }
            viewModelMultipleSliderViewVISIBLEViewGONE = hasMultipleSlider ? View.VISIBLE : View.GONE;
        }

        // 0x1f joins the three LiveData bits, the view model bit and the full bit; any one of them
        // calls for at least one LiveData re-read below.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is shouldShimmerShow changed (0x1), new view model (0x8) or full (0x10). For
            // example, setViewModel alone sets 0x8, and 0x8 & 0x19 = 0x8, so this block runs.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> viewModelShouldShimmerShow = null;
                if (viewModel != null) {
                    // read viewModel.shouldShimmerShow
                    viewModelShouldShimmerShow = viewModel.getShouldShimmerShow();
                }
                // Moves the observer for local field 0 onto the current LiveData and drops the old
                // one; with a null view model the old observer is simply dropped.
                updateLiveDataRegistration(0, viewModelShouldShimmerShow);
                // safeUnbox turns a null LiveData or an unset value into false, so the shimmer
                // stays GONE until the view model holds true.
                boolean shouldShimmerShow = ViewDataBinding.safeUnbox(viewModelShouldShimmerShow != null
                        ? viewModelShouldShimmerShow.getValue() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= shouldShimmerShow ? 0x40L : 0x20L;
                }
                viewModelShouldShimmerShowViewVISIBLEViewGONE = shouldShimmerShow ? View.VISIBLE : View.GONE;
            }
            // 0x1a is browse visibility changed (0x2), new view model (0x8) or full (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> viewModelIsBrowseProductsVisible = null;
                if (viewModel != null) {
                    // read viewModel.isBrowseProductsVisible
                    viewModelIsBrowseProductsVisible = viewModel.isBrowseProductsVisible();
                }
                updateLiveDataRegistration(1, viewModelIsBrowseProductsVisible);
                boolean isBrowseProductsVisible = ViewDataBinding.safeUnbox(viewModelIsBrowseProductsVisible != null
                        ? viewModelIsBrowseProductsVisible.getValue() : null);
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= isBrowseProductsVisible ? 0x1000000L : 0x800000L;
                }
                viewModelIsBrowseProductsVisibleViewVISIBLEViewGONE = isBrowseProductsVisible ? View.VISIBLE : View.GONE;
            }
            // 0x1c pairs bit 0x4 with the same two shared bits, so the slider shimmer refreshes on
            // its own LiveData, a new view model or a full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Boolean> viewModelShouldShimmerShowForSlider = null;
                if (viewModel != null) {
                    // read viewModel.shouldShimmerShowForSlider
                    viewModelShouldShimmerShowForSlider = viewModel.getShouldShimmerShowForSlider();
                }
                updateLiveDataRegistration(2, viewModelShouldShimmerShowForSlider);
                boolean shouldShimmerShowForSlider = ViewDataBinding.safeUnbox(viewModelShouldShimmerShowForSlider != null
                        ? viewModelShouldShimmerShowForSlider.getValue() : null);
                if ((dirtyFlags & 0x1cL) != 0) {
                    dirtyFlags |= shouldShimmerShowForSlider ? 0x400L : 0x200L;
                }
                viewModelShouldShimmerShowForSliderViewVISIBLEViewGONE = shouldShimmerShowForSlider ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
                // Listeners are attached only in the full pass because the listener objects are
                // final and never replaced after construction.
                btnLogin.setOnClickListener(mCallback16);
                // The login, sign-up, prompt, divider and spacer views share one rule: GONE when
                // the user is logged in, VISIBLE otherwise. getUser() is called again for each
                // view, and a null user would throw NullPointerException.
                btnLogin.setVisibility(UserService.getInstance().getUser().isLoggedIn() ? View.GONE : View.VISIBLE);
                btnSignup.setOnClickListener(mCallback15);
                btnSignup.setVisibility(UserService.getInstance().getUser().isLoggedIn() ? View.GONE : View.VISIBLE);
                chatbot.setVisibility(AppRemoteConfig.getInstance().isChatbotEnabled() ? View.VISIBLE : View.GONE);
                etSearch.setOnClickListener(mCallback12);
                llMultipleSlider.setVisibility(viewModelMultipleSliderViewVISIBLEViewGONE);
                // Shows only for a non-null list with at least one item. For an empty list size()
                // is 0, so the list, its title and its clear link are all GONE.
                rvRecentlyViewed.setVisibility(IkeaAppManager.getRecentViewed() != null
                        && IkeaAppManager.getRecentViewed().size() > 0 ? View.VISIBLE : View.GONE);
                scanProduct.setVisibility(AppConfigManager.getInstance().isBarcodeScanEnable() ? View.VISIBLE : View.GONE);
                tvClear.setOnClickListener(mCallback13);
                tvClear.setVisibility(IkeaAppManager.getRecentViewed() != null
                        && IkeaAppManager.getRecentViewed().size() > 0 ? View.VISIBLE : View.GONE);
                tvMakeMost.setVisibility(UserService.getInstance().getUser().isLoggedIn() ? View.GONE : View.VISIBLE);
                tvRecentlyViewed.setVisibility(IkeaAppManager.getRecentViewed() != null
                        && IkeaAppManager.getRecentViewed().size() > 0 ? View.VISIBLE : View.GONE);
                tvSignupOrLogin.setVisibility(UserService.getInstance().getUser().isLoggedIn() ? View.GONE : View.VISIBLE);
                tvViewAllBrowseProducts.setOnClickListener(mCallback14);
                viewLoginSignup.setVisibility(UserService.getInstance().getUser().isLoggedIn() ? View.GONE : View.VISIBLE);
                viewSpace.setVisibility(UserService.getInstance().getUser().isLoggedIn() ? View.GONE : View.VISIBLE);
                visualSearch.setVisibility(AppConfigManager.getInstance().isVisualSearchEnabled() ? View.VISIBLE : View.GONE);
        }
        // The browse products scroller, its title and its view-all link share the one visibility
        // computed from isBrowseProductsVisible.
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

                hsvBrowseProducts.setVisibility(viewModelIsBrowseProductsVisibleViewVISIBLEViewGONE);
                tvBrowseProducts.setVisibility(viewModelIsBrowseProductsVisibleViewVISIBLEViewGONE);
                tvViewAllBrowseProducts.setVisibility(viewModelIsBrowseProductsVisibleViewVISIBLEViewGONE);
        }
        // The product shimmer follows shouldShimmerShow under mask 0x19.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

                shimmerViewContainer.setVisibility(viewModelShouldShimmerShowViewVISIBLEViewGONE);
        }
        // The slider shimmer follows shouldShimmerShowForSlider under mask 0x1c.
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

                shimmerViewSliderContainer.setVisibility(viewModelShouldShimmerShowForSliderViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the number each listener was built with, and the clicked view is ignored.
        // Each branch reads mViewModel once and skips the call when it is null, so a click before
        // setViewModel does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.selravik.kompis.searchbrowse.SearchBrowseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Source 1, the search field.
                    viewModel.searchClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.selravik.kompis.searchbrowse.SearchBrowseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Source 2, the clear link beside recently viewed items.
                    viewModel.clearRecentViewed();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.selravik.kompis.searchbrowse.SearchBrowseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Source 3, the view-all link for browse products.
                    viewModel.viewAllBrowseProducts();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.selravik.kompis.searchbrowse.SearchBrowseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Source 4, the sign-up button.
                    viewModel.moveToSignupScreen();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.selravik.kompis.searchbrowse.SearchBrowseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Source 5, the login button.
                    viewModel.moveToLoginScreen();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.shouldShimmerShow
        flag 1 (0x2L): viewModel.isBrowseProductsVisible
        flag 2 (0x4L): viewModel.shouldShimmerShowForSlider
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.shouldShimmerShow ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.shouldShimmerShow ? View.VISIBLE : View.GONE
        flag 7 (0x80L): AppConfigManager.getInstance().isBarcodeScanEnable()
        flag 8 (0x100L): AppConfigManager.getInstance().isBarcodeScanEnable()
        flag 9 (0x200L): viewModel.shouldShimmerShowForSlider ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.shouldShimmerShowForSlider ? View.VISIBLE : View.GONE
        flag 11 (0x800L): IkeaAppManager.getRecentViewed() != null
        flag 12 (0x1000L): IkeaAppManager.getRecentViewed() != null
        flag 13 (0x2000L): UserService.getInstance().getUser().isLoggedIn()
        flag 14 (0x4000L): UserService.getInstance().getUser().isLoggedIn()
        flag 15 (0x8000L): AppConfigManager.getInstance().isVisualSearchEnabled()
        flag 16 (0x10000L): AppConfigManager.getInstance().isVisualSearchEnabled()
        flag 17 (0x20000L): AppRemoteConfig.getInstance().isChatbotEnabled()
        flag 18 (0x40000L): AppRemoteConfig.getInstance().isChatbotEnabled()
        flag 19 (0x80000L): IkeaAppManager.getMultipleSliderBrowse() != null
        flag 20 (0x100000L): IkeaAppManager.getMultipleSliderBrowse() != null
        flag 21 (0x200000L): recent viewed list is not empty
        flag 22 (0x400000L): recent viewed list is not empty
        flag 23 (0x800000L): viewModel.isBrowseProductsVisible ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): viewModel.isBrowseProductsVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
