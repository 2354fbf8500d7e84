/*
 * Runs the checkout screen. On first creation it clears the shared ActiveCheckout state, records a
 * start time and tries a fast checkout: it fetches a delivery price for the postal code from the
 * intent and, if the stored user details form a valid address, sends that address at once. View
 * models bound through data binding share the sales order posted to ActiveCheckout. Recoverable
 * errors show dismissable dialogs, and fatal errors show dialogs that close the screen. Payment
 * starts when the payment view model emits tokens and returns through onNewIntent with the
 * checkout scheme, which finalizes the order and opens confirmation. A config observer supplies
 * the timeout for a main-thread expiry timer.
 */
package com.selravik.kompis.mcommerce.checkout;

import android.animation.LayoutTransition;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.snackbar.Snackbar;
import com.selravik.kompis.base.network.NetworkLiveData;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.base.util.Util;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.network.MCommCheckoutNetworkService;
import com.selravik.kompis.mcommerce.checkout.ui.ProductSummaryBottomSheet;
import com.selravik.kompis.mcommerce.checkout.viewmodel.ContactSupportViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.DeliveryInformationViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.OrderPriceViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel;
import com.selravik.kompis.mcommerce.config.MComConfigRepository;
import com.selravik.kompis.mcommerce.config.ReassuranceHolder;
import com.selravik.kompis.mcommerce.confirmation.ConfirmationHolder;
import com.selravik.kompis.mcommerce.confirmation.MCommerceConfirmationActivity;
import com.selravik.kompis.mcommerce.databinding.ActivityMainCheckoutBinding;
import com.selravik.kompis.mcommerce.db.MComConfigHolder;
import com.selravik.kompis.mcommerce.deliveryprice.CheckoutError;
import com.selravik.kompis.mcommerce.deliveryprice.providers.DeliveryPriceRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class MCommerceCheckoutActivity extends MCommerceCheckoutPaymentActivity {

	/**
	 * Saved-state keys. Payment success and start time survive recreation, so the timeout keeps
	 * counting from the first start and not from the latest recreation.
	 */
	private static final String KEY_PAYMENT_SUCCESS = "KEY_PAYMENT_SUCCESS";
	private static final String KEY_CHECKOUT_START_TIME = "KEY_CHECKOUT_START_TIME";
	private static final String EXTRA_KEY_POSTAL_CODE = "EXTRA_KEY_POSTAL_CODE";

	/**
	 * Matched in onActivityResult to recognise the place autocomplete result.
	 */
	private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 4517;

	private Snackbar mNetworkSnackbar;

	/**
	 * Filled from config. An empty list hides the information menu item in onPrepareOptionsMenu.
	 */
	private ArrayList<ReassuranceHolder> mReassuranceHolders = new ArrayList<>();

	/**
	 * Set by updateConfig. Zero or below means startCheckoutTimer posts no expiry callback.
	 */
	private long mCheckoutTimeoutInMillis;
	private long mCheckoutStartTimeInMillis;
	/**
	 * Lets a config that arrives while paused skip the timer. onResume starts it again.
	 */
	private boolean mIsResumed;
	/**
	 * Every start and every pause removes all pending callbacks first, so at most one expiry
	 * callback is queued at a time.
	 */
	private final Handler mCheckoutValidityHandler = new Handler(Looper.getMainLooper());

	private String mContactSupportNumber;

	private UserDetailsViewModel mUserDetailsViewModel;
	/**
	 * Both subscriptions are kept so onDestroy can dispose requests that are still in flight. Each
	 * stays null until its request is started.
	 */
	private Disposable mFastCheckoutDisposable;
	private Disposable mFinalizeSalesOrderDisposable;

	private PaymentViewModel mPaymentViewModel;
	private ContactSupportViewModel mContactSupportViewModel;

	private MenuItem mMenuItemReassurance;
	/**
	 * Assigned in setupProgressUi. hideProgressUi checks it for null because it is unset until
	 * then.
	 */
	private LottieAnimationView mRichProgressAnimation;

	/**
	 * onCreate finishes right away when this postal code is null or empty.
	 */
	public static Intent getMCommerceCheckoutIntent(final Context packageContext, final String postalCode) {
		Intent intent = new Intent(packageContext, MCommerceCheckoutActivity.class);
		intent.putExtra(EXTRA_KEY_POSTAL_CODE, postalCode);
		return intent;
	}

	@Override
	public void showStatusBarBG(boolean show) {
		// No status bar BG in checkout
	}

	private void applyWindowInsets() {
		final View checkoutFrameLayout = findViewById(R.id.checkout_frame_layout);
		UiUtil.applyInsets(checkoutFrameLayout, true, true);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only a fresh start clears ActiveCheckout, so a recreated activity keeps the order and
		// errors it had. If the saved start time is missing, it falls back to now.
		if (savedInstanceState == null) {
			ActiveCheckout.getInstance().clear();
			mCheckoutStartTimeInMillis = System.currentTimeMillis();
		} else {
			mPaymentSuccess = savedInstanceState.getBoolean(KEY_PAYMENT_SUCCESS, false);
			mCheckoutStartTimeInMillis = savedInstanceState.getLong(KEY_CHECKOUT_START_TIME, System.currentTimeMillis());
		}

		final String postalCode = getIntent().getStringExtra(EXTRA_KEY_POSTAL_CODE);

		// Runs before setContentView, so an early finish leaves no layout built and no observers
		// registered.
		if (TextUtils.isEmpty(postalCode)) {
			Timber.e("Activity started without any postal code");
			finish();
			return;
		}

		final ActivityMainCheckoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main_checkout);

		setDarkStatusBarIcons(true);
		applyWindowInsets();

		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(R.drawable.ic_cross_vector);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(R.string.checkout_toolbar_title);
		}

		// Setup Discounts view model
		final DiscountsViewModel discountsViewModel = ViewModelProviders
				.of(this, new DiscountsViewModel.Factory(getApplication())).get(DiscountsViewModel.class);
		// Recoverable errors from any view model show a dialog that can be dismissed and keeps the
		// checkout open.
		discountsViewModel.getRecoverableError().observe(this, this::handleRecoverableError);
		discountsViewModel.setEnabled(false);

		// Setup User Details view model
		mUserDetailsViewModel = ViewModelProviders
				.of(this, new UserDetailsViewModel.Factory(getApplication(), postalCode, discountsViewModel)).get(UserDetailsViewModel.class);
		mUserDetailsViewModel.getRecoverableError().observe(this, this::handleRecoverableError);
		mUserDetailsViewModel.setEnabled(false);

		// Setup Delivery Information view model
		final DeliveryInformationViewModel deliveryInformationViewModel = ViewModelProviders
				.of(this, new DeliveryInformationViewModel.Factory(getApplication(), mUserDetailsViewModel))
				.get(DeliveryInformationViewModel.class);
		// Each non-null order hides the loading overlay and goes to the delivery, discounts and
		// payment view models. LiveData delivers only once the activity is started, so
		// mPaymentViewModel, assigned below, is set by then.
		ActiveCheckout.getInstance().getSalesOrderHolderLiveData().observe(this, salesOrderHolder -> {
			if (salesOrderHolder != null) {
				hideProgressUi();
				deliveryInformationViewModel.updateItems(salesOrderHolder);
				discountsViewModel.updateItems(salesOrderHolder);
				mPaymentViewModel.setSalesOrderDetails(salesOrderHolder);
			}
		});
		// Fatal errors come here, including the one set when the delivery price fetch fails. The
		// resulting dialog finishes the activity.
		ActiveCheckout.getInstance().getFatalError().observe(this, this::handleFatalError);
		deliveryInformationViewModel.getRecoverableError().observe(this, this::handleRecoverableError);

		// Setup OrderPrice view model
		final OrderPriceViewModel orderPriceViewModel = ViewModelProviders
				.of(this, new OrderPriceViewModel.Factory(getApplication())).get(OrderPriceViewModel.class);

		// Setup PaymentButton view model
		mPaymentViewModel = ViewModelProviders.of(this, new PaymentViewModel.Factory(getApplication()))
				.get(PaymentViewModel.class);
		// Token updates go to mPaymentRequestObserver, which starts the payment.
		mPaymentViewModel.getPaymentTokens().observe(this, mPaymentRequestObserver);

		// Setup contact support view model
		mContactSupportViewModel = new ContactSupportViewModel();

		// Bind ui to view models
		binding.setDeliveryInformation(deliveryInformationViewModel);
		binding.setUserDetails(mUserDetailsViewModel);
		binding.setDiscounts(discountsViewModel);
		binding.setOrderPrice(orderPriceViewModel);
		binding.setPaymentButton(mPaymentViewModel);
		binding.setContactSupport(mContactSupportViewModel);

		// The config may arrive later or be null. updateConfig ignores null and applies each later
		// value again.
		MComConfigRepository.getInstance().getConfig(this).observe(this, this::updateConfig);

		// A null connection state is skipped. false shows the offline snackbar and true dismisses
		// it.
		NetworkLiveData.getInstance(this).observe(this, connected -> {
			if (null != connected)
				onConnectionChanged(connected);
		});

		// Show the address picker the first time the address field is focused, if it is empty
		findViewById(R.id.checkout_user_details_input_fields).findViewById(R.id.user_details_address).setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				if (TextUtils.isEmpty(mUserDetailsViewModel.getDeliveryAddressModel().address.get()))
					openAddressPicker();

				// The listener is removed on the first focus whether or not the picker opened, so
				// the picker opens at most once per activity instance.
				findViewById(R.id.user_details_address).setOnFocusChangeListener(null);
			}
		});

		// The overlay stays until a sales order arrives or the fast checkout chain ends.
		setupProgressUi(R.string.wait);

		// Disable the disappearing animations
		final List<LayoutTransition> layoutTransitions = new ArrayList<>();
		layoutTransitions.add(((ViewGroup) findViewById(R.id.checkout_delivery_information_container)).getLayoutTransition());
		layoutTransitions.add(((ViewGroup) findViewById(R.id.checkout_user_details_container)).getLayoutTransition());

		// A container without a LayoutTransition returns null and is skipped.
		for (LayoutTransition layoutTransition : layoutTransitions)
			if (null != layoutTransition)
				layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);

		((TextView) findViewById(R.id.product_summary_text_view)).setOnClickListener(v -> {
			// With no fragment manager found for the view, the tap does nothing.
			FragmentManager fragmentManager = Util.getFragmentManager(v);

			if (fragmentManager == null)
				return;

			ProductSummaryBottomSheet bottomSheet = ProductSummaryBottomSheet.newInstance(R.string.checkout_shopping_bag_summary);
			bottomSheet.show(fragmentManager, bottomSheet.getTag());
		});

		// After recreation no new fetch runs. The loading overlay is hidden when the sales order
		// kept in ActiveCheckout is delivered again, if there is one.
		if (savedInstanceState == null) {
			startFastCheckout(postalCode, deliveryInformationViewModel);
		}
	}

	private void startFastCheckout(final String postalCode, final DeliveryInformationViewModel deliveryInformationViewModel) {
		// Null for a full family member. Otherwise the user's local family number goes with the
		// price request.
		String familyId = UserService.getInstance().getUser().isFullFamilyMember() ? null
				: UserService.getInstance().getUser().getLocalIkeaFamilyNumber();

		Timber.d("Start fast checkout");

		// Delivery price, then the address is sent. On failure the price holder and the
		// repository's order are cleared, the price is marked invalid and a fatal error is posted.
		// The IOException then ends the chain in the error consumer instead of letting it
		// continue.
		mFastCheckoutDisposable = MCommCheckoutNetworkService.getInstance().getDeliveryPrice(postalCode, familyId)
				.onErrorResumeNext((throwable) -> {
					Timber.w("Unable to get delivery cost");
					Timber.log(-1, throwable, "Unable to get delivery cost");
					ActiveCheckout.getInstance().setDeliveryPriceHolder(null);
					DeliveryPriceRepository deliveryPriceRepository = DeliveryPriceRepository.getInstance();
					deliveryPriceRepository.setSalesOrderHolder(null);
					deliveryPriceRepository.setDeliveryPriceValid(false);

					// A CheckoutError keeps its own message. Any other failure is wrapped in a
					// CheckoutError built from null.
					if (throwable instanceof CheckoutError) {
						ActiveCheckout.getInstance().setFatalError((CheckoutError) throwable);
					} else {
						ActiveCheckout.getInstance().setFatalError(new CheckoutError(null));
					}

					throw new IOException("Unable to fetch delivery price");
				}).flatMap(salesOrderHolder -> {
					Timber.d("Got delivery price, try setting user details");
					// The priced order and its session are kept first, so the user details step
					// can send the address when fast checkout stops for an incomplete one.
					ActiveCheckout.getInstance().setDeliveryPriceHolder(salesOrderHolder);
					deliveryInformationViewModel.onDeliveryPrice(salesOrderHolder);

					final MCommCheckoutNetworkService.DeliveryAddress deliveryAddress = mUserDetailsViewModel.getDeliveryAddress();
					// An incomplete address ends fast checkout by error, leaving the user to fill
					// in the details. doFinally still hides the overlay.
					if (!deliveryAddress.isValid())
						throw new IOException("Incomplete user details, abort fast checkout");

					return MCommCheckoutNetworkService.getInstance().putDeliveryAddress(deliveryAddress, null)
							.onErrorResumeNext(throwable -> {
								// The user details view model gets the failure first with the flag
								// set to true. The rethrow then ends the chain.
								mUserDetailsViewModel.handlePutDeliveryAddressError(throwable, true);
								throw new IOException("User details error");
							});
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
					Timber.d("doFinally, hide progress ui");
					hideProgressUi();
				}).subscribe(salesOrderHolder -> {
					Timber.d("Fast checkout success");

					Timber.log(-1, "Fast checkout success: %s", salesOrderHolder);
					// The order that accepted the address becomes the current sales order. It
					// reaches the view models through the observer in onCreate, and user details
					// then moves to its next step.
					ActiveCheckout.getInstance().setSalesOrderHolder(salesOrderHolder);
					mUserDetailsViewModel.goToNextStep();
				}, throwable -> {
					// Nothing more is done here because every failure path above already updated
					// state or posted an error before rethrowing.
					Timber.d("Unable to do fast checkout");
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsResumed = true;
		startCheckoutTimer();
	}

	/**
	 * Remaining time is start + timeout − now, clamped at 0. Example: a 1,800,000 ms timeout that
	 * started 25 minutes ago leaves 300,000 ms, logged as 5 minute(s). An already-expired checkout
	 * fires at once.
	 */
	private void startCheckoutTimer() {
		if (mIsResumed) {
			mCheckoutValidityHandler.removeCallbacksAndMessages(null);
			if (mCheckoutTimeoutInMillis > 0) {
				final long checkoutTimerDuration = Math.max(mCheckoutStartTimeInMillis + mCheckoutTimeoutInMillis - System.currentTimeMillis(), 0);
				Timber.d("Start a checkout timer for %d minute(s)", TimeUnit.MILLISECONDS.toMinutes(checkoutTimerDuration));
				mCheckoutValidityHandler.postDelayed(() -> {
					Timber.d("Checkout timer expired, mPaymentSuccess: %b", mPaymentSuccess);
					// Once payment has succeeded, the expiry is ignored.
					if (!mPaymentSuccess) {
						showGenericFatalCheckoutError();
					}
				}, checkoutTimerDuration);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsResumed = false;
		// Pausing only cancels the callback. The deadline still counts from the stored start, so
		// resuming after it fires the error immediately.
		mCheckoutValidityHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the callback. Only intents with the checkout scheme
		// finalize the order.
		setIntent(intent);
		if (hasCallbackScheme(intent)) {
			finalizeSalesOrder();
		} else {
			Timber.e("Unknown callback in onNewIntent, schema: %s", intent.getScheme());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_PAYMENT_SUCCESS, mPaymentSuccess);
		outState.putLong(KEY_CHECKOUT_START_TIME, mCheckoutStartTimeInMillis);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Timber.d("onDestroy, dispose");
		// Null means the request was never started.
		if (mFinalizeSalesOrderDisposable != null)
			mFinalizeSalesOrderDisposable.dispose();

		if (mFastCheckoutDisposable != null)
			mFastCheckoutDisposable.dispose();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Timber.d("onActivityResult, requestCode: %d, resultCode: %d", requestCode, resultCode);
		// Only the place request is handled. On RESULT_OK the place name becomes the delivery
		// address, an error status is only logged, and a cancel changes nothing.
		switch (requestCode) {
			case PLACE_AUTOCOMPLETE_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					Place place = PlaceAutocomplete.getPlace(this, data);
					mUserDetailsViewModel.setDeliveryAddress(place.getName());
					Timber.log(-1, "Place picker: %s", place);
				} else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
					Timber.d("Place picker error: %s", PlaceAutocomplete.getStatus(this, data));
				}
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_checkout, menu);
		mMenuItemReassurance = menu.findItem(R.id.menu_information);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs again after invalidateOptionsMenu in updateConfig, so the item appears once
		// reassurances are loaded.
		boolean visible = !mReassuranceHolders.isEmpty();
		Timber.d("Set menu option visibility: %s", visible);
		mMenuItemReassurance.setVisible(visible);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();

		// Home and back both go through the leave confirmation. Every item reports as handled.
		if (id == android.R.id.home) {
			showConfirmLeaveDialog();
		} else if (id == R.id.menu_information) {
			startActivity(MCommerceCheckoutReassuranceActivity.getCheckoutReassuranceIntent(this, mReassuranceHolders));
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		showConfirmLeaveDialog();
	}

	private void openAddressPicker() {
		try {
			Timber.d("openAddressPicker");
			// Results are limited to addresses in the device locale's country and biased to the
			// city bounds when the view model has them. A failure to launch is only logged, which
			// leaves the field for manual input.
			AutocompleteFilter autocompleteFilter = new AutocompleteFilter.Builder()
					.setCountry(Locale.getDefault().getCountry())
					.setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS).build();
			PlaceAutocomplete.IntentBuilder intentBuilder = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
					.setFilter(autocompleteFilter);
			LatLngBounds bounds = mUserDetailsViewModel.getCityBounds();
			if (bounds != null)
				intentBuilder.setBoundsBias(bounds);
			Timber.log(-1, "Launch PlaceAutocomplete with bounds: %s", bounds);
			startActivityForResult(intentBuilder.build(this), PLACE_AUTOCOMPLETE_REQUEST_CODE);
		} catch (ActivityNotFoundException | GooglePlayServicesRepairableException |
				GooglePlayServicesNotAvailableException exception) {
			Timber.w(exception, "Unable to launch PlaceAutocomplete");
		}
	}

	private void hideProgressUi() {
		// The animation is cancelled only if setupProgressUi has already set it.
		findViewById(R.id.content_loading_container).setVisibility(View.GONE);
		if (mRichProgressAnimation != null)
			mRichProgressAnimation.cancelAnimation();
	}

	private void setupProgressUi(final int messageRes) {
		findViewById(R.id.content_loading_container).setVisibility(View.VISIBLE);
		mRichProgressAnimation = findViewById(R.id.content_loading);
		mRichProgressAnimation.setVisibility(View.VISIBLE);
		mRichProgressAnimation.playAnimation();
		((TextView) findViewById(R.id.content_loading_message)).setText(messageRes);
	}

	/**
	 * The overlay shows on subscribe and hides in doFinally. A successful response completes the
	 * purchase. An unsuccessful code or a thrown error shows the generic fatal dialog, which
	 * closes the screen.
	 */
	protected void finalizeSalesOrder() {
		Timber.d("finalize sales order");
		mFinalizeSalesOrderDisposable = MCommCheckoutNetworkService.getInstance().finalizeSalesOrder()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(disposable -> showPaymentProgress(true))
				.doFinally(() -> {
					Timber.d("doFinally, stop progress");
					showPaymentProgress(false);
				})
				.subscribe(response -> {
					Timber.d("Callback from finalizeSalesOrder, code: %d", response.code());
					if (response.isSuccessful()) {
						purchaseCompleted();
					} else {
						Timber.d("Unable to finalize order: %s", response);
						showGenericFatalCheckoutError();
					}
				}, e -> {
					Timber.w(e, "Something went wrong in finalizeSalesOrder");
					showGenericFatalCheckoutError();
				});
	}

	private void openConfirmationActivity() {
		// With no current order nothing opens. purchaseCompleted still finishes the checkout.
		SalesOrderHolder salesOrderHolder = ActiveCheckout.getInstance().getSalesOrderHolderLiveData().getValue();
		if (salesOrderHolder == null) {
			Timber.e("SalesOrderHolder is null");
			return;
		}
		Timber.log(-1, "Open confirmation, sales order: %s", salesOrderHolder);

		// The email is taken from the billing address. The variable is then reused for the
		// delivery address, which supplies every receiver field below.
		AddressHolder deliveryAddressHolder = salesOrderHolder.getBillingAddressHolder();
		String confirmationEmail = deliveryAddressHolder.getEmailAddress();
		if (StringUtil.isEmpty(confirmationEmail))
			Timber.e("No confirmation email set");

		deliveryAddressHolder = salesOrderHolder.getDeliveryAddressHolder();
		String receiverFirstName = deliveryAddressHolder.getFirstName();
		if (StringUtil.isEmpty(receiverFirstName))
			Timber.e("No first name set");

		String receiverLastName = deliveryAddressHolder.getLastName();
		if (StringUtil.isEmpty(receiverLastName))
			Timber.e("No last name set");

		String receiverAddressLine = deliveryAddressHolder.getAddressLine1();
		if (StringUtil.isEmpty(receiverAddressLine))
			Timber.e("No address line set");

		String receiverAddressPostalCode = deliveryAddressHolder.getPostalCode();
		if (StringUtil.isEmpty(receiverAddressPostalCode))
			Timber.e("No postal code set");

		String receiverAddressCity = deliveryAddressHolder.getCity();
		if (StringUtil.isEmpty(receiverAddressCity))
			Timber.e("No city code set");

		String receiverPhone = deliveryAddressHolder.getMobileNumber();
		if (StringUtil.isEmpty(receiverPhone))
			Timber.e("No mobile number set");

		// Missing fields are only logged and passed on as they are. The support number and order
		// id become empty strings when null.
		String contactSupportNumber = JavaUtil.safeValue(mContactSupportNumber, "");
		if (StringUtil.isEmpty(contactSupportNumber))
			Timber.e("No confirmation support number set mContactSupportNumber: %s", mContactSupportNumber);

		String orderId = JavaUtil.safeValue(mPaymentViewModel.getOrderId(), "");
		if (StringUtil.isEmpty(orderId))
			Timber.e("No order id set");

		ConfirmationHolder confirmationHolder = new ConfirmationHolder(
				confirmationEmail, contactSupportNumber, orderId, receiverFirstName, receiverLastName,
				receiverAddressLine, receiverAddressPostalCode, receiverAddressCity, receiverPhone, salesOrderHolder.getDeliveryOptions());

		startActivity(MCommerceConfirmationActivity.getMCommerceConfirmationIntent(this, confirmationHolder));
	}

	private void purchaseCompleted() {
		openConfirmationActivity();
		// Confirmation is started before finishing, so the checkout leaves the back stack.
		finish();
	}

	// Payment result will trigger finalize sales order call which is initiated from onNewIntent
	private final Observer<SalesOrderHolder> mPaymentRequestObserver = salesOrderHolder -> {
		// A null order or missing tokens are ignored. Only the payment session token is handed on
		// to start the payment.
		Timber.d("Payment token value changed, value: %s", salesOrderHolder);
		if (salesOrderHolder == null) {
			return;
		}

		PaymentTokensHolder paymentTokensHolder = salesOrderHolder.getPaymentTokensHolder();
		if (paymentTokensHolder == null) {
			return;
		}
		handleStartPayment(paymentTokensHolder.getPaymentSessionToken());
	};

	private void handleRecoverableError(final CheckoutError error) {
		if (error != null) {
			showCheckoutErrorDialog(error.getErrorMessage(), false);
		}
	}

	private void handleFatalError(final CheckoutError error) {
		if (error != null) {
			showCheckoutErrorDialog(error.getErrorMessage(), true);
		}
	}

	protected void showGenericFatalCheckoutError() {
		// A null message makes the dialog fall back to the generic fatal text.
		showCheckoutErrorDialog(null, true);
	}

	private void showCheckoutErrorDialog(final String errorMessage, final boolean isFatal) {
		// A dialog is never shown on an activity that is closing or gone.
		if (isFinishing() || isDestroyed())
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.checkout_error_header);
		// With no message, fatal errors use checkout_error_text and recoverable ones use
		// try_again_message. Fatal dialogs can't be cancelled and finish on OK, while recoverable
		// ones just dismiss.
		if (TextUtils.isEmpty(errorMessage)) {
			builder.setMessage(isFatal ? R.string.checkout_error_text : R.string.try_again_message);
		} else {
			builder.setMessage(errorMessage);
		}
		builder.setPositiveButton(R.string.ok, (dialog, which) -> {
			if (isFatal)
				finish();
		});
		builder.setCancelable(!isFatal);
		builder.show();
	}

	protected void showPaymentProgress(final boolean show) {
		Timber.d("showPaymentProgress, show: %b", show);
		// Payment progress reuses the same loading overlay as the initial load.
		if (show) {
			setupProgressUi(R.string.wait);
		} else {
			hideProgressUi();
		}
	}

	protected boolean hasCallbackScheme(final Intent intent) {
		// An intent with no scheme compares unequal and gives false.
		return getString(R.string.CHECKOUT_SCHEME).equals(intent.getScheme());
	}

	private void updateConfig(final MComConfigHolder config) {
		if (config == null) {
			return;
		}

		// The brand list is replaced in place. The new timeout is applied at once by restarting
		// the timer against the original start time.
		mPaymentBrands.clear();
		mPaymentBrands.addAll(config.getPaymentMethods());
		mCheckoutTimeoutInMillis = config.getCheckoutTimeoutInMillis();
		mContactSupportNumber = config.getCustomerSupportNumber();
		mReassuranceHolders = config.getReassurances();
		startCheckoutTimer();

		// The support text is rebuilt with the config number, and the menu is invalidated to show
		// or hide the information item.
		mContactSupportViewModel.update(getString(R.string.checkout_contact_support_text, mContactSupportNumber), mContactSupportNumber, true);
		invalidateOptionsMenu();
	}

	private void showConfirmLeaveDialog() {
		if (isFinishing() || isDestroyed())
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.are_you_sure_you_want_to_leave);
		builder.setMessage(R.string.checkout_dialog_confirm_leave_text);
		// Leave finishes the activity and Stay only dismisses the dialog.
		builder.setPositiveButton(R.string.leave, (dialog, which) -> finish());
		builder.setNegativeButton(R.string.stay, (dialog, which) -> {
		});
		builder.show();
	}

	public void onConnectionChanged(final boolean connected) {
		Timber.d("onConnectionChanged, connected: %b", connected);
		// Each disconnect shows a new snackbar that stays until dismissed. On reconnect the stored
		// one is dismissed, and before any disconnect it is null, so nothing happens.
		if (!connected) {
			mNetworkSnackbar = Snackbar.make(findViewById(R.id.checkout_frame_layout), R.string.network_offline_text, Snackbar.LENGTH_INDEFINITE);
			UiUtil.setIkeaSnackbarStyle(getApplicationContext(), mNetworkSnackbar);
			mNetworkSnackbar.show();
		} else {
			if (mNetworkSnackbar != null) {
				mNetworkSnackbar.dismiss();
			}
		}
	}
}
