/*
 * Keeps shopping-list items and their child entities, and keeps collected states consistent
 * between a parent and its children. insertProduct writes one parent and then its children.
 * insertMultipleProducts writes all parents first, then the children one by one. The
 * collected-state methods update a parent from its children, and the children from the parent.
 * updateShoppingBagFromServer reconciles local items with a server list: it deletes local items
 * that have no exact server match and inserts the server items that are left.
 */
package com.selravik.kompis.providers.shoppinglist.db.dao;

import android.database.sqlite.SQLiteException;

import androidx.lifecycle.LiveData;

import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListChildEntity;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public abstract class ShoppingListItemDao {

    protected abstract void insert(ShoppingListItemEntity shoppingItem);

    protected abstract void insertProducts(List<ShoppingListItemEntity> shoppingItems);

    public abstract void delete(ShoppingListItemEntity shoppingItem);

    public abstract void delete(List<ShoppingListItemEntity> shoppingItems);

    protected abstract void insertChild(ShoppingListChildEntity shoppingChildItems);

    public abstract List<ShoppingListItemEntity> getShoppingListItems();

    public abstract LiveData<List<ShoppingListItemEntity>> getShoppingListItemsLiveData();

    public abstract LiveData<ShoppingListItemEntity> getShoppingListItem(String productNo, String type);

    public abstract LiveData<List<ShoppingListChildEntity>> getShoppingListChildItems(String parentProductNo, String parentType);

    public abstract LiveData<ShoppingListChildEntity> getShoppingListChildItem(String productNo, String type, String parentProductNo, String parentType);


    /**
     * The parent is inserted before its children, so child rows always follow their parent's row.
     */
    public void insertProduct(final ShoppingListItemEntity shoppingListItem, final List<ShoppingListChildEntity> shoppingListChildItems) {
        insert(shoppingListItem);
        for (ShoppingListChildEntity shoppingListChildItem : shoppingListChildItems) {
            insertChild(shoppingListChildItem);
        }
    }

    /**
     * A child whose insert throws SQLiteException is logged and skipped, so the remaining children
     * are still inserted. Parents are not protected this way: a failure in insertProducts
     * propagates.
     */
    public void insertMultipleProducts(final List<ShoppingListItemEntity> shoppingListItems, final List<ShoppingListChildEntity> shoppingListChildItems) {
        insertProducts(shoppingListItems);
        for (ShoppingListChildEntity shoppingListChildItem : shoppingListChildItems) {
            try {
                insertChild(shoppingListChildItem);
            } catch (SQLiteException e) {
                Timber.e(e, "Unable to add child item");
            }
        }
    }

    protected abstract void setCollectedState(String productNo, String type, boolean isCollected);

    protected abstract void setChildCollectedStateForParent(String productNo, String type, boolean isCollected);

    /**
     * Sets the parent first, then all children under that parent, to the same state.
     */
    public void updateCollectedStates(String productNo, String type, boolean isCollected) {
        setCollectedState(productNo, type, isCollected);
        setChildCollectedStateForParent(productNo, type, isCollected);
    }

    protected abstract void setChildCollectedState(String parentProductNo, String parentType, String productNo, String type, boolean isCollected);

    protected abstract int getUncollectedChildItems(String parentProductNo, String parentType);

    /**
     * Example: a parent with two children. Collecting the first leaves 1 uncollected, so the
     * parent is unchanged; collecting the second leaves 0, so the parent becomes collected.
     * Uncollecting any child always marks the parent uncollected.
     */
    public void updateChildCollectedStates(String parentProductNo, String parentType, String childProductNo, String childType, boolean isCollected) {
        setChildCollectedState(parentProductNo, parentType, childProductNo, childType, isCollected);

        if (isCollected) {
            int noUncollectedChildItems = getUncollectedChildItems(parentProductNo, parentType);

            if (noUncollectedChildItems == 0) {
                setCollectedState(parentProductNo, parentType, true);
            }
        } else {
            setCollectedState(parentProductNo, parentType, false);
        }
    }

    public abstract LiveData<Integer> getTotalNumberOfItemsIgnoreMeter();

    public abstract LiveData<Integer> getNumberOfCollectedItems();

    public abstract void removeCollectedItems();


    public abstract List<ShoppingListItemEntity> getCollectedItems();

    /**
     * Local items are read synchronously, so this must run off the main thread. itemsFromServer
     * must support removal, because matched entries are removed from it in place. Matching is a
     * nested loop over both lists.
     */
    public void updateShoppingBagFromServer(List<ShoppingListItemHolder> itemsFromServer) {
        Timber.d("updateShoppingBagFromServer, nbr of items: %d", itemsFromServer.size());

        // Collect the local items that are not on the server
        List<ShoppingListItemEntity> shoppingBagItems = getShoppingListItems();
        List<ShoppingListItemEntity> itemsToRemove = new ArrayList<>();
        ShoppingListItemEntity serverItemEntity;
        for (ShoppingListItemEntity localItemEntity : shoppingBagItems) {

            // Check if the item exists on server
            boolean isFound = false;
            for (Iterator<ShoppingListItemHolder> it = itemsFromServer.iterator(); it.hasNext(); ) {
                serverItemEntity = it.next().getShoppingListEntity();
                // A match needs productNo, type and quantityType equal ignoring case, and an equal
                // quantity. Example: local A with quantity 2 against server A with quantity 3 does
                // not match, so local A is deleted and server A is re-inserted.
                if (localItemEntity.getProductNo().equalsIgnoreCase(serverItemEntity.getProductNo()) && localItemEntity.getType().equalsIgnoreCase(serverItemEntity.getType())
                        && localItemEntity.getQuantityType().equalsIgnoreCase(serverItemEntity.getQuantityType()) && localItemEntity.getQuantity() == serverItemEntity.getQuantity()) {
                    isFound = true;
                    // No need to add it again, remove it from the insertion list.
                    it.remove();
                    break;
                }
            }

            // Check if the local item should be removed
            if (!isFound) {
                itemsToRemove.add(localItemEntity);
            }
        }

        // After collecting the items to remove, they can be deleted.
        Timber.d("updateShoppingBagFromServer, local items to remove: %d", itemsToRemove.size());
        // All unmatched local items are deleted in one call, before any insert.
        delete(itemsToRemove);

        // Add all remaining entities from the server
        for (ShoppingListItemHolder serverItems : itemsFromServer) {
            insertProduct(serverItems.getShoppingListEntity(), serverItems.getChildEntities());
        }
    }

    public abstract void deleteAll();

    /**
     * Pairs one parent entity with its child entities so the server sync can insert them together.
     */
    public static class ShoppingListItemHolder {
        final private ShoppingListItemEntity mShoppingListEntity;
        final private List<ShoppingListChildEntity> mChildEntities;

        public ShoppingListItemHolder(ShoppingListItemEntity shoppingListEntity, List<ShoppingListChildEntity> childEntities) {
            mShoppingListEntity = shoppingListEntity;
            mChildEntities = childEntities;
        }

        ShoppingListItemEntity getShoppingListEntity() {
            return mShoppingListEntity;
        }

        List<ShoppingListChildEntity> getChildEntities() {
            return mChildEntities;
        }
    }
}
