/*
 * Bottom sheet where the user types a postal code or fills it in from the device's last known
 * location. Tapping the right-hand icon of the empty field checks the location permission, asking
 * for it if needed. It then fetches the last location, turns it into up to five addresses on an IO
 * thread, and writes in the first postal code that matches the pattern from the config. Config
 * updates pass the pattern, help text, support number and hint to the view model. The view model's
 * dismiss signal closes the sheet, and the dismissal listener learns whether that signal caused
 * the close.
 */
package com.selravik.kompis.mcommerce.deliveryprice.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selravik.kompis.base.util.PermissionUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.config.MComConfigRepository;
import com.selravik.kompis.mcommerce.databinding.PostalCodeSheetBinding;
import com.selravik.kompis.mcommerce.db.MComConfigHolder;
import com.selravik.kompis.mcommerce.deliveryprice.viewmodel.PostalCodeViewModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Handles postal code screen.
 */
public class PostalCodeBottomSheetDialogFragment extends BottomSheetDialogFragment {

  /**
   * Most addresses the geocoder is asked for per lookup.
   */
  private static final int MAX_ADDRESS_RESULTS = 5;
  /**
   * Length in milliseconds of one fade. With REVERSE and INFINITE repeats, the icon fades out and
   * back in until it is stopped.
   */
  private static final int ANIMATION_DURATION = 1000;
  /**
   * Matched in `onRequestPermissionsResult` to spot the answer to this sheet's location request.
   */
  private static final int LOCATION_PERMISSION_REQUEST_CODE = 345;

  private FusedLocationProviderClient mFusedLocationClient;
  private PostalCodeViewModel mPostalCodeViewModel;
  private ObjectAnimator mGpsDrawableAnimator;
  private TextInputLayout mPostalCodeInputLayout;
  private TextInputEditText mEditTextPostalCode;
  private OnBottomSheetDismissedListener mOnBottomSheetDismissedListener;
  private Disposable mPostalCodeDisposable;
  /**
   * Set when a location request starts and cleared on failure, on a null location, or in
   * `handleAddressResponse`. While it is set, `getLastKnownPostalCode` returns at once, so
   * repeated taps start no second lookup.
   */
  private boolean mGettingPostalCode;
  /**
   * Copied from config. It stays null until the config arrives, and while it is null
   * `validPostCode` accepts any code.
   */
  private Pattern mPostalCodePattern;
  /**
   * Set only by the view model's dismiss signal, and passed to the listener in `onDismiss`.
   */
  private boolean mDismissFromDeliveryPriceResponse;
  private Observer<Boolean> mDismissFragmentObserver;

  public static PostalCodeBottomSheetDialogFragment newInstance() {
    return new PostalCodeBottomSheetDialogFragment();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    PostalCodeSheetBinding binding = DataBindingUtil.inflate(inflater, R.layout.postal_code_sheet, container, false);
    final PostalCodeViewModel.Factory postalCodeViewModelFactory = new PostalCodeViewModel.Factory();
    mPostalCodeViewModel = ViewModelProviders.of(this, postalCodeViewModelFactory).get(PostalCodeViewModel.class);
    binding.setPostalCode(mPostalCodeViewModel);
    View v = binding.getRoot();
    mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
    mPostalCodeInputLayout = v.findViewById(R.id.postal_code_input_layout);
    mEditTextPostalCode = v.findViewById(R.id.postal_code_edit_text);
    setupEditTextListener();
    TextView editTextError = v.findViewById(R.id.postal_code_error_text_view);
    editTextError.setMovementMethod(LinkMovementMethod.getInstance());

    // Observe config changes and parse config
    MComConfigRepository.getInstance().getConfig(getActivity()).observe(getViewLifecycleOwner(), mComConfigHolder -> {
      if (mComConfigHolder != null && mPostalCodeViewModel != null) {
        mPostalCodeViewModel.setPostalCodePattern(mComConfigHolder.getPostalCodePattern());
        mPostalCodeViewModel.setCustomerSupportNumber(mComConfigHolder.getCustomerSupportNumber());
        mPostalCodeViewModel.setIsLocationServiceEnabled(mComConfigHolder.isLocationServiceEnabled());
        mPostalCodeViewModel.setPostalCodeHelp(mComConfigHolder.getPostalCodeHelp());
        mPostalCodePattern = mComConfigHolder.getPostalCodePattern();
        mPostalCodeInputLayout.setHint(mComConfigHolder.getPostalCodeHint());
      }
    });
    // Resets the value to false before dismissing, so a later observer does not receive the stored
    // true and close the sheet again.
    mDismissFragmentObserver = value -> {
      if (Boolean.TRUE.equals(value)) {
        if (mPostalCodeViewModel != null) {
          // Reset value
          mPostalCodeViewModel.getDismissFragment().setValue(false);
        }
        mDismissFromDeliveryPriceResponse = true;
        dismiss();
      }
    };
    // Registered with the fragment as owner rather than the view, so `onDismiss` removes this
    // observer explicitly.
    mPostalCodeViewModel.getDismissFragment().observe(this, mDismissFragmentObserver);

    return v;
  }

  @Override
  public void onDestroy() {
    // Disposing drops a pending geocoder result, so `handleAddressResponse` is not run for a
    // destroyed fragment.
    if (mPostalCodeDisposable != null) {
      mPostalCodeDisposable.dispose();
      mPostalCodeDisposable = null;
    }
    super.onDestroy();
  }

  private void setupEditTextListener() {
    mEditTextPostalCode.setOnTouchListener((v, event) -> {
      // A tap that ends on the right-hand icon starts a lookup when the field is empty and clears
      // the field otherwise.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (UiUtil.isTouchPositionOnDrawableRight(event, mEditTextPostalCode)) {
          if (mEditTextPostalCode.getText().toString().length() == 0) {
            getLastKnownPostalCode(true);
          } else {
            mEditTextPostalCode.setText("");
          }
        }
      }
      // Returning false lets the field handle the touch as usual, for focus and cursor placement.
      return false;
    });
  }

  /**
   * Fills in the postal code from the last known location, if location permission is granted.
   * @param askForLocationPermission set true to request the permission when it is missing
   */
  private void getLastKnownPostalCode(final boolean askForLocationPermission) {
    Timber.d("getLastKnownPostalCode, askForLocationPermission: %b", askForLocationPermission);
    // Ignores the call before the view model exists or while a lookup is already running.
    if (mPostalCodeViewModel == null || mGettingPostalCode) {
      return;
    }
    // Remove error message
    mPostalCodeViewModel.setErrorText("");
    if (getActivity() == null) {
      Timber.d("Activity is null");
      mPostalCodeViewModel.setErrorText(getString(R.string.postal_code_error_no_position));
      return;
    }

    if (PermissionUtil.checkGrantedPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
      // Index 2 of the compound drawables is the right-hand one, and its alpha is what gets
      // animated.
      mGpsDrawableAnimator = ObjectAnimator.ofPropertyValuesHolder(mEditTextPostalCode.getCompoundDrawables()[2],
          PropertyValuesHolder.ofInt("alpha", 0));
      mGpsDrawableAnimator.setDuration(ANIMATION_DURATION);
      mGpsDrawableAnimator.setRepeatMode(ValueAnimator.REVERSE);
      mGpsDrawableAnimator.setRepeatCount(ValueAnimator.INFINITE);
      if (!mGpsDrawableAnimator.isRunning()) {
        mGpsDrawableAnimator.start();
      }
      // Set before the asynchronous call, so taps made during the wait are ignored.
      mGettingPostalCode = true;
      mFusedLocationClient
          .getLastLocation()
          .addOnSuccessListener(getLocationSuccessListener())
          .addOnFailureListener(e -> {
            mGettingPostalCode = false;
            stopPostalCodeAnimation();
            // The sheet may have been dismissed while the location was asked for.
            if (mPostalCodeViewModel != null && getContext() != null) {
              mPostalCodeViewModel.setErrorText(getString(R.string.postal_code_error_no_position));
            }
          });
    } else if (askForLocationPermission) {
      Timber.d("No location permission, ask for permission");
      // The answer arrives in `onRequestPermissionsResult`, which retries with false, so a
      // permission that is still missing shows an error instead of asking again.
      requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, LOCATION_PERMISSION_REQUEST_CODE);
    } else {
      mPostalCodeViewModel.setErrorText(getString(R.string.postal_code_error_no_position));
    }
  }

  private OnSuccessListener<Location> getLocationSuccessListener() {
    return location -> {
      // A sheet dismissed while the location was asked for looks nothing up and shows nothing.
      if (location != null && getContext() != null) {
        // The lookup runs on an IO thread and its result is handled on the main thread;
        // `mGettingPostalCode` stays set until `handleAddressResponse` clears it.
        mPostalCodeDisposable = Single.fromCallable(findAddressesFromLocation(location))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleAddressResponse, e -> {
              // A failed lookup, such as a geocoder that answers no list, shows as no address.
              Timber.w(e);
              handleAddressResponse(new ArrayList<>());
            });
      } else {
        // A null location, meaning no last known fix, ends the lookup with the no-position error.
        mGettingPostalCode = false;
        stopPostalCodeAnimation();
        if (mPostalCodeViewModel != null && getContext() != null) {
          mPostalCodeViewModel.setErrorText(getString(R.string.postal_code_error_no_position));
        }
      }
    };
  }

  private Callable<List<Address>> findAddressesFromLocation(Location location) {
    return () -> {
      Geocoder geocoder = new Geocoder(getContext());
      List<Address> addressList = new ArrayList<>();
      try {
        // An IOException is logged and leaves the list empty, which `handleAddressResponse` shows
        // as the no-position error.
        addressList.addAll(geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), MAX_ADDRESS_RESULTS));
      } catch (IOException e) {
        Timber.w(e);
      }
      return addressList;
    };
  }

  private void handleAddressResponse(final List<Address> addressList) {
    stopPostalCodeAnimation();
    /* Remove flag, although gps icon should be turned off by now */
    mGettingPostalCode = false;
    if (addressList.isEmpty()) {
      Timber.d("AddressList is empty");
      if (mPostalCodeViewModel != null) {
        mPostalCodeViewModel.setErrorText(getString(R.string.postal_code_error_no_position));
      }
    } else {
      Address addressWithPostalCode = null;
      for (Address address : addressList) {
        // The first address with a code that is both non-empty and valid wins. For example, if the
        // first address has no code and the second has a matching code, the second one is used.
        if (!TextUtils.isEmpty(address.getPostalCode()) && validPostCode(address.getPostalCode())) {
          addressWithPostalCode = address;
          break;
        }
      }

      if (addressWithPostalCode != null && !TextUtils.isEmpty(addressWithPostalCode.getPostalCode())) {
        mEditTextPostalCode.setText(addressWithPostalCode.getPostalCode());
      } else {
        /* Fall back to the first address; the user can still edit it. */
        mEditTextPostalCode.setText(addressList.get(0).getPostalCode());
      }
    }
  }

  private void stopPostalCodeAnimation() {
    if (mGpsDrawableAnimator != null) {
      // Reset the drawable animation
      mGpsDrawableAnimator.end();
      mGpsDrawableAnimator.cancel();
      mGpsDrawableAnimator.setCurrentPlayTime(0);
      mGpsDrawableAnimator.removeAllListeners();
      mGpsDrawableAnimator.removeAllUpdateListeners();
    }
  }

  private boolean validPostCode(CharSequence postCode) {
    // With no pattern yet, every non-empty code counts as valid.
    if (mPostalCodePattern == null) {
      return true;
    }
    return mPostalCodePattern.matcher(postCode).matches();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (mPostalCodeViewModel != null) {
      // The observer was registered against the fragment, which can outlive the dialog, so it is
      // removed here.
      mPostalCodeViewModel.getDismissFragment().removeObserver(mDismissFragmentObserver);
    }
    if (mOnBottomSheetDismissedListener != null) {
      // Passes true when the view model's signal closed the sheet, and false for any other
      // dismissal.
      mOnBottomSheetDismissedListener.onDismissed(mDismissFromDeliveryPriceResponse);
    }
    super.onDismiss(dialog);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    Timber.d("onRequestPermissionsResult, requestCode: %d", requestCode);
    Context context;
    // Without a context the fragment is detached, so the result is only passed to the superclass.
    if ((context = getContext()) == null) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }

    switch (requestCode) {
      case LOCATION_PERMISSION_REQUEST_CODE:
        // An empty result array means the request was cancelled, and it is treated like a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (PermissionUtil.checkLocationPermission(context)) {
            // False stops this retry from asking for the permission again, so the request cannot
            // loop.
            getLastKnownPostalCode(false);
          }
        }
        break;
      default:
        Timber.d("Unhandled request code: %d", requestCode);
        break;
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public void setOnBottomSheetDismissedListener(OnBottomSheetDismissedListener onBottomSheetDismissedListener) {
    this.mOnBottomSheetDismissedListener = onBottomSheetDismissedListener;
  }

  public interface OnBottomSheetDismissedListener {
    /**
     * The argument is true when the view model's dismiss signal closed the sheet.
     */
    void onDismissed(final boolean dismissedFromDeliveryPriceResponse);
  }

}
