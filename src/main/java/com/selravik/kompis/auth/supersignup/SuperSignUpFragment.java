/*
 * Builds the sign-up form. It inflates a data-bound layout, attaches a SuperSignUpViewModel and
 * observes two of its LiveData streams. Error messages become long snackbars over the form. Picker
 * requests are routed by the field's input type to either a DatePickerDialog or a CustomPicker
 * list. Each dialog writes the user's choice straight back into the requesting field's view model
 * through setCalendar or setSelection, which is how picked values reach the form. The fragment
 * also installs its own toolbar as the host activity's action bar.
 */
package com.selravik.kompis.auth.supersignup;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.selravik.kompis.auth.R;
import com.selravik.kompis.auth.databinding.FragmentSuperSignUpBinding;
import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;
import com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpDataPickerViewModel;
import com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpDatePickerViewModel;
import com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpFieldViewModelBase;
import com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpViewModel;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.base.util.CustomPicker;
import com.selravik.kompis.base.util.UiUtil;

import java.util.Calendar;
import java.util.Locale;

import timber.log.Timber;

public class SuperSignUpFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        final FragmentSuperSignUpBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_super_sign_up, container, false);

        // binding signup model
        final SuperSignUpViewModel mSignUpModel = ViewModelProviders.of(this).get(SuperSignUpViewModel.class);
        // The model comes from ViewModelProviders.of(this), so it is scoped to this fragment and
        // keeps the entered values when the view is recreated after a configuration change.
        binding.setSignUpModel(mSignUpModel);

        // Observed with the fragment as lifecycle owner, so messages arrive only while it is
        // active. A null value shows nothing.
        mSignUpModel.getErrorMessages().observe(this, errorMessage -> {
            if (errorMessage == null) {
                return;
            }
            // Set Snackbar style
            final View rootView = binding.getRoot();
            final Snackbar snackbar = Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG);
            // The shared UiUtil style is applied before show, so the snackbar appears already
            // styled.
            UiUtil.setIkeaSnackbarStyle(rootView.getContext(), snackbar);
            snackbar.show();
        });


        // Each emitted field view model is cast according to its input type. A field reporting
        // DATE must be a SuperSignUpDatePickerViewModel and one reporting 0 a
        // SuperSignUpDataPickerViewModel, otherwise the cast throws ClassCastException. Any other
        // type only logs an error.
        mSignUpModel.getPickerHandler().observe(this, (final SuperSignUpFieldViewModelBase base) -> {
            if (base != null) {
                switch (base.getInputType()) {
                    case SuperSignUpEntity.DATE:
                        showDatePicker((SuperSignUpDatePickerViewModel) base);
                        break;

                    // Data picker fields report input type 0.
                    case 0:
                        showDataPicker((SuperSignUpDataPickerViewModel) base);
                        break;

                    default:
                        Timber.e("No picker for input type, %d.", base.getInputType());
                        break;
                }
            }
        });

        // This replaces the toolbar that SignUpActivity set in onCreate with the one inflated in
        // this layout.
        final AppCompatActivity activity = (AppCompatActivity) this.getActivity();
        if (activity != null) {
            activity.setSupportActionBar(binding.toolbar);
            final ActionBar actionbar = activity.getSupportActionBar();
            if (actionbar != null) {
                actionbar.setDisplayHomeAsUpEnabled(true);
                actionbar.setDisplayShowTitleEnabled(true);
                actionbar.setHomeAsUpIndicator(R.drawable.ic_cross_vector);
            }

        }
        return binding.getRoot();
    }

    /**
     * Shows the field's data as the list and its hint as the title, and opens on the current
     * selection. Picking index i calls setSelection(i); cancelling leaves the selection unchanged.
     */
    private void showDataPicker(final SuperSignUpDataPickerViewModel viewModel) {
        final CustomPicker picker = new CustomPicker(getActivity(), CustomPicker.PickerModeEnum.NORMAL, new CustomPicker.SelectionListener() {
            @Override
            public void onSelection(final int index) {
                viewModel.setSelection(index);
            }

            @Override
            public void onCancel() {

            }
        });

        picker.setDisplayValue(viewModel.getData());
        picker.setTitle(viewModel.getHint());
        picker.showPicker(viewModel.getSelection());
    }

    private void showDatePicker(final SuperSignUpDatePickerViewModel viewModelBase) {
        final Context context = getContext();
        // getContext() is null once the fragment is detached, and then no dialog is shown.
        if (context == null) {
            return;
        }

        // DatePickerDialog months are zero-based like Calendar.MONTH, so the values pass straight
        // through. For example, picking 5 March 2001 gives year 2001, month 2, day 5. The
        // time-of-day fields keep the current moment's values because only the date fields are
        // set.
        final DatePickerDialog.OnDateSetListener listener = (view, year, month, dayOfMonth) -> {
            final Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            viewModelBase.setCalendar(calendar);
        };

        // The dialog opens on the date already held by the field's calendar.
        final Calendar cal = viewModelBase.getCalendar();
        new DatePickerDialog(context, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }
}
