/*
 * Lists every campaign and opens the detail screen for a tapped one, through the host activity.
 * The adapter belongs to the fragment and outlives its views. onCreateView attaches it to each new
 * RecyclerView and registers with CampaignManager. onDestroyView unregisters, so manager updates
 * reach onDataChanged only while a view exists. The toolbar becomes the activity's action bar,
 * with a back arrow that triggers back navigation.
 */
package com.selravik.kompis.campaign;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.activities.WelcomeScreenActions;
import com.selravik.kompis.base.campaign.CampaignManager;
import com.selravik.kompis.base.campaign.model.Campaign;
import com.selravik.kompis.base.managers.BaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the list of all campaigns; a tap opens one. It is fed by CampaignManager callbacks
 * between onCreateView and onDestroyView.
 */
public class CampaignListFragment extends Fragment implements BaseManager.ManagerCallback<Campaign> {

    /**
     * Created with the fragment rather than the view, so the last list received is still shown
     * when the view is rebuilt.
     */
    private final CampaignListAdapter mAdapter = new CampaignListAdapter();
    private WelcomeScreenActions mWelcomeScreenActions;

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The host activity must implement WelcomeScreenActions.
        mWelcomeScreenActions = (WelcomeScreenActions) context;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.campaign_list, container, false);
        // The same adapter is attached to every newly inflated RecyclerView.
        view.<RecyclerView>findViewById(R.id.campaign_list).setAdapter(mAdapter);
        includeToolbar(view);
        CampaignManager.getInstance().registerCallback(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no callback reaches the adapter once the
        // view is gone.
        CampaignManager.getInstance().unregisterCallback(this);
    }

    private void includeToolbar(final View view) {
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        final AppCompatActivity activity = (AppCompatActivity) requireActivity();
        // Replaces whatever action bar the activity had, so the title and back arrow below apply
        // to this toolbar.
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(io.dorrevia.ui.R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // The list screen is titled with the offers string.
            actionBar.setTitle(R.string.offers);
        }
    }

    @Override
    public void onDataChanged(final List<Campaign> campaigns) {
        mAdapter.setCampaigns(campaigns);
    }

    private class CampaignListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<Campaign> mCampaigns = new ArrayList<>();

        /**
         * Copies the items into the adapter's own list, so later changes to the caller's list do
         * not reach the adapter until the next call. A null list would make addAll throw.
         */
        void setCampaigns(final List<Campaign> campaigns) {
            mCampaigns.clear();
            mCampaigns.addAll(campaigns);
            // Every row is rebound, because the adapter does not work out which campaigns changed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.campaign_view, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final Campaign campaign = mCampaigns.get(position);
            CampaignViewFragment.showCampaign(holder.itemView, campaign);
            // The listener is set again on every bind, so a recycled row opens the campaign it now
            // shows rather than an earlier one.
            holder.itemView.setOnClickListener(v -> mWelcomeScreenActions.showCampaignDetail(campaign));
        }

        @Override
        public int getItemCount() {
            return mCampaigns.size();
        }
    }
}
