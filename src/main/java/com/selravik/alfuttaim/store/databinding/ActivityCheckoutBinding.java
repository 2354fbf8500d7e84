/*
 * Gives typed fields for the views of the activity_checkout layout: a WebView, a toolbar, a
 * divider, an ImageView, a TextView and a ConstraintLayout, all under a RelativeLayout root.
 * inflate builds the tree and hands its root to bind, which resolves six children by id in
 * declaration order. It builds the binding only if every one is found; otherwise it throws naming
 * the first id missing. The fields are final and set once in the private constructor.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.ui.IkeaToolBar;

public final class ActivityCheckoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bouncingBall;

  @NonNull
  public final ConstraintLayout purchaseSpinner;

  /**
   * Refers to the root view itself, so rootLayout and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView shoppingBagReady;

  @NonNull
  public final IkeaToolBar toolbar;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final WebView webview;

  /**
   * Only bind calls this constructor, after every lookup has returned non-null, which is what lets
   * each field be marked NonNull.
   */
  private ActivityCheckoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bouncingBall, @NonNull ConstraintLayout purchaseSpinner,
      @NonNull RelativeLayout rootLayout, @NonNull TextView shoppingBagReady,
      @NonNull IkeaToolBar toolbar, @NonNull View viewDivider, @NonNull WebView webview) {
    this.rootView = rootView;
    this.bouncingBall = bouncingBall;
    this.purchaseSpinner = purchaseSpinner;
    this.rootLayout = rootLayout;
    this.shoppingBagReady = shoppingBagReady;
    this.toolbar = toolbar;
    this.viewDivider = viewDivider;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding manually means a null parent is allowed only
    // while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null result from any lookup breaks out of this block, skipping the constructor, so id
    // still holds the failing lookup; for example, if shopping_bag_ready is absent, the two
    // earlier views were found and toolbar, view_divider and webview are never looked up.
    missingId: {
      id = R.id.bouncing_ball;
      ImageView bouncingBall = ViewBindings.findChildViewById(rootView, id);
      if (bouncingBall == null) {
        break missingId;
      }

      id = R.id.purchase_spinner;
      ConstraintLayout purchaseSpinner = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSpinner == null) {
        break missingId;
      }

      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.shopping_bag_ready;
      TextView shoppingBagReady = ViewBindings.findChildViewById(rootView, id);
      if (shoppingBagReady == null) {
        break missingId;
      }

      id = R.id.toolbar;
      IkeaToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityCheckoutBinding((RelativeLayout) rootView, bouncingBall, purchaseSpinner,
          rootLayout, shoppingBagReady, toolbar, viewDivider, webview);
    }
    // Builds the message from the resource name, so a missing webview is reported as its
    // package:id/webview name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
