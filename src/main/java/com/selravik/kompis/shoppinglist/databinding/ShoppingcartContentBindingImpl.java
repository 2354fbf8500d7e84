/*
 * Binds the shopping-cart content layout to two observable view models: a price-message model that
 * supplies prices, a message text, visibility flags for price rows and buttons, and the
 * family-message click target, and a wish-list model whose logged-in flag shows or hides the
 * not-logged-in drawer section. Setters and change callbacks never touch views; they only OR bits
 * into the shared mDirtyFlags under the instance lock and request a rebind. executeBindings later
 * takes and clears those bits and updates only the views tied to them. Two included bindings, the
 * online-price sheet and the drawer footer, are invalidated, polled, given the lifecycle owner and
 * executed alongside this one.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.shoppinglist.BR;
import com.selravik.kompis.shoppinglist.R;

public class ShoppingcartContentBindingImpl extends ShoppingcartContentBinding  {

    /**
     * Describes which layouts are included inside this one, keyed by the slot of the hosting view
     * in the bindings array; built once per class in the static block below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array so mapBindings can store views that carry
     * an id; slots 18 and 21 to 28 are filled this way.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 29 is the size of the bindings array, slots 0 to 28, and must match the count passed to
        // mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        // The view in slot 1, the CoordinatorLayout, hosts online_price_bottom_sheet, whose
        // binding is placed in slot 19 and later kept as mboundView11.
        sIncludes.setIncludes(1, 
            new String[] {"online_price_bottom_sheet"},
            new int[] {19},
            new int[] {R.layout.online_price_bottom_sheet});
        // Slot 14, a RelativeLayout, hosts drawer_not_logged_in, whose binding lands in slot 20
        // and becomes wishListNavFooter in the superclass.
        sIncludes.setIncludes(14, 
            new String[] {"drawer_not_logged_in"},
            new int[] {20},
            new int[] {R.layout.drawer_not_logged_in});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wish_list_nav_header, 18);
        sViewsWithIds.put(R.id.include_countdown_timer, 21);
        sViewsWithIds.put(R.id.swiperefresh, 22);
        sViewsWithIds.put(R.id.sl_recyclerview, 23);
        sViewsWithIds.put(R.id.bouncing_layout, 24);
        sViewsWithIds.put(R.id.bouncing_ball, 25);
        sViewsWithIds.put(R.id.navigation_view, 26);
        sViewsWithIds.put(R.id.left_drawer_list, 27);
        sViewsWithIds.put(R.id.icon_not_logged_in_info, 28);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView1;
    /**
     * Binding of the included price sheet; it receives the same price-message model as this
     * binding and is executed at the end of every executeBindings pass.
     */
    @Nullable
    private final com.selravik.kompis.shoppinglist.databinding.OnlinePriceBottomSheetBinding mboundView11;
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    @NonNull
    private final android.widget.RelativeLayout mboundView15;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @Nullable
    private final com.selravik.kompis.base.databinding.ContentLoadingAnimationModalBinding mboundView21;
    @Nullable
    private final com.selravik.kompis.shoppinglist.databinding.ShoppingcartToolbarBinding mboundView3;
    // listeners
    private OnClickListenerImpl familyMessageClickListener;

    /**
     * mapBindings walks the inflated root once and fills a 29-slot array with views and included
     * bindings, which the private constructor then casts into fields.
     */
    public ShoppingcartContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ShoppingcartContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching local field ids 0 to 2 handled in
        // onFieldChange; the other arguments hand typed views from fixed slots to the superclass
        // fields, so these slot numbers must agree with sIncludes and sViewsWithIds.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.ListView) bindings[27]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.navigation.NavigationView) bindings[26]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.selravik.kompis.shoppinglist.databinding.DrawerNotLoggedInBinding) bindings[20]
            , (bindings[18] != null) ? com.selravik.kompis.shoppinglist.databinding.WishListNavHeaderBinding.bind((android.view.View) bindings[18]) : null
            );
        // Clears the tag that marked each bound view for mapBindings, leaving the view's tag free
        // for other use.
        this.checkoutButton.setTag(null);
        this.deliveryPriceButton.setTag(null);
        this.drawerLayout.setTag(null);
        this.familyMessage.setTag(null);
        this.mainContentLayout.setTag(null);
        this.mboundView1 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.selravik.kompis.shoppinglist.databinding.OnlinePriceBottomSheetBinding) bindings[19];
        // Links the included price sheet binding to this one; from here on it is invalidated,
        // polled and executed through this class's methods.
        setContainedBinding(this.mboundView11);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.RelativeLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Slots 17 and 16 are bound only when mapBindings found a view there; otherwise the field
        // stays null.
        this.mboundView21 = (bindings[17] != null) ? com.selravik.kompis.base.databinding.ContentLoadingAnimationModalBinding.bind((android.view.View) bindings[17]) : null;
        this.mboundView3 = (bindings[16] != null) ? com.selravik.kompis.shoppinglist.databinding.ShoppingcartToolbarBinding.bind((android.view.View) bindings[16]) : null;
        this.onlineFamilyMessage.setTag(null);
        this.priceMessageLayout.setTag(null);
        this.priceMessageLayoutShadow.setTag(null);
        this.totalFamilyPrice.setTag(null);
        this.totalPrice.setTag(null);
        this.totalPriceLabel.setTag(null);
        this.totalPriceRow.setTag(null);
        // Same linking for the drawer footer binding taken from slot 20.
        setContainedBinding(this.wishListNavFooter);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view, even before
        // any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces all pending bits with the single
                // invalidate-all bit 0x4000, and every mask tested in executeBindings contains
                // 0x4000, so all views are refreshed.
                mDirtyFlags = 0x4000L;
        }
        // The included bindings keep their own flags, so each is invalidated separately before the
        // rebind request.
        mboundView11.invalidateAll();
        wishListNavFooter.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding or either included binding has unprocessed dirty bits; the lock covers
     * only this object's flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (wishListNavFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a BR variable id to its typed setter and returns false for ids this layout does not
     * handle; a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.priceMessage == variableId) {
            setPriceMessage((com.selravik.kompis.shoppinglist.shopping.PriceMessageViewModel) variable);
        }
        else if (BR.appRemoteConfig == variableId) {
            setAppRemoteConfig((com.selravik.kompis.base.util.AppRemoteConfig) variable);
        }
        else if (BR.chooseWishList == variableId) {
            setChooseWishList((com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPriceMessage(@Nullable com.selravik.kompis.shoppinglist.shopping.PriceMessageViewModel PriceMessage) {
        // Registers the model in observable slot 0, dropping the listener on any previous model,
        // so its property changes return through onFieldChange with localFieldId 0.
        updateRegistration(0, PriceMessage);
        this.mPriceMessage = PriceMessage;
        synchronized(this) {
            // Bit 0x1 means the whole model was swapped; every price-message mask in
            // executeBindings includes it, so all dependent views refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.priceMessage);
        // Asks for a later executeBindings pass instead of updating views here.
        super.requestRebind();
    }
    public void setAppRemoteConfig(@Nullable com.selravik.kompis.base.util.AppRemoteConfig AppRemoteConfig) {
        this.mAppRemoteConfig = AppRemoteConfig;
    }
    public void setChooseWishList(@Nullable com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel ChooseWishList) {
        // Observable slot 2; bit 0x4 is in both wish-list masks, 0x6004 and 0x4004, so a swap
        // refreshes the login-driven views and the footer's model.
        updateRegistration(2, ChooseWishList);
        this.mChooseWishList = ChooseWishList;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.chooseWishList);
        super.requestRebind();
    }

    /**
     * Passes the same lifecycle owner to both included bindings so they observe under the same
     * owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        wishListNavFooter.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 price message, 1 drawer footer, 2
     * wish-list model; returning true tells the caller a rebind is needed, and unknown slots
     * return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePriceMessage((com.selravik.kompis.shoppinglist.shopping.PriceMessageViewModel) object, fieldId);
            case 1 :
                return onChangeWishListNavFooter((com.selravik.kompis.shoppinglist.databinding.DrawerNotLoggedInBinding) object, fieldId);
            case 2 :
                return onChangeChooseWishList((com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each changed property to its own dirty bit, 0x10 through 0x1000, so executeBindings
     * refreshes only the views that read that property; BR._all falls back to the swap bit 0x1,
     * and properties not listed return false so no rebind follows.
     */
    private boolean onChangePriceMessage(com.selravik.kompis.shoppinglist.shopping.PriceMessageViewModel PriceMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showInStorePriceView) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showPrice) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.showFamilyPrice) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.inStoreFamilyPrice) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.message) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.showOnlineFamilyMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.showCheckoutButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.showDeliveryPriceButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a full change of the footer binding is tracked, as bit 0x2; no mask in executeBindings
     * tests that bit, so such a change leads only to the trailing executeBindingsOn calls.
     */
    private boolean onChangeWishListNavFooter(com.selravik.kompis.shoppinglist.databinding.DrawerNotLoggedInBinding WishListNavFooter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChooseWishList(com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel ChooseWishList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.loggedIn) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step, so a change arriving while views
        // are updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String priceMessagePrice = null;
        int PriceMessageShowFamilyPriceViewGONEViewVISIBLEViewGONE = 0;
        // Models are read into locals once, so the whole pass works on the same instances even if
        // a setter runs meanwhile.
        com.selravik.kompis.shoppinglist.shopping.PriceMessageViewModel priceMessage = mPriceMessage;
        com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel chooseWishList = mChooseWishList;
        int priceMessageShowInStorePriceViewGONEViewVISIBLEViewGONE = 0;
        int chooseWishListLoggedInViewGONEViewVISIBLEViewGONE = 0;
        int PriceMessageShowPriceViewGONEViewVISIBLEViewGONE = 0;
        java.lang.String priceMessageInStoreFamilyPrice = null;
        int PriceMessageShowOnlineFamilyMessageViewGONEViewVISIBLEViewGONE = 0;
        boolean PriceMessageShowFamilyPrice = false;
        Spanned priceMessageMessage = null;
        boolean PriceMessageShowPrice = false;
        int PriceMessageShowCheckoutButtonViewGONEViewVISIBLEViewGONE = 0;
        boolean PriceMessageShowInStorePriceView = false;
        int PriceMessageShowDeliveryPriceButtonViewGONEViewVISIBLEViewGONE = 0;
        OnClickListenerImpl priceMessageFamilyMessageClickListenerJavaLangObjectNull = null;
        boolean PriceMessageShowOnlineFamilyMessage = false;
        boolean PriceMessageShowCheckoutButton = false;
        boolean chooseWishListLoggedIn = false;
        boolean PriceMessageShowDeliveryPriceButton = false;

        // 0x5ff1 is the union of every price-message bit plus 0x4000; when none is set the whole
        // block is skipped and the locals keep their defaults.
        if ((dirtyFlags & 0x5ff1L) != 0) {


            if ((dirtyFlags & 0x4041L) != 0) {
                // With a null model the locals stay null, false and 0, which below yields null
                // texts, a null click listener and, through the ternaries, GONE for every
                // flag-driven view.
                if (priceMessage != null) {
                    // read priceMessage.price
                    priceMessagePrice = priceMessage.getPrice();
                }
            }
            if ((dirtyFlags & 0x4081L) != 0) {
                if (priceMessage != null) {
                    // read priceMessage.showFamilyPrice
                    PriceMessageShowFamilyPrice = priceMessage.isShowFamilyPrice();
                }
                // The same mask is tested again; the extra bit only records in the local copy
                // which branch the flag took, and bits from 0x8000 upward never reach mDirtyFlags.
                if((dirtyFlags & 0x4081L) != 0) {
                    if(PriceMessageShowFamilyPrice) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                    // read priceMessage.showFamilyPrice ? View.VISIBLE : View.GONE
                    PriceMessageShowFamilyPriceViewGONEViewVISIBLEViewGONE = PriceMessageShowFamilyPrice ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Mask 0x4001: the listener depends only on which model is bound, not on any of its
            // properties.
            if ((dirtyFlags & 0x4001L) != 0) {
                if (priceMessage != null) {
                    // reuse one click listener that forwards to priceMessage.onFamilyMessageClick
                    if (familyMessageClickListener == null) {
                        // One listener object is kept for the binding's lifetime; each pass only
                        // swaps the model it forwards to.
                        familyMessageClickListener = new OnClickListenerImpl();
                    }
                    priceMessageFamilyMessageClickListenerJavaLangObjectNull = familyMessageClickListener.setValue(priceMessage);
                }
            }
            if ((dirtyFlags & 0x4011L) != 0) {
                if (priceMessage != null) {
                    // read priceMessage.showInStorePriceView
                    PriceMessageShowInStorePriceView = priceMessage.isShowInStorePriceView();
                }
                if((dirtyFlags & 0x4011L) != 0) {
                    if(PriceMessageShowInStorePriceView) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                    // read priceMessage.showInStorePriceView ? View.VISIBLE : View.GONE
                    priceMessageShowInStorePriceViewGONEViewVISIBLEViewGONE = PriceMessageShowInStorePriceView ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x4101L) != 0) {
                if (priceMessage != null) {
                    // read priceMessage.inStoreFamilyPrice
                    priceMessageInStoreFamilyPrice = priceMessage.getInStoreFamilyPrice();
                }
            }
            if ((dirtyFlags & 0x4201L) != 0) {
                if (priceMessage != null) {
                    // read priceMessage.message
                    priceMessageMessage = priceMessage.getMessage();
                }
            }
            if ((dirtyFlags & 0x4801L) != 0) {
                if (priceMessage != null) {
                    // read priceMessage.showCheckoutButton
                    PriceMessageShowCheckoutButton = priceMessage.isShowCheckoutButton();
                }
                if((dirtyFlags & 0x4801L) != 0) {
                    if(PriceMessageShowCheckoutButton) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read priceMessage.showCheckoutButton ? View.VISIBLE : View.GONE
                    PriceMessageShowCheckoutButtonViewGONEViewVISIBLEViewGONE = PriceMessageShowCheckoutButton ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x5001L) != 0) {
                if (priceMessage != null) {
                    // read priceMessage.showDeliveryPriceButton
                    PriceMessageShowDeliveryPriceButton = priceMessage.isShowDeliveryPriceButton();
                }
                if((dirtyFlags & 0x5001L) != 0) {
                    if(PriceMessageShowDeliveryPriceButton) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                    // read priceMessage.showDeliveryPriceButton ? View.VISIBLE : View.GONE
                    PriceMessageShowDeliveryPriceButtonViewGONEViewVISIBLEViewGONE = PriceMessageShowDeliveryPriceButton ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x4401L) != 0) {
                if (priceMessage != null) {
                    // read priceMessage.showOnlineFamilyMessage
                    PriceMessageShowOnlineFamilyMessage = priceMessage.isShowOnlineFamilyMessage();
                }
                if((dirtyFlags & 0x4401L) != 0) {
                    if(PriceMessageShowOnlineFamilyMessage) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read priceMessage.showOnlineFamilyMessage ? View.VISIBLE : View.GONE
                    PriceMessageShowOnlineFamilyMessageViewGONEViewVISIBLEViewGONE = PriceMessageShowOnlineFamilyMessage ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x4021L) != 0) {
                if (priceMessage != null) {
                    // read priceMessage.showPrice
                    PriceMessageShowPrice = priceMessage.isShowPrice();
                }
                if((dirtyFlags & 0x4021L) != 0) {
                    if(PriceMessageShowPrice) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                    // read priceMessage.showPrice ? View.VISIBLE : View.GONE
                    PriceMessageShowPriceViewGONEViewVISIBLEViewGONE = PriceMessageShowPrice ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Runs when the wish-list model was swapped (0x4), its loggedIn property changed (0x2000)
        // or everything was invalidated (0x4000).
        if ((dirtyFlags & 0x6004L) != 0) {



                if (chooseWishList != null) {
                    // read chooseWishList.loggedIn
                    chooseWishListLoggedIn = chooseWishList.isLoggedIn();
                }
                // The visibility is inverted: loggedIn true gives GONE, while false or a null
                // model gives VISIBLE, so the not-logged-in section shows whenever no logged-in
                // model is bound.
                if((dirtyFlags & 0x6004L) != 0) {
                    if(chooseWishListLoggedIn) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // read chooseWishList.loggedIn ? View.GONE : View.VISIBLE
                    chooseWishListLoggedInViewGONEViewVISIBLEViewGONE = chooseWishListLoggedIn ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Each apply block repeats its compute mask so a view is written only when something it
        // reads changed; example: a showCheckoutButton change sets 0x800, which among the apply
        // masks matches only 0x4801.
        if ((dirtyFlags & 0x4801L) != 0) {

            this.checkoutButton.setVisibility(PriceMessageShowCheckoutButtonViewGONEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            this.deliveryPriceButton.setVisibility(PriceMessageShowDeliveryPriceButtonViewGONEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4001L) != 0) {

            // Both family-message views share the one listener, and the price sheet receives the
            // model whenever it is swapped or everything is invalidated.
            this.familyMessage.setOnClickListener(priceMessageFamilyMessageClickListenerJavaLangObjectNull);
            this.mboundView11.setPriceMessage(priceMessage);
            this.onlineFamilyMessage.setOnClickListener(priceMessageFamilyMessageClickListenerJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x4201L) != 0) {

            // Both message views get the same Spanned text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.familyMessage, priceMessageMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onlineFamilyMessage, priceMessageMessage);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            // mboundView15 and the footer root always receive the same visibility.
            this.mboundView15.setVisibility(chooseWishListLoggedInViewGONEViewVISIBLEViewGONE);
            this.wishListNavFooter.getRoot().setVisibility(chooseWishListLoggedInViewGONEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4401L) != 0) {

            this.onlineFamilyMessage.setVisibility(PriceMessageShowOnlineFamilyMessageViewGONEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4011L) != 0) {

            // The price layout and its shadow view are shown and hidden together.
            this.priceMessageLayout.setVisibility(priceMessageShowInStorePriceViewGONEViewVISIBLEViewGONE);
            this.priceMessageLayoutShadow.setVisibility(priceMessageShowInStorePriceViewGONEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalFamilyPrice, priceMessageInStoreFamilyPrice);
        }
        if ((dirtyFlags & 0x4081L) != 0) {

            this.totalFamilyPrice.setVisibility(PriceMessageShowFamilyPriceViewGONEViewVISIBLEViewGONE);
            // A showFamilyPrice change updates totalFamilyPrice's visibility and calls textStrike
            // on totalPrice with the same flag in the same pass.
            com.selravik.kompis.shoppinglist.bindings.TextViewBindings.textStrike(this.totalPrice, PriceMessageShowFamilyPrice);
        }
        if ((dirtyFlags & 0x4041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalPrice, priceMessagePrice);
        }
        if ((dirtyFlags & 0x4021L) != 0) {

            this.totalPrice.setVisibility(PriceMessageShowPriceViewGONEViewVISIBLEViewGONE);
            this.totalPriceLabel.setVisibility(PriceMessageShowPriceViewGONEViewVISIBLEViewGONE);
            this.totalPriceRow.setVisibility(PriceMessageShowPriceViewGONEViewVISIBLEViewGONE);
        }
        // Mask 0x4004 leaves out 0x2000, so only a model swap or a full invalidate pushes the
        // model into the footer.
        if ((dirtyFlags & 0x4004L) != 0) {

            this.wishListNavFooter.setChooseWishList(chooseWishList);
        }
        // Included bindings are executed at the end of every pass regardless of which of this
        // binding's bits were set, after this binding's own views are written.
        executeBindingsOn(mboundView11);
        executeBindingsOn(wishListNavFooter);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model the click is forwarded to; replaced on each rebind through setValue.
         */
        private com.selravik.kompis.shoppinglist.shopping.PriceMessageViewModel value;
        public OnClickListenerImpl setValue(com.selravik.kompis.shoppinglist.shopping.PriceMessageViewModel value) {
            this.value = value;
            // Returning null for a null model lets the result go straight to setOnClickListener,
            // which then clears the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFamilyMessageClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
