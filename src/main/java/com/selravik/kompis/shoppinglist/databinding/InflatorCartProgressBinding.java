/*
 * Binds the cart progress layout, exposing its root LinearLayout, a progress bar and a title text
 * view as fields. The inflate overloads load the layout and call bind. bind casts the root, looks
 * up the two children by id and throws a NullPointerException with the resource name of the first
 * one missing.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.shoppinglist.R;

public final class InflatorCartProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the one getRoot returns, since bind fills both from one cast of the root view.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ProgressBar pbCartProgress;

  @NonNull
  public final TextView txtCartProgressTitle;

  private InflatorCartProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parentLayout, @NonNull ProgressBar pbCartProgress,
      @NonNull TextView txtCartProgressTitle) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.pbCartProgress = pbCartProgress;
    this.txtCartProgressTitle = txtCartProgressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflatorCartProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflatorCartProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching is done by hand, so attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.inflator_cart_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflatorCartProgressBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException even when both children exist.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.pb_cart_progress;
      ProgressBar pbCartProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbCartProgress == null) {
        break missingId;
      }

      id = R.id.txt_cart_progress_title;
      TextView txtCartProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCartProgressTitle == null) {
        break missingId;
      }

      return new InflatorCartProgressBinding((LinearLayout) rootView, parentLayout, pbCartProgress,
          txtCartProgressTitle);
    }
    // id still holds the lookup that failed; pb_cart_progress is checked before
    // txt_cart_progress_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
