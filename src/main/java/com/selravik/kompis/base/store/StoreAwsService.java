/*
 * Fetches the store list for a retail code and a language code through a Retrofit GET call, which
 * runs synchronously on the calling thread. A non-successful response, an I/O error or any other
 * throwable is logged and turned into a null result. A successful body goes through
 * StoreManager.filterStoreList before it is returned.
 */
package com.selravik.kompis.base.store;

import com.selravik.kompis.base.model.stores.StoreList;
import com.selravik.kompis.base.network.RetrofitHelper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

import timber.log.Timber;

class StoreAwsService extends StoreService {

	interface StoresNetworkService {
		@GET("stores/v1/{cc}/{lc}")
		Call<StoreList> getStores(@Path("cc") String cc,
								  @Path("lc") String lc);
	}

	protected StoreAwsService() {
		super();
	}

	@Override
	public StoreList getStores(String retailCode, String languageCode) {
		StoresNetworkService service = RetrofitHelper.getRetrofit().create(StoresNetworkService.class);
		Call<StoreList> storesCall = service.getStores(retailCode, languageCode);
		StoreList storeList = null;
		try {
			Timber.d("Execute url: %s", storesCall.request().url());
			// execute() blocks the calling thread until a response or an error arrives.
			Response<StoreList> response = storesCall.execute();
			if (response.isSuccessful()) {
				storeList = response.body();
			} else {
				Timber.w("request failed, response code: %d", response.code());
				return null;
			}
		} catch (IOException e) {
			Timber.w(e, "getStores request failed");
			return null;
		} catch(Throwable throwable) {
			Timber.e(throwable, "getStores request failed unexpectedly");
			return null;
		}
		StoreManager.filterStoreList(storeList);
		return storeList;
	}
}
