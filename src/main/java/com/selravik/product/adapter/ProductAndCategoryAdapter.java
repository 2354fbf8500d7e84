/*
 * Feeds a RecyclerView one flat list built from two sources: sub-category entries come first, then
 * retail products. Positions below the sub-category count map to sub-categories, and later
 * positions are offset into the product list. The view type is itself a layout resource id, so
 * onCreateViewHolder inflates it directly and then picks the holder class. Clicks report only the
 * adapter position, which the receiver resolves back through getItem. updateList swaps both lists
 * and rebinds every row.
 */
package com.selravik.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.browse.model.CatalogElement;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.R;
import com.selravik.product.ratings.ProductRatingsListViewHolder;

import java.util.List;

import timber.log.Timber;

public class ProductAndCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caches the title view once per row, so binding sets text without searching the view tree
     * again.
     */
    private static class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView mCatalogName;

        SubCategoryViewHolder(View rowView) {
            super(rowView);
            mCatalogName = rowView.findViewById(R.id.title);
        }
    }


    private final LayoutInflater mInflater;
    private final Context mContext;
    private final RecyclerItemClickCallback mListener;
    private List<CatalogElement> mCatalogLists;
    private List<RetailItemCommunication> mRetailItemComm;

    /**
     * Layout ids double as view type values, which lets onCreateViewHolder pass the view type
     * straight to inflate.
     */
    public static final int SUB_CATEGORY_ITEM = R.layout.subcategory_system_type;
    public static final int PRODUCT_ITEM = R.layout.product_card_grid_info;


    public interface RecyclerItemClickCallback {
        void onItemClick(View selectedView, int position);
    }

    public ProductAndCategoryAdapter(Context context, List<CatalogElement> catalogLists,
                                     List<RetailItemCommunication> retailItemComm,
                                     @NonNull RecyclerItemClickCallback callback) {
        super();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mCatalogLists = catalogLists;
        mRetailItemComm = retailItemComm;
        mListener = callback;
    }


    @Override
    public int getItemCount() {
        // The product list must be non-null, but a null sub-category list counts as zero; for
        // example, 3 sub-categories and 10 products give 13 rows.
        return (mCatalogLists != null ? mCatalogLists.size() : 0) + mRetailItemComm.size();
    }

    @Override
    public int getItemViewType(int position) {

        // With 3 sub-categories, positions 0 to 2 are sub-category rows and 3 onward are product
        // rows; a null or empty sub-category list makes every position a product.
        if (mCatalogLists != null && !mCatalogLists.isEmpty() && position < mCatalogLists.size()){
            //SubCategory item
            return SUB_CATEGORY_ITEM;
        }
        else{
            //Product item
            return PRODUCT_ITEM;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position rather than content, so an item that moves gets a new id.
        return position;
    }

    /**
     * Returns Object because a position can hold either model, and callers cast by view type; a
     * negative position returns null, and lookup failures are logged and also return null.
     */
    public Object getItem(int position) {
        try {
            if (position >= 0) {
                if (null == mCatalogLists || mCatalogLists.isEmpty()) {
                    return mRetailItemComm.get(position);
                } else {
                    // Products are offset by the sub-category count: with 3 sub-categories,
                    // position 5 reads product index 2.
                    return (position < mCatalogLists.size()) ? (mCatalogLists.get(position))
                            : (mRetailItemComm.get(position - mCatalogLists.size()));
                }
            }
            return null;
        }
        catch (ArrayIndexOutOfBoundsException e){
            Timber.e(e, "Array index out of bound exception");
            return null;
        }
        catch (Exception e){
            Timber.e(e);
            return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's runtime class selects the bind path, and it must agree with getItemViewType
        // so that the cast of getItem's result matches.
        if (holder instanceof SubCategoryViewHolder) {
            CatalogElement catalogData = (CatalogElement) getItem(position);
            String displayName = catalogData.getName();
            // An unnamed sub-category returns early with the row's text cleared, so it does not
            // keep whatever text the holder last displayed.
            if (displayName == null) {
                ((SubCategoryViewHolder)holder).mCatalogName.setText(null);
                return;
            }
            // Leading and trailing whitespace in the name is not shown.
            displayName = displayName.trim();
            ((SubCategoryViewHolder)holder).mCatalogName.setText(displayName);
        } else if (holder instanceof ProductRatingsListViewHolder) {
            RetailItemCommunication product = (RetailItemCommunication) getItem(position);
            ((ProductRatingsListViewHolder) holder).initProductCardValue(product, mContext, true, false);
        } else {
            Timber.d("Not implemented yet");
        }

    }

    /**
     * Clears the rating before the holder is reused, so a recycled card does not briefly show the
     * previous product's rating.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ProductRatingsListViewHolder) {
            ((ProductRatingsListViewHolder) holder).clearRating();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView;
        rowView = mInflater.inflate(viewType, parent, false);
        if (viewType == SUB_CATEGORY_ITEM) {
            SubCategoryViewHolder subCategoryViewHolder = new SubCategoryViewHolder(rowView);
            // The position is read when the click happens, not captured at creation, so it stays
            // correct after rows shift; the listener is set once per holder rather than on every
            // bind.
            subCategoryViewHolder.itemView.setOnClickListener(v -> mListener.onItemClick(v, subCategoryViewHolder.getAdapterPosition()));
            return subCategoryViewHolder;
        } else if (viewType == PRODUCT_ITEM) {
            ProductRatingsListViewHolder productViewHolder = new ProductRatingsListViewHolder(rowView, true);
            productViewHolder.initProductCardView(rowView);
            productViewHolder.itemView.setOnClickListener(v -> mListener.onItemClick(v, productViewHolder.getAdapterPosition()));
            return productViewHolder;
        }
        // A view type other than the two layout ids yields no holder.
        return null;
    }

    public void updateList(List<RetailItemCommunication> retailItemCommunicationList, List<CatalogElement> subCategoryList) {
        mRetailItemComm = retailItemCommunicationList;
        mCatalogLists = subCategoryList;
        // The old and new lists are not compared, so every visible row is rebound.
        notifyDataSetChanged();
    }

}
