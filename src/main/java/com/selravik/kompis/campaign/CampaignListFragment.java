package com.selravik.kompis.campaign;

import androidx.fragment.app.Fragment;

/**
 * Screen for the list of all campaigns. The app has no campaign source, so the list stays empty.
 */
public class CampaignListFragment extends Fragment {
}
