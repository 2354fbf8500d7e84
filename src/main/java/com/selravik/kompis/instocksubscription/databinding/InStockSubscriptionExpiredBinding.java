/*
 * Holds typed references to the views of the in_stock_subscription_expired layout: a root
 * LinearLayout, one content RelativeLayout, one image view and three text views. Both inflate
 * overloads inflate the layout without attaching it, add it to the parent only when asked, and
 * then pass the root to bind. bind looks up each child by id in a fixed order and throws as soon
 * as one is missing, so any instance that is returned has every field set.
 */
package com.selravik.kompis.instocksubscription.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.instocksubscription.R;

public final class InStockSubscriptionExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentll;

  @NonNull
  public final ImageView inStockExpiredImageView;

  @NonNull
  public final TextView inStockExpiredMessage;

  @NonNull
  public final TextView inStockExpiredProductDescription;

  @NonNull
  public final TextView inStockExpiredTitle;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private InStockSubscriptionExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentll, @NonNull ImageView inStockExpiredImageView,
      @NonNull TextView inStockExpiredMessage, @NonNull TextView inStockExpiredProductDescription,
      @NonNull TextView inStockExpiredTitle) {
    this.rootView = rootView;
    this.contentll = contentll;
    this.inStockExpiredImageView = inStockExpiredImageView;
    this.inStockExpiredMessage = inStockExpiredMessage;
    this.inStockExpiredProductDescription = inStockExpiredProductDescription;
    this.inStockExpiredTitle = inStockExpiredTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InStockSubscriptionExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InStockSubscriptionExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes root the layout's own view rather than the parent;
    // when attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.in_stock_subscription_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InStockSubscriptionExpiredBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Labeled block: a break skips the return and falls through to the exception below.
    missingId: {
      id = R.id.contentll;
      RelativeLayout contentll = ViewBindings.findChildViewById(rootView, id);
      if (contentll == null) {
        break missingId;
      }

      id = R.id.in_stock_expired_image_view;
      ImageView inStockExpiredImageView = ViewBindings.findChildViewById(rootView, id);
      if (inStockExpiredImageView == null) {
        break missingId;
      }

      id = R.id.in_stock_expired_message;
      TextView inStockExpiredMessage = ViewBindings.findChildViewById(rootView, id);
      if (inStockExpiredMessage == null) {
        break missingId;
      }

      id = R.id.in_stock_expired_product_description;
      TextView inStockExpiredProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (inStockExpiredProductDescription == null) {
        break missingId;
      }

      id = R.id.in_stock_expired_title;
      TextView inStockExpiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (inStockExpiredTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new InStockSubscriptionExpiredBinding((LinearLayout) rootView, contentll,
          inStockExpiredImageView, inStockExpiredMessage, inStockExpiredProductDescription,
          inStockExpiredTitle);
    }
    // Reached only through a break; for example, if in_stock_expired_message is absent, id still
    // holds that id and the exception message contains its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
