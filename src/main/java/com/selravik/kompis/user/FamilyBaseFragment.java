/*
 * Shows either the family card or a number-entry form inside one FrameLayout built in
 * onCreateView, choosing by whether the current user has a family number. showContent clears the
 * container and rebuilds it; it runs again after a number is saved here and, through the callback
 * handed to FamilyCardViewModel, after a card is removed. The login and sign-up buttons reach the
 * host activity through AccountInteractionListener, which onAttach keeps only when the context
 * implements it.
 */
package com.selravik.kompis.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.selravik.alfuttaim.store.R;
import com.selravik.alfuttaim.store.databinding.IkeaFamilyBinding;
import com.selravik.alfuttaim.store.databinding.IkeaViewFamilyBinding;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;

/**
 * The family screen of the account: the member card when a card number is known (the account's
 * own, or one entered on this device), otherwise a form to enter the number, with login and
 * sign-up as the other ways to a card.
 */
public class FamilyBaseFragment extends ContentFragment {
    /**
     * Bundle key written by newInstance and read in showNumberForm, where a missing bundle counts
     * as false.
     */
    private static final String ARG_SHOW_LOGIN_OPTIONS = "ARG_SHOW_LOGIN_OPTIONS";

    private FrameLayout mContainer;
    /**
     * Stays null when the host does not implement the listener; the login options are then hidden
     * so their clicks cannot reach it.
     */
    private AccountInteractionListener mInteractionListener;

    public static FamilyBaseFragment newInstance(final boolean showLoginOptions) {
        final FamilyBaseFragment fragment = new FamilyBaseFragment();
        final Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_LOGIN_OPTIONS, showLoginOptions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        if (context instanceof AccountInteractionListener) {
            mInteractionListener = (AccountInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A bare container lets showContent swap between the two layouts without recreating the
        // fragment's view.
        mContainer = new FrameLayout(inflater.getContext());
        showContent();
        return mContainer;
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.join_ikea_family);
    }

    private void showContent() {
        mContainer.removeAllViews();
        final User user = UserService.getInstance().getUser();
        // A null or an empty number both lead to the entry form.
        if (TextUtils.isEmpty(user.getIkeaFamilyNumber())) {
            showNumberForm(user);
        } else {
            showCard(user);
        }
    }

    private void showCard(final User user) {
        final IkeaViewFamilyBinding binding = IkeaViewFamilyBinding.inflate(getLayoutInflater(), mContainer, true);
        // A null first name becomes empty so the binding gets no null text.
        final String name = TextUtils.isEmpty(user.getFirstName()) ? "" : user.getFirstName();
        // A number entered on this device can be removed; the account's own card can't.
        final boolean accountCard = TextUtils.isEmpty(user.getLocalIkeaFamilyNumber())
                || !user.getLocalIkeaFamilyNumber().equals(user.getIkeaFamilyNumber());
        // showContent is the removal callback, so the entry form takes the card's place once the
        // number is cleared.
        binding.setFamily(new FamilyCardViewModel(user.getIkeaFamilyNumber(), name, accountCard, this::showContent));
        binding.executePendingBindings();
    }

    private void showNumberForm(final User user) {
        final IkeaFamilyBinding binding = IkeaFamilyBinding.inflate(getLayoutInflater(), mContainer, true);
        binding.ikeaOkButton.setOnClickListener(v -> {
            // Trimmed so spaces around the number don't fail the check.
            final String number = binding.ikeaFamilyNumber.getText() == null
                    ? "" : binding.ikeaFamilyNumber.getText().toString().trim();
            // The whole text must be six or more digits with no upper bound: "12345" and "123 456"
            // fail, "123456" passes.
            if (!number.matches("\\d{6,}")) {
                binding.ikeaFamilyLay.setError(getString(R.string.enter_valid_family_number));
                return;
            }
            binding.ikeaFamilyLay.setError(null);
            // Save, then notify, then rebuild: showContent rereads the user to choose which layout
            // to show.
            UserService.getInstance().saveLocalIkeaFamilyNumber(number);
            UserService.getInstance().notifyLocalFamilyCardChanged();
            showContent();
        });
        // All must hold: the fragment was created asking for them, the user is logged out, and the
        // host listens.
        final boolean showLoginOptions = getArguments() != null && getArguments().getBoolean(ARG_SHOW_LOGIN_OPTIONS)
                && !user.isLoggedIn() && mInteractionListener != null;
        binding.loginButton.setVisibility(showLoginOptions ? View.VISIBLE : View.GONE);
        binding.signUpButton.setVisibility(showLoginOptions ? View.VISIBLE : View.GONE);
        // These fire only while the buttons are visible, which requires a non-null listener.
        binding.loginButton.setOnClickListener(v ->
                mInteractionListener.onLoginWithEmailForm(ApiHelper.AccountActivityApi.OriginEnum.FROM_FAMILY));
        binding.signUpButton.setOnClickListener(v ->
                mInteractionListener.showSignUpForm(ApiHelper.AccountActivityApi.OriginEnum.FROM_FAMILY));
    }
}
