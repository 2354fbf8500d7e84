/*
 * Shows the item's customer benefit texts as a plain list in a RecyclerView whose adapter reads
 * straight from the mBenefits list. init refills that list from the item and then notifies the
 * adapter, so the adapter set in the constructor must exist before init runs. The list hides
 * itself when the item has no benefits to show.
 */
package com.selravik.product.view.funkychunks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemCustomerBenefit;
import com.selravik.kompis.base.products.model.RetailItemCustomerBenefitList;
import com.selravik.product.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's customer benefits, one row each, always shown (not folded).
 */
class ItemBenefitsContent extends AnimatableChunk {

    private final RecyclerView mListView;
    private final List<String> mBenefits = new ArrayList<>();

    ItemBenefitsContent(Context context, RecyclerView listView) {
        mListView = listView;
        mListView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps no data of its own and reads mBenefits directly, so every change to
        // that list must be followed by notifyDataSetChanged.
        mListView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_details_chunk_item, parent, false);
                // Rows use only the details text; the title and link of the shared item layout are
                // hidden once at creation, since binding never touches them.
                row.findViewById(R.id.title).setVisibility(View.GONE);
                row.findViewById(R.id.link).setVisibility(View.GONE);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.details)).setText(mBenefits.get(position));
            }

            @Override
            public int getItemCount() {
                return mBenefits.size();
            }
        });
    }

    void init(RetailItemCommunication retailItemCommunication) {
        // Clearing first makes a repeat init replace the previous item's benefits rather than
        // append to them.
        mBenefits.clear();
        RetailItemCustomerBenefitList benefitList = retailItemCommunication.getRetailItemCustomerBenefitList();
        if (benefitList != null) {
            for (RetailItemCustomerBenefit benefit : benefitList.getRetailItemCustomerBenefit()) {
                mBenefits.add(benefit.getCustomerBenefitText());
            }
        }
        // A null benefit list, or one with no entries, leaves mBenefits empty and hides the whole
        // list.
        mListView.setVisibility(mBenefits.isEmpty() ? View.GONE : View.VISIBLE);
        mListView.getAdapter().notifyDataSetChanged();
    }
}
