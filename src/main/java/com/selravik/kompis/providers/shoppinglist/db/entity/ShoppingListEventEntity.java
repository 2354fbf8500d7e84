package com.selravik.kompis.providers.shoppinglist.db.entity;

import com.selravik.kompis.providers.shoppinglist.network.SyncEventModel;

/**
 * One queued shopping list sync event (table ShoppingListEvents). The id is given by the database
 * on insert; an entity built in code keeps id 0 until it is read back.
 */
public class ShoppingListEventEntity {

    private long mId;

    private final SyncEventModel mSyncEventModel;

    public ShoppingListEventEntity(SyncEventModel syncEventModel) {
        mSyncEventModel = syncEventModel;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public SyncEventModel getSyncEventModel() {
        return mSyncEventModel;
    }

    @Override
    public String toString() {
        return "ShoppingListEventEntity{" +
                "mId=" + mId +
                ", mSyncEventModel=" + mSyncEventModel +
                '}';
    }
}
