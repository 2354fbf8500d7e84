/*
 * Plain view binding for the first-time registration layout, holding its RelativeLayout root, a
 * nested binding for the fixed part, two text views and the register button. bind looks up each
 * required child by id in a fixed order and fails with the resource name of the first one it
 * cannot find, and both inflate overloads end in bind.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class FragmentRegistrationFirstTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FirstUserExpFixedPartBinding fixedPart;

  @NonNull
  public final TextView noThanks;

  @NonNull
  public final Button register;

  @NonNull
  public final TextView registerInfo;

  private FragmentRegistrationFirstTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull FirstUserExpFixedPartBinding fixedPart, @NonNull TextView noThanks,
      @NonNull Button register, @NonNull TextView registerInfo) {
    this.rootView = rootView;
    this.fixedPart = fixedPart;
    this.noThanks = noThanks;
    this.register = register;
    this.registerInfo = registerInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationFirstTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationFirstTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the returned root is the layout's own view; adding it to parent
    // afterwards requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_registration_first_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationFirstTimeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's id, so
    // the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.fixed_part;
      View fixedPart = ViewBindings.findChildViewById(rootView, id);
      if (fixedPart == null) {
        break missingId;
      }
      // The included fixed part gets its own binding, built from the view just found, before the
      // remaining lookups run.
      FirstUserExpFixedPartBinding binding_fixedPart = FirstUserExpFixedPartBinding.bind(fixedPart);

      id = R.id.no_thanks;
      TextView noThanks = ViewBindings.findChildViewById(rootView, id);
      if (noThanks == null) {
        break missingId;
      }

      id = R.id.register;
      Button register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.register_info;
      TextView registerInfo = ViewBindings.findChildViewById(rootView, id);
      if (registerInfo == null) {
        break missingId;
      }

      return new FragmentRegistrationFirstTimeBinding((RelativeLayout) rootView, binding_fixedPart,
          noThanks, register, registerInfo);
    }
    // For example, if register is absent, id is R.id.register when the block exits, and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
