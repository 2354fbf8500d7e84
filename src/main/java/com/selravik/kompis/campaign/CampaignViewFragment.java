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
import com.selravik.kompis.base.util.UiUtil;

/**
 * One campaign: its image and, where its attributes ask for it, its headline.
 */
public class CampaignViewFragment extends Fragment {

    private Campaign mCampaign;

    public void setCampaign(final Campaign campaign) {
        mCampaign = campaign;
    }

    /**
     * Shows the campaign in a campaign_view layout, as this screen, the carousel's pages and the
     * list's rows do.
     */
    static void showCampaign(final View view, final Campaign campaign) {
        UiUtil.setHiddenTitle(view.getContext(), view.<TextView>findViewById(R.id.campaign_title), campaign);
        ImageLoader.loadBanner(view.getContext(), view.<ImageView>findViewById(R.id.campaign_image), campaign.getImageUrl());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.campaign_view, container, false);
        if (mCampaign != null) {
            showCampaign(view, mCampaign);
        }
        return view;
    }
}
