package com.selravik.vision.scan;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.api.ScanAndShopApiHelper;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.base.util.UiUtil2;
import com.selravik.kompis.providers.holders.LocalRangeItemHolder;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.product.ProductInformationPageFragment;
import com.selravik.vision.R;

/**
 * Hosts the manual article-number search. On success it opens either a product page in place or
 * the local products screen.
 */
public class ManuallyEnterSearchActivity extends BaseLocaleActivity {

    private void applyWindowInsets() {
        UiUtil2.applyInsets(findViewById(R.id.rootlayout), true, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manually_search_content);
        setDarkStatusBarIcons(true);

        applyWindowInsets();

        final ManuallySearchFragment fragment = new ManuallySearchFragment();
        // A new fragment and observer are created on every onCreate, tied to this activity's
        // lifecycle.
        fragment.getCompletedSearch().observe(this, localRangeItemsHolderPair -> {
                    if (localRangeItemsHolderPair == null || Boolean.FALSE.equals(localRangeItemsHolderPair.first)) {
                        return;
                    }
                    LocalRangeItemsHolder localRangeItemsHolder = localRangeItemsHolderPair.second;
                    // Non-"SCI" results show the first item in a product page. get(0) has an
                    // element because only non-empty item lists are posted. "SCI" results start
                    // another activity and leave the search showing.
                    if (!"SCI".equalsIgnoreCase(localRangeItemsHolder.getType())) {
                        LocalRangeItemHolder localRangeItemHolder = localRangeItemsHolder.getHolderItems().get(0);
                        ProductInformationPageFragment productInformationPageFragment = ProductInformationPageFragment.newInstance(localRangeItemHolder.getItemCommunication(), ApiHelper.From.SCAN_SHOP);
                        setFragment(productInformationPageFragment);
                        return;
                    }
                    startActivity(ScanAndShopApiHelper.LocalProductsDetails.getLocalProductsDetails(this, localRangeItemsHolder, ApiHelper.From.SCAN_SHOP));
                }
        );
        setFragment(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the activity. Every other item is reported as handled without reaching the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Not added to the back stack, so Back leaves the activity instead of returning to the search.
     */
    private void setFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .disallowAddToBackStack();
        transaction.replace(R.id.content, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    public void showStatusBarBG(boolean show) {

    }
}
