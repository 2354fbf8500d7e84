/*
 * Renders a shopping list in a RecyclerView from one ordered list, mItems, whose rows are of mixed
 * kinds: store header, department headers, product rows, expandable child rows,
 * online-availability headers, an alert, action buttons and an empty state. Each row's
 * ShoppingListItemType ordinal is its view type. onCreateViewHolder turns that ordinal back into a
 * layout and a view-holder subclass, and onBindViewHolder hands the row's AdapterItem to that
 * holder's bind. Subclasses fill mItems and implement the abstract hooks that decide what is
 * visible and what the action buttons do. Clearing the list goes through a confirmation dialog,
 * and the pending action is kept in mClearEvent. Product rows insert and remove their child rows
 * directly in mItems, while the not-available-online header flips a shared flag and rebinds every
 * row.
 */
package com.selravik.kompis.shoppinglist.shopping;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.databinding.EmptyShoppingListBinding;
import com.selravik.kompis.base.model.StoreNameViewModel;
import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.IkeaDialogFragment;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;
import com.selravik.kompis.shoppinglist.ItemViewModel;
import com.selravik.kompis.shoppinglist.ItemViewModel.ItemViewModelType;
import com.selravik.kompis.shoppinglist.PurchasableHeaderViewModel;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.StoreItemViewModel;
import com.selravik.kompis.shoppinglist.databinding.ShoppingListHeaderBinding;
import com.selravik.kompis.shoppinglist.databinding.ShoppingListItemBinding;
import com.selravik.kompis.shoppinglist.databinding.ShoppingListPurchasableHeaderBinding;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItem;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItemChild;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItemDepartment;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItemMain;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItemPurchasableHeader;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItemSalesOrder;
import com.selravik.kompis.shoppinglist.ui.SLAlertLayout;
import com.selravik.kompis.shoppinglist.ui.SLItemLayout;
import com.selravik.kompis.shoppinglist.ui.SLSPRLayout;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The adapter itself is the click listener for the action-row buttons, so their taps reach onClick
 * below.
 */
public abstract class ShoppingListBaseAdapter extends RecyclerView.Adapter<ShoppingListBaseAdapter.ShoppingListViewHolder>
        implements View.OnClickListener {

    /**
     * The same tag is used to show the dialog and to find it again in the fragment manager when
     * the adapter is rebuilt.
     */
    protected static final String DIALOG_FRAG_TAG = "DIALOG_FRAG_TAG";
    protected FragmentActivity mActivity;
    protected final LayoutInflater mInflater;
    /**
     * Each index in this list is the adapter position. Anything that changes the list must notify
     * the adapter to match.
     */
    protected final List<AdapterItem> mItems = new ArrayList<>();
    /**
     * Holds which clear action the open dialog is confirming. It is set back to NONE when the
     * dialog is declined or cancelled.
     */
    protected CLEAR_EVENT mClearEvent = CLEAR_EVENT.NONE;
    protected IkeaDialogFragment mConfirmationDialogFragment;
    /**
     * Passed to the store header view model on every bind of the store row.
     */
    protected int mLowOrOutOfStockItems = 0;
    /**
     * Passed to the alert row's layout on every bind.
     */
    protected int mUpdatedPriceProducts = 0;
    /**
     * Shared by every holder. When it is false and shouldShowOnlineItems() is true, product rows
     * that are not online-sellable or are UNAVAILABLE are collapsed. The not-available header
     * toggles it.
     */
    private boolean mShowNotAvailableOnlineItems = false;

    public ShoppingListBaseAdapter(final Fragment fragment) {
        final Activity activity = fragment.getActivity();
        // A null activity also fails the instanceof check, so detached fragments throw here. The
        // activity must also be a FragmentActivity, or the cast below fails.
        if (!(activity instanceof WelcomeScreenActions)) {
            throw new IllegalStateException("Unable to cast class to WelcomeScreenActions");
        }
        mActivity = (FragmentActivity) activity;
        mInflater = LayoutInflater.from(mActivity);

        // A dialog that outlived the previous adapter, for example across activity recreation, is
        // still in the fragment manager. Its listener is reattached so that Yes and No reach this
        // adapter.
        mConfirmationDialogFragment = (IkeaDialogFragment) mActivity.getSupportFragmentManager()
                .findFragmentByTag(DIALOG_FRAG_TAG);
        if (mConfirmationDialogFragment != null) {
            mConfirmationDialogFragment.setIkeaClickListener(mIkeaClickListener);
            // The pending action is recovered by comparing the dialog title, ignoring case, with
            // the two prompt strings. Any other title leaves mClearEvent at NONE.
            final String title = mConfirmationDialogFragment.getTitle();
            if (mActivity.getString(R.string.do_you_want_to_clear_shopping_list).equalsIgnoreCase(title)) {
                mClearEvent = CLEAR_EVENT.CLEAR_SL;
            } else if (mActivity.getString(R.string.do_you_want_to_remove_collected_items_from_shopping_list)
                    .equalsIgnoreCase(title)) {
                mClearEvent = CLEAR_EVENT.CLEAR_COLLECTED_ITEMS;
            }
        }
    }

    /**
     * Only two raw department names are localized, both matched ignoring case. For example,
     * "self-service" becomes the self_service_department string. Any other name, including null,
     * is returned unchanged.
     */
    protected static String getFormattedDepartmentName(Context context, String deptName) {
        if ("Self-Service".equalsIgnoreCase(deptName)) {
            return context.getString(com.selravik.kompis.base.R.string.self_service_department);
        }
        if ("CONTACT STAFF".equalsIgnoreCase(deptName)){
            return context.getString(com.selravik.kompis.base.R.string.contact_staff_department);
        }
        return deptName;
    }

    protected void hideChildItems() {
        // Iterates over a copy because removeChildItems deletes from mItems, and a for-each over
        // mItems itself would fail on that change. This only removes rows; each parent's
        // isShowChildItems flag is left as it was.
        final List<AdapterItem> copyOfItems = new ArrayList<>(mItems);
        for (final AdapterItem item : copyOfItems) {
            if (item instanceof AdapterItemMain) {
                removeChildItems((AdapterItemMain) item);
            }
        }
    }

    /**
     * Goes through all the child items assigned to the ric and adds them to the list of items at specific positions
     * this post item
     * Some products shall not show its child items, hence we have to remove it till the user explicitly chooses to
     * see the child items
     */
    protected void addChildItems(final AdapterItemMain parentItem) {
        final RetailItemCommunication ric = parentItem.getRic();
        // Returns early when the ric has no children or when the row right after the parent is
        // already a child, so a repeated call does not duplicate rows.
        if (!RetailItemCommunicationUtil.hasChildItems(ric) || childItemsAdded(parentItem)) {
            return;
        }
        final List<RetailItemCommChild> childItems = RetailItemCommunicationUtil.getChildItems(ric);
        final int indexOfParent = mItems.indexOf(parentItem);
        for (int i = 0; i < childItems.size(); i++) {
            final boolean isLastChild = i == childItems.size() - 1;
            final AdapterItemChild adapterItemChild = new AdapterItemChild(ric, childItems.get(i), isLastChild);
            // Children go right after the parent, in order. Example: a parent at 4 with three
            // children gets them at 5, 6 and 7, and only the one at 7 is flagged as the last
            // child.
            final int childIndex = indexOfParent + i + 1;
            mItems.add(childIndex, adapterItemChild);
            // Each insert is reported on its own so that the later positions stay in step with
            // mItems.
            notifyItemInserted(childIndex);
        }
    }

    protected boolean childItemsAdded(final AdapterItemMain parentItem) {
        // Only the row right after the parent is checked. If the parent is not in mItems, indexOf
        // gives -1 and the check looks at row 0.
        final int indexOfParent = mItems.indexOf(parentItem);
        return mItems.size() > indexOfParent + 1 && mItems.get(indexOfParent + 1) instanceof AdapterItemChild;
    }

    protected void removeChildItems(final AdapterItemMain parentItem) {
        final RetailItemCommunication ric = parentItem.getRic();
        if (!RetailItemCommunicationUtil.hasChildItems(ric) || !childItemsAdded(parentItem)) {
            return;
        }
        // Removes as many rows as the ric reports children, so the count must match the one used
        // when they were added. Example: a parent at 4 with three children has index 5 removed
        // three times, and each later child shifts down into 5.
        final List<RetailItemCommChild> childItems = RetailItemCommunicationUtil.getChildItems(ric);
        final int indexOfParent = mItems.indexOf(parentItem);
        for (final RetailItemCommChild child : childItems) {
            //Always remove at the next index as we iterate through the childItems
            final int childIndex = indexOfParent + 1;
            mItems.remove(childIndex);
            notifyItemRemoved(childIndex);
        }
    }

    /**
     * A linear scan that reports whether an EMPTY row is already in the list.
     */
    protected boolean itemsContainsEmptyType() {
        for (AdapterItem item : mItems) {
            if (ShoppingListItemType.EMPTY.equals(item.getType())) {
                return true;
            }
        }
        return false;
    }

    protected void showConfirmationDialog() {
        final String title;
        // Any value other than CLEAR_SL, NONE included, gets the collected-items prompt, so
        // callers must set mClearEvent before calling this.
        if (mClearEvent == CLEAR_EVENT.CLEAR_SL) {
            title = mActivity.getString(R.string.do_you_want_to_clear_shopping_list);
        } else {
            title = mActivity.getString(R.string.do_you_want_to_remove_collected_items_from_shopping_list);
        }

        mConfirmationDialogFragment =
                IkeaDialogFragment.newInstance(mActivity.getString(R.string.yes),
                        mActivity.getString(R.string.no), title, "");
        // Both a freshly shown dialog and a restored one route their buttons to the same listener.
        mConfirmationDialogFragment.setIkeaClickListener(mIkeaClickListener);

        mConfirmationDialogFragment.showPopup(mActivity.getSupportFragmentManager(), DIALOG_FRAG_TAG);
    }

    private final IkeaDialogFragment.IkeaClickListener mIkeaClickListener = new IkeaDialogFragment.IkeaClickListener() {

        @Override
        public void onSecondaryBtnClick(Activity activity) {
            mClearEvent = CLEAR_EVENT.NONE;
        }

        @Override
        public void onPrimaryBtnClick(Activity activity) {
            // On Yes with CLEAR_SL, usage is logged with the current products and bag id only when
            // the list is non-empty, and then every item is deleted. CLEAR_COLLECTED_ITEMS removes
            // only collected items. NONE does nothing.
            if (mClearEvent == CLEAR_EVENT.CLEAR_SL) {
                if (ShoppingListRepository.getInstance().getProductList().size() > 0) {
                    UsageTracker.i().clearSL(ShoppingListRepository.getInstance().getProductList(), ShoppingListRepository.getInstance().getShoppingBagId());
                }
                ShoppingListRepository.getInstance().deleteAllShoppingListItems();
            } else if (mClearEvent == CLEAR_EVENT.CLEAR_COLLECTED_ITEMS) {
                ShoppingListRepository.getInstance().removeCollectedShoppingListItems();
            }
        }

        @Override
        public void onCancel() {
            mClearEvent = CLEAR_EVENT.NONE;
        }
    };

    protected AdapterItem getItem(int position) {
        // An out-of-range position logs an error and yields null, which onBindViewHolder passes
        // straight to bind.
        if (position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        }
        Timber.e("Unable to get item at position: %d", position);
        return null;
    }

    private void showMiniPip(final RetailItemCommunication ric, final ItemViewModelType itemViewModelType) {
        // Taps on products whose row type is UNAVAILABLE are only logged. Every other type opens
        // the product through the subclass.
        if (itemViewModelType == ItemViewModelType.UNAVAILABLE) {
            Timber.d("Product click disabled for online unavailable items");
        } else {
            navigateToPIP(ric);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ShoppingListViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The int parameter is the view type from getItemViewType, which is the ordinal of the
        // row's ShoppingListItemType. Indexing values() with it recovers the type.
        ShoppingListItemType type = ShoppingListItemType.values()[position];
        switch (type) {
            // Regular items and sales orders share one layout and one holder. ViewHolderItem tells
            // them apart by their type during bind.
            case SALES_ORDER:
            case ITEM:
                final ViewDataBinding viewDataBinding = DataBindingUtil.inflate(mInflater,
                        R.layout.shopping_list_item, parent, false);

                // The binding is stored as the root's tag so that the holders can later fetch it
                // with getTag and cast it to the concrete binding class.
                viewDataBinding.getRoot().setTag(viewDataBinding);

                return new ViewHolderItem(viewDataBinding.getRoot());

            case ITEM_CHILD:
                final View view = mInflater.inflate(R.layout.spr_child_item_layout, parent, false);
                return new ViewHolderItemChild((SLSPRLayout) view);
            case ACTIONS:
                final View actionView = mInflater.inflate(R.layout.shopping_list_actions, parent, false);
                return new ViewHolderActions(actionView);
            case DEPARTMENT:
                final View departmentView = mInflater.inflate(R.layout.shopping_list_department, parent, false);
                return new ViewHolderDepartment(departmentView);
            case ALERT:
                final View alertView = mInflater.inflate(R.layout.shopping_alert_item, parent, false);
                return new ViewHolderAlert(alertView);
            case STORE:
                final ViewDataBinding headerBinding = DataBindingUtil.inflate(mInflater,
                        R.layout.shopping_list_header, parent, false);

                headerBinding.getRoot().setTag(headerBinding);

                return new ViewHolderStore(headerBinding.getRoot());
            // The three online-availability headers share one layout. The type is passed to the
            // holder so it knows which header kind to show.
            case AVAILABLE_ONLINE:
            case PARTIALLY_AVAILABLE_ONLINE:
            case NOT_AVAILABLE_ONLINE:
                final ViewDataBinding purchaseHeaderBinding = DataBindingUtil
                        .inflate(mInflater, R.layout.shopping_list_purchasable_header, parent, false);

                purchaseHeaderBinding.getRoot().setTag(purchaseHeaderBinding);
                return new ViewHolderPurchasableHeader(type, purchaseHeaderBinding.getRoot());
            case EMPTY:
                // The layout comes from the subclass. ViewHolderEmpty fills it only when its
                // binding is an EmptyShoppingListBinding.
                final ViewDataBinding emptyViewHolderBinding = DataBindingUtil
                        .inflate(mInflater, getEmptyStateLayout(), parent, false);

                emptyViewHolderBinding.getRoot().setTag(emptyViewHolderBinding);
                return new ViewHolderEmpty(emptyViewHolderBinding.getRoot());
        }
        // A type with no case here logs an error and returns null.
        Timber.e(new IllegalArgumentException(ShoppingListItemType.values()[position].name() + "not implemented"));
        return null;
    }

    @Override
    public void onBindViewHolder(ShoppingListViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the enum ordinal, which onCreateViewHolder decodes again with values().
        return mItems.get(position).getType().ordinal();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to the subclass hooks. The three ids are the buttons that
        // ViewHolderActions wires to this adapter.
        final int id = view.getId();
        if (id == R.id.remove_collected) {
            removeCollected();
        } else if (id == R.id.empty_bag) {
            emptyBag();
        } else if (id == R.id.add_all_item) {
            addItemsToCart();
        }
    }

    @Override
    public void onViewRecycled(ShoppingListViewHolder holder) {
        // Releases per-holder resources when a row leaves the screen. For the actions row this
        // detaches its LiveData observers.
        holder.cleanup();
    }

    /**
     * Combined with the remote kill-switch setting to decide whether the store header row is
     * visible.
     */
    protected abstract boolean allowedToDisplayStoreInfo();

    protected abstract int getEmptyStateLayout();

    protected abstract void removeCollected();

    protected abstract void emptyBag();

    protected abstract void addItemsToCart();

    protected abstract void navigateToPIP(final RetailItemCommunication ric);

    /**
     * When true, department rows are hidden and their height is forced to 1.
     */
    protected abstract boolean showItemView();

    /**
     * When true, the market-hall disclaimer is never shown under a department name.
     */
    protected abstract boolean hideLocationView();

    /**
     * When true, the remove-collected button on the actions row is GONE.
     */
    protected abstract boolean hideCollectedButton();

    protected abstract void expandChildItems();

    /**
     * Turns on the filtering of product rows by online availability, and is passed on to each
     * ItemViewModel.
     */
    protected abstract boolean shouldShowOnlineItems();

    protected enum CLEAR_EVENT {
        NONE,
        CLEAR_SL,
        CLEAR_COLLECTED_ITEMS
    }

    /**
     * The base holder for all row kinds. The default cleanup does nothing, and holders that hold
     * observers or layout state override it.
     */
    protected abstract class ShoppingListViewHolder extends RecyclerView.ViewHolder {
        ShoppingListViewHolder(final View itemView) {
            super(itemView);
        }

        public abstract void bind(AdapterItem item);

        public void cleanup() {

        }
    }

    /**
     * Observes repository counts with observeForever. Those observers do not stop on their own, so
     * cleanup must remove them.
     */
    protected class ViewHolderActions extends ShoppingListViewHolder {
        final Button mRemoveCollected;
        final Button mEmptyBag;
        final Button mAddToBag;
        private LiveData<Integer> mLiveData;
        private LiveData<Integer> mLiveDataItem;

        ViewHolderActions(final View itemView) {
            super(itemView);
            mRemoveCollected = itemView.findViewById(R.id.remove_collected);
            mEmptyBag = itemView.findViewById(R.id.empty_bag);
            mAddToBag = itemView.findViewById(R.id.add_all_item);
        }

        @Override
        public void bind(AdapterItem item) {
            mRemoveCollected.setText(R.string.remove_collected_products);
            mEmptyBag.setText(R.string.empty_shopping_bag);
            mEmptyBag.setOnClickListener(ShoppingListBaseAdapter.this);

            // Detaches any observers from an earlier bind first, so a holder that is rebound
            // without being recycled does not stack observers.
            cleanup();
            // The collected-item count drives whether remove-collected is enabled.
            mLiveData = ShoppingListRepository.getInstance().getNumberOfCollectedItems();
            mLiveData.observeForever(mObserver);

            // Changes to the total item count trigger a recheck of the add-all button.
            mLiveDataItem = ShoppingListRepository.getInstance().getTotalNumberOfItemsIgnoreMeter();
            mLiveDataItem.observeForever(mObserverItem);

            mRemoveCollected.setVisibility(hideCollectedButton() ? View.GONE : View.VISIBLE);
            mRemoveCollected.setOnClickListener(ShoppingListBaseAdapter.this);

            mAddToBag.setVisibility(View.VISIBLE);
            mAddToBag.setOnClickListener(ShoppingListBaseAdapter.this);
        }

        private final Observer<Integer> mObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null or zero count disables the button. For example, a count of 3 enables it.
                final boolean enable = integer == null ? false : integer != 0;
                mRemoveCollected.setEnabled(enable);
            }
        };

        private final Observer<Integer> mObserverItem = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Timber.i("mLiveDataItem Changed");
                // The observed value is ignored here. The enabled state is recomputed by the cart
                // manager from the whole current product list.
                mAddToBag.setEnabled(
                        ShoppingCartManager.getInstance().needToShowAddAllToCart(
                                ShoppingListRepository.getInstance().getProductList()));
            }
        };

        @Override
        public void cleanup() {
            super.cleanup();
            if (mLiveData != null) {
                mLiveData.removeObserver(mObserver);
                mLiveData = null;
            }

            if (mLiveDataItem != null) {
                mLiveDataItem.removeObserver(mObserverItem);
                mLiveDataItem = null;
            }
        }
    }

    /**
     * The alert row redraws from the activity and the adapter's current count of products with
     * updated prices.
     */
    protected class ViewHolderAlert extends ShoppingListViewHolder {

        ViewHolderAlert(final View itemView) {
            super(itemView);
        }

        @Override
        public void bind(AdapterItem item) {
            ((SLAlertLayout) itemView).updateAlertView(mActivity, mUpdatedPriceProducts);
        }
    }

    protected class ViewHolderDepartment extends ShoppingListViewHolder {
        private final TextView mDepartmentView;
        private final TextView mNavigationDisclaimer;

        ViewHolderDepartment(final View itemView) {
            super(itemView);
            mDepartmentView = itemView.findViewById(R.id.department_name);
            mNavigationDisclaimer = itemView.findViewById(R.id.navigation_disclaimer);
        }

        @Override
        public void bind(AdapterItem item) {
            // The item must be an AdapterItemDepartment, which the DEPARTMENT view type
            // guarantees.
            final String dept = ((AdapterItemDepartment) item).getStoreDepartmentName();
            mDepartmentView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity,
                    R.drawable.ic_dept_small), null, null, null);
            mDepartmentView.setText(getFormattedDepartmentName(mActivity, dept));

            // Visibility and height are reset on every bind because a holder may last have shown a
            // row in the other state. A hidden row keeps a height of 1 instead of wrapping its
            // content.
            itemView.setVisibility(showItemView() ? View.GONE : View.VISIBLE);
            itemView.getLayoutParams().height = showItemView() ? 1 : ViewGroup.LayoutParams.WRAP_CONTENT;

            updateLocationView(dept);
        }

        /**
         * For a non-empty name, the disclaimer is hidden first. It is shown again only when the
         * name matches the localized market-hall string, ignoring case, and hideLocationView() is
         * false.
         */
        private void updateLocationView(String dept) {
            if (!TextUtils.isEmpty(dept)) {
                mNavigationDisclaimer.setVisibility(View.GONE);
                if (!hideLocationView()) {
                    if (dept.equalsIgnoreCase(mActivity.getString(R.string.market_hall))) {
                        mNavigationDisclaimer.setVisibility(View.VISIBLE);
                        mNavigationDisclaimer.setText(R.string.lbs_disclaimer_no_location_shopping_list);
                    }
                }
            }
        }
    }

    protected class ViewHolderEmpty extends ShoppingListViewHolder {

        ViewHolderEmpty(final View itemView) {
            super(itemView);
        }

        @Override
        public void bind(AdapterItem item) {
            // A new StoreNameViewModel is bound each time, but only into a binding of the expected
            // class.
            if (itemView.getTag() instanceof EmptyShoppingListBinding) {
                ((EmptyShoppingListBinding)itemView.getTag()).setStore(new StoreNameViewModel());
            }
        }
    }

    protected class ViewHolderItem extends ShoppingListViewHolder {
        private final SLItemLayout mShoppingListItemLayout;
        /**
         * Rebuilt on every bind. The child-divider listener updates this same instance.
         */
        private ItemViewModel mItemViewModel;
        private AdapterItemMain mAdapterItemMain;
        /**
         * Set on every bind and read by the product click lambda, so a tap always uses the most
         * recently bound row's type.
         */
        private ItemViewModelType mItemViewModelType;

        private final View.OnClickListener mChildItemDividerClickListener = new View.OnClickListener() {
            // Uses the item's flag as it stands before the tap to decide whether to collapse or
            // expand, then flips that flag. The flag lives on the AdapterItemMain, so it survives
            // rebinding into another holder.
            @Override
            public void onClick(View view) {
                if (mAdapterItemMain.isShowChildItems()) {
                    removeChildItems(mAdapterItemMain);
                    mItemViewModel.setShowChildItems(false);
                } else {
                    addChildItems(mAdapterItemMain);
                    mItemViewModel.setShowChildItems(true);
                }
                mAdapterItemMain.setShowChildItems(!mAdapterItemMain.isShowChildItems());
            }
        };

        ViewHolderItem(final View itemView) {
            super(itemView);
            mShoppingListItemLayout = itemView.findViewById(R.id.sl_item_layout);
            // The lambda reads mItemViewModelType when tapped, not when the holder is created.
            mShoppingListItemLayout.setOnProductClickListener(product -> showMiniPip(product, mItemViewModelType));
        }

        @Override
        public void bind(final AdapterItem item) {
            // Sales-order rows pass false as the last argument to updateSLItemView, and all other
            // rows pass true.
            final boolean salesOrder = item.getType() == ShoppingListItemType.SALES_ORDER;
            // Sales orders carry their own availability type, and every other row is treated as
            // AVAILABLE.
            if (item instanceof AdapterItemSalesOrder) {
                final AdapterItemSalesOrder adapterItemSalesOrder = (AdapterItemSalesOrder) item;
                mItemViewModelType = adapterItemSalesOrder.getSalesOrderType();
            } else {
                mItemViewModelType = ItemViewModelType.AVAILABLE;
            }

            // Only ITEM and SALES_ORDER rows reach this holder, and both must be AdapterItemMain.
            mAdapterItemMain = (AdapterItemMain) item;

            final ShoppingListItemEntity entity = mAdapterItemMain.getEntity();
            final RetailItemCommunication ric = mAdapterItemMain.getRic();

            // If we are showing the online only items we don't want to show the online non sellable items and the not available online items
            if (shouldShowOnlineItems()) {
                // Example: with online filtering on and the flag false, a product that is not
                // online-sellable is collapsed. Once the not-available header sets the flag, the
                // full rebind shows it.
                if (!mShowNotAvailableOnlineItems) {
                    if (!ric.isOnlineSellable() || mItemViewModelType == ItemViewModelType.UNAVAILABLE) {
                        Timber.d("Not showing item: %s, mShowNotAvailableOnlineItems: %b", ric.getProductName(), mShowNotAvailableOnlineItems);
                        mShoppingListItemLayout.setVisibility(View.GONE);
                        // Returns before the view model is rebuilt, so a collapsed row keeps
                        // whatever its binding last held.
                        mShoppingListItemLayout.getLayoutParams().height = 1;
                        return;
                    }
                }
            }

            // Restores the row in case this holder was collapsed for an earlier item.
            mShoppingListItemLayout.setVisibility(View.VISIBLE);
            mShoppingListItemLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            final ShoppingListItemBinding shoppingListItemBinding =
                    (ShoppingListItemBinding) itemView.getTag();

            mItemViewModel = new ItemViewModel(mActivity, ric, mItemViewModelType);
            mItemViewModel.setChildItemDividerClickListener(mChildItemDividerClickListener);
            shoppingListItemBinding.setItem(mItemViewModel);
            // The expand state comes from the item, so a reused holder shows the chevron state
            // that belongs to the current product.
            mItemViewModel.setShowChildItems(mAdapterItemMain.isShowChildItems());
            mItemViewModel.setShowOnlineItem(shouldShowOnlineItems());
            mItemViewModel.updateQuantity(entity.getQuantity());

            mShoppingListItemLayout.updateSLItemView(entity, ric, mItemViewModel, !salesOrder);

            // Applies the binding at once, so the row shows the new item before the RecyclerView
            // measures it.
            shoppingListItemBinding.executePendingBindings();
        }

        @Override
        public void cleanup() {
            // Hands cleanup to the item layout. The base cleanup does nothing, so it is not
            // called.
            mShoppingListItemLayout.cleanup();
        }
    }

    protected class ViewHolderItemChild extends ShoppingListViewHolder {

        ViewHolderItemChild(final SLSPRLayout itemView) {
            super(itemView);
        }

        @Override
        public void bind(AdapterItem item) {
            // Only ITEM_CHILD rows reach here, and each carries its parent ric and its own child.
            final AdapterItemChild adapterItemChild = (AdapterItemChild) item;
            ((SLSPRLayout) itemView).updateData(adapterItemChild.getParent(),
                    adapterItemChild.getChild(), true);

            // Only the last child hides its divider and gets the padding_8 bottom margin. Every
            // other child gets a margin of 0. Both are reset on each bind because holders are
            // reused across positions.
            itemView.findViewById(R.id.child_item_divider).setVisibility(adapterItemChild.isIsLastChild() ? View.GONE : View.VISIBLE);
            final ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.setMargins(0 /*start*/,
                        0 /*top*/,
                        0 /*end*/,
                        adapterItemChild.isIsLastChild() ? (int) mActivity.getResources().getDimension(R.dimen.padding_8) : 0 /*bottom*/);
                itemView.setLayoutParams(marginParams);
            }
        }
    }

    protected class ViewHolderStore extends ShoppingListViewHolder {

        ViewHolderStore(final View itemView) {
            super(itemView);
        }

        @Override
        public void bind(AdapterItem item) {
            final ShoppingListHeaderBinding shopBinding = (ShoppingListHeaderBinding) itemView.getTag();
            final StoreItemViewModel storeItemViewModel = new StoreItemViewModel();
            // The view model is rebuilt from the adapter's current low or out-of-stock count on
            // every bind.
            storeItemViewModel.update(mActivity, mLowOrOutOfStockItems);
            shopBinding.setStoreItem(storeItemViewModel);
            shopBinding.executePendingBindings();

            // The header needs both the remote kill-switch setting and the subclass's permission.
            // Otherwise it is GONE with a height of 1, although its binding is still updated.
            final boolean shouldShowStoreInfo = AppConfigManager.getInstance().getKillSwitchConfig().isShowStoreInfo()
                    && ShoppingListBaseAdapter.this.allowedToDisplayStoreInfo();

            itemView.setVisibility(shouldShowStoreInfo ? View.VISIBLE : View.GONE);
            itemView.getLayoutParams().height = shouldShowStoreInfo ? ViewGroup.LayoutParams.WRAP_CONTENT : 1;
        }
    }

    protected class ViewHolderPurchasableHeader extends ShoppingListViewHolder {

        private final PurchasableHeaderViewModel.PurchasableHeaderType mType;
        /**
         * Field initializers run after super(itemView), so itemView is already set when this
         * lookup happens.
         */
        private final View mContainer = itemView.findViewById(R.id.shopping_list_purchasable_header_layout);

        ViewHolderPurchasableHeader(final ShoppingListItemType type, final View itemView) {
            super(itemView);
            // Maps the row's item type to the matching header type. Holders are created per view
            // type, so each holder keeps one fixed header type.
            switch(type) {
                case AVAILABLE_ONLINE:
                    mType = PurchasableHeaderViewModel.PurchasableHeaderType.AVAILABLE_ONLINE;
                    break;
                case PARTIALLY_AVAILABLE_ONLINE:
                    mType = PurchasableHeaderViewModel.PurchasableHeaderType.PARTIALLY_AVAILABLE_ONLINE;
                    break;
                case NOT_AVAILABLE_ONLINE:
                    mType = PurchasableHeaderViewModel.PurchasableHeaderType.NOT_AVAILABLE_ONLINE;
                    break;
                default:
                    // Hack to default to enable click listener
                    mType = PurchasableHeaderViewModel.PurchasableHeaderType.NOT_AVAILABLE_ONLINE;
                    Timber.e("Unknown type: %s", type);
            }
        }

        @Override
        public void bind(AdapterItem item) {
            final ShoppingListPurchasableHeaderBinding shopBinding = (ShoppingListPurchasableHeaderBinding) itemView.getTag();
            final PurchasableHeaderViewModel purchaseViewModel =
                    new PurchasableHeaderViewModel(mType, ((AdapterItemPurchasableHeader)item).getNumberOfItems());
            // Every header reflects the shared expanded flag, which matters only for the
            // not-available header that can toggle it.
            purchaseViewModel.setExpandedState(mShowNotAvailableOnlineItems);
            shopBinding.setPurchasableHeaderModel(purchaseViewModel);
            shopBinding.executePendingBindings();

            // Only the not-available header gets a click handler. The other two header kinds never
            // toggle the filter.
            if (mType == PurchasableHeaderViewModel.PurchasableHeaderType.NOT_AVAILABLE_ONLINE) {
                mContainer.setOnClickListener(view -> toggleExpandNotAvailableOnlineItems());
            }
        }

        private void toggleExpandNotAvailableOnlineItems() {
            Timber.d("mShowNotAvailableOnlineItems -> %b", !mShowNotAvailableOnlineItems);
            // Flipping the adapter-wide flag can change the visibility of any product row, so the
            // whole list is rebound instead of single positions.
            mShowNotAvailableOnlineItems = !mShowNotAvailableOnlineItems;
            notifyDataSetChanged();
        }
    }
}
