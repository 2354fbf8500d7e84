/*
 * Base screen that lists a PromotionProductsManager's products in a RecyclerView grid, loads more
 * products on scroll and remembers the scroll position. onCreateView builds the list, lets the
 * subclass assign mProductsManager through setProductsManager and then registers for its updates.
 * Each onDataChanged call hides the pagination spinner, replaces the adapter's items and applies a
 * saved scroll state once. That state comes either from an item click before the detail screen
 * opens or from the saved instance Bundle.
 */
package com.selravik.kompis.promotion;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.adapter.ProductAndCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public abstract class ProductsListFragment extends BaseFragment implements BaseManager.ManagerCallback<RetailItemCommunication> {

    // INSTANCE VARIABLES
    private RecyclerView.LayoutManager mLayoutManager;
    private ProductAndCategoryAdapter mAdapter;
    private WelcomeScreenActions mWelcomeScreenActions;
    /**
     * Pending scroll state, applied and cleared by the next onDataChanged so that later updates do
     * not jump back.
     */
    private Parcelable mListState;
    /**
     * Shown when a further page is requested and hidden on every data update.
     */
    private View mPaginationSpinner;
    /**
     * Must be assigned by the subclass in setProductsManager before onCreateView registers the
     * callback.
     */
    protected PromotionProductsManager mProductsManager;

    private static final String KEY_LIST_STATE = "KEY_LIST_STATE";

    /**
     * The {@link RecyclerView.OnScrollListener} for {@link RecyclerView}.
     */
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls (positive dy) can trigger pagination.
            if (dy > 0) {
                // The cast assumes that the RecyclerView from the layout was given a
                // GridLayoutManager.
                int lastCompletelyVisibleItem = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                // Fires when the final item is on screen and the manager is not at the end of its
                // data; repeated calls while a request is pending are ignored by the manager's
                // in-flight check.
                if (lastCompletelyVisibleItem == mLayoutManager.getItemCount() - 1 && mProductsManager.hasMoreData()) {
                    mProductsManager.loadMoreProducts();
                    mPaginationSpinner.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private final ProductAndCategoryAdapter.RecyclerItemClickCallback mRecyclerItemClickCallback = (view, position) -> {
        // Rejects a null view or a negative position, such as RecyclerView.NO_POSITION, before the
        // adapter lookup.
        if (view != null && position >= 0) {
            RetailItemCommunication retailItemCommunication = (RetailItemCommunication) mAdapter.getItem(position);
            if (retailItemCommunication != null) {
                mWelcomeScreenActions.showProductDetail(retailItemCommunication);
                // Save location to restore on come back
                mListState = mLayoutManager.onSaveInstanceState();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.products_list, container, false);
        mPaginationSpinner = view.findViewById(R.id.progress_bar_pagination);
        RecyclerView cardView = view.findViewById(io.dorrevia.ui.R.id.product_card);
        mLayoutManager = cardView.getLayoutManager();
        // The adapter starts with no items; its content arrives through onDataChanged.
        mAdapter = new ProductAndCategoryAdapter(getActivity(), null, new ArrayList<>(),
                mRecyclerItemClickCallback);
        cardView.setAdapter(mAdapter);
        cardView.addOnScrollListener(mScrollListener);
        includeToolbar(view);

        // The order matters: registerCallback is called on the field that setProductsManager has
        // just assigned.
        setProductsManager();
        mProductsManager.registerCallback(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        // The position is taken from the layout manager so that it can be restored once data is
        // delivered again.
        mListState = mLayoutManager.onSaveInstanceState();
        outState.putParcelable(KEY_LIST_STATE, mListState);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LIST_STATE)) {
            // Only stored here; the layout manager receives it on the next onDataChanged, once the
            // adapter has items to scroll to.
            mListState = savedInstanceState.getParcelable(KEY_LIST_STATE);
        }
    }

    @Override
    public void onAttach(@Nonnull final Context context) {
        super.onAttach(context);
        // The host activity must implement WelcomeScreenActions, or this cast throws
        // ClassCastException.
        mWelcomeScreenActions = (WelcomeScreenActions) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mWelcomeScreenActions = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops manager updates from reaching an adapter and spinner whose views are gone.
        mProductsManager.unregisterCallback(this);
    }

    @Override
    public void onDataChanged(@NonNull final List<RetailItemCommunication> retailItemCommunicationList) {
        mPaginationSpinner.setVisibility(View.GONE);
        mAdapter.updateList(retailItemCommunicationList, null);
        // The state is restored after updateList so that the position refers to the new items.
        if (mListState != null) {
            mLayoutManager.onRestoreInstanceState(mListState);
            mListState = null;
        }
    }

    private void includeToolbar(@Nonnull final View view) {
        Toolbar toolbar = view.findViewById(io.dorrevia.ui.R.id.toolbar);
        AppCompatActivity productsListActivity = (AppCompatActivity) getActivity();
        // getActivity is cast to AppCompatActivity so that the toolbar can become its action bar.
        productsListActivity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(io.dorrevia.ui.R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view1 -> productsListActivity.onBackPressed());
        ActionBar actionBar = productsListActivity.getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(getResources().getString(getTitleResource()));
        }
    }

    /**
     * String resource id shown as the toolbar title.
     */
    abstract int getTitleResource();
    /**
     * Must assign mProductsManager.
     */
    abstract void setProductsManager();
}
