/*
 * Flattens grouped technical-information entries into one list of row view models and shows them
 * in a RecyclerView through data binding. update() rebuilds the whole list, giving rows
 * alternating background colours that restart for each group, and then asks the RecyclerView to
 * redraw everything. onCreateViewHolder inflates the item layout and onBindViewHolder hands each
 * row's model to its holder. The list is created once and belongs to the adapter; only update()
 * changes its contents.
 */
package com.selravik.kompis.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.databinding.TechnicalInformationItemBinding;
import com.selravik.kompis.base.model.TechnicalInformationViewModel;
import com.selravik.kompis.base.products.model.RetailItemTechnicalInformation;
import com.selravik.kompis.base.products.model.RetailItemTechnicalInformationGroup;
import com.selravik.kompis.base.util.JavaUtil;

import java.util.ArrayList;
import java.util.List;

public class TechnicalInformationAdapter extends RecyclerView.Adapter<TechnicalInformationAdapter.ViewHolder> {

    /**
     * Rows in display order. getItemCount and onBindViewHolder read this list directly, so its
     * contents must match what the RecyclerView was last told about.
     */
    private final List<TechnicalInformationViewModel> mTechnicalInfoList;

    public TechnicalInformationAdapter() {
        super();
        mTechnicalInfoList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The last argument is false because the RecyclerView attaches the row view to the parent
        // itself.
        TechnicalInformationItemBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.technical_information_item, parent,
                        false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mTechnicalInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return mTechnicalInfoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TechnicalInformationItemBinding mBinding;

        ViewHolder(final TechnicalInformationItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bind(final TechnicalInformationViewModel item) {
            mBinding.setTechnicalInformation(item);
            // Applies the new binding at once, so a recycled holder is measured and drawn with
            // this item instead of the item it showed before.
            mBinding.executePendingBindings();
        }
    }

    /**
     * The old rows are cleared first, so a null argument leaves the adapter with no rows.
     */
    public void update(final List<RetailItemTechnicalInformationGroup> retailItemTISGroupList) {
        mTechnicalInfoList.clear();
        if (retailItemTISGroupList == null) {
            return;
        }
        int index;
        for (final RetailItemTechnicalInformationGroup group : retailItemTISGroupList) {
            // Row striping restarts for every group
            index = 0;
            int backgroundColor;
            for (final RetailItemTechnicalInformation tempRetailItemTechnicalInformation : group.getRetailItemTechnicalInformationList().getRetailItemTechnicalInformation()) {
                // Even positions get light gray and odd positions get white. For example, a group
                // of three rows gives gray, white, gray, and the next group starts with gray
                // again.
                if (isOdd(index)) {
                    backgroundColor = R.color.white;
                }
                else {
                    backgroundColor = R.color.light_gray;
                }

                // The unit text is used as the row's value, with an empty string passed as the
                // fallback.
                String value = JavaUtil.safeValue(tempRetailItemTechnicalInformation.getTechnicalInformationTextUnit(), "");
                mTechnicalInfoList.add(new TechnicalInformationViewModel(tempRetailItemTechnicalInformation.getTechnicalInformationText(), value,
                        backgroundColor));
                index++;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The check only matches positive odd numbers. That is enough here because the index starts at
     * 0 and only ever goes up.
     */
    private boolean isOdd(int num) {
        return ((num % 2) == 1);
    }

}
