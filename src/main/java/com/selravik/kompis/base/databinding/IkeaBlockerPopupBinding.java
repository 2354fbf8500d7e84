/*
 * Holds typed references to the views of a blocking popup whose root is a RelativeLayout: an
 * image, a title, a message, a row of action buttons, an action button and a cancel/close button.
 * The inflate overloads build the layout, attach it to a parent only on request, and pass the root
 * to bind. bind resolves each child by resource ID in a fixed order and throws on the first one
 * that is missing. The root view is exposed twice, as getRoot() and as the public rootLayout
 * field, and both refer to the same object.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.base.R;

public final class IkeaBlockerPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final AppCompatImageView blockingPopupImage;

  @NonNull
  public final TextView blockingPopupMessage;

  @NonNull
  public final TextView blockingPopupTitle;

  @NonNull
  public final AppCompatButton cancelCloseButton;

  /**
   * This is the same object as the private root view. bind casts the root view instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private IkeaBlockerPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull LinearLayout actionButtons,
      @NonNull AppCompatImageView blockingPopupImage, @NonNull TextView blockingPopupMessage,
      @NonNull TextView blockingPopupTitle, @NonNull AppCompatButton cancelCloseButton,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtons = actionButtons;
    this.blockingPopupImage = blockingPopupImage;
    this.blockingPopupMessage = blockingPopupMessage;
    this.blockingPopupTitle = blockingPopupTitle;
    this.cancelCloseButton = cancelCloseButton;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IkeaBlockerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes of the inflated root have no parent to build
    // LayoutParams from, so a caller that adds this view later supplies its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IkeaBlockerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand keeps `root` as the
    // inflated popup itself. LayoutInflater would return the parent instead if it attached the
    // view.
    View root = inflater.inflate(R.layout.ikea_blocker_popup, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IkeaBlockerPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // Each failed lookup leaves this labelled block early, with `id` still holding the ID that was
    // just searched for. For example, if action_button is present but action_buttons is absent,
    // the error names action_buttons.
    missingId: {
      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_buttons;
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.blocking_popup_image;
      AppCompatImageView blockingPopupImage = ViewBindings.findChildViewById(rootView, id);
      if (blockingPopupImage == null) {
        break missingId;
      }

      id = R.id.blocking_popup_message;
      TextView blockingPopupMessage = ViewBindings.findChildViewById(rootView, id);
      if (blockingPopupMessage == null) {
        break missingId;
      }

      id = R.id.blocking_popup_title;
      TextView blockingPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockingPopupTitle == null) {
        break missingId;
      }

      id = R.id.cancel_close_button;
      AppCompatButton cancelCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelCloseButton == null) {
        break missingId;
      }

      // If the inflated root is not a RelativeLayout, this cast throws a ClassCastException rather
      // than the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new IkeaBlockerPopupBinding((RelativeLayout) rootView, actionButton, actionButtons,
          blockingPopupImage, blockingPopupMessage, blockingPopupTitle, cancelCloseButton,
          rootLayout);
    }
    // `id` holds the ID that failed, and getResourceName turns it into the package:type/entry form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
