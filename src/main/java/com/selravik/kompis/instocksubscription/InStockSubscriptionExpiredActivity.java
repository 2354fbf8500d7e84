/*
 * Shows a screen for an in-stock subscription that has expired. The static factory packs the
 * subscription's name, type, description and image URI into intent extras, and onCreate reads the
 * name, description and image URI back to fill the toolbar title, the heading, the description, a
 * fixed message and an optional image. Up navigation opens the welcome screen and closes this one,
 * instead of returning to the previous screen.
 */
package com.selravik.kompis.instocksubscription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.instocksubscription.repository.db.entity.InStockSubscriptionEntity;

import timber.log.Timber;

public class InStockSubscriptionExpiredActivity extends BaseLocaleActivity {

    private static final String PRODUCT_NAME = "PRODUCT_ID";
    private static final String PRODUCT_TYPE = "PRODUCT_TYPE";
    private static final String PRODUCT_DESCRIPTION = "PRODUCT_DESCRIPTION";
    private static final String PRODUCT_IMAGE_URI = "PRODUCT_IMAGE_URI";

    /**
     * The extra keys written here must match the ones onCreate reads; changing a key on one side
     * only leaves that field null on the screen.
     */
    public static Intent getInStockExpiredIntent(Context context, InStockSubscriptionEntity subscriptionEntity) {
        Intent intent = new Intent(context, InStockSubscriptionExpiredActivity.class);
        intent.putExtra(PRODUCT_NAME, subscriptionEntity.getProductName());
        intent.putExtra(PRODUCT_TYPE, subscriptionEntity.getProductType());
        intent.putExtra(PRODUCT_DESCRIPTION, subscriptionEntity.getProductDesc());
        intent.putExtra(PRODUCT_IMAGE_URI, subscriptionEntity.getProductImageUri());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_stock_subscription_expired);
        setDarkStatusBarIcons(true);
        applyWindowInsets();

        Intent intent = getIntent();
        String productName = intent.getStringExtra(PRODUCT_NAME);
        String productDesc = intent.getStringExtra(PRODUCT_DESCRIPTION);
        String imageUri = intent.getStringExtra(PRODUCT_IMAGE_URI);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // The support action bar can be null, so the title and up arrow are set only when it
        // exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(productName);
        }

        TextView title = findViewById(R.id.in_stock_expired_title);
        title.setText(productName);
        TextView productDescView = findViewById(R.id.in_stock_expired_product_description);
        productDescView.setText(productDesc);

        // The string resource is formatted with the fixed argument 45, which does not come from
        // the subscription.
        String text = getString(R.string.in_stock_expire_content, 45);
        TextView messageView = findViewById(R.id.in_stock_expired_message);
        messageView.setText(text);
        //Show product image if available...
        Timber.d("Load image: %s", imageUri);
        // A null or empty URI skips the load, so the image view keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(imageUri)) {
            ImageView imageView = findViewById(R.id.in_stock_expired_image_view);
            ImageLoader.loadImageAsync(this, imageView, imageUri);
        }
    }

    /**
     * Applies window insets to the toolbar container and to the content layout, each with its own
     * flag pair passed to UiUtil.applyInsets.
     */
    private void applyWindowInsets() {
        View toolbarView = findViewById(R.id.apptoolbar);
        UiUtil.applyInsets(toolbarView, true, false);
        View contentLayout = findViewById(R.id.contentll);
        UiUtil.applyInsets(contentLayout, false, true);
    }

    /**
     * Has an empty body, so calls to this method do nothing on this screen.
     */
    @Override
    public void showStatusBarBG(boolean show) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up opens the welcome activity and finishes this one, so this screen is not left on the
        // back stack; any other item goes to the base handling.
        if (menuItem.getItemId() == android.R.id.home) {
            startActivity(ApiHelper.WelcomeActivityApi.getWelcomeActivityIntent(this));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
