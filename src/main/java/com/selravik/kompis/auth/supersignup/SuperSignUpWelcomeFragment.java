package com.selravik.kompis.auth.supersignup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selravik.kompis.auth.R;
import com.selravik.kompis.auth.databinding.FragmentSuperSignUpWelcomeBinding;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.JavaUtil;

/**
 * Shown after a successful sign-up and login: greets the new member by first name. Its button
 * calls the activity's letsGo, which closes the sign-up.
 */
public class SuperSignUpWelcomeFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        final FragmentSuperSignUpWelcomeBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_super_sign_up_welcome, container, false);
        binding.setUserFirstName(JavaUtil.safeValue(UserService.getInstance().getUser().getFirstName(), ""));
        return binding.getRoot();
    }
}
