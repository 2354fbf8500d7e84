/*
 * Binds the empty-cart layout: an icon, a text and the root LinearLayout itself, all held as final
 * fields. inflate loads the layout and passes its root to bind, which finds the icon and the text
 * by id. If either is not found, bind throws a NullPointerException naming the first missing id.
 * Otherwise it returns a binding whose shoppingCartEmpty and getRoot are one object.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.shoppinglist.R;

public final class LayoutCartEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  /**
   * Not a child lookup but the root view itself, so hiding it hides the whole layout.
   */
  @NonNull
  public final LinearLayout shoppingCartEmpty;

  private LayoutCartEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyIcon, @NonNull TextView emptyText,
      @NonNull LinearLayout shoppingCartEmpty) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.shoppingCartEmpty = shoppingCartEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCartEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCartEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout root. When asked, the
    // root is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cart_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCartEmptyViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast runs only after both lookups pass, so a wrong root type surfaces as a
      // ClassCastException rather than as a missing-view error.
      LinearLayout shoppingCartEmpty = (LinearLayout) rootView;

      return new LayoutCartEmptyViewBinding((LinearLayout) rootView, emptyIcon, emptyText,
          shoppingCartEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
