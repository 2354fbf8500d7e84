package com.selravik.kompis.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.analytics.SignUpAnalytics;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.base.util.UiUtil;

import timber.log.Timber;

/**
 * Entry screen for creating an account. It offers the account sign-up and, for family members
 * only, the family sign-up. The host activity must be both an AccountInteractionListener and a
 * BaseLocaleActivity.
 */
public class SignUpFragment extends ContentFragment {

    /**
     * Argument used to figure out from which app flow this fragment was launched.
     */
    private static final String FRAGMENT_ORIGIN = "FRAGMENT_ORIGIN";

    /**
     * The interaction listener.
     *
     * <p>Initialized in {@link SignUpFragment#onAttach(Context)}.
     */
    private AccountInteractionListener mInteractionListener;

    /**
     * The origin of this fragment, telling us from which app flow this fragment was launched from.
     *
     * <p>Never null after {@link SignUpFragment#onAttach(Context)}, it will always be initialized
     * either from the fragment arguments or set to
     * {@link ApiHelper.AccountActivityApi.OriginEnum#UNKNOWN}.
     */
    private ApiHelper.AccountActivityApi.OriginEnum mFragmentOrigin;

    /**
     * The {@link android.view.View.OnClickListener} for the layout.
     *
     * <p>We will use this listener for {@link R.id#sign_up_for_account} and
     * {@link R.id#sign_up_for_family}.
     */
    private final View.OnClickListener mOnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    switch (v.getId()) {
                        case R.id.sign_up_for_account:
                            handleSignUpClick();
                            break;
                        case R.id.sign_up_for_family:
                            // The family path always records signupInitiated with true, before
                            // leaving the app flow.
                            UsageTracker.i().signupInitiated(true, mFragmentOrigin);
                            UiUtil.handleSignUpForIkeaFamily(getActivity());
                            break;
                        default:
                            /* do nothing */
                    }
                }
            };

    /**
     * Create a new instance of this fragment.
     *
     * <p>Please note that {@code pOrigin} should be non-null, otherwise the origin falls back to
     * {@link ApiHelper.AccountActivityApi.OriginEnum#UNKNOWN}.
     *
     * @param pOrigin The {@link ApiHelper.AccountActivityApi.OriginEnum}.
     * @return A {@link SignUpFragment}
     */
    public static SignUpFragment newInstance(final ApiHelper.AccountActivityApi.OriginEnum pOrigin) {
        final SignUpFragment fragment = new SignUpFragment();
        final Bundle args = new Bundle();
        args.putSerializable(FRAGMENT_ORIGIN, pOrigin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CharSequence getTitle() {
        return getString(io.dorrevia.ui.R.string.sign_up);
    }

    /**
     * Handles the click on Ikea account button. Depending on native sign up supports the alternate
     * journey is triggered.
     */
    private void handleSignUpClick() {
        // The native path hands off to the host's form. The other path opens the configured web
        // sign-up URL in a Custom Tab, with the tracking id appended first.
        if (AppConfigManager.getInstance().isNativeSignUpSupported()) {
            mInteractionListener.showSignUpForm(mFragmentOrigin);
        } else {
            SignUpAnalytics.trackSignUp("IKEA_FAMILY");
            final String signupUri = AppConfigManager.getInstance().getSignUpUriForIkeaAccount();
            Timber.i("Sign Up Uri :: %s", signupUri);

            final String finalUri =
                    UsageTracker.i().appendTrackingIdToSignUpUri(signupUri);
            ChromeCustomTabsHelper.openUrl(getActivity(), finalUri);
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BaseLocaleActivity) requireActivity()).logScreenView("signup_visited", null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sign_up_fragment, container, false);

        view.findViewById(R.id.sign_up_for_account).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.sign_up_for_family).setOnClickListener(mOnClickListener);

        TextView benefitsText = view.findViewById(R.id.ikea_account_benefits);

        // The family section is hidden unless the member is light or full, and the benefits text
        // is chosen to match.
        if(!AppConfigManager.getInstance().isMemberLight() && !AppConfigManager.getInstance().isMemberFull()){
            view.findViewById(R.id.ikea_family_layout).setVisibility(View.GONE);
            benefitsText.setText(io.dorrevia.ui.R.string.ikea_account_benefits_non_family);
        } else {
            benefitsText.setText(io.dorrevia.ui.R.string.ikea_account_benefits_family);
        }

        TextView cardInfoText = view.findViewById(R.id.ikea_card_info);
        // Only light members get a different card text; everyone else keeps the text from the
        // layout.
        if(AppConfigManager.getInstance().isMemberLight()){
            cardInfoText.setText(io.dorrevia.ui.R.string.ikea_card_light_version_info);
        }

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The sign-up view is reported here only when UsageTracker flags a back press, not on
        // every resume.
        if (UsageTracker.i().isBackPressed()) {
            UsageTracker.i().viewSignUp();
        }
    }

    @Override
    public void onAttach(final Context context) {
        // The origin is resolved here rather than in onCreate, so it is never null by the time
        // onCreate or a click handler reads it.
        super.onAttach(context);
        try {
            // The host must implement AccountInteractionListener. The cast failure is rethrown
            // with the host's name so the broken host is easy to spot.
            mInteractionListener = (AccountInteractionListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must be a AccountInteractionListener");
        }

        final Bundle bundle = getArguments();
        if (bundle != null) {
            mFragmentOrigin = (ApiHelper.AccountActivityApi.OriginEnum)
                    bundle.getSerializable(FRAGMENT_ORIGIN);
        }

        // Covers both a missing arguments bundle and a bundle created without the origin key.
        // Either way the screen continues with UNKNOWN instead of failing.
        if (mFragmentOrigin == null) {
            mFragmentOrigin = ApiHelper.AccountActivityApi.OriginEnum.UNKNOWN;
            Timber.e("The origin was not set. Are you sure you used the newInstance()-method?");
        }
    }
}
