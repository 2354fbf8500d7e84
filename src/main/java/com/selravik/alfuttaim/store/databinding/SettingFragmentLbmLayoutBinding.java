/*
 * Holds the settings screen's FrameLayout root and ten included setting rows. Each row is wrapped
 * in its own SettingItemViewWithDividerPaddingBinding, so its arrow, name and title views can be
 * reached through one field. inflate creates the setting_fragment_lbm_layout view and hands it to
 * bind. bind finds each row container by id and binds it as a setting row before it moves to the
 * next. The first row missing from the layout stops the walk with a NullPointerException naming
 * its id, and no binding is returned unless all ten rows are found.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class SettingFragmentLbmLayoutBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, typed as the layout's FrameLayout root.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each row field is a nested binding, not a View; use addressLayout.getRoot() to reach the row
   * container itself.
   */
  @NonNull
  public final SettingItemViewWithDividerPaddingBinding addressLayout;

  @NonNull
  public final SettingItemViewWithDividerPaddingBinding cookieLayout;

  @NonNull
  public final SettingItemViewWithDividerPaddingBinding countryLayout;

  @NonNull
  public final SettingItemViewWithDividerPaddingBinding deleteAccountLayout;

  @NonNull
  public final SettingItemViewWithDividerPaddingBinding informationLayout;

  @NonNull
  public final SettingItemViewWithDividerPaddingBinding languageLayout;

  @NonNull
  public final SettingItemViewWithDividerPaddingBinding privacyLayout;

  @NonNull
  public final SettingItemViewWithDividerPaddingBinding regionLayout;

  @NonNull
  public final SettingItemViewWithDividerPaddingBinding storeLayout;

  @NonNull
  public final SettingItemViewWithDividerPaddingBinding tcLayout;

  /**
   * Private, so instances are built only by bind, after every row has been found and bound.
   */
  private SettingFragmentLbmLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SettingItemViewWithDividerPaddingBinding addressLayout,
      @NonNull SettingItemViewWithDividerPaddingBinding cookieLayout,
      @NonNull SettingItemViewWithDividerPaddingBinding countryLayout,
      @NonNull SettingItemViewWithDividerPaddingBinding deleteAccountLayout,
      @NonNull SettingItemViewWithDividerPaddingBinding informationLayout,
      @NonNull SettingItemViewWithDividerPaddingBinding languageLayout,
      @NonNull SettingItemViewWithDividerPaddingBinding privacyLayout,
      @NonNull SettingItemViewWithDividerPaddingBinding regionLayout,
      @NonNull SettingItemViewWithDividerPaddingBinding storeLayout,
      @NonNull SettingItemViewWithDividerPaddingBinding tcLayout) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.cookieLayout = cookieLayout;
    this.countryLayout = countryLayout;
    this.deleteAccountLayout = deleteAccountLayout;
    this.informationLayout = informationLayout;
    this.languageLayout = languageLayout;
    this.privacyLayout = privacyLayout;
    this.regionLayout = regionLayout;
    this.storeLayout = storeLayout;
    this.tcLayout = tcLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingFragmentLbmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingFragmentLbmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand afterwards, so layout params are still
    // derived from parent when one is given. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.setting_fragment_lbm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingFragmentLbmLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Rows are searched in a fixed order, address through tc. id is set before each search, so a
    // break reports the row that was missing.
    missingId: {
      id = R.id.address_layout;
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      // Binding a found row can itself throw, naming a missing arrow, name or title view inside
      // that row rather than the row id.
      SettingItemViewWithDividerPaddingBinding binding_addressLayout = SettingItemViewWithDividerPaddingBinding.bind(addressLayout);

      // The same find-then-bind step repeats for each remaining row; each row is looked up and
      // bound before the next one is searched.
      id = R.id.cookie_layout;
      View cookieLayout = ViewBindings.findChildViewById(rootView, id);
      if (cookieLayout == null) {
        break missingId;
      }
      SettingItemViewWithDividerPaddingBinding binding_cookieLayout = SettingItemViewWithDividerPaddingBinding.bind(cookieLayout);

      id = R.id.country_layout;
      View countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }
      SettingItemViewWithDividerPaddingBinding binding_countryLayout = SettingItemViewWithDividerPaddingBinding.bind(countryLayout);

      id = R.id.delete_account_layout;
      View deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }
      SettingItemViewWithDividerPaddingBinding binding_deleteAccountLayout = SettingItemViewWithDividerPaddingBinding.bind(deleteAccountLayout);

      id = R.id.information_layout;
      View informationLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationLayout == null) {
        break missingId;
      }
      SettingItemViewWithDividerPaddingBinding binding_informationLayout = SettingItemViewWithDividerPaddingBinding.bind(informationLayout);

      id = R.id.language_layout;
      View languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }
      SettingItemViewWithDividerPaddingBinding binding_languageLayout = SettingItemViewWithDividerPaddingBinding.bind(languageLayout);

      id = R.id.privacy_layout;
      View privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }
      SettingItemViewWithDividerPaddingBinding binding_privacyLayout = SettingItemViewWithDividerPaddingBinding.bind(privacyLayout);

      id = R.id.region_layout;
      View regionLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }
      SettingItemViewWithDividerPaddingBinding binding_regionLayout = SettingItemViewWithDividerPaddingBinding.bind(regionLayout);

      id = R.id.store_layout;
      View storeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeLayout == null) {
        break missingId;
      }
      SettingItemViewWithDividerPaddingBinding binding_storeLayout = SettingItemViewWithDividerPaddingBinding.bind(storeLayout);

      id = R.id.tc_layout;
      View tcLayout = ViewBindings.findChildViewById(rootView, id);
      if (tcLayout == null) {
        break missingId;
      }
      SettingItemViewWithDividerPaddingBinding binding_tcLayout = SettingItemViewWithDividerPaddingBinding.bind(tcLayout);

      // Reached only when all ten rows were found. The cast requires the root view to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new SettingFragmentLbmLayoutBinding((FrameLayout) rootView, binding_addressLayout,
          binding_cookieLayout, binding_countryLayout, binding_deleteAccountLayout,
          binding_informationLayout, binding_languageLayout, binding_privacyLayout,
          binding_regionLayout, binding_storeLayout, binding_tcLayout);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, a
    // layout lacking region_layout reports that name after the first seven rows have bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
