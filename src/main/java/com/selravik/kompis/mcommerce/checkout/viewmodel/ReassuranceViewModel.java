/*
 * Lists the reassurance entries in a RecyclerView, one row with title and text for each entry.
 * getInitializer returns a callback that sets a vertical LinearLayoutManager and a small adapter
 * built over the list given to the constructor.
 */
package com.selravik.kompis.mcommerce.checkout.viewmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.databindings.RecyclerViewInitializer;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.config.ReassuranceHolder;

import java.util.List;

/**
 * The useful information of the checkout (delivery, returns, payment), one row each.
 */
public class ReassuranceViewModel {

    /**
     * Kept by reference; the adapter reads it for every bind and count, and nothing here notifies
     * the adapter of changes.
     */
    private final List<ReassuranceHolder> mReassurances;

    public ReassuranceViewModel(@NonNull final List<ReassuranceHolder> reassurances) {
        mReassurances = reassurances;
    }

    public RecyclerViewInitializer getInitializer() {
        // Each call returns a new initializer, and each run of it creates a new adapter.
        return view -> {
            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
            view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.reassurance_item, parent, false);
                    // The empty body is required because RecyclerView.ViewHolder is abstract.
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // Views are looked up on every bind, since the holder keeps no references to
                    // them.
                    ReassuranceHolder reassurance = mReassurances.get(position);
                    ((TextView) holder.itemView.findViewById(R.id.reassurance_title)).setText(reassurance.getTitle());
                    ((TextView) holder.itemView.findViewById(R.id.reassurance_text)).setText(reassurance.getText());
                }

                @Override
                public int getItemCount() {
                    return mReassurances.size();
                }
            });
        };
    }
}
