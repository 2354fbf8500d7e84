/*
 * Wraps a hero dialog layout whose root is a RelativeLayout. It exposes an image, a title, a main
 * message, a secondary message, a warning message, a positive button, and a "do not show again"
 * row with its checkbox. inflate builds the layout, attaches it only on request, and calls bind.
 * bind looks up eight children by ID in a fixed order and throws a NullPointerException naming the
 * first one that is absent. The root view is returned from getRoot() and is also published as
 * rootLayout, so the two are the same instance.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.base.R;

public final class IkeaHeroDialogViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The container row for the opt-out control. The checkbox is a separate field, and both are
   * required to be present.
   */
  @NonNull
  public final LinearLayout heroDoNotShowAgain;

  @NonNull
  public final AppCompatCheckBox heroDoNotShowAgainCheckbox;

  @NonNull
  public final ImageView heroImageView;

  @NonNull
  public final TextView heroMessage;

  @NonNull
  public final AppCompatButton heroPositiveButton;

  @NonNull
  public final TextView heroSecondaryMessage;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final TextView heroWarningMessage;

  /**
   * Shares its instance with rootView, because bind fills it by casting the root rather than
   * searching the children.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private IkeaHeroDialogViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout heroDoNotShowAgain,
      @NonNull AppCompatCheckBox heroDoNotShowAgainCheckbox, @NonNull ImageView heroImageView,
      @NonNull TextView heroMessage, @NonNull AppCompatButton heroPositiveButton,
      @NonNull TextView heroSecondaryMessage, @NonNull TextView heroTitle,
      @NonNull TextView heroWarningMessage, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.heroDoNotShowAgain = heroDoNotShowAgain;
    this.heroDoNotShowAgainCheckbox = heroDoNotShowAgainCheckbox;
    this.heroImageView = heroImageView;
    this.heroMessage = heroMessage;
    this.heroPositiveButton = heroPositiveButton;
    this.heroSecondaryMessage = heroSecondaryMessage;
    this.heroTitle = heroTitle;
    this.heroWarningMessage = heroWarningMessage;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IkeaHeroDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes without LayoutParams, so
    // whoever attaches the view must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IkeaHeroDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so `root` is the dialog view itself and bind can
    // search it directly. Attaching here would make inflate return the parent.
    View root = inflater.inflate(R.layout.ikea_hero_dialog_view, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException at
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IkeaHeroDialogViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // The lookups run in the order the fields are listed. Breaking out keeps the current `id`, so
    // if the first six IDs resolve and hero_title does not, the exception reports hero_title and
    // the warning message is never searched.
    missingId: {
      id = R.id.hero_do_not_show_again;
      LinearLayout heroDoNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (heroDoNotShowAgain == null) {
        break missingId;
      }

      id = R.id.hero_do_not_show_again_checkbox;
      AppCompatCheckBox heroDoNotShowAgainCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (heroDoNotShowAgainCheckbox == null) {
        break missingId;
      }

      id = R.id.hero_image_view;
      ImageView heroImageView = ViewBindings.findChildViewById(rootView, id);
      if (heroImageView == null) {
        break missingId;
      }

      id = R.id.hero_message;
      TextView heroMessage = ViewBindings.findChildViewById(rootView, id);
      if (heroMessage == null) {
        break missingId;
      }

      id = R.id.hero_positive_button;
      AppCompatButton heroPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (heroPositiveButton == null) {
        break missingId;
      }

      id = R.id.hero_secondary_message;
      TextView heroSecondaryMessage = ViewBindings.findChildViewById(rootView, id);
      if (heroSecondaryMessage == null) {
        break missingId;
      }

      id = R.id.hero_title;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.hero_warning_message;
      TextView heroWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (heroWarningMessage == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with a ClassCastException, after all eight
      // child lookups have passed.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new IkeaHeroDialogViewBinding((RelativeLayout) rootView, heroDoNotShowAgain,
          heroDoNotShowAgainCheckbox, heroImageView, heroMessage, heroPositiveButton,
          heroSecondaryMessage, heroTitle, heroWarningMessage, rootLayout);
    }
    // Converts the failing ID into its full resource name for the message. The error goes up to
    // the caller of inflate or bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
