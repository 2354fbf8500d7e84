/*
 * Data access for scanned codes in three levels: a parent row per store and scan tag, product rows
 * under it and package rows under each product, all linked by the scan tag.
 * insertNewLocalRangeItem builds the three levels from one LocalRangeItemsHolder through the
 * abstract insert hooks, or only raises the quantity when the tag is already stored for the store.
 * The other methods read rows by store or tag and update quantities and collected flags.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import androidx.lifecycle.LiveData;

import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.providers.holders.LocalRangeItemHolder;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Codes scanned per store with their products (RicItem) and the packages of those (RicItemChild).
 */
public abstract class LocalRangeItemsDao {

    abstract void doInsertChildren(List<RicItemChildEntity> localRicChild);

    abstract void doInsertRics(List<RicItemEntity> localRic);

    abstract void doInsertParent(LocalRangeItemEntity localRangeItemEntity);

    abstract LocalRangeItemEntity getLocalRangeItem(int storeId, String mPrimaryId);

    /**
     * Stores a scanned code for the store. Scanning a code again adds its quantity to the stored
     * one instead of storing it twice.
     */
    public void insertNewLocalRangeItem(LocalRangeItemsHolder locals, int storeId) {
        // Nothing is stored for a null holder, a null scan tag or a holder with no items.
        if (locals == null || locals.getScanTag() == null || locals.getHolderItems().isEmpty()) {
            return;
        }
        final String scanTag = locals.getScanTag();
        // A quantity of 0 or less counts as 1; a holder quantity of 0 is stored as 1, while 3
        // stays 3.
        final int quantity = Math.max(1, locals.getQuantity());
        final LocalRangeItemEntity existing = getLocalRangeItem(storeId, scanTag);
        if (existing != null) {
            // A repeat scan only adds to the parent's quantity: stored 2 plus scanned 3 gives 5,
            // and no product or package rows are added.
            updateLocalRangeItemQuantity(scanTag, existing.getQuantity() + quantity);
            return;
        }
        // A null name or description is stored as empty text, and the collected flag starts false.
        doInsertParent(new LocalRangeItemEntity(locals.getType(), locals.getProductName() == null ? "" : locals.getProductName(),
                locals.getProductDescription() == null ? "" : locals.getProductDescription(), scanTag, quantity, storeId, false));
        final List<RicItemEntity> rics = new ArrayList<>();
        final List<RicItemChildEntity> children = new ArrayList<>();
        for (LocalRangeItemHolder holder : locals.getHolderItems()) {
            rics.add(new RicItemEntity(scanTag, holder.getQuantity(), holder.getItemCommunication(), false));
            for (RetailItemCommChild child : RetailItemCommunicationUtil.getChildItems(holder.getItemCommunication())) {
                // Each package row carries both the scan tag and its product's item number, which
                // ties it to the product row above.
                children.add(new RicItemChildEntity(scanTag, holder.getItemCommunication().getItemNo(), child));
            }
        }
        doInsertRics(rics);
        doInsertChildren(children);
    }

    public abstract LiveData<List<LocalRangeItemEntity>> getAllLocalRangeItems(int storeId);

    public abstract LiveData<List<RicItemEntity>> getRicEntity(String scanTag);

    public abstract LiveData<List<RicItemChildEntity>> getChildItems(String scanTag);

    public abstract List<LocalRangeItemEntity> getNonCollectedLocalRangeItems(int storeId);

    public abstract List<RicItemEntity> getNonCollectedRicItem(String parentScanCode);

    public abstract List<RicItemChildEntity> getNonCollectedRicChild(String grandParentSacnCode);

    public abstract void updateLocalRangeItemQuantity(String mPrimaryId, int quantity);

    public abstract void updateLocalRangeItemCollected(String mPrimaryId, boolean isCollected);

    public abstract void updateRicItemQuantity(String mParentUniqueId, String mProductId, String mTypeId, int quantity);

    public abstract void updateRicItemCollected(String parentUniqueId, String productId, String type, boolean collected);

    public abstract void updateRicItemChildCollected(String parentUniqueId, String productId, String type, boolean collected);
}
