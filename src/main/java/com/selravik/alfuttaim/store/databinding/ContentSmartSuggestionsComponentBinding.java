/*
 * Binds the content_smart_suggestions_component layout, whose ConstraintLayout root holds three
 * image buttons, to one object with a final field per button. inflate creates the view tree and
 * hands its root to bind. bind looks up all three ids and either returns a fully populated binding
 * or throws, naming the first id it could not find.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class ContentSmartSuggestionsComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addProductButton;

  @NonNull
  public final ImageButton giveSuggestionButton;

  @NonNull
  public final ImageButton roomsetCheckButton;

  private ContentSmartSuggestionsComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addProductButton, @NonNull ImageButton giveSuggestionButton,
      @NonNull ImageButton roomsetCheckButton) {
    this.rootView = rootView;
    this.addProductButton = addProductButton;
    this.giveSuggestionButton = giveSuggestionButton;
    this.roomsetCheckButton = roomsetCheckButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSmartSuggestionsComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSmartSuggestionsComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the returned view is the layout root that bind expects.
    // Attaching, when asked for, happens on the next lines and then needs a non-null parent.
    View root = inflater.inflate(R.layout.content_smart_suggestions_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSmartSuggestionsComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order: add, suggestion, roomset. If the second and third are both
    // absent, id still holds give_suggestion_button when the block is left, so only that one is
    // named.
    missingId: {
      id = R.id.add_product_button;
      ImageButton addProductButton = ViewBindings.findChildViewById(rootView, id);
      if (addProductButton == null) {
        break missingId;
      }

      id = R.id.give_suggestion_button;
      ImageButton giveSuggestionButton = ViewBindings.findChildViewById(rootView, id);
      if (giveSuggestionButton == null) {
        break missingId;
      }

      id = R.id.roomset_check_button;
      ImageButton roomsetCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (roomsetCheckButton == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ContentSmartSuggestionsComponentBinding((ConstraintLayout) rootView,
          addProductButton, giveSuggestionButton, roomsetCheckButton);
    }
    // Turns the id left by the failing check into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
