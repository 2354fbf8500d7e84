/*
 * Binds a popup layout whose root is a ScrollView. It holds a title, a description, two buttons
 * and a password field made of a TextInputLayout and its TextInputEditText. inflate creates the
 * layout, attaches it only when asked, and then calls bind. bind searches for the six children by
 * ID in a fixed order and throws a NullPointerException naming the first one it cannot find.
 * Unlike the RelativeLayout-rooted popups, the root is reachable only through getRoot().
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selravik.kompis.base.R;

public final class IkeaPopupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The editable text view inside tilPassword. Both are looked up separately, so the layout must
   * give each its own ID.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final Button popupBtn;

  @NonNull
  public final TextView popupDesc;

  @NonNull
  public final Button popupOtherBtn;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final TextInputLayout tilPassword;

  private IkeaPopupBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText etPassword,
      @NonNull Button popupBtn, @NonNull TextView popupDesc, @NonNull Button popupOtherBtn,
      @NonNull TextView popupTitle, @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.popupBtn = popupBtn;
    this.popupDesc = popupDesc;
    this.popupOtherBtn = popupOtherBtn;
    this.popupTitle = popupTitle;
    this.tilPassword = tilPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IkeaPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IkeaPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so `root` stays the inflated ScrollView that bind expects.
    View root = inflater.inflate(R.layout.ikea_popup, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IkeaPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // Breaking out leaves `id` on the failing lookup. For example, if et_password and popup_btn
    // resolve but popup_desc does not, the message names popup_desc.
    missingId: {
      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.popup_btn;
      Button popupBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupBtn == null) {
        break missingId;
      }

      id = R.id.popup_desc;
      TextView popupDesc = ViewBindings.findChildViewById(rootView, id);
      if (popupDesc == null) {
        break missingId;
      }

      id = R.id.popup_other_btn;
      Button popupOtherBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupOtherBtn == null) {
        break missingId;
      }

      id = R.id.popup_title;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      // Casting a root that is not a ScrollView throws a ClassCastException at this point.
      return new IkeaPopupBinding((ScrollView) rootView, etPassword, popupBtn, popupDesc,
          popupOtherBtn, popupTitle, tilPassword);
    }
    // Only the first missing ID is reported, so a layout missing several views needs one fix and
    // retry for each.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
