package com.selravik.kompis.campaign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.campaign.model.Campaign;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.UiUtil2;

/**
 * One campaign: its image and, where its attributes ask for it, its headline.
 */
public class CampaignViewFragment extends Fragment {

    private Campaign mCampaign;

    public void setCampaign(final Campaign campaign) {
        mCampaign = campaign;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.campaign_view, container, false);
        if (mCampaign != null) {
            UiUtil2.setHiddenTitle(requireContext(), view.<TextView>findViewById(R.id.campaign_title), mCampaign);
            ImageLoader.loadBanner(requireContext(), view.<ImageView>findViewById(R.id.campaign_image), mCampaign.getImageUrl());
        }
        return view;
    }
}
