/*
 * Holds references to the three text views of a layout whose root is a RelativeLayout. inflate
 * builds the layout and passes its root to bind. bind finds the children by id in order and throws
 * a NullPointerException that names the first id it cannot find.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class IkeaFamilyLogoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ikeaFamilyText1;

  @NonNull
  public final TextView ikeaFamilyText2;

  @NonNull
  public final TextView registeredMark;

  private IkeaFamilyLogoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ikeaFamilyText1, @NonNull TextView ikeaFamilyText2,
      @NonNull TextView registeredMark) {
    this.rootView = rootView;
    this.ikeaFamilyText1 = ikeaFamilyText1;
    this.ikeaFamilyText2 = ikeaFamilyText2;
    this.registeredMark = registeredMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IkeaFamilyLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IkeaFamilyLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens separately below.
    View root = inflater.inflate(R.layout.ikea_family_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IkeaFamilyLogoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor and leaves id set to the view that was not
    // found.
    missingId: {
      id = R.id.ikea_family_text_1;
      TextView ikeaFamilyText1 = ViewBindings.findChildViewById(rootView, id);
      if (ikeaFamilyText1 == null) {
        break missingId;
      }

      id = R.id.ikea_family_text_2;
      TextView ikeaFamilyText2 = ViewBindings.findChildViewById(rootView, id);
      if (ikeaFamilyText2 == null) {
        break missingId;
      }

      id = R.id.registered_mark;
      TextView registeredMark = ViewBindings.findChildViewById(rootView, id);
      if (registeredMark == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view error.
      return new IkeaFamilyLogoBinding((RelativeLayout) rootView, ikeaFamilyText1, ikeaFamilyText2,
          registeredMark);
    }
    // Reached only through a break, never after a successful lookup of all three views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
