/*
 * Keeps a process-wide store list cache for the current retail and language codes, held in memory
 * and persisted through a DataPersister, and hands it to callers through a callback. init must run
 * once with a Context before getInstance, which throws otherwise. getStores checks the kill switch
 * first. It then returns the cached list while that list matches the configured codes and is under
 * two hours old. Otherwise it fetches from StoreService on the serial background executor, caches
 * the result and refreshes the saved favourite store from it. Cache reads and writes are
 * synchronized on the instance.
 */
package com.selravik.kompis.base.store;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StoreList;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.model.stores.StoreRefList;
import com.selravik.kompis.base.util.DataPersister;
import com.selravik.kompis.base.util.Persistable;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.Util;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import timber.log.Timber;

public class StoreManager {

	private static StoreManager sInstance;

	/**
	 * Two hours in milliseconds (7,200,000); a holder older than this fails StoresHolder.isValid.
	 */
	private static final long STORE_LIST_VALID_CACHE_TIME =	TimeUnit.HOURS.toMillis(2l);

	private static final String FOLDER_NAME = "storeCache";
	/**
	 * Case-insensitive regex whose matches are stripped from store names in filterStoreList.
	 */
	private static final String IKEA = "(?i)ikea"; // case Insensitive

	private final DataPersister<StoresHolder> mStoresHolderPersister;
	/**
	 * Current cache entry, or null when nothing is cached or the cache was cleared; read and
	 * written under this instance's lock.
	 */
	private StoresHolder mStoresHolder;

	@SuppressWarnings("unchecked")
	private StoreManager(final Context context) {
		super();
		mStoresHolderPersister = new DataPersister<>(context, FOLDER_NAME, StoresHolder.class);
		// Restores the cache from disk, using only the first loaded holder; any failure leaves
		// mStoresHolder null, so the first getStores goes to the network.
		try {
			final List<StoresHolder> storesHolderList = mStoresHolderPersister.load();

			if (!storesHolderList.isEmpty()) {
				mStoresHolder = storesHolderList.get(0);
			}
		} catch (Throwable throwable) {
			Timber.e(throwable, "Unable to initialize StoreCache");
		}
	}

	public synchronized static StoreManager getInstance() {
		if (sInstance == null) {
			throw new IllegalStateException("StoreManager is not initialised, this should be done in your Application class");
		}
		return sInstance;
	}

	public synchronized static void init(final Context context) {
		if (sInstance == null) {
			// Stores the application context, since the singleton outlives any Activity that might
			// be passed in.
			sInstance = new StoreManager(context.getApplicationContext());
		}
	}

	/**
	 * Changes storeList in place: entries without store information are dropped, and each kept
	 * entry has the pattern removed from its name and the name trimmed, while a null name stays
	 * null. A null list, ref list or ref collection leaves everything untouched.
	 */
	public static void filterStoreList(StoreList storeList) {
		if (storeList != null) {
			final StoreRefList storeRefList = storeList.getStoreRefList();
			if (storeRefList != null) {
				final List<StoreRef> storeRefs = storeList.getStoreRefList().getStoreRef();
				if (storeRefs != null) {
					final List<StoreRef> filteredList = Collections.synchronizedList(new ArrayList<>());
					for (final StoreRef storeRef : storeRefs) {
						if (storeRef.getStoreInformation() != null) {  // keeps only entries that carry store information
							String storeName = storeRef.getStoreName();
							if (storeName != null) {
								storeName = storeName.replaceAll(IKEA, "")
										.trim();
							}
							storeRef.setStoreName(storeName);
							filteredList.add(storeRef);
						}
						storeRefList.setStoreRef(filteredList);
					}
				}
			}
		}
	}

	/**
	 * Returns the holder's own list only while isValid holds; a null result makes getStores fetch
	 * from the network.
	 */
	public synchronized ArrayList<StoreRef> getCachedStores() {
		if (mStoresHolder == null) {
			return null;
		}
		if (mStoresHolder.isValid()) {
			return mStoresHolder.mStores;
		}
		return null;
	}

	public synchronized void setStoreList( String retailCode, String languageCode,
			ArrayList<StoreRef> stores) {
		if (stores != null) {
			// StoresHolder copies the list, so later changes to the caller's list do not reach the
			// cache.
			mStoresHolder = new StoresHolder(retailCode, languageCode, stores);
		} else {
			mStoresHolder = null;
		}
		// Persisted data is reset before the save; with a null list, mStoresHolder is null and
		// save is called with null.
		mStoresHolderPersister.reset();
		try {
			mStoresHolderPersister.save(mStoresHolder);
		} catch (IOException e) {
			Timber.w(e, "Unable to save stores");
		}
	}

	/**
	 * Gets the store list, from the cache while it is valid, otherwise from the network.
	 *
	 * @param callback Callback Object for receiving the result asynchronously
	 */
	public void getStores(final ServiceCallback<ArrayList<StoreRef>> callback) {

		// The codes are read once, so the background fetch and the new cache entry use the same
		// values even if the config changes meanwhile.
		final String retailCode = AppConfigManager.getInstance().getRetailCodeWithDefault();
		final String languageCode = AppConfigManager.getInstance().getLanguageCodeWithDefault();

		// With store info switched off, the cache and favourite store are cleared and the callback
		// gets null synchronously on the calling thread.
		if (!AppConfigManager.getInstance().getKillSwitchConfig().isShowStoreInfo()) {
			Timber.i("Store info is disabled in kill switch, return null as store list");
			setStoreList(retailCode, languageCode, null);
			try {
				AppConfigManager.getInstance().clearFavoriteStore();
			} catch (IOException e) {
				Timber.w(e, "Unable to reset favorite store");
			}
			if (callback != null) {
				callback.callbackDone(null, null);
			}
			return;
		}

		// Any exception from the favourite refresh is logged, so it cannot prevent the callback.
		final ArrayList<StoreRef> cachedStores = getCachedStores();
		try {
			updateFavStore(cachedStores);
		} catch (Exception ex) {
			Timber.e(ex);
		}
		Timber.d("Get stores, cached: %s", cachedStores);

		// On a cache hit the callback runs on the caller's thread; on a miss it runs later on the
		// executor thread.
		if (cachedStores != null) {
			if (callback != null) {
				callback.callbackDone(cachedStores, null);
			}
		} else {
			// SERIAL_EXECUTOR runs tasks one at a time, so overlapping cache misses queue up and
			// each performs its own fetch.
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				Timber.d("Get stores async task");
				ArrayList<StoreRef> storesList = null;

				try {
					final StoreList storeList = StoreService.getInstance().getStores(retailCode, languageCode);

					// A null result or a missing ref list leaves storesList null, so the callback
					// gets null and the cache is not changed.
					if (storeList != null && storeList.getStoreRefList() != null) {
						storesList = storeList.getStoreRefList().getStoreRef();
						setStoreList(retailCode, languageCode, storesList);
						updateFavStore(storesList);
					}
				} catch (JsonSyntaxException e1) {
					Timber.e(e1, "Apply Locale api failed due to wrong json syntax.");
				} catch (SSLHandshakeException e1) {
					Timber.w(e1, "Apply Locale api failed due to SSLHandshakeException.");
				} catch (IOException e1) {
					Timber.d(e1, "Apply Locale api failed due to network timeout.");
				} catch (Exception e1) {
					Timber.e(e1, "Apply Locale failed");
				}

				// The callback runs on failure too, with null stores; the second argument is
				// always null here.
				if (callback != null) {
					callback.callbackDone(storesList, null);
				}
			});
		}
	}

	/**
	 * Unlike setStoreList with a null list, nothing is saved after the reset.
	 */
	public synchronized void clearStoreCache() {
		mStoresHolder = null;
		mStoresHolderPersister.reset();
	}

	/**
	 * Cache entry that records the codes it was fetched for and its creation time, so isValid can
	 * reject it after a locale change or after two hours.
	 */
	private static class StoresHolder implements Serializable, Persistable {
		private final String mRetailCode;
		private final String mLanguageCode;
		private final ArrayList<StoreRef> mStores;
		private final long mTime;

		private StoresHolder(final String retailCode,
				final String languageCode, final ArrayList<StoreRef> stores) {
			super();
			mRetailCode = retailCode;
			mLanguageCode = languageCode;
			mStores = new ArrayList<>(stores);
			mTime = System.currentTimeMillis();
		}

		@Override
		public String getPersistableId() {
			// Returns the same id for every holder.
			return StoresHolder.class.getSimpleName();
		}

		/**
		 * Compares against getRetailCode and getLanguageCode, ignoring case, not the WithDefault
		 * variants used for fetching. An entry created at t=0 is valid through t=7,199,999 ms.
		 */
		public boolean isValid() {
			boolean retailValid = mRetailCode != null && mRetailCode.equalsIgnoreCase(
					AppConfigManager.getInstance().getRetailCode());
			boolean languageValid = mLanguageCode != null && mLanguageCode.equalsIgnoreCase(
					AppConfigManager.getInstance().getLanguageCode());
			boolean timeValid =
					(System.currentTimeMillis() - mTime) < STORE_LIST_VALID_CACHE_TIME;

			return retailValid && languageValid && timeValid;
		}
	}

	/**
	 * Sorts a copy with Util.STORE_REF_COMPARATOR, leaving the caller's list untouched. It returns
	 * the entry whose store number matches the favourite's, ignoring case, when useFavourite is
	 * set; otherwise it returns the first entry after sorting. A null or empty list gives null.
	 */
	public StoreRef getNearestStore(List<StoreRef> storeRefList, boolean useFavourite) {
		StoreRef nearestStore = null;
		if (storeRefList != null && !storeRefList.isEmpty()) {
			ArrayList<StoreRef> copy = new ArrayList<>(storeRefList);
			Collections.sort(copy, Util.STORE_REF_COMPARATOR);
			StoreRef favStore = AppConfigManager.getInstance().getFavStore();
			if (useFavourite && favStore != null) {
				for (StoreRef storeRef : copy) {
					if (storeRef.getStoreNo() != null && storeRef.getStoreNo().equalsIgnoreCase(favStore.getStoreNo())) {
						nearestStore = storeRef;
						break;
					}
				}
			}
			if (nearestStore == null) {
				nearestStore = copy.get(0);
			}
		}
		return nearestStore;
	}

	/**
	 * When both a list and a saved favourite exist, saves the list entry whose store number equals
	 * the favourite's again, so the favourite takes that entry's details. Entries with null
	 * numbers are skipped, and no match leaves the favourite unchanged.
	 */
	private void updateFavStore(ArrayList<StoreRef> storesFromCache) {
		StoreRef favoriteStore = AppConfigManager.getInstance().getFavStore();
		if (storesFromCache != null && favoriteStore != null) {
			if (storesFromCache != null && favoriteStore == null) {
				try {
					AppConfigManager.getInstance().saveFavStore(storesFromCache.get(0));
				} catch (IOException e) {
					Timber.w(e, "Unable to reset favorite store");
				}
				return;
			}

			for (StoreRef userStore : storesFromCache) {
				if (userStore.getStoreNo() == null) {
					continue;
				}
				if (userStore.getStoreNo().equals(favoriteStore.getStoreNo())) {
					try {
						AppConfigManager.getInstance().saveFavStore(userStore);
					} catch (IOException e) {
						Timber.w(e, "Unable to reset favorite store");
					}
					return;
				}
			}
		}
	}
}
