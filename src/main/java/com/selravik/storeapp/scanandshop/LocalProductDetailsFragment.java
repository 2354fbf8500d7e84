/*
 * Lists the items of one local range combination, fills in their stock and department data for the
 * favourite store on a background thread, then offers a bottom bar to add the combination.
 * onCreateView reads the holder from the arguments and creates the adapter. onViewCreated starts
 * LoadStock, which needs both of those. When the task finishes, it updates the adapter, hides the
 * progress bar and installs the bottom bar. Tapping the bar's action saves the holder to the local
 * database, returns the chosen model to the caller as the activity result, and finishes the
 * activity. onDestroyView cancels a task that is still running.
 */
package com.selravik.storeapp.scanandshop;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.providers.db.itemdatabase.LocalRangeItemsDatabase;
import com.selravik.kompis.providers.holders.LocalRangeItemHolder;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.storeapp.scanandshop.adapter.LocalProductsAdapter;
import com.selravik.storeapp.scanandshop.ui.AddToScanAndShopBottomBar;
import com.selravik.storeapp.scanandshop.util.RetailItemUtil;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class LocalProductDetailsFragment extends BaseFragment {

  /**
   * Bundle key under which newInstance stores the holder and onCreateView reads it back.
   */
  public static final String LOCAL_RANGE_ITEMS_HOLDER_KEY = "local_range_items_holder_key";
  private LocalRangeItemsHolder mLocalRangeItems;
  private LocalProductsAdapter mAdapter;
  private LoadStock mLoadStock;

  /**
   * The holder travels in the fragment arguments rather than a field, so it is still there when
   * the fragment is recreated from saved state.
   */
  public static LocalProductDetailsFragment newInstance(final LocalRangeItemsHolder combination) {
    final Bundle args = new Bundle();
    args.putSerializable(LOCAL_RANGE_ITEMS_HOLDER_KEY, combination);

    LocalProductDetailsFragment fragment = new LocalProductDetailsFragment();

    fragment.setArguments(args);

    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.local_product_details, container, false);
    final RecyclerView mListView = rootView.findViewById(R.id.local_products_list);
    mListView.setLayoutManager(new LinearLayoutManager(getContext()));
    // This expects the fragment to have been created through newInstance, since getArguments is
    // used without a null check.
    mLocalRangeItems = (LocalRangeItemsHolder) getArguments()
        .getSerializable(LOCAL_RANGE_ITEMS_HOLDER_KEY);
    mListView.setAdapter(mAdapter = new LocalProductsAdapter(this));
    final ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
      // For the "SCI" type (case-insensitive) the title is the product description; other types
      // use the product name. The local_collection string is passed to safeValue as the fallback.
      ab.setTitle(JavaUtil.safeValue("SCI".equalsIgnoreCase(mLocalRangeItems.getType()) ?
              mLocalRangeItems.getProductDescription() : mLocalRangeItems.getProductName()
          , getString(R.string.local_collection)));
    }

    return rootView;
  }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Started here rather than in onCreateView, because onPostExecute reaches getView() through
    // setAddToScanAndShopBottomBar.
    mLoadStock = new LoadStock(mLocalRangeItems, getActivity());
    mLoadStock.execute();
  }

  @Override
  public void onDestroyView() {
    if(mLoadStock != null){
      // Cancelling makes AsyncTask call onCancelled instead of onPostExecute. The adapter and
      // getView() are therefore not touched after the view is gone; only the progress bar is
      // hidden.
      mLoadStock.cancel(true);
      mLoadStock = null;
    }
    super.onDestroyView();
  }

  private void setAddToScanAndShopBottomBar() {
    final CoordinatorLayout coordinatorLayout = getView()
        .findViewById(R.id.coordinator_for_snackbar);
    if (coordinatorLayout == null) {
      Timber.e("No coordinatorLayout");
      return;
    }
    final AddToScanAndShopBottomBar mainBottomBar = AddToScanAndShopBottomBar
        .make(coordinatorLayout);
    if (mainBottomBar == null) {
      return;
    }
    // The callback saves the holder under the favourite store id and puts the model in the result
    // Intent. It then finishes the activity, so the caller receives RESULT_OK.
    mainBottomBar.setLocalRangeItem(mLocalRangeItems, model -> {
      final FragmentActivity activity = getActivity();
      if (activity == null) {
        Timber.e(new IllegalStateException("You are detached"));
        return;
      }

      final LocalRangeItemsDatabase db = LocalRangeItemsDatabase
          .getLocalRangeItemsDatabase(activity);
      db.getLocalRangeItemsDao()
          .insertNewLocalRangeItem(mLocalRangeItems, AppConfigManager.getInstance().getFavStoreId());

      final Intent resultIntent = new Intent();
      final Bundle bundle = new Bundle();
      // The caller reads the model from "SERIALIZED_KEY" when it gets RESULT_OK.
      bundle.putSerializable("SERIALIZED_KEY", model);
      resultIntent.putExtras(bundle);
      activity.setResult(Activity.RESULT_OK, resultIntent);

      //close this activity and return the model to the caller
      activity.finish();
      //show the Scan & Shop bottom bar
      mainBottomBar.show();
    });
  }


  /**
   * Holds the activity through a WeakReference so the background work does not keep a finished
   * activity alive. A lost reference ends the work early.
   */
  private class LoadStock extends AsyncTask<Void, Void, LocalRangeItemsHolder> {

    private final LocalRangeItemsHolder mLocalRangeItemsHolder;
    private final WeakReference<FragmentActivity> mActivityRef;

    public LoadStock(final LocalRangeItemsHolder item, final FragmentActivity activity) {
      mLocalRangeItemsHolder = item;
      mActivityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onPreExecute() {
      ((BaseLocaleActivity)requireActivity()).showProgressBar();
    }

    @Override
    protected LocalRangeItemsHolder doInBackground(@NonNull final Void... voids) {
      // If the holder has no items, it is returned unchanged. onPostExecute still runs, so the
      // progress bar is hidden and the bottom bar is set up.
      if (mLocalRangeItemsHolder.getHolderItems().isEmpty()) {
        Timber.e("There were no LocalRangeItemHolders");
        return mLocalRangeItemsHolder;
      }

      // A missing favourite store is swapped for an empty StoreRef, so the single store-number
      // check below covers both a missing store and a blank number.
      final StoreRef store = JavaUtil.safeValue(AppConfigManager.getInstance().getFavStore(), new StoreRef());
      final String storeNo = store.getStoreNo();
      if (StringUtil.isEmpty(storeNo)) {
        Timber.e(new IllegalStateException("Favourite store not valid"));
        return mLocalRangeItemsHolder;
      }

      final FragmentActivity activity = mActivityRef.get();
      if (activity == null){
        Timber.e("AsyncTask was lost in space");
        return mLocalRangeItemsHolder;
      }

      // Each item's communication object is updated in place, so the holder returned is the same
      // object that was passed in, now enriched.
      for (final LocalRangeItemHolder holder : mLocalRangeItemsHolder.getHolderItems()) {
        ProductService.getInstance()
            .setStockAvailability(storeNo, holder.getItemCommunication());
        RetailItemUtil
            .updateDepartmentName(activity, holder.getItemCommunication());
      }
      return mLocalRangeItemsHolder;
    }

    @Override
    protected void onPostExecute(final LocalRangeItemsHolder mapik) {
      // Runs on the main thread after doInBackground. The adapter is refreshed before the bottom
      // bar is added.
      mAdapter.update(mapik);
      ((BaseLocaleActivity)requireActivity()).hideProgressBar();
      setAddToScanAndShopBottomBar();
    }

    @Override
    protected void onCancelled(final LocalRangeItemsHolder result) {
      // Uses the weak reference rather than requireActivity, which would throw if the fragment
      // were already detached.
      final FragmentActivity activity = mActivityRef.get();
      if (activity != null) {
        ((BaseLocaleActivity) activity).hideProgressBar();
      }
    }
  }
}
