/*
 * Full-screen page that lists reassurance entries during checkout. Callers build its intent with
 * the list of entries. onCreate reads the list back, sets up a toolbar with a close icon and hands
 * the list to a view model bound to the layout. Without the list the screen closes immediately.
 */
package com.selravik.kompis.mcommerce.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.ReassuranceViewModel;
import com.selravik.kompis.mcommerce.config.ReassuranceHolder;
import com.selravik.kompis.mcommerce.databinding.ActivityCheckoutReassuranceBinding;

import java.util.ArrayList;

import timber.log.Timber;

public class MCommerceCheckoutReassuranceActivity extends BaseLocaleActivity {
    private static final String EXTRA_KEY_REASSURANCE = "EXTRA_KEY_REASSURANCE";

    /**
     * The list travels as a Serializable extra, so its elements must be serializable for the
     * intent to be delivered.
     */
    public static Intent getCheckoutReassuranceIntent(final Context context, final ArrayList<ReassuranceHolder> reassurances) {
        Intent intent = new Intent(context, MCommerceCheckoutReassuranceActivity.class);
        intent.putExtra(EXTRA_KEY_REASSURANCE, reassurances);
        return intent;
    }

    private void applyWindowInsets() {
        View contentLL = findViewById(R.id.rootlayout);
        UiUtil.applyInsets(contentLL, true, true);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is an unchecked cast. A missing extra yields null, which is handled below before
        // any layout is inflated.
        ArrayList<ReassuranceHolder> reassurances = (ArrayList<ReassuranceHolder>) getIntent().getSerializableExtra(EXTRA_KEY_REASSURANCE);
        if (reassurances == null) {
            Timber.e("Activity started without any reassurance data");
            // Returning here stops the rest of onCreate from building the screen with no data.
            finish();
            return;
        }

        // The content view must be set before the findViewById calls below can find the root
        // layout and toolbar.
        ActivityCheckoutReassuranceBinding binding = DataBindingUtil
                .setContentView(this, R.layout.activity_checkout_reassurance);

        setDarkStatusBarIcons(true);
        applyWindowInsets();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_cross_vector);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.useful_information);
        }

        binding.setReassurance(new ReassuranceViewModel(reassurances));
    }

    @Override
    public void showStatusBarBG(final boolean isNeedToShow) {
        //Nothing
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home button is shown as a cross, so pressing it closes this screen rather than
        // navigating up. Every item is reported as handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
