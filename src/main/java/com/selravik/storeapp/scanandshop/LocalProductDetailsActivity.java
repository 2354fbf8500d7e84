/*
 * Screen that shows one local range combination passed in the "LOCAL_COMBINATION" extra. It closes
 * at once when that extra is missing, and otherwise hosts a LocalProductDetailsFragment built from
 * it.
 */
package com.selravik.storeapp.scanandshop;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;

import timber.log.Timber;

public class LocalProductDetailsActivity extends BaseLocaleActivity {

  private void applyWindowInsets() {
    UiUtil.applyInsets(findViewById(R.id.toolbar), true, false);
    UiUtil.applyInsets(findViewById(R.id.content), false, true);
  }

  /**
   * Left empty so the status bar background handled by the base activity is never shown on this
   * screen.
   */
  @Override
  public void showStatusBarBG(final boolean setVisible) {
    //Don't show the default status bar dimensional bg on this activity
  }

  @Override
  protected void onCreate(final @Nullable Bundle saveInstanceState) {
    super.onCreate(saveInstanceState);
    // The layout must be set first, because applyWindowInsets looks up R.id.toolbar and
    // R.id.content in it.
    this.setContentView(R.layout.local_products_activity);
    setDarkStatusBarIcons(true);
    applyWindowInsets();
    final LocalRangeItemsHolder holder = (LocalRangeItemsHolder) getIntent()
        .getSerializableExtra("LOCAL_COMBINATION");
    if (holder == null) {
      Timber.e(new IllegalStateException("No LocalRangeItemsHolder object"));
      finish();
      return;
    }
    // An absent "FROM" extra falls back to ApiHelper.From.UNKNOWN. The value is used only in the
    // debug log below.
    final ApiHelper.From came_from = JavaUtil.safeValue((ApiHelper.From)getIntent().getSerializableExtra("FROM"),
        ApiHelper.From.UNKNOWN);
    Timber.d("LocalRangeItemsHolder %s , came from %s", holder.getType(),came_from.name());
    // The fragment goes into the platform's android.R.id.content container, not the layout's own
    // R.id.content view.
    getSupportFragmentManager().beginTransaction()
        .replace(android.R.id.content,LocalProductDetailsFragment.newInstance(holder)).commit();
  }

}
