/*
 * Turns stored shopping list items into the ordered rows the list shows, and asks before deleting
 * an item. The public row builder first resolves each item to its product through the product
 * repository, keeping list order. It then hands the resolved pairs either to the in-store grouping
 * by department or to the online grouping by delivery availability, and both append to one shared
 * row list. The online path reads the delivery price repository's current sales order, so its
 * grouping reflects whatever order that repository holds at call time. The remove dialog deletes
 * through the shopping list repository only when its primary button is pressed.
 */
package com.selravik.kompis.shoppinglist.cart.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.IkeaDialogFragment;
import com.selravik.kompis.mcommerce.checkout.SalesOrderHolder;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryUnavailableItem;
import com.selravik.kompis.mcommerce.deliveryprice.providers.DeliveryPriceRepository;
import com.selravik.kompis.providers.shoppinglist.ShoppingListProductRepository;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;
import com.selravik.kompis.shoppinglist.ItemViewModel.ItemViewModelType;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.shopping.ShoppingListItemType;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItem;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItemDepartment;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItemMain;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItemPurchasableHeader;
import com.selravik.kompis.shoppinglist.shopping.adapteritems.AdapterItemSalesOrder;
import com.selravik.storeapp.scanandshop.util.RetailItemUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the rows of the shopping list and asks before an item is removed.
 */
public final class ShoppingListUiUtil {

    /**
     * Fragment manager tag for the remove dialog; each remove dialog is shown under this same tag.
     */
    private static final String DIALOG_TAG = "REMOVE_ITEM_DIALOG";

    /**
     * No instances; every member is static.
     */
    private ShoppingListUiUtil() {
    }

    /**
     * Rows of the shopping list. In store: the store header, the updated price alert when prices
     * changed, then the items under their store departments, self-serve and contact-staff
     * departments last as they are reached last in the store. Online: the items grouped by how
     * much of them the current sales order can deliver. An empty list gives the empty state.
     */
    @NonNull
    public static List<AdapterItem> getProductListWithDepartmentSelfServeSPRAndAlertItems(
            final FragmentActivity activity, final List<ShoppingListItemEntity> items,
            final int updatedPriceProducts, final boolean isOnlineTabSelected) {
        final List<AdapterItem> rows = new ArrayList<>();
        // Keyed by entity in insertion order, so rows follow the order of the given list; an
        // entity equal to an earlier one replaces its product but keeps the earlier position.
        final Map<ShoppingListItemEntity, RetailItemCommunication> products = new LinkedHashMap<>();
        if (items != null) {
            for (ShoppingListItemEntity item : items) {
                RetailItemCommunication ric = ShoppingListProductRepository.getInstance().getProduct(item.getProductNo(), item.getType());
                // Items whose product the repository cannot supply are dropped and produce no row.
                if (ric != null) {
                    products.put(item, ric);
                }
            }
        }
        // Checked after filtering, so a null list, an empty list and a list with no resolvable
        // product all give the single EMPTY row, without store header or alert.
        if (products.isEmpty()) {
            rows.add(new AdapterItem(ShoppingListItemType.EMPTY));
            return rows;
        }
        if (isOnlineTabSelected) {
            addOnlineRows(rows, products);
        } else {
            addInStoreRows(activity, rows, products, updatedPriceProducts);
        }
        return rows;
    }

    private static void addInStoreRows(final Activity activity, final List<AdapterItem> rows,
                                       final Map<ShoppingListItemEntity, RetailItemCommunication> products,
                                       final int updatedPriceProducts) {
        // The store header always opens the in-store rows; the alert follows only for a positive
        // count of changed prices.
        rows.add(new AdapterItem(ShoppingListItemType.STORE));
        if (updatedPriceProducts > 0) {
            rows.add(new AdapterItem(ShoppingListItemType.ALERT));
        }
        // Regular departments keep the order in which their first item appears; the self-service
        // and contact-staff departments are kept apart so they can be appended after all others.
        final Map<String, List<AdapterItem>> departments = new LinkedHashMap<>();
        final Map<String, List<AdapterItem>> lastDepartments = new LinkedHashMap<>();
        for (Map.Entry<ShoppingListItemEntity, RetailItemCommunication> product : products.entrySet()) {
            RetailItemCommunication ric = product.getValue();
            // Called before the department name is read, so the grouping uses the name as it
            // stands after this call.
            RetailItemUtil.updateDepartmentName(activity, ric);
            // A missing name becomes the empty key, gathering every item without a department into
            // one group that later gets no header.
            String department = ric.getStoreDepartmentName() == null ? "" : ric.getStoreDepartmentName();
            // Matched ignoring case; since the choice depends only on the name, a department
            // always lands in the same map, so the two maps never share a key.
            boolean last = ShoppingListRepository.SELF_SERVICE_DEPARTMENT.equalsIgnoreCase(department)
                    || ShoppingListRepository.CONTACT_STAFF_DEPARTMENT.equalsIgnoreCase(department);
            Map<String, List<AdapterItem>> group = last ? lastDepartments : departments;
            List<AdapterItem> departmentRows = group.get(department);
            if (departmentRows == null) {
                departmentRows = new ArrayList<>();
                group.put(department, departmentRows);
            }
            AdapterItemMain main = new AdapterItemMain(product.getKey(), ric);
            // Child rows are shown only for items whose type equals the SPR item type, ignoring
            // case.
            main.setShowChildItems(ShoppingListRepository.SPR_ITEM_TYPE.equalsIgnoreCase(ric.getItemType()));
            departmentRows.add(main);
        }
        // Appends the last departments after the regular ones, and since the keys are disjoint
        // nothing is overwritten. Example: A in Kitchen, B in self-service, C in Kitchen and D
        // with no department give Kitchen header, A, C, then D without header, then the
        // self-service header and B.
        departments.putAll(lastDepartments);
        for (Map.Entry<String, List<AdapterItem>> department : departments.entrySet()) {
            // The empty key gets no department header, so its items follow the previous
            // department's rows directly.
            if (!TextUtils.isEmpty(department.getKey())) {
                rows.add(new AdapterItemDepartment(department.getKey()));
            }
            rows.addAll(department.getValue());
        }
    }

    private static void addOnlineRows(final List<AdapterItem> rows,
                                      final Map<ShoppingListItemEntity, RetailItemCommunication> products) {
        // Stays empty unless the delivery price is valid and a sales order holder exists; while it
        // is empty, every online-sellable item with a positive quantity is counted available.
        final List<DeliveryUnavailableItem> unavailableItems = new ArrayList<>();
        if (DeliveryPriceRepository.getInstance().isDeliveryPriceValid()) {
            SalesOrderHolder salesOrderHolder = DeliveryPriceRepository.getInstance().getSalesOrderHolder();
            if (salesOrderHolder != null) {
                unavailableItems.addAll(salesOrderHolder.getDeliveryUnavailableItems());
            }
        }
        final List<AdapterItem> available = new ArrayList<>();
        final List<AdapterItem> partially = new ArrayList<>();
        final List<AdapterItem> unavailable = new ArrayList<>();
        for (Map.Entry<ShoppingListItemEntity, RetailItemCommunication> product : products.entrySet()) {
            ShoppingListItemEntity entity = product.getKey();
            RetailItemCommunication ric = product.getValue();
            int unavailableQuantity = 0;
            // Sums every reported shortfall for this item number, so several entries for one item
            // add up; entries without an item number are skipped.
            for (DeliveryUnavailableItem item : unavailableItems) {
                if (item.getItemNo() != null && item.getItemNo().equals(ric.getItemNo())) {
                    unavailableQuantity += item.getQuantity();
                }
            }
            // Example with 3 wanted: 0 unavailable gives AVAILABLE, 2 gives PARTIALLY_AVAILABLE, 3
            // or more gives UNAVAILABLE. An item not sellable online is unavailable whatever the
            // count, and a wanted quantity of zero or less lands here too.
            if (!ric.isOnlineSellable() || unavailableQuantity >= entity.getQuantity()) {
                unavailable.add(new AdapterItemSalesOrder(entity, ric, ItemViewModelType.UNAVAILABLE));
            } else if (unavailableQuantity > 0) {
                partially.add(new AdapterItemSalesOrder(entity, ric, ItemViewModelType.PARTIALLY_AVAILABLE));
            } else {
                available.add(new AdapterItemSalesOrder(entity, ric, ItemViewModelType.AVAILABLE));
            }
        }
        // Groups go in the fixed order available, partial, unavailable, each only when it has
        // rows.
        addGroup(rows, ShoppingListItemType.AVAILABLE_ONLINE, available);
        addGroup(rows, ShoppingListItemType.PARTIALLY_AVAILABLE_ONLINE, partially);
        addGroup(rows, ShoppingListItemType.NOT_AVAILABLE_ONLINE, unavailable);
    }

    private static void addGroup(final List<AdapterItem> rows, final ShoppingListItemType header, final List<AdapterItem> items) {
        if (!items.isEmpty()) {
            // The header's count is the number of item rows in the group, not the sum of their
            // quantities.
            rows.add(new AdapterItemPurchasableHeader(header, items.size()));
            rows.addAll(items);
        }
    }

    /**
     * Asks whether the item is to be removed from the shopping list, and removes it on yes. The
     * same question is asked from the list and from the product page.
     */
    public static void showConfirmRemoveItemDialog(final Activity activity, final RetailItemCommunication item,
                                                   final boolean fromProductPage) {
        // A fragment manager is needed to show the dialog, so any other activity, or a null item,
        // returns without showing anything.
        if (!(activity instanceof FragmentActivity) || item == null) {
            return;
        }
        // The product name is formatted into the question string.
        final String title = activity.getString(R.string.do_you_want_to_remove_item_from_shopping_list, item.getProductName());
        // Yes is the primary button and no the secondary; the title carries the question.
        final IkeaDialogFragment dialog = IkeaDialogFragment.newInstance(activity.getString(R.string.yes),
                activity.getString(R.string.no), title, "");
        dialog.setIkeaClickListener(new IkeaDialogFragment.IkeaClickListener() {
            @Override
            public void onPrimaryBtnClick(Activity dialogActivity) {
                // Only the primary button changes data; the secondary button and cancelling leave
                // the list as it is.
                ShoppingListRepository.getInstance().deleteShoppingListItem(item);
            }

            @Override
            public void onSecondaryBtnClick(Activity dialogActivity) {
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.showPopup(((FragmentActivity) activity).getSupportFragmentManager(), DIALOG_TAG);
    }

    /**
     * Gives the packages of an item their stock and place in the store.
     */
    public static void updateChildStockAndLocation(@NonNull final RetailItemCommunication item) {
        // Delegates entirely to the retail item helper of the scan-and-shop module.
        RetailItemUtil.updateChildStockAndLocation(item);
    }
}
