/*
 * Shows delivery details on an order confirmation screen, built from a ConfirmationHolder read
 * once in the constructor. The constructor fills a delivery-options adapter and formats a
 * name-and-address block; getters expose the delivery count, that text and a RecyclerView
 * initializer. The "What is included?" handler opens a bottom sheet over the same option list. The
 * "Add to calendar" handler either opens a calendar insert screen for the single option or first
 * shows a pick-list dialog. Both the dialog labels and the event title get their transport word
 * from getTransportMethod.
 */
package com.selravik.kompis.mcommerce.confirmation.viewmodel;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selravik.kompis.base.databindings.RecyclerViewInitializer;
import com.selravik.kompis.base.util.Util;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.adapter.DeliveryOptionsAdapter;
import com.selravik.kompis.mcommerce.checkout.ui.WhatIsIncludedBottomSheet;
import com.selravik.kompis.mcommerce.confirmation.ConfirmationHolder;
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryOption;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Confirmation delivery information viewmodel class.
 */
public class ConfirmationDeliveryInformationViewModel {

    /**
     * Produces three lines joined by the platform line separator. Example: first name "A", last
     * name "B", mobile "0700", address "Main St 1", postal code "12345", city "Town" give "A B",
     * then "0700", then "Main St 1, 12345, Town".
     */
    private static final String NAME_AND_ADDRESS_FORMAT = "%s %s" + System.lineSeparator()
            + "%s" + System.lineSeparator() + "%s, %s, %s";
    /**
     * Single-event MIME type set on the insert intent so it resolves to a calendar event editor.
     */
    private static final String CALENDAR_EVENT = "vnd.android.cursor.item/event";

    /**
     * Filled once in the constructor and attached to whatever RecyclerView the initializer is
     * handed later.
     */
    private final DeliveryOptionsAdapter mDeliveryOptionsCollapsedAdapter;
    /**
     * The adapter, the count, the bottom sheet and the calendar flow all read this one list, and
     * its order sets the order of the dialog entries.
     */
    private final List<DeliveryOption> mDeliveryOptions;
    private final String mNameAndAddress;
    private final RecyclerViewInitializer mRecyclerViewInitializer;

    /**
     * Instantiates a new Confirmation delivery information viewmodel.
     *
     * @param confirmationHolder the confirmation holder
     */
    public ConfirmationDeliveryInformationViewModel(final ConfirmationHolder confirmationHolder) {

        mDeliveryOptionsCollapsedAdapter = new DeliveryOptionsAdapter(true);

        // Setup is deferred: the lambda runs only when a binding hands it a RecyclerView, so the
        // adapter can exist before any view does. Each call gives that view a new
        // LinearLayoutManager made from the view's own context.
        mRecyclerViewInitializer = view -> {
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
            view.setAdapter(mDeliveryOptionsCollapsedAdapter);
            view.setLayoutManager(linearLayoutManager);
        };

        mDeliveryOptions = confirmationHolder.getDeliveryOptions();
        mDeliveryOptionsCollapsedAdapter.update(mDeliveryOptions);

        // Built once here, so getNameAndAddress always returns this same string; String.format
        // renders a null holder value as the text "null".
        mNameAndAddress = String.format(NAME_AND_ADDRESS_FORMAT,
                confirmationHolder.getFirstName(),
                confirmationHolder.getLastName(),
                confirmationHolder.getMobileNumber(),
                confirmationHolder.getAddressLine(),
                confirmationHolder.getPostalCode(),
                confirmationHolder.getCity());
    }

    /**
     * Gets the number of deliveries.
     *
     * @return the number of deliveries
     */
    public int getNumberOfDeliveries() {
        // Counts every option, including any whose dates are missing and which the calendar dialog
        // leaves out.
        return mDeliveryOptions.size();
    }

    /**
     * Gets customer name and address.
     *
     * @return the customer name and address
     */
    public String getNameAndAddress() {
        return mNameAndAddress;
    }

    /**
     * Open {@link WhatIsIncludedBottomSheet} bottom sheet when "What is included?" button is clicked.
     *
     * @param view the view
     */
    public void onWhatIsIncludedClicked(final View view) {

        // Returns early when no FragmentManager can be found for the view, so the click does
        // nothing.
        FragmentManager fragmentManager = Util.getFragmentManager(view);
        if (fragmentManager == null) {
            return;
        }
        WhatIsIncludedBottomSheet whatIsIncludedBottomSheet = WhatIsIncludedBottomSheet.newInstance(mDeliveryOptions);
        whatIsIncludedBottomSheet.show(fragmentManager, whatIsIncludedBottomSheet.getTag());
    }

    /**
     * Open calendar for selected delivery when "Add to calendar" button is clicked.
     *
     * @param view the view
     */
    public void onAddToCalendarClicked(final View view) {

        DeliveryOption deliveryOption;
        List<String> deliveryOptionsAsString = new ArrayList<>();
        // Options shown in the dialog, in the same order as their labels
        List<DeliveryOption> listedDeliveryOptions = new ArrayList<>();

        // With exactly one option there is nothing to choose, so the calendar opens directly and
        // the date checks happen in openCalendarForDeliveryOption. Any other size, zero included,
        // takes the dialog path.
        if (mDeliveryOptions.size() == 1) {
            deliveryOption = mDeliveryOptions.get(0);
            openCalendarForDeliveryOption(view, deliveryOption);
        } else {
            for (DeliveryOption deliveryOptionAux : mDeliveryOptions) {

                // An option missing either end of its window is logged and skipped before it is
                // added to either list, which keeps the labels and listedDeliveryOptions
                // index-aligned.
                Date fromDate = deliveryOptionAux.getFromDateTime();

                if (fromDate == null) {
                    Timber.e("From date is null");
                    continue;
                }

                Date toDate = deliveryOptionAux.getToDateTime();

                if (toDate == null) {
                    Timber.e("To date is null");
                    continue;
                }

                // Example: a window from 12 March 09:00 to 13:00 becomes "12 March, 09:00 -
                // 13:00". Month names follow the default locale, and the end shows only the time.
                DateFormat monthDayHourMinute = new SimpleDateFormat("dd MMMM, HH:mm", Locale.getDefault());
                DateFormat onlyHourMinute = new SimpleDateFormat("HH:mm", Locale.getDefault());

                String deliveryTime = String.format("%s - %s",
                        monthDayHourMinute.format(fromDate),
                        onlyHourMinute.format(toDate));

                // Each label is the transport word, a space, then the time range, for example
                // "<truck label> 12 March, 09:00 - 13:00".
                deliveryOptionsAsString.add(
                        String.format("%s %s",
                                getTransportMethod(view, deliveryOptionAux),
                                deliveryTime));
                listedDeliveryOptions.add(deliveryOptionAux);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.BoldTitleDialog);
            builder.setTitle(view.getContext().getString(R.string.mcom_confirmation_select_item_for_calendar));
            // which is the index of the tapped label; because both lists grow together, it selects
            // the matching option.
            builder.setItems(deliveryOptionsAsString.toArray(new String[0]), (dialog, which) -> {
                openCalendarForDeliveryOption(view, listedDeliveryOptions.get(which));
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void openCalendarForDeliveryOption(final View view, final DeliveryOption deliveryOption) {

        // The dates are checked again because the single-option path arrives here unchecked; a
        // missing date is logged and no calendar screen opens.
        Date fromDate = deliveryOption.getFromDateTime();
        if (fromDate == null) {
            Timber.e("From date is null");
            return;
        }

        Date toDate = deliveryOption.getToDateTime();
        if (toDate == null) {
            Timber.e("To date is null");
            return;
        }

        // The title joins three parts with spaces: a fixed string resource, the transport word,
        // and the "delivery" string lowercased in the default locale.
        String title = String.format("%s %s %s",
                view.getContext().getString(R.string.ikea),
                getTransportMethod(view, deliveryOption),
                view.getContext().getString(R.string.delivery).toLowerCase(Locale.getDefault()));

        // ACTION_INSERT with the event MIME type asks a calendar app to prefill a new event; begin
        // and end are epoch milliseconds taken from Date.getTime.
        Intent calIntent = new Intent(Intent.ACTION_INSERT);
        calIntent.setType(CALENDAR_EVENT);
        calIntent.putExtra(CalendarContract.Events.TITLE, title);
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, fromDate.getTime());
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, toDate.getTime());
        view.getContext().startActivity(calIntent);
    }

    private String getTransportMethod(final View view, final DeliveryOption deliveryOption) {

        // Only TRUCK gets the truck label; every other value, null included, falls through to the
        // parcel label, since equals on the constant returns false for null.
        if (DeliveryOption.TransportMethod.TRUCK.equals(deliveryOption.getTransportMethod())) {
            return view.getContext().getString(R.string.checkout_delivery_info_truck);
        } else {
            return view.getContext().getString(R.string.checkout_delivery_info_parcel);
        }
    }

    /**
     * Gets collapsed {@link RecyclerViewInitializer}.
     *
     * @return the collapsed recycler view initializer
     */
    public RecyclerViewInitializer getInitializer() {
        // Returns the same initializer instance on every call.
        return mRecyclerViewInitializer;
    }
}
