/*
 * Gives typed access to the checkbox and its description text in the layout_signup_checkbox
 * layout. inflate inflates the layout detached, adds it to the parent if asked, and hands the root
 * to bind. bind looks up both children by id and builds the binding only when both exist;
 * otherwise it throws a NullPointerException naming the missing id.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class LayoutSignupCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox signupCheckbox;

  @NonNull
  public final TextView signupCheckboxDescription;

  private LayoutSignupCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox signupCheckbox, @NonNull TextView signupCheckboxDescription) {
    this.rootView = rootView;
    this.signupCheckbox = signupCheckbox;
    this.signupCheckboxDescription = signupCheckboxDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignupCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSignupCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false keeps the returned view equal to the
    // layout root, which bind later casts to LinearLayout.
    View root = inflater.inflate(R.layout.layout_signup_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSignupCheckboxBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The checkbox is checked first, so when both views are missing the exception names
    // signup_checkbox.
    missingId: {
      id = R.id.signup_checkbox;
      CheckBox signupCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (signupCheckbox == null) {
        break missingId;
      }

      id = R.id.signup_checkbox_description;
      TextView signupCheckboxDescription = ViewBindings.findChildViewById(rootView, id);
      if (signupCheckboxDescription == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed, since neither child lookup
      // checks the root's type.
      return new LayoutSignupCheckboxBinding((LinearLayout) rootView, signupCheckbox,
          signupCheckboxDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
