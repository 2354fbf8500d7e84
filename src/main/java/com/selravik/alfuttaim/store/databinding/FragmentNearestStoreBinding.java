/*
 * Finds the nearest-store screen's views by id under a RelativeLayout root and keeps them in final
 * fields for the caller. bind checks each required view in a fixed order and fails on the first
 * one absent, while gpsOffExplaination and mainimg may be null. The fixed_part view is wrapped in
 * its own nested binding. Both inflate forms end in bind.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class FragmentNearestStoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chooseAnotherStore;

  @NonNull
  public final FirstUserExpFixedPartBinding fixedPart;

  /**
   * May be null when the inflated layout lacks this view, so callers must check it before use, as
   * with mainimg.
   */
  @Nullable
  public final TextView gpsOffExplaination;

  @NonNull
  public final LinearLayout gpsOffLayout;

  @NonNull
  public final LinearLayout gpsOnLayout;

  @Nullable
  public final ImageView mainimg;

  @NonNull
  public final Button selectAStore;

  @NonNull
  public final Button selectThisStore;

  @NonNull
  public final ProgressBar storeProgress;

  private FragmentNearestStoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chooseAnotherStore, @NonNull FirstUserExpFixedPartBinding fixedPart,
      @Nullable TextView gpsOffExplaination, @NonNull LinearLayout gpsOffLayout,
      @NonNull LinearLayout gpsOnLayout, @Nullable ImageView mainimg,
      @NonNull Button selectAStore, @NonNull Button selectThisStore,
      @NonNull ProgressBar storeProgress) {
    this.rootView = rootView;
    this.chooseAnotherStore = chooseAnotherStore;
    this.fixedPart = fixedPart;
    this.gpsOffExplaination = gpsOffExplaination;
    this.gpsOffLayout = gpsOffLayout;
    this.gpsOnLayout = gpsOnLayout;
    this.mainimg = mainimg;
    this.selectAStore = selectAStore;
    this.selectThisStore = selectThisStore;
    this.storeProgress = storeProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearestStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearestStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nearest_store, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, since the view is
    // added only after inflating unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearestStoreBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the view being looked up, so after a break it names the
    // first missing required view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it; only the
    // return inside leaves the method normally.
    missingId: {
      id = R.id.choose_another_store;
      TextView chooseAnotherStore = ViewBindings.findChildViewById(rootView, id);
      if (chooseAnotherStore == null) {
        break missingId;
      }

      id = R.id.fixed_part;
      View fixedPart = ViewBindings.findChildViewById(rootView, id);
      if (fixedPart == null) {
        break missingId;
      }
      // fixed_part is wrapped in its own binding class, so its children are reached through
      // fixedPart rather than through fields of this class.
      FirstUserExpFixedPartBinding binding_fixedPart = FirstUserExpFixedPartBinding.bind(fixedPart);

      // optional view, may be absent from some layout variants
      id = R.id.gps_off_explaination;
      TextView gpsOffExplaination = ViewBindings.findChildViewById(rootView, id);

      id = R.id.gps_off_layout;
      LinearLayout gpsOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (gpsOffLayout == null) {
        break missingId;
      }

      id = R.id.gps_on_layout;
      LinearLayout gpsOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (gpsOnLayout == null) {
        break missingId;
      }

      // optional view, may be absent from some layout variants
      id = R.id.mainimg;
      ImageView mainimg = ViewBindings.findChildViewById(rootView, id);

      id = R.id.select_a_store;
      Button selectAStore = ViewBindings.findChildViewById(rootView, id);
      if (selectAStore == null) {
        break missingId;
      }

      id = R.id.select_this_store;
      Button selectThisStore = ViewBindings.findChildViewById(rootView, id);
      if (selectThisStore == null) {
        break missingId;
      }

      id = R.id.store_progress;
      ProgressBar storeProgress = ViewBindings.findChildViewById(rootView, id);
      if (storeProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new FragmentNearestStoreBinding((RelativeLayout) rootView, chooseAnotherStore,
          binding_fixedPart, gpsOffExplaination, gpsOffLayout, gpsOnLayout, mainimg, selectAStore,
          selectThisStore, storeProgress);
    }
    // getResourceName turns the numeric id into its resource name for the message. The failure
    // surfaces at bind time, not later when a field is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
