/*
 * Merges the shopping list items and the delivery price validity flag into one LiveData of
 * wrappers, each pairing the latest item list with a validity flag. When items change while the
 * cached flag says the price is valid, nothing is emitted; instead the repository is told the
 * price is no longer valid, so the emission carrying the new items can only come from the validity
 * observer. When the price is already invalid, the new items are emitted at once with the flag
 * false. Validity updates are emitted only when they differ from the cached flag, and both sources
 * are detached in onCleared.
 */
package com.selravik.kompis.mcommerce.deliveryprice.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.mcommerce.deliveryprice.providers.DeliveryPriceRepository;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;

import java.util.List;

import timber.log.Timber;

public class MComDeliveryPriceViewModel extends ViewModel {

    private final MediatorLiveData<ShoppingListItemsWrapper> mShoppingListMerger = new MediatorLiveData<>();

    private final MediatorLiveData<List<ShoppingListItemEntity>> mSourceShoppingListItems;
    private final LiveData<Boolean> mSourceDeliveryPriceValidity;
    /**
     * Last item list delivered by the items source; null until it first delivers, so a validity
     * change before that emits a wrapper with null entities.
     */
    private List<ShoppingListItemEntity> mEntities;

    /**
     * Cached validity, starting false; only the validity observer changes it, so the items
     * observer reads what was last emitted rather than the repository's current value.
     */
    private boolean mIsDeliveryPriceValid;

    MComDeliveryPriceViewModel() {
        mSourceShoppingListItems = ShoppingListRepository.getInstance().getShoppingListItems();
        mSourceDeliveryPriceValidity = DeliveryPriceRepository.getInstance().getDeliveryPriceValidLiveData();

        mShoppingListMerger.addSource(mSourceShoppingListItems, entities -> {
            Timber.d("Items updated, mIsDeliveryPriceValid: %b, items: %s", mIsDeliveryPriceValid, entities);
            mEntities = entities;
            if (mIsDeliveryPriceValid) {
                // something changed so invalidate delivery price
                DeliveryPriceRepository.getInstance().setDeliveryPriceValid(false);
            } else {
                // Price already invalid, so no repository call is made and the new items are
                // emitted directly with the flag false.
                mShoppingListMerger.setValue(new ShoppingListItemsWrapper(mEntities, false));
            }
        });
        mShoppingListMerger.addSource(mSourceDeliveryPriceValidity, value -> {
            Timber.d("Value updated: %s, old: %b", value, mIsDeliveryPriceValid);
            // Passes false as the fallback to JavaUtil.safeValue; the cast result is then unboxed
            // for the comparison with the primitive field below.
            value = (Boolean) JavaUtil.safeValue(value, false);
            // Repeat values are dropped: a false arriving while the cache is false emits nothing,
            // which is the case where the items observer has already emitted.
            if (value == mIsDeliveryPriceValid) {
                return;
            }
            Timber.d("Post new merged value, delivery price valid: %b, items: %s", value, mEntities);
            mShoppingListMerger.setValue(new ShoppingListItemsWrapper(mEntities, value));
            // Updated after setValue, so the next comparison and the items observer both see the
            // value just emitted.
            mIsDeliveryPriceValid = value;
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Timber.d("onCleared");
        // Detaches from the LiveData handed out by the getInstance repositories, which can outlive
        // this view model.
        mShoppingListMerger.removeSource(mSourceShoppingListItems);
        mShoppingListMerger.removeSource(mSourceDeliveryPriceValidity);
    }

    public MediatorLiveData<ShoppingListItemsWrapper> getShoppingListItemsWrapper() {
        return mShoppingListMerger;
    }


    /**
     * Ignores modelClass and builds an MComDeliveryPriceViewModel; the constructor is
     * package-private, so code outside this package has to go through this factory.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(final Class<T> modelClass) {
            //noinspection unchecked
            return (T) new MComDeliveryPriceViewModel();
        }
    }

    /**
     * Value emitted by the merger; entities can be null if validity changed before any item list
     * arrived.
     */
    public static class ShoppingListItemsWrapper {
        public final List<ShoppingListItemEntity> entities;
        public final boolean isDeliveryPriceValid;

        private ShoppingListItemsWrapper(final List<ShoppingListItemEntity> entities, final boolean isDeliveryPriceValid) {
            this.entities = entities;
            this.isDeliveryPriceValid = isDeliveryPriceValid;
        }

        @Override
        public String toString() {
            return "ShoppingListItemsWrapper{" +
                    "entities=" + entities +
                    ", isDeliveryPriceValid=" + isDeliveryPriceValid +
                    '}';
        }
    }
}
