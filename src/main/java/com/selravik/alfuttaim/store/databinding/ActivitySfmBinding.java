/*
 * Gives typed fields for the activity_sfm layout: a RelativeLayout root with a WebView, two
 * ImageViews, three TextViews, two LinearLayouts and a ConstraintLayout resolved by id. inflate
 * builds the tree from that layout and hands the root to bind. bind checks the nine children one
 * after another and builds the binding only when all are present. If any lookup returns null, bind
 * stops at once and throws with that view's resource name, so later ids are never searched.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class ActivitySfmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatbotSfm;

  @NonNull
  public final ImageView profileHeader;

  /**
   * The root itself, cast to RelativeLayout, so this field and getRoot return one object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final WebView sfmWebview;

  @NonNull
  public final TextView shopFood;

  @NonNull
  public final TextView shopFoodDiscount;

  @NonNull
  public final LinearLayout shopFoodLL;

  @NonNull
  public final TextView shopIkea;

  @NonNull
  public final LinearLayout toggleContainer;

  @NonNull
  public final ConstraintLayout topbar;

  /**
   * Private, and reached only from bind once all nine lookups have succeeded, so no field is ever
   * null.
   */
  private ActivitySfmBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatbotSfm,
      @NonNull ImageView profileHeader, @NonNull RelativeLayout rootLayout,
      @NonNull WebView sfmWebview, @NonNull TextView shopFood, @NonNull TextView shopFoodDiscount,
      @NonNull LinearLayout shopFoodLL, @NonNull TextView shopIkea,
      @NonNull LinearLayout toggleContainer, @NonNull ConstraintLayout topbar) {
    this.rootView = rootView;
    this.chatbotSfm = chatbotSfm;
    this.profileHeader = profileHeader;
    this.rootLayout = rootLayout;
    this.sfmWebview = sfmWebview;
    this.shopFood = shopFood;
    this.shopFoodDiscount = shopFoodDiscount;
    this.shopFoodLL = shopFoodLL;
    this.shopIkea = shopIkea;
    this.toggleContainer = toggleContainer;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySfmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params; the view is added to it afterwards
   * only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivitySfmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sfm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySfmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in constructor order except for rootLayout, which needs none; for example, with
    // shopFoodLL missing, chatbot_sfm through shopFoodDiscount have been found, id holds the
    // shopFoodLL id, and the remaining three ids are never searched.
    missingId: {
      id = R.id.chatbot_sfm;
      ImageView chatbotSfm = ViewBindings.findChildViewById(rootView, id);
      if (chatbotSfm == null) {
        break missingId;
      }

      id = R.id.profile_header;
      ImageView profileHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileHeader == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type fails with ClassCastException
      // only after chatbot_sfm and profile_header were found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.sfm_webview;
      WebView sfmWebview = ViewBindings.findChildViewById(rootView, id);
      if (sfmWebview == null) {
        break missingId;
      }

      id = R.id.shopFood;
      TextView shopFood = ViewBindings.findChildViewById(rootView, id);
      if (shopFood == null) {
        break missingId;
      }

      id = R.id.shopFoodDiscount;
      TextView shopFoodDiscount = ViewBindings.findChildViewById(rootView, id);
      if (shopFoodDiscount == null) {
        break missingId;
      }

      id = R.id.shopFoodLL;
      LinearLayout shopFoodLL = ViewBindings.findChildViewById(rootView, id);
      if (shopFoodLL == null) {
        break missingId;
      }

      id = R.id.shopIkea;
      TextView shopIkea = ViewBindings.findChildViewById(rootView, id);
      if (shopIkea == null) {
        break missingId;
      }

      id = R.id.toggleContainer;
      LinearLayout toggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toggleContainer == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      return new ActivitySfmBinding((RelativeLayout) rootView, chatbotSfm, profileHeader,
          rootLayout, sfmWebview, shopFood, shopFoodDiscount, shopFoodLL, shopIkea,
          toggleContainer, topbar);
    }
    // Reached only by a break, when id is the lookup that failed; the message appends its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
