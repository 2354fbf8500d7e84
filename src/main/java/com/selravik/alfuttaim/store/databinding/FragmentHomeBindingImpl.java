/*
 * Binds the home screen layout to five view-model variables and keeps its views in step with them.
 * The constructor takes the 35 views found by mapBindings, keeps the three included tile bindings
 * and the optional shimmer row bindings, and calls invalidateAll so the first pass refreshes
 * everything. Setters and change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, and updates only the
 * views whose mask matches. Remote-config switches are read only when the full-refresh bit 0x200
 * is set, and each pass ends by handing the three included bindings their variables and running
 * them.
 */
package com.selravik.alfuttaim.store.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    /**
     * Tells mapBindings that slot 11, the grid, holds three included layouts, placed in slots 19,
     * 20 and 21 in the order store, account, home tile; 35 is the total slot count, the same count
     * the public constructor passes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(11,
            new String[] {"store_information_tile", "account_information_tile", "home_fragment_tile"},
            new int[] {19, 20, 21},
            new int[] {R.layout.store_information_tile,
                R.layout.account_information_tile,
                R.layout.home_fragment_tile});
        // Maps view ids with no binding expression to slots 18 and 22 to 34, so mapBindings can
        // place them in the array the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.social_view, 18);
        sViewsWithIds.put(R.id.headerLayout, 22);
        sViewsWithIds.put(R.id.hamburger_header, 23);
        sViewsWithIds.put(R.id.profile_header, 24);
        sViewsWithIds.put(R.id.cl_switcher, 25);
        sViewsWithIds.put(R.id.shopIkea, 26);
        sViewsWithIds.put(R.id.shopFoodLL, 27);
        sViewsWithIds.put(R.id.shopFood, 28);
        sViewsWithIds.put(R.id.home_nested_scroll_view, 29);
        sViewsWithIds.put(R.id.toolbar, 30);
        sViewsWithIds.put(R.id.search_button, 31);
        sViewsWithIds.put(R.id.textView7, 32);
        sViewsWithIds.put(R.id.rv_banner, 33);
        sViewsWithIds.put(R.id.ll_multiple_slider, 34);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * The five slider shimmer rows and the popular-items shimmer row are bound only when their
     * slot is non-null, so each of these fields may be null and must be checked before use.
     */
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView101;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView102;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView103;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView104;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding mboundView105;
    /**
     * The three included tile bindings are cast directly from their slots; every invalidate,
     * lifecycle and pending-binding call on this class is forwarded to them.
     */
    @NonNull
    private final com.selravik.alfuttaim.store.databinding.AccountInformationTileBinding mboundView11;
    @NonNull
    private final com.selravik.alfuttaim.store.databinding.StoreInformationTileBinding mboundView111;
    @NonNull
    private final com.selravik.alfuttaim.store.databinding.HomeFragmentTileBinding mboundView112;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @Nullable
    private final com.selravik.alfuttaim.store.databinding.ListRowPopularItemsLabelShimmerBinding mboundView91;
    /**
     * Bits: 0x1 tiles, 0x2 slider shimmer LiveData, 0x4 store, 0x8 toolbar model, 0x10 account,
     * 0x20 search view model, 0x40 tiles property 112, 0x80 toolbar property 171, 0x100 toolbar
     * property 9, 0x200 full refresh. Starting at -1 marks everything dirty until invalidateAll
     * replaces it; reads and writes happen under the object lock.
     */
    private long mDirtyFlags = -1L;
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates to the private constructor with the slot array from mapBindings, sized 35 and
        // laid out by sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching local ids 0 to 4 used by
        // updateRegistration and onFieldChange. Each cast assumes its slot holds that view type,
        // and the follow-us view is bound only when slot 18 is non-null.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.gridlayout.widget.GridLayout) bindings[11]
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.core.widget.NestedScrollView) bindings[29]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[31]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[26]
            , bindings[18] != null ? com.selravik.alfuttaim.store.databinding.FollowUsViewBinding.bind((android.view.View) bindings[18]) : null
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[30]
            , (android.widget.ImageButton) bindings[4]
            );
        // The chatbot button alone gets the tag "Home" instead of being cleared like the other
        // bound views, so code reading its tag sees that value.
        this.chatbot.setTag("Home");
        this.coordinatorLayout.setTag(null);
        this.gridView.setTag(null);
        this.homeTitleText.setTag(null);
        this.includeCountdownTimer.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView101 = bindings[13] != null ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[13]) : null;
        this.mboundView102 = bindings[14] != null ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[14]) : null;
        this.mboundView103 = bindings[15] != null ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[15]) : null;
        this.mboundView104 = bindings[16] != null ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[16]) : null;
        this.mboundView105 = bindings[17] != null ? com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeShimmerBinding.bind((android.view.View) bindings[17]) : null;
        this.mboundView11 = (com.selravik.alfuttaim.store.databinding.AccountInformationTileBinding) bindings[20];
        // Marks each included tile binding as contained in this one; this class then runs them
        // itself through executeBindingsOn at the end of each pass.
        setContainedBinding(this.mboundView11);
        this.mboundView111 = (com.selravik.alfuttaim.store.databinding.StoreInformationTileBinding) bindings[19];
        setContainedBinding(this.mboundView111);
        this.mboundView112 = (com.selravik.alfuttaim.store.databinding.HomeFragmentTileBinding) bindings[21];
        setContainedBinding(this.mboundView112);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView91 = bindings[12] != null ? com.selravik.alfuttaim.store.databinding.ListRowPopularItemsLabelShimmerBinding.bind((android.view.View) bindings[12]) : null;
        this.scanProduct.setTag(null);
        this.shimmerViewSliderContainer.setTag(null);
        this.shopFoodDiscount.setTag(null);
        this.toggleContainer.setTag(null);
        this.visualSearch.setTag(null);
        // Tags the root view with this binding so it can be found from the view, then schedules
        // the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x200 is part of every mask in executeBindings, so it
                // alone refreshes every view and remote-config switch, and other bits would add
                // nothing.
                mDirtyFlags = 0x200L;
        }
        // Included bindings keep their own flags, so they are invalidated separately before the
        // rebind is requested.
        mboundView111.invalidateAll();
        mboundView11.invalidateAll();
        mboundView112.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or any of the three includes has dirty bits;
            // the lock guards only the read of this object's own flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView111.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView112.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes variable ids to setters: 157 tiles, 144 store, 160 toolbar, 1 account, 169 search
        // view model. Any other id returns false with no side effects, telling the caller the
        // variable does not belong to this layout; a wrong object type throws ClassCastException
        // in the cast.
        boolean variableSet = true;
        if (157 == variableId) {
            setTiles((com.selravik.kompis.fragments.TilesViewModel) variable);
        }
        else if (144 == variableId) {
            setStore((com.selravik.kompis.fragments.StoreInformationViewModel) variable);
        }
        else if (160 == variableId) {
            setToolbarViewModel((com.selravik.kompis.fragments.ToolbarViewModel) variable);
        }
        else if (1 == variableId) {
            setAccount((com.selravik.kompis.fragments.AccountInformationViewModel) variable);
        }
        else if (169 == variableId) {
            setViewModel((com.selravik.kompis.searchbrowse.SearchBrowseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTiles(@Nullable com.selravik.kompis.fragments.TilesViewModel Tiles) {
        // Each setter runs in the same order: observe the new object in its slot, store it, set
        // its bit, notify the variable id, request a rebind. Example: setTiles sets 0x1, which
        // matches masks 0x241 and 0x201, so the next pass recomputes the AR tile visibility and
        // hands Tiles to the home tile include.
        updateRegistration(0, Tiles);
        this.mTiles = Tiles;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(157);
        super.requestRebind();
    }
    @Override
    public void setStore(@Nullable com.selravik.kompis.fragments.StoreInformationViewModel Store) {
        updateRegistration(2, Store);
        this.mStore = Store;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setToolbarViewModel(@Nullable com.selravik.kompis.fragments.ToolbarViewModel ToolbarViewModel) {
        updateRegistration(3, ToolbarViewModel);
        this.mToolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(160);
        super.requestRebind();
    }
    @Override
    public void setAccount(@Nullable com.selravik.kompis.fragments.AccountInformationViewModel Account) {
        updateRegistration(4, Account);
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.selravik.kompis.searchbrowse.SearchBrowseViewModel ViewModel) {
        // Unlike the other setters, this registers no listener on the view model itself; only its
        // slider shimmer LiveData is observed, in slot 1, when executeBindings reads it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner on to the three includes so their bindings share this fragment's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView111.setLifecycleOwner(lifecycleOwner);
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
        this.mboundView112.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 tiles, 1 slider shimmer LiveData, 2
        // store, 3 toolbar, 4 account. A true result means a bit was set and a rebind is wanted;
        // unknown slots return false.
        switch(localFieldId) {
            case 0 :
                return onChangeTiles((com.selravik.kompis.fragments.TilesViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelShouldShimmerShowForSlider((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeStore((com.selravik.kompis.fragments.StoreInformationViewModel) object, fieldId);
            case 3 :
                return onChangeToolbarViewModel((com.selravik.kompis.fragments.ToolbarViewModel) object, fieldId);
            case 4 :
                return onChangeAccount((com.selravik.kompis.fragments.AccountInformationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTiles(com.selravik.kompis.fragments.TilesViewModel Tiles, int fieldId) {
        // fieldId 0 marks the whole object as changed and reuses bit 0x1. Property 112 sets 0x40,
        // which only mask 0x241 includes, so it refreshes the AR tile visibility without handing
        // Tiles to the include again (0x40 & 0x201 is 0).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShimmerShowForSlider(androidx.lifecycle.LiveData<Boolean> ViewModelShouldShimmerShowForSlider, int fieldId) {
        // Only fieldId 0 is handled; it sets 0x2, matched only by mask 0x222, so just the slider
        // shimmer visibility is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStore(com.selravik.kompis.fragments.StoreInformationViewModel Store, int fieldId) {
        // Only a whole-object change counts; it sets 0x4, matched by mask 0x204, which hands Store
        // to the store tile include again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModel(com.selravik.kompis.fragments.ToolbarViewModel ToolbarViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 171) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccount(com.selravik.kompis.fragments.AccountInformationViewModel Account, int fieldId) {
        // A whole-object change sets 0x10, matched by mask 0x210, which hands Account to the
        // account tile include again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means changes arriving while views update
        // set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied to locals once so the whole pass works from one set of values even
        // if a setter runs meanwhile.
        com.selravik.kompis.fragments.TilesViewModel Tiles = mTiles;
        androidx.lifecycle.LiveData<Boolean> ViewModelShouldShimmerShowForSlider = null;
        com.selravik.kompis.fragments.StoreInformationViewModel Store = mStore;
        com.selravik.kompis.fragments.AccountInformationViewModel Account = mAccount;
        com.selravik.kompis.searchbrowse.SearchBrowseViewModel ViewModel = mViewModel;
        java.lang.Boolean viewModelShouldShimmerShowForSliderGetValue = null;
        boolean viewModelShouldShimmerShowForSlider2 = false;
        boolean toolbarViewModelVisualSearchEnabled = false;
        com.selravik.kompis.fragments.ToolbarViewModel toolbarViewModel = mToolbarViewModel;
        int tilesShowArTileViewVisibilityGone = 0;
        int viewModelShouldShimmerShowForSliderViewVisibilityGone = 0;
        boolean tilesShowArTile = false;
        boolean toolbarViewModelBarcodeScanEnable = false;
        int toolbarViewModelBarcodeScanEnableViewVisibilityGone = 0;
        int toolbarViewModelVisualSearchEnabledViewVisibilityGone = 0;

        if ((dirtyFlags & 0x241L) != 0) {



                // A null Tiles leaves tilesShowArTile false, so the home tile include is hidden
                // with GONE.
                if (Tiles != null) {
                    // read tiles.showArTile
                    tilesShowArTile = Tiles.isShowArTile();
                }
                if((dirtyFlags & 0x241L) != 0) {
                    if(tilesShowArTile) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            // read tiles.showArTile ? View.VISIBLE : View.GONE
            tilesShowArTileViewVisibilityGone = ((tilesShowArTile) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // record the remote config switches in the dirty flags
        if ((dirtyFlags & 0x200L) != 0) {
            if((dirtyFlags & 0x200L) != 0) {
                if(com.selravik.kompis.base.util.AppRemoteConfig.getInstance().isChatbotEnabled()) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x200L) != 0) {
                if(!TextUtils.isEmpty(com.selravik.kompis.base.util.AppRemoteConfig.getInstance().getSfmOfferTitle())) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0x200L) != 0) {
                if(com.selravik.kompis.base.util.AppRemoteConfig.getInstance().getANDROID_ISCOUNTDOWNTIMERENABLE()) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x200L) != 0) {
                if(com.selravik.kompis.base.util.AppRemoteConfig.getInstance().shouldShowSFM()) {
                        dirtyFlags |= 0x28000L;
                }
                else {
                        dirtyFlags |= 0x14000L;
                }
            }
        }
        // Mask 0x388 combines the two toolbar masks: the block runs only if the toolbar model, one
        // of its two tracked properties, or a full refresh is pending. Each inner mask then
        // decides which of the two values is read.
        if ((dirtyFlags & 0x388L) != 0) {

            if ((dirtyFlags & 0x308L) != 0) {

                // A null toolbar model leaves both flags false, so the scan and visual search
                // buttons are hidden.
                if (toolbarViewModel != null) {
                    // read toolbarViewModel.barcodeScanEnable
                    toolbarViewModelBarcodeScanEnable = toolbarViewModel.isBarcodeScanEnable();
                }
                if((dirtyFlags & 0x308L) != 0) {
                    if(toolbarViewModelBarcodeScanEnable) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // read toolbarViewModel.barcodeScanEnable ? View.VISIBLE : View.GONE
                toolbarViewModelBarcodeScanEnableViewVisibilityGone = ((toolbarViewModelBarcodeScanEnable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x288L) != 0) {

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.visualSearchEnabled
                    toolbarViewModelVisualSearchEnabled = toolbarViewModel.isVisualSearchEnabled();
                }
                if((dirtyFlags & 0x288L) != 0) {
                    if(toolbarViewModelVisualSearchEnabled) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // read toolbarViewModel.visualSearchEnabled ? View.VISIBLE : View.GONE
                toolbarViewModelVisualSearchEnabledViewVisibilityGone = ((toolbarViewModelVisualSearchEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x222L) != 0) {



            // A null view model or a null LiveData value leaves the Boolean null, and safeUnbox
            // turns it into false, so the shimmer container is hidden.
            if (ViewModel != null) {
                // read viewModel.shouldShimmerShowForSlider
                ViewModelShouldShimmerShowForSlider = ViewModel.getShouldShimmerShowForSlider();
            }
            // Re-registers slot 1 each time this block runs, so a replaced view model's old
            // LiveData stops triggering rebinds and the new one starts; later value changes arrive
            // as bit 0x2.
            updateLiveDataRegistration(1, ViewModelShouldShimmerShowForSlider);


            if (ViewModelShouldShimmerShowForSlider != null) {
                // read viewModel.shouldShimmerShowForSlider.getValue()
                viewModelShouldShimmerShowForSliderGetValue = ViewModelShouldShimmerShowForSlider.getValue();
            }
            viewModelShouldShimmerShowForSlider2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShimmerShowForSliderGetValue);
            if((dirtyFlags & 0x222L) != 0) {
                if(viewModelShouldShimmerShowForSlider2) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // read viewModel.shouldShimmerShowForSlider.getValue() ? View.VISIBLE : View.GONE
            viewModelShouldShimmerShowForSliderViewVisibilityGone = ((viewModelShouldShimmerShowForSlider2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Remote-config values are read only under the full-refresh bit, so a later change in
        // AppRemoteConfig reaches the screen only after invalidateAll. homeTitleText and
        // toggleContainer are shown on opposite results of shouldShowSFM.
        if ((dirtyFlags & 0x200L) != 0) {
                this.chatbot.setVisibility(com.selravik.kompis.base.util.AppRemoteConfig.getInstance().isChatbotEnabled()?View.VISIBLE : View.GONE);

                this.homeTitleText.setVisibility(com.selravik.kompis.base.util.AppRemoteConfig.getInstance().shouldShowSFM()? View.GONE : View.VISIBLE);
                this.includeCountdownTimer.setVisibility(com.selravik.kompis.base.util.AppRemoteConfig.getInstance().getANDROID_ISCOUNTDOWNTIMERENABLE()? View.VISIBLE : View.GONE);
                // The home tile include is set to the AR tile type on each full refresh; its
                // visibility follows tiles.showArTile below.
                this.mboundView112.setTileType(com.selravik.kompis.fragments.TilesViewModel.TileType.AR);
            if((dirtyFlags & 0x200L) != 0) {
                this.shopFoodDiscount.setVisibility(!TextUtils.isEmpty(com.selravik.kompis.base.util.AppRemoteConfig.getInstance().getSfmOfferTitle())? View.VISIBLE : View.GONE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopFoodDiscount, com.selravik.kompis.base.util.AppRemoteConfig.getInstance().getSfmOfferTitle());
            }
            if((dirtyFlags & 0x200L) != 0) {
                this.toggleContainer.setVisibility(com.selravik.kompis.base.util.AppRemoteConfig.getInstance().shouldShowSFM()? View.VISIBLE :
                    View.GONE);
            }
        }
        if ((dirtyFlags & 0x210L) != 0) {

            // Each include gets its variable only when its own bit or a full refresh is pending.
            this.mboundView11.setAccount(Account);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            this.mboundView111.setStore(Store);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            // Visibility is set on the include's root view, so the whole home tile is shown or
            // hidden as one unit.
            this.mboundView112.getRoot().setVisibility(tilesShowArTileViewVisibilityGone);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            this.mboundView112.setTiles(Tiles);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.scanProduct.setVisibility(toolbarViewModelBarcodeScanEnableViewVisibilityGone);
        }
        if ((dirtyFlags & 0x222L) != 0) {

            this.shimmerViewSliderContainer.setVisibility(viewModelShouldShimmerShowForSliderViewVisibilityGone);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            this.visualSearch.setVisibility(toolbarViewModelVisualSearchEnabledViewVisibilityGone);
        }
        // Makes the included bindings apply their new variables now, inside this pass, instead of
        // on their own later schedule.
        executeBindingsOn(mboundView111);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView112);
    }
}
