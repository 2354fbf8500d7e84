/*
 * Lists the cached stores with the stock status of one retail item and lets the user choose a
 * preferred store. onCreate takes the item from the shared data holder and binds a RecyclerView to
 * alStoreRef. It then asks the API for availability at the IDs of all cached stores. The callback
 * attaches each availability to the cached store with the same store number and moves the
 * favourite store to the top. On an error or an empty answer the cached stores are listed without
 * status. Choosing a store saves it as favourite and returns its availability as the result;
 * opening a store's detail launches a picker whose OK result re-sorts the list.
 */
package com.selravik.product.stores;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.model.StockAvailabilityCIAResponse;
import com.selravik.kompis.base.model.StockCIAAvailability;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ApiService;
import com.selravik.kompis.base.store.StoreManager;
import com.selravik.kompis.base.util.SimpleDividerItemDecoration;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.product.R;
import com.selravik.product.RetailItemCommunicationDataHolder;
import com.selravik.product.databinding.ActivityStoreListBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * This Activity class is responsible for Displaying list of Ikea stores
 */
public class StoreListActivity extends BaseLocaleActivity implements StoreDetailCallBack {

    /**
     * Both picker launches use this code, and onActivityResult reacts only to it with RESULT_OK.
     */
    private static final int REQUEST_CODE_STORE_LIST = 1001;
    public static final String RETAIL_ITEM_COMMUNICATION = "RetailItemCommunication";
    /**
     * Extra key under which the chosen store's availability goes back to the calling screen.
     */
    public static final String STOCK_AVAILABILITY = "STOCK_AVAILABILITY";

    private ActivityStoreListBinding dataBinding;

    private RetailItemCommunication retailItemCommunication;

    private StoreListAdapter adapterStoreList;

    /**
     * Rows shown by the adapter. The callbacks clear and refill this same list in place, then call
     * notifyDataSetChanged.
     */
    private List<StoreRef> alStoreRef;

    private void applyWindowInsets() {
        UiUtil.applyInsets(dataBinding.includeTb.toolbar, true, false);
        UiUtil.applyInsets(dataBinding.rvStores, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before the toolbar, insets and list setup below, because they
        // all read its views.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_store_list);

        setDarkStatusBarIcons(true);

        setSupportActionBar(dataBinding.includeTb.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.select_store);
        }

        dataBinding.includeTb.toolbar.setNavigationIcon(R.drawable.ic_cross_vector);
        dataBinding.includeTb.toolbar.setNavigationOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.no_fade, R.anim.slide_in_down);
        });

        applyWindowInsets();

        // The item may be null. In that case strItemTypeWithNo stays empty, and the request is
        // still sent for all cached stores.
        retailItemCommunication = (RetailItemCommunication) RetailItemCommunicationDataHolder.getInstance().getLargeData();

        //Release the data held by the holder
        RetailItemCommunicationDataHolder.getInstance().clearLargeData();

        //initiate progress bar
        showProgressBar();
        String strItemTypeWithNo = "";
        if (retailItemCommunication != null) {
            // Locale.US keeps the lowercasing independent of the device language. For example,
            // type "ART" with number "12345" gives "art,12345".
            strItemTypeWithNo = retailItemCommunication.getItemType().toLowerCase(Locale.US) + "," + retailItemCommunication.getItemNo();
        }

        alStoreRef = new ArrayList<>();

        // The adapter starts with the empty list, which the network callback fills later.
        adapterStoreList = new StoreListAdapter(alStoreRef, retailItemCommunication, this);
        dataBinding.rvStores.setItemAnimator(new DefaultItemAnimator());
        dataBinding.rvStores.setHasFixedSize(true);
        RecyclerView.ItemDecoration dividerItemDecoration = new SimpleDividerItemDecoration(this, R.drawable.view_line_divider);
        dataBinding.rvStores.addItemDecoration(dividerItemDecoration);
        dataBinding.rvStores.setAdapter(adapterStoreList);

        // The request combines the retail code, the language, the item key and the comma-joined
        // store IDs. On Android, Retrofit delivers enqueue callbacks on the main thread, so they
        // can touch the adapter directly.
        ApiService api = RetrofitHelper.getRetrofit().create(ApiService.class);

        //update store info
        Call<StockAvailabilityCIAResponse> call = api.getStoreList(
                AppConfigManager.getInstance().getRetailCode(),
                AppConfigManager.getInstance().getLanguageCode(),
                strItemTypeWithNo, getStoreIds());

        call.enqueue(new Callback<StockAvailabilityCIAResponse>() {
            @Override
            public void onResponse(Call<StockAvailabilityCIAResponse> call, Response<StockAvailabilityCIAResponse> response) {
                try {
                    hideProgressBar();
                    // A non-2xx answer falls back to listing every cached store without stock
                    // status.
                    if (!response.isSuccessful()) {
                        updateStoreWithoutStatus();
                        Timber.w("Response Not Successful");
                        return;
                    }

                    // Cleared before refilling, so a second response cannot duplicate rows.
                    alStoreRef.clear();

                    // A null body throws on the next line and lands in the catch, which only hides
                    // progress and logs, leaving the list empty.
                    StockAvailabilityCIAResponse stockAvailabilityCIAResponse = response.body();
                    if (stockAvailabilityCIAResponse.getAvailabilities() == null || stockAvailabilityCIAResponse.getAvailabilities().isEmpty()) {
                        updateStoreWithoutStatus();
                        Timber.w("Response Inappropriate");
                        return;
                    }

                    // If no stores are cached, nothing is added and the adapter is not notified.
                    if (StoreManager.getInstance().getCachedStores() != null && StoreManager.getInstance().getCachedStores().size() > 0) {
                        for (StoreRef storeRef : StoreManager.getInstance().getCachedStores()) {
                            //Clearing previous value
                            storeRef.setStockCIAAvailability(null);

                            for (StockCIAAvailability stockCIAAvailability : stockAvailabilityCIAResponse.getAvailabilities()) {
                                // The inner loop stops at the first entry whose class unit type is
                                // not "STO" (case-insensitive), so later entries are never
                                // matched. With entries [STO 1, X, STO 2], store 2 gets no status.
                                if (!stockCIAAvailability.getClassUnitKey().getClassUnitType().equalsIgnoreCase("STO"))
                                    break;
                                // Matching is by class unit code against store number. If several
                                // entries match, the last one wins.
                                if (stockCIAAvailability.getClassUnitKey().getClassUnitCode().equals(storeRef.getStoreNo())) {
                                    storeRef.setStockCIAAvailability(stockCIAAvailability);
                                }
                            }
                            alStoreRef.add(storeRef);
                        }
                        // Moving the favourite to the top also triggers the adapter refresh for
                        // the new rows.
                        setFavoriteStoreAtFirstPosition();
                    }
                } catch (final Exception e) {
                    // Progress is hidden again because the exception may come before the first
                    // hideProgressBar runs.
                    hideProgressBar();
                    Timber.e(e);
                }
            }

            @Override
            public void onFailure(Call<StockAvailabilityCIAResponse> call, Throwable t) {
                Timber.e(t);
                hideProgressBar();
                // A network failure still shows the cached stores, only without status.
                updateStoreWithoutStatus();
            }
        });
    }

    /**
     * Joins the cached store numbers with commas, or returns an empty string when none are cached.
     * Stores "101" and "205" give "101,205".
     */
    private String getStoreIds() {
        List<String> docs = new ArrayList<>();
        ArrayList<StoreRef> nearByStoreRefList = StoreManager.getInstance().getCachedStores();

        if (nearByStoreRefList != null && nearByStoreRefList.size() > 0) {
            for (int i = 0; i < nearByStoreRefList.size(); i++) {
                docs.add(nearByStoreRefList.get(i).getStoreNo());
            }
        }

        return TextUtils.join(",", docs);
    }

    @Override
    public void onClickStoreDetail(int position, StoreRef storeNo) {
       // The favourite store opens the picker in STORE state with the flag false; any other store
       // opens the plain picker intent for that store number. Both return to onActivityResult
       // under REQUEST_CODE_STORE_LIST.
       if (AppConfigManager.getInstance().getFavStore().getStoreNo().equalsIgnoreCase(storeNo.getStoreNo())) {
            startActivityForResult(ApiHelper.StorePickerActivityApi.getStorePickerActivityIntent(this, ApiHelper.StorePickerActivityApi.PickerState.STORE, false, storeNo.getStoreNo()), REQUEST_CODE_STORE_LIST);
        } else {
            startActivityForResult(ApiHelper.StorePickerActivityApi.getStorePickerActivityIntent(this, storeNo.getStoreNo()),
                    REQUEST_CODE_STORE_LIST);
        }
    }

    @Override
    public void onSelectPreferredStore(int position, StoreRef storeNo) {
        try {
            // If saving throws IOException, nothing below runs: no result is set and the screen
            // stays open.
            AppConfigManager.getInstance().saveFavStore(storeNo);
            // Stock for the shopping list is rechecked against the newly saved store.
            ShoppingListRepository.getInstance().checkStockAvailability();

            Intent intent = new Intent();

            // RESULT_OK is returned only when an availability is known. Otherwise the caller gets
            // RESULT_CANCELED with an empty intent, even though the favourite was saved.
            if (storeNo.getStockCIAAvailability() != null) {
                intent.putExtra(STOCK_AVAILABILITY, storeNo.getStockCIAAvailability());
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED, intent);
            }

            HashMap<String, Object> hashMapSetCustomProperties = new HashMap<>();
            hashMapSetCustomProperties.put("storeId", storeNo.getStoreNo());
            // Records the chosen store ID as a CleverTap user property.
            CleverTapManager.setCustomUserProperties(hashMapSetCustomProperties);

            finish();
            // Uses the same exit animation as the close button.
            overridePendingTransition(R.anim.no_fade, R.anim.slide_in_down);
        } catch (IOException e) {
            Timber.w(e, "Unable to reset favorite store");
        }
    }

    public void updateFavorateStore() {
        setFavoriteStoreAtFirstPosition();
    }

    /**
     * Clears every selected flag and finds the favourite with indexOf, which depends on
     * StoreRef.equals. It then moves that store to index 0 and marks it selected. For example, [A,
     * B, C] with favourite C becomes [C, A, B]. If the favourite is absent, the order is kept and
     * no store is selected.
     */
    private void setFavoriteStoreAtFirstPosition() {
        for (StoreRef storeRef : alStoreRef) {
            storeRef.setStoreSelected(false);
        }
        int favStoreIndex = alStoreRef.indexOf(AppConfigManager.getInstance().getFavStore());
        if (favStoreIndex >= 0) {
            StoreRef objFavStore = alStoreRef.get(favStoreIndex);
            alStoreRef.remove(favStoreIndex);
            alStoreRef.add(0, objFavStore);
            alStoreRef.get(0).setStoreSelected(true);
        }
        adapterStoreList.notifyDataSetChanged();
    }

    /**
     * Fallback used when the response carries no usable stock data: appends every cached store
     * with its stock status cleared.
     */
    private void updateStoreWithoutStatus() {
        // Rows are appended without clearing, so callers rely on the list being empty or freshly
        // cleared.
        if (StoreManager.getInstance().getCachedStores() != null) {
            Timber.w("Item number no found");
            for (StoreRef storeRef : StoreManager.getInstance().getCachedStores()) {
                storeRef.setStockCIAAvailability(null);
                alStoreRef.add(storeRef);
            }
            adapterStoreList.notifyDataSetChanged();
        } else {
            Timber.w("No cache store available");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_STORE_LIST) {
            if (resultCode == RESULT_OK) {
                // Only a successful picker result re-sorts the list, which picks up a favourite
                // changed there.
                updateFavorateStore();
            }
        }
    }

    /**
     * Left empty, so status bar background requests have no effect on this screen.
     */
    @Override
    public void showStatusBarBG(boolean isShow) {
    }
}
