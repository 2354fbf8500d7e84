/*
 * Shows the placed order's confirmation from the ConfirmationHolder passed in the start intent,
 * which getMCommerceConfirmationIntent builds. onCreate finishes at once when the extra is absent.
 * Otherwise it fills in the texts and hands the deliveries to a
 * ConfirmationDeliveryInformationViewModel. That view model also handles the two buttons. The
 * toolbar's up arrow closes the screen.
 */
package com.selravik.kompis.mcommerce.confirmation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.databindings.RecyclerViewBindings;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.confirmation.viewmodel.ConfirmationDeliveryInformationViewModel;

import timber.log.Timber;

/**
 * The order is placed: where the confirmation was sent, the order number, the receiver and the
 * deliveries, which can be added to the calendar.
 */
public class MCommerceConfirmationActivity extends BaseLocaleActivity {

    /**
     * The same key writes the holder in the intent factory and reads it back in onCreate.
     */
    private static final String EXTRA_KEY_CONFIRMATION = "EXTRA_KEY_CONFIRMATION";

    public static Intent getMCommerceConfirmationIntent(final Context context, final ConfirmationHolder confirmationHolder) {
        Intent intent = new Intent(context, MCommerceConfirmationActivity.class);
        intent.putExtra(EXTRA_KEY_CONFIRMATION, confirmationHolder);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent was not built by getMCommerceConfirmationIntent or was given a null
        // holder.
        ConfirmationHolder confirmationHolder = (ConfirmationHolder) getIntent().getSerializableExtra(EXTRA_KEY_CONFIRMATION);
        if (confirmationHolder == null) {
            Timber.e("Activity started without any confirmation");
            // Returning before setContentView means no layout is inflated and no view is filled
            // from absent data.
            finish();
            return;
        }
        setContentView(R.layout.activity_mcommerce_confirmation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.mcom_confirmation_title);
        }
        // One view model instance serves the name block, the deliveries list and both click
        // listeners.
        ConfirmationDeliveryInformationViewModel viewModel = new ConfirmationDeliveryInformationViewModel(confirmationHolder);
        ((TextView) findViewById(R.id.confirmation_email)).setText(
                getString(R.string.mcom_confirmation_email_text, confirmationHolder.getConfirmationEmail()));
        ((TextView) findViewById(R.id.confirmation_order_id)).setText(
                getString(R.string.mcom_confirmation_order_number, confirmationHolder.getOrderId()));
        ((TextView) findViewById(R.id.confirmation_name_and_address)).setText(viewModel.getNameAndAddress());
        ((TextView) findViewById(R.id.confirmation_support)).setText(
                getString(R.string.checkout_contact_support_text, confirmationHolder.getContactSupportNumber()));
        RecyclerView deliveries = findViewById(R.id.confirmation_deliveries);
        RecyclerViewBindings.setInitializer(deliveries, viewModel.getInitializer());
        // The method references bind both buttons to this view model instance; the listeners are
        // the only holders of it after onCreate.
        findViewById(R.id.confirmation_what_is_included).setOnClickListener(viewModel::onWhatIsIncludedClicked);
        findViewById(R.id.confirmation_add_to_calendar).setOnClickListener(viewModel::onAddToCalendarClicked);
    }

    @Override
    public void showStatusBarBG(final boolean show) {
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow closes the screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
