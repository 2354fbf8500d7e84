package com.selravik.kompis.campaign;

import androidx.fragment.app.Fragment;

/**
 * Home carousel slot for campaigns, shown instead of the store offers in countries without them.
 * The app has no campaign source, so the slot stays empty.
 */
public class CampaignFragment extends Fragment {
}
