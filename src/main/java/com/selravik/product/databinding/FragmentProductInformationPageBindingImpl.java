/*
 * Connects one product-page layout tree to a view model, an item quantity and two listener
 * objects, and keeps every bound view current. The constructor finds the views through a lookup
 * table, caches them, creates fifteen numbered click callbacks and marks everything dirty. Setters
 * and observable-change callbacks set bits in one shared dirty mask, all under a lock on this
 * object. executeBindings then takes that mask, re-subscribes to the view model's LiveData and
 * observable booleans, and refreshes only the view groups whose mask bits are set. Clicks come
 * back through _internalCallbackOnClick by callback number, and that method reads the current
 * variables at the moment of the click.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

/**
 * Acts as the listener target for the numbered OnClickListener objects, so every clickable view
 * shares one dispatch method keyed by an integer id. Views declared by the superclass come in
 * through its constructor. The three views the superclass does not hold are kept in the private
 * fields below.
 */
public class FragmentProductInformationPageBindingImpl extends FragmentProductInformationPageBinding implements com.selravik.product.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout under the root, so mapBindings can build a nested binding
     * for it instead of a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; the cast list in the private constructor
     * reads views back from those same slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(119);
        // The include sits under slot 0 (the root) and fills slot 1, which the private constructor
        // casts to ProductDetailFragmentToolbarBinding and the superclass exposes as toolbar.
        sIncludes.setIncludes(0,
            new String[] {"product_detail_fragment_toolbar"},
            new int[] {1},
            new int[] {R.layout.product_detail_fragment_toolbar});
        // Slots 0 and 1 belong to the root and the include, and slots 96, 115 and 119 are missing
        // from this table; those three are the private TextView fields, which the binding library
        // locates by their binding tags rather than by id.
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the index used in the cast list of the private
        // constructor, or the wrong view is handed to a superclass field and the cast fails at run
        // time.
        sViewsWithIds.put(R.id.sv_main_layout, 2);
        sViewsWithIds.put(R.id.vp_product_image, 3);
        sViewsWithIds.put(R.id.indicator_view, 4);
        sViewsWithIds.put(R.id.space_image_component, 5);
        sViewsWithIds.put(R.id.tv_discountbadge, 6);
        sViewsWithIds.put(R.id.tv_new_product, 7);
        sViewsWithIds.put(R.id.ll360, 8);
        sViewsWithIds.put(R.id.rv_product_options, 9);
        sViewsWithIds.put(R.id.tv_top_seller, 10);
        sViewsWithIds.put(R.id.tv_global_tag, 11);
        sViewsWithIds.put(R.id.tv_new_lower_price, 12);
        sViewsWithIds.put(R.id.tv_tro_title, 13);
        sViewsWithIds.put(R.id.tv_product_name, 14);
        sViewsWithIds.put(R.id.tv_product_description, 15);
        sViewsWithIds.put(R.id.regular_price_layout, 16);
        sViewsWithIds.put(R.id.rl_regular_price, 17);
        sViewsWithIds.put(R.id.tv_regular_price, 18);
        sViewsWithIds.put(R.id.tv_regular_price_unit, 19);
        sViewsWithIds.put(R.id.tv_previous_price, 20);
        sViewsWithIds.put(R.id.tv_regular_price_valid_time, 21);
        sViewsWithIds.put(R.id.tv_ikea_family_price, 22);
        sViewsWithIds.put(R.id.tv_ikea_family_price_value, 23);
        sViewsWithIds.put(R.id.tv_regular_price_label, 24);
        sViewsWithIds.put(R.id.tv_regular_price_for_family_members, 25);
        sViewsWithIds.put(R.id.tv_prices_include_vat, 26);
        sViewsWithIds.put(R.id.layout_tabby, 27);
        sViewsWithIds.put(R.id.rl_regular_price_tabby, 28);
        sViewsWithIds.put(R.id.tv_regular_price_tabby, 29);
        sViewsWithIds.put(R.id.tv_interest, 30);
        sViewsWithIds.put(R.id.layout_tamara, 31);
        sViewsWithIds.put(R.id.rl_regular_price_tamara, 32);
        sViewsWithIds.put(R.id.tv_regular_price_tamara, 33);
        sViewsWithIds.put(R.id.tv_interest_tamara, 34);
        sViewsWithIds.put(R.id.review_rating_layout, 35);
        sViewsWithIds.put(R.id.cl_product_review, 36);
        sViewsWithIds.put(R.id.rv_rating_bar, 37);
        sViewsWithIds.put(R.id.tv_review, 38);
        sViewsWithIds.put(R.id.tv_product_review, 39);
        sViewsWithIds.put(R.id.divider_rating, 40);
        sViewsWithIds.put(R.id.bt_other_options, 41);
        sViewsWithIds.put(R.id.tv_product_not_available, 42);
        sViewsWithIds.put(R.id.cl_product_stock_information, 43);
        sViewsWithIds.put(R.id.iv_product_stock_status, 44);
        sViewsWithIds.put(R.id.tv_product_stock_status, 45);
        sViewsWithIds.put(R.id.iv_product_stock_status_arrow, 46);
        sViewsWithIds.put(R.id.divider_product_stock_status, 47);
        sViewsWithIds.put(R.id.cl_stock_detail_view, 48);
        sViewsWithIds.put(R.id.cl_stock_details, 49);
        sViewsWithIds.put(R.id.tv_product_location, 50);
        sViewsWithIds.put(R.id.tv_item_in_stock, 51);
        sViewsWithIds.put(R.id.ll_last_checked, 52);
        sViewsWithIds.put(R.id.tv_last_checked, 53);
        sViewsWithIds.put(R.id.tv_stock_last_checked_date, 54);
        sViewsWithIds.put(R.id.tv_stock_last_checked_time, 55);
        sViewsWithIds.put(R.id.tv_store_details, 56);
        sViewsWithIds.put(R.id.tv_change_store, 57);
        sViewsWithIds.put(R.id.cl_art_stock_view, 58);
        sViewsWithIds.put(R.id.tv_art_product_name, 59);
        sViewsWithIds.put(R.id.tv_art_product_description, 60);
        sViewsWithIds.put(R.id.tv_art_product_id, 61);
        sViewsWithIds.put(R.id.tv_art_product_aisle, 62);
        sViewsWithIds.put(R.id.tv_art_product_aisle_value, 63);
        sViewsWithIds.put(R.id.tv_art_product_bin, 64);
        sViewsWithIds.put(R.id.tv_art_product_bin_value, 65);
        sViewsWithIds.put(R.id.ll_child_products, 66);
        sViewsWithIds.put(R.id.cl_product_buyable_cnc, 67);
        sViewsWithIds.put(R.id.iv_product_buyable_cnc, 68);
        sViewsWithIds.put(R.id.tv_product_buyable_cnc, 69);
        sViewsWithIds.put(R.id.divider_product_buyable_cnc, 70);
        sViewsWithIds.put(R.id.express_layout, 71);
        sViewsWithIds.put(R.id.express_info, 72);
        sViewsWithIds.put(R.id.ll_product_information, 73);
        sViewsWithIds.put(R.id.iv_product_information, 74);
        sViewsWithIds.put(R.id.tv_product_information, 75);
        sViewsWithIds.put(R.id.cl_additional_information, 76);
        sViewsWithIds.put(R.id.cl_product_sizing, 77);
        sViewsWithIds.put(R.id.iv_product_size, 78);
        sViewsWithIds.put(R.id.tv_product_sizing, 79);
        sViewsWithIds.put(R.id.tv_product_sizing_value, 80);
        sViewsWithIds.put(R.id.divider_product_sizing, 81);
        sViewsWithIds.put(R.id.cl_product_more_info, 82);
        sViewsWithIds.put(R.id.iv_product_more_info, 83);
        sViewsWithIds.put(R.id.tv_product_more_info, 84);
        sViewsWithIds.put(R.id.divider_product_more_info, 85);
        sViewsWithIds.put(R.id.divider_product_detail, 86);
        sViewsWithIds.put(R.id.layout_voiceable, 87);
        sViewsWithIds.put(R.id.voice_layout, 88);
        sViewsWithIds.put(R.id.call_notify_layout, 89);
        sViewsWithIds.put(R.id.ikea_call_layout, 90);
        sViewsWithIds.put(R.id.connect_agent, 91);
        sViewsWithIds.put(R.id.call_title_text, 92);
        sViewsWithIds.put(R.id.call_subtitle_text, 93);
        sViewsWithIds.put(R.id.notify_layout, 94);
        sViewsWithIds.put(R.id.notify_icon, 95);
        // Slot 96 is skipped between 95 and 97; it is filled by tag and becomes notifyText.
        sViewsWithIds.put(R.id.complete_with_products, 97);
        sViewsWithIds.put(R.id.similar_slider, 98);
        sViewsWithIds.put(R.id.foryou_slider, 99);
        sViewsWithIds.put(R.id.others_recommendation_sliders, 100);
        sViewsWithIds.put(R.id.recently_viewed_layout, 101);
        sViewsWithIds.put(R.id.tv_recently_viewed, 102);
        sViewsWithIds.put(R.id.tv_clear, 103);
        sViewsWithIds.put(R.id.rv_recently_viewed, 104);
        sViewsWithIds.put(R.id.include_countdown_timer, 105);
        sViewsWithIds.put(R.id.space, 106);
        sViewsWithIds.put(R.id.space2, 107);
        sViewsWithIds.put(R.id.cl_error_view, 108);
        sViewsWithIds.put(R.id.iv_error_icon, 109);
        sViewsWithIds.put(R.id.tv_error_title, 110);
        sViewsWithIds.put(R.id.tv_error_description, 111);
        sViewsWithIds.put(R.id.bt_network_setting, 112);
        sViewsWithIds.put(R.id.add_to_cart_bottom_layout, 113);
        sViewsWithIds.put(R.id.quantity_picker, 114);
        // Slot 115 is skipped between 114 and 116; it is filled by tag and becomes cartPrice.
        sViewsWithIds.put(R.id.bt_add_to_cart, 116);
        sViewsWithIds.put(R.id.iv_wishlist, 117);
        // The highest id-mapped slot is 118, while the table passed to mapBindings has 120 slots,
        // so slot 119 is also filled by tag and becomes mboundView119.
        sViewsWithIds.put(R.id.iv_ball, 118);
    }
    /**
     * Slot 96 of the bindings array; it has no entry in the id table, so this cast field is the
     * only handle to it.
     */
    @NonNull
    private final android.widget.TextView notifyText;
    /**
     * Slot 115; executeBindings writes the cart price into it from the item and the item quantity
     * whenever mask 0x40013 matches.
     */
    @NonNull
    private final android.widget.TextView cartPrice;
    /**
     * Slot 119; its click goes to callback 15, which calls manageExpress on the view model.
     */
    @NonNull
    private final android.widget.TextView mboundView119;
    /**
     * Each callback wraps this binding and a fixed number from 1 to 15. A click on any view
     * reaches _internalCallbackOnClick with that number, which picks the action from the switch
     * there.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    /**
     * Public entry point: mapBindings scans the inflated root into a 120-slot array, using the
     * include description and the id table, and the private constructor then unpacks that array.
     */
    public FragmentProductInformationPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 120, sIncludes, sViewsWithIds));
    }
    /**
     * The 14 passed to super is the number of observable slots this binding watches, and it
     * matches the registration ids 0 to 13 in executeBindings and the cases in onFieldChange.
     * Raising one without the others leaves a slot that cannot be tracked.
     */
    private FragmentProductInformationPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order has to match the superclass constructor's parameter order exactly;
        // each cast names the type the view must have at that slot in the inflated layout.
        super(bindingComponent, root, 14
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[113]
            , (android.widget.TextView) bindings[116]
            , (android.widget.Button) bindings[112]
            , (android.widget.Button) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[89]
            , (android.widget.TextView) bindings[93]
            , (android.widget.TextView) bindings[92]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[76]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[108]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[67]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[82]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[77]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[97]
            , (android.widget.ImageButton) bindings[91]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[70]
            , (android.view.View) bindings[86]
            , (android.view.View) bindings[85]
            , (android.view.View) bindings[81]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[40]
            , (android.widget.TextView) bindings[72]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[99]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[90]
            , (android.widget.FrameLayout) bindings[105]
            , (com.selravik.product.view.ProductDetailScrollBarView) bindings[4]
            , (android.widget.ImageView) bindings[118]
            , (android.widget.ImageView) bindings[109]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.ImageView) bindings[83]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[117]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[87]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.ImageView) bindings[95]
            , (android.widget.LinearLayout) bindings[94]
            , (android.widget.LinearLayout) bindings[100]
            , (com.selravik.kompis.shoppinglist.shopping.QuantityPickerView) bindings[114]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[101]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.RatingBar) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[104]
            , (android.widget.LinearLayout) bindings[98]
            , (android.widget.Space) bindings[106]
            , (android.widget.Space) bindings[107]
            , (android.widget.Space) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.selravik.product.databinding.ProductDetailFragmentToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[111]
            , (android.widget.TextView) bindings[110]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[88]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        // Binding tags are cleared once a view has been located, so the tag no longer holds the
        // lookup marker.
        this.coordinatorForSnackbar.setTag(null);
        // notifyText, cartPrice and mboundView119 are cast and stored after super returns, because
        // the superclass constructor has no parameters for them.
        this.notifyText = (android.widget.TextView) bindings[96];
        this.notifyText.setTag(null);
        this.cartPrice = (android.widget.TextView) bindings[115];
        this.cartPrice.setTag(null);
        this.mboundView119 = (android.widget.TextView) bindings[119];
        this.mboundView119.setTag(null);
        // Registers the included toolbar binding as a child of this one, so that a rebind
        // requested by the child is routed through this binding.
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so the binding can be fetched back from the root
        // later.
        setRootTag(root);
        // The callbacks are created before invalidateAll, so the first executeBindings installs
        // non-null listeners. Because the fields are final, they cannot be supplied later.
        mCallback1 = new com.selravik.product.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.selravik.product.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.selravik.product.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.selravik.product.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.selravik.product.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.selravik.product.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.selravik.product.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.selravik.product.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.selravik.product.generated.callback.OnClickListener(this, 9);
        mCallback10 = new com.selravik.product.generated.callback.OnClickListener(this, 10);
        mCallback11 = new com.selravik.product.generated.callback.OnClickListener(this, 11);
        mCallback12 = new com.selravik.product.generated.callback.OnClickListener(this, 12);
        mCallback13 = new com.selravik.product.generated.callback.OnClickListener(this, 13);
        mCallback14 = new com.selravik.product.generated.callback.OnClickListener(this, 14);
        mCallback15 = new com.selravik.product.generated.callback.OnClickListener(this, 15);
        // Marks every flag dirty and schedules the first bind, so all views, including the
        // one-time click and underline setup, are filled on the first pass.
        invalidateAll();
    }

    /**
     * 0x7ffff sets bits 0 through 18, the nineteen flags listed at mDirtyFlags. Bit 18 is set only
     * here, so the underline text and click listener setup run again only after a full
     * invalidation.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x7ffffL;
        }
        // The included toolbar keeps its own dirty state, so it is invalidated separately;
        // otherwise it would keep stale values after a full refresh of this binding.
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's mask is non-zero or the toolbar still has work. The
     * lock covers only the read of this binding's own mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for any id this layout does not
     * declare, so the caller can tell the variable was ignored. A value of the wrong type fails
     * with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.selravik.product.model.PipModel) variable);
        }
        else if (BR.itemQuantity == variableId) {
            setItemQuantity((java.lang.Integer) variable);
        }
        else if (BR.fragmentTransitionListener == variableId) {
            setFragmentTransitionListener((com.selravik.product.ProductDetailClickListener.FragmentTransitionListener) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.selravik.product.ProductDetailClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0. Every refresh mask in executeBindings except 0x40000 and 0x8 contains bit 0, so
     * changing the view model re-subscribes all observables and refreshes almost every view group.
     */
    @Override
    public void setViewModel(@Nullable com.selravik.product.model.PipModel ViewModel) {
        this.mViewModel = ViewModel;
        // Flag writes are locked because setters and observer callbacks may run on different
        // threads from the one that reads and clears the mask in executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells outside observers of this binding that the property changed, then schedules an
        // executeBindings pass instead of binding right away.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Sets bit 1. Only mask 0x40013 contains bit 1, so a new quantity changes just the cart price
     * text.
     */
    @Override
    public void setItemQuantity(@Nullable java.lang.Integer ItemQuantity) {
        this.mItemQuantity = ItemQuantity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemQuantity);
        super.requestRebind();
    }

    /**
     * Sets bit 2. Only mask 0x40015 contains it, so only the product image pager is re-bound;
     * click callbacks 11 to 13 read this listener when clicked and need no rebind.
     */
    @Override
    public void setFragmentTransitionListener(@Nullable com.selravik.product.ProductDetailClickListener.FragmentTransitionListener FragmentTransitionListener) {
        this.mFragmentTransitionListener = FragmentTransitionListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragmentTransitionListener);
        super.requestRebind();
    }

    /**
     * Sets bit 3. Masks 0x40019, 0x40039 and 0x8 contain it, so the colour option list, the stock
     * status block and the toolbar's listener are refreshed.
     */
    @Override
    public void setClickListener(@Nullable com.selravik.product.ProductDetailClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    /**
     * The toolbar gets the same owner so its own LiveData bindings observe under the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Each localFieldId is the slot number given to updateRegistration or
     * updateLiveDataRegistration in executeBindings, and slot n sets bit n + 4; for example slot
     * 10 (lastCheckedDate) sets 0x4000, which is bit 14. fieldId is not checked, so any change on
     * a watched observable counts. Returning true asks the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 1:
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 2:
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 3:
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            case 4:
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            case 5:
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            case 6:
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            case 7:
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            case 8:
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            case 9:
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            case 10:
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            case 11:
                synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            case 12:
                synchronized(this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            case 13:
                synchronized(this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
        }
        // A slot outside 0 to 13 is not tracked here, so no bit is set and no rebind is asked for.
        return false;
    }

    /**
     * Runs on the rebind pass and refreshes only the view groups whose mask overlaps dirtyFlags.
     */
    @Override
    protected void executeBindings() {
        // Takes the mask and zeroes it in one locked step, so a change that arrives while views
        // are being written sets a fresh bit for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The four variables are read once into locals so the whole pass sees one consistent set,
        // even if a setter runs meanwhile.
        com.selravik.product.model.PipModel viewModel = mViewModel;
        java.lang.Integer itemQuantity = mItemQuantity;
        com.selravik.product.ProductDetailClickListener.FragmentTransitionListener fragmentTransitionListener = mFragmentTransitionListener;
        com.selravik.product.ProductDetailClickListener clickListener = mClickListener;
        // With a null view model every holder below is null, so each value falls back to null or
        // false and the views are bound to those defaults.
        androidx.lifecycle.LiveData<com.selravik.kompis.base.products.model.RetailItemCommunication> itemHolder = viewModel != null ? viewModel.getRetailItemCommunication() : null;
        // Registrations run on every pass, whatever the mask. They point slot 0 at the current
        // holder, so after a view model swap the old LiveData stops driving this binding; a null
        // holder drops the slot's observer.
        updateLiveDataRegistration(0, itemHolder);
        com.selravik.kompis.base.products.model.RetailItemCommunication item = itemHolder != null ? itemHolder.getValue() : null;
        androidx.lifecycle.LiveData<com.selravik.kompis.base.model.stores.StockAvailabilityResponse> stockHolder = viewModel != null ? viewModel.getStockAvailabilityResponse() : null;
        updateLiveDataRegistration(1, stockHolder);
        com.selravik.kompis.base.model.stores.StockAvailabilityResponse stock = stockHolder != null ? stockHolder.getValue() : null;
        androidx.databinding.ObservableBoolean showProductDetailsHolder = viewModel != null ? viewModel.getShowProductDetails() : null;
        // Observable booleans use updateRegistration, and LiveData holders use
        // updateLiveDataRegistration; both feed onFieldChange with the same slot number.
        updateRegistration(2, showProductDetailsHolder);
        boolean showProductDetails = showProductDetailsHolder != null ? showProductDetailsHolder.get() : false;
        androidx.databinding.ObservableBoolean showErrorViewHolder = viewModel != null ? viewModel.getShowErrorView() : null;
        updateRegistration(3, showErrorViewHolder);
        boolean showErrorView = showErrorViewHolder != null ? showErrorViewHolder.get() : false;
        androidx.databinding.ObservableBoolean showStockDetailViewHolder = viewModel != null ? viewModel.getShowStockDetailView() : null;
        updateRegistration(4, showStockDetailViewHolder);
        boolean showStockDetailView = showStockDetailViewHolder != null ? showStockDetailViewHolder.get() : false;
        androidx.databinding.ObservableBoolean showReviewLayoutHolder = viewModel != null ? viewModel.getShowReviewLayout() : null;
        updateRegistration(5, showReviewLayoutHolder);
        boolean showReviewLayout = showReviewLayoutHolder != null ? showReviewLayoutHolder.get() : false;
        androidx.databinding.ObservableBoolean showExpressInfoHolder = viewModel != null ? viewModel.getShowExpressInfo() : null;
        updateRegistration(6, showExpressInfoHolder);
        boolean showExpressInfo = showExpressInfoHolder != null ? showExpressInfoHolder.get() : false;
        androidx.databinding.ObservableBoolean isExpressVisibleHolder = viewModel != null ? viewModel.isExpressVisible() : null;
        updateRegistration(7, isExpressVisibleHolder);
        boolean isExpressVisible = isExpressVisibleHolder != null ? isExpressVisibleHolder.get() : false;
        androidx.databinding.ObservableBoolean showLastUpdateHolder = viewModel != null ? viewModel.getShowLastUpdate() : null;
        updateRegistration(8, showLastUpdateHolder);
        boolean showLastUpdate = showLastUpdateHolder != null ? showLastUpdateHolder.get() : false;
        androidx.databinding.ObservableBoolean showCompleteWithHolder = viewModel != null ? viewModel.getShowCompleteWith() : null;
        updateRegistration(9, showCompleteWithHolder);
        boolean showCompleteWith = showCompleteWithHolder != null ? showCompleteWithHolder.get() : false;
        androidx.lifecycle.LiveData<java.lang.String> lastCheckedDateHolder = viewModel != null ? viewModel.getStockLastCheckedDate() : null;
        updateLiveDataRegistration(10, lastCheckedDateHolder);
        java.lang.String lastCheckedDate = lastCheckedDateHolder != null ? lastCheckedDateHolder.getValue() : null;
        androidx.lifecycle.LiveData<java.lang.String> lastCheckedTimeHolder = viewModel != null ? viewModel.getStockLastCheckedTime() : null;
        updateLiveDataRegistration(11, lastCheckedTimeHolder);
        java.lang.String lastCheckedTime = lastCheckedTimeHolder != null ? lastCheckedTimeHolder.getValue() : null;
        androidx.lifecycle.LiveData<java.lang.Boolean> bouncingBallHolder = viewModel != null ? viewModel.getShowBouncingBallAnimation() : null;
        updateLiveDataRegistration(12, bouncingBallHolder);
        // Boolean.TRUE.equals maps a null LiveData value to false, so a holder with no value yet
        // hides the ball instead of throwing on unboxing.
        boolean bouncingBall = bouncingBallHolder != null ? java.lang.Boolean.TRUE.equals(bouncingBallHolder.getValue()) : false;
        androidx.lifecycle.LiveData<java.lang.Boolean> notifyClickedHolder = viewModel != null ? viewModel.isNotifyButtonClicked() : null;
        updateLiveDataRegistration(13, notifyClickedHolder);
        boolean notifyClicked = notifyClickedHolder != null ? java.lang.Boolean.TRUE.equals(notifyClickedHolder.getValue()) : false;
        // 0x40041 is bit 18 (full invalidation), bit 6 (showProductDetails) and bit 0 (viewModel).
        // Any of the three makes the scroll view and the bottom add-to-cart bar visible or gone
        // together.
        if ((dirtyFlags & 0x40041L) != 0) {
            this.svMainLayout.setVisibility((showProductDetails) ? android.view.View.VISIBLE : android.view.View.GONE);
            this.addToCartBottomLayout.setVisibility((showProductDetails) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0x40081 adds bit 7 (showErrorView) to bits 18 and 0.
        if ((dirtyFlags & 0x40081L) != 0) {
            this.clErrorView.setVisibility((showErrorView) ? android.view.View.VISIBLE : android.view.View.GONE);
            // The error adapter runs only when the view is shown; hiding just sets GONE and leaves
            // the title, description and icon as they were.
            if (showErrorView) {
                com.selravik.product.binding.ProductDetailBindingAdapterKt.showErrorView(this.clErrorView, this.tvErrorTitle, this.tvErrorDescription, this.ivErrorIcon);
            }
        }
        // 0x40011 is bits 18, 4 (item) and 0. When the item is null every adapter in this block is
        // skipped, so the views keep whatever text and state the last non-null item gave them.
        if ((dirtyFlags & 0x40011L) != 0) {
            if (item != null) {
                com.selravik.product.binding.ProductDetailBindingAdapterKt.textWithCaptlizeFirstLetter(this.tvProductName, item.getProductName());
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindPlpProductDescription(this.tvProductDescription, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindPlpDisplayNewLogo(this.tvNewProduct, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindPlpDisplayNewLowerPrice(this.tvNewLowerPrice, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindPlpDisplayTopSellerTagPrice(this.tvTopSeller, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindPlpDisplayGlobalTagPrice(this.tvGlobalTag, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindPlpTroTitle(this.tvTroTitle, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindPlpPreviousPrice(this.tvPreviousPrice, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindPlpRegularPrice(this.tvRegularPrice, this.tvRegularPriceUnit, this.tvRegularPriceValidTime, item);
                // Receives the same unit and valid-time views as the regular price adapter just
                // above, and runs after it.
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindPlpFamilyPrice(this.tvRegularPriceForFamilyMembers, this.tvRegularPriceLabel, this.tvRegularPriceUnit, this.tvRegularPriceValidTime, this.tvIkeaFamilyPriceValue, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindPlpDisplayFamilyPrice(this.tvIkeaFamilyPrice, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindDiscountBadge(this.tvDiscountbadge, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setProductImageScrollbar(this.indicatorView, this.vpProductImage, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setCustomizeButton(this.btOtherOptions, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.showNotAvailableView(this.tvProductNotAvailable, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.showDeliverCostFooter(this.tvPricesIncludeVat, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.showSoldSeparatelyInformation(this.tvProductInformation, this.ivProductInformation, item, this.llProductInformation);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setProductSizingDetails(this.tvProductSizingValue, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindpipRatingValue(this.rvRatingBar, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindpipRatingText(this.tvReview, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindTabby(this.layoutTabby, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindTamara(this.layoutTamara, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindTabbyPrice(this.tvRegularPriceTabby, item);
                com.selravik.product.binding.ProductDetailBindingAdapterKt.bindTamaraPrice(this.tvRegularPriceTamara, item);
            }
        }
        // 0x40015 adds bit 2 (fragmentTransitionListener) to item and view model; the image pager
        // is filled only when both the item and the listener are present.
        if ((dirtyFlags & 0x40015L) != 0) {
            if (item != null && fragmentTransitionListener != null) {
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setProductImages(this.vpProductImage, item, fragmentTransitionListener);
            }
        }
        // 0x40019 adds bit 3 (clickListener); the colour options list needs both the item and the
        // listener.
        if ((dirtyFlags & 0x40019L) != 0) {
            if (item != null && clickListener != null) {
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setProductColourOptionsImages(this.rvProductOptions, item, clickListener);
            }
        }
        // 0x40039 is bits 18, 5 (stock), 4 (item), 3 (clickListener) and 0. The first two adapters
        // receive the item and stock even when they are null; only the stock status adapter waits
        // for a listener.
        if ((dirtyFlags & 0x40039L) != 0) {
            com.selravik.product.binding.ProductDetailBindingAdapterKt.getItemsInStock(this.tvItemInStock, item, stock);
            com.selravik.product.binding.ProductDetailBindingAdapterKt.showBuyableCnCMessage(this.tvProductBuyableCnc, item, this.clProductBuyableCnc);
            if (clickListener != null) {
                com.selravik.product.binding.ProductDetailBindingAdapterKt.setProductStockStatus(this.tvProductStockStatus, this.ivProductStockStatus, this.ivProductStockStatusArrow, this.tvProductLocation, this.clArtStockView, this.tvArtProductAisleValue, this.tvArtProductBinValue, this.tvArtProductName, this.tvArtProductDescription, this.tvArtProductId, this.llChildProducts, this.clProductStockInformation, item, stock, this.clProductBuyableCnc, this.tvProductBuyableCnc, clickListener);
            }
        }
        // 0x40013 is bits 18, 4 (item), 1 (itemQuantity) and 0. A null quantity is priced as 1, so
        // with quantity null and an item present the cart shows the price of a single unit.
        if ((dirtyFlags & 0x40013L) != 0) {
            com.selravik.product.binding.ProductDetailBindingAdapterKt.bindCartPrice(this.cartPrice, item, itemQuantity != null ? itemQuantity : 1);
        }
        // 0x60051 is bits 18, 17 (notifyClicked), 6 (showProductDetails), 4 (item) and 0. The two
        // visibility getters are plain values that are not observed, so they are read again only
        // when one of these bits changes.
        if ((dirtyFlags & 0x60051L) != 0) {
            if (viewModel != null) {
                this.ikeaCallLayout.setVisibility((viewModel.getCallLayoutVisibility()) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.notifyLayout.setVisibility((viewModel.getNotifyMeVisibility()) ? android.view.View.VISIBLE : android.view.View.GONE);
            }
            // Enabled state and alpha are set even without a view model; notifyClicked then
            // defaults to false, which gives an enabled layout at full opacity, while a click
            // recorded as true dims it to 0.5.
            this.notifyLayout.setEnabled(!notifyClicked);
            this.notifyLayout.setAlpha(notifyClicked ? 0.5f : 1f);
        }
        // 0x40101 pairs bit 8 (showStockDetailView) with bits 18 and 0.
        if ((dirtyFlags & 0x40101L) != 0) {
            this.clStockDetailView.setVisibility((showStockDetailView) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0x40201 pairs bit 9 (showReviewLayout) with bits 18 and 0.
        if ((dirtyFlags & 0x40201L) != 0) {
            this.reviewRatingLayout.setVisibility((showReviewLayout) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0x40401 pairs bit 10 (showExpressInfo) with bits 18 and 0.
        if ((dirtyFlags & 0x40401L) != 0) {
            this.expressInfo.setVisibility((showExpressInfo) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0x40801 pairs bit 11 (isExpressVisible) with bits 18 and 0; it controls the layout that
        // carries callback 7.
        if ((dirtyFlags & 0x40801L) != 0) {
            this.expressLayout.setVisibility((isExpressVisible) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0x41001 pairs bit 12 (showLastUpdate) with bits 18 and 0.
        if ((dirtyFlags & 0x41001L) != 0) {
            this.llLastChecked.setVisibility((showLastUpdate) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0x44001 pairs bit 14 (lastCheckedDate) with bits 18 and 0; a null LiveData value sets
        // null text, which TextView shows as empty.
        if ((dirtyFlags & 0x44001L) != 0) {
            this.tvStockLastCheckedDate.setText(lastCheckedDate);
        }
        // 0x48001 pairs bit 15 (lastCheckedTime) with bits 18 and 0, with the same null handling
        // as the date.
        if ((dirtyFlags & 0x48001L) != 0) {
            this.tvStockLastCheckedTime.setText(lastCheckedTime);
        }
        // 0x42001 pairs bit 13 (showCompleteWith) with bits 18 and 0.
        if ((dirtyFlags & 0x42001L) != 0) {
            this.completeWithProducts.setVisibility((showCompleteWith) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0x50001 pairs bit 16 (bouncingBall) with bits 18 and 0. Visibility is set before the
        // start/stop adapter runs, so the ball is hidden whenever the animation is told to stop.
        if ((dirtyFlags & 0x50001L) != 0) {
            this.ivBall.setVisibility((bouncingBall) ? android.view.View.VISIBLE : android.view.View.GONE);
            com.selravik.product.binding.ProductDetailBindingAdapterKt.bindStartStopBounceBallAnimation(this.ivBall, bouncingBall);
        }
        // Only bit 18 selects this block, so the underline is applied on the first pass and after
        // each invalidateAll, never on a plain setter or observable change.
        if ((dirtyFlags & 0x40000L) != 0) {
            com.selravik.product.binding.ProductDetailBindingAdapterKt.setUnderlineText(this.tvChangeStore, true);
            com.selravik.product.binding.ProductDetailBindingAdapterKt.setUnderlineText(this.tvStoreDetails, true);
        }
        // Listeners are installed once for the same reason. Each callback reads the current
        // variables at click time, so replacing the click listener later needs no reinstall.
        if ((dirtyFlags & 0x40000L) != 0) {
            this.ivWishlist.setOnClickListener(mCallback1);
            this.btAddToCart.setOnClickListener(mCallback2);
            this.btOtherOptions.setOnClickListener(mCallback3);
            this.tvChangeStore.setOnClickListener(mCallback4);
            this.tvStoreDetails.setOnClickListener(mCallback5);
            this.btNetworkSetting.setOnClickListener(mCallback6);
            this.expressLayout.setOnClickListener(mCallback7);
            this.layoutTabby.setOnClickListener(mCallback8);
            this.layoutTamara.setOnClickListener(mCallback9);
            this.voiceLayout.setOnClickListener(mCallback10);
            this.clProductReview.setOnClickListener(mCallback11);
            this.clProductSizing.setOnClickListener(mCallback12);
            this.clProductMoreInfo.setOnClickListener(mCallback13);
            this.tvClear.setOnClickListener(mCallback14);
            this.mboundView119.setOnClickListener(mCallback15);
        }
        // Bit 3 alone decides this; setClickListener and invalidateAll both set it, and the
        // toolbar gets the new listener through its own setter.
        if ((dirtyFlags & 0x8L) != 0) {
            this.toolbar.setClickListener(clickListener);
        }
        // The toolbar's pending bindings run after this binding's own views are updated.
        executeBindingsOn(toolbar);
    }

    /**
     * Called by each numbered callback with its number and the clicked view; the clicked view is
     * not used here. Variables are read at click time, so a click reflects the latest setters even
     * before the next rebind.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.selravik.product.model.PipModel viewModel = mViewModel;
        java.lang.Integer itemQuantity = mItemQuantity;
        com.selravik.product.ProductDetailClickListener.FragmentTransitionListener fragmentTransitionListener = mFragmentTransitionListener;
        com.selravik.product.ProductDetailClickListener clickListener = mClickListener;
        switch(sourceId) {
            case 1: {
                // Callback 1 (wishlist) fires only when the item LiveData has a value, so the
                // listener never receives a null item.
                if (clickListener != null && viewModel != null && viewModel.getRetailItemCommunication().getValue() != null) {
                    clickListener.onWishlistClick(viewModel.getRetailItemCommunication().getValue());
                }
                break;
            }
            case 2: {
                // Callbacks 2, 4 and 5 check only the listener and the view model; the item value
                // they pass can still be null, so their handlers must accept null.
                if (clickListener != null && viewModel != null) {
                    clickListener.onAddToShoppingBagClick(viewModel.getRetailItemCommunication().getValue());
                }
                break;
            }
            case 3: {
                // Callbacks 3 and 6 to 10 need only a click listener and pass no arguments.
                if (clickListener != null) {
                    clickListener.onProductOtherOptionsClick();
                }
                break;
            }
            case 4: {
                if (clickListener != null && viewModel != null) {
                    clickListener.onStoreChangeClick(viewModel.getRetailItemCommunication().getValue());
                }
                break;
            }
            case 5: {
                if (clickListener != null && viewModel != null) {
                    clickListener.onStoreDetailsClick(viewModel.getRetailItemCommunication().getValue());
                }
                break;
            }
            case 6: {
                if (clickListener != null) {
                    clickListener.onNetworkSettingButtonClick();
                }
                break;
            }
            case 7: {
                if (clickListener != null) {
                    clickListener.onExpressClick();
                }
                break;
            }
            case 8: {
                if (clickListener != null) {
                    clickListener.onTabbyClick();
                }
                break;
            }
            case 9: {
                if (clickListener != null) {
                    clickListener.onTamaraClick();
                }
                break;
            }
            case 10: {
                if (clickListener != null) {
                    clickListener.onVoiceableClick();
                }
                break;
            }
            case 11: {
                // Callbacks 11 to 13 go to the fragment transition listener instead of the click
                // listener, and a click does nothing while it is unset.
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onRatingClick();
                }
                break;
            }
            case 12: {
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onProductSizingClick();
                }
                break;
            }
            case 13: {
                if (fragmentTransitionListener != null) {
                    fragmentTransitionListener.onProductMoreInfoClick();
                }
                break;
            }
            case 14: {
                // Callbacks 14 and 15 act on the view model directly, and without one the click is
                // ignored.
                if (viewModel != null) {
                    viewModel.clearRecentViewed();
                }
                break;
            }
            case 15: {
                if (viewModel != null) {
                    viewModel.manageExpress();
                }
                break;
            }
        }
    }

    /**
     * Bit n matches flag n in the mapping below. The all-ones start value lasts only until the
     * constructor's invalidateAll replaces it with 0x7ffff, and every later write to the mask
     * happens under the lock on this object.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): itemQuantity
        flag 2 (0x4L): fragmentTransitionListener
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): item
        flag 5 (0x20L): stock
        flag 6 (0x40L): showProductDetails
        flag 7 (0x80L): showErrorView
        flag 8 (0x100L): showStockDetailView
        flag 9 (0x200L): showReviewLayout
        flag 10 (0x400L): showExpressInfo
        flag 11 (0x800L): isExpressVisible
        flag 12 (0x1000L): showLastUpdate
        flag 13 (0x2000L): showCompleteWith
        flag 14 (0x4000L): lastCheckedDate
        flag 15 (0x8000L): lastCheckedTime
        flag 16 (0x10000L): bouncingBall
        flag 17 (0x20000L): notifyClicked
        flag 18 (0x40000L): null
    flag mapping end*/
}
