/*
 * Holds typed references to the views of a layout whose root is a ScrollView: an EditText, two
 * text views, a text input layout with its field, and three buttons. inflate creates the layout
 * and hands its root to bind. bind looks up each required child by id in a fixed order. The first
 * child it cannot find aborts the lookup and is reported by resource name in a
 * NullPointerException.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selravik.alfuttaim.store.R;

public final class IkeaFamilyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as rootView: the root ScrollView is exposed publicly under this name, while
   * getRoot returns it through the ViewBinding interface.
   */
  @NonNull
  public final ScrollView activityRoot;

  @NonNull
  public final EditText fakeFocus;

  @NonNull
  public final TextView ikeaCardNote;

  @NonNull
  public final TextView ikeaFamilyCardHeader;

  @NonNull
  public final TextInputLayout ikeaFamilyLay;

  @NonNull
  public final TextInputEditText ikeaFamilyNumber;

  @NonNull
  public final Button ikeaOkButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button signUpButton;

  private IkeaFamilyBinding(@NonNull ScrollView rootView, @NonNull ScrollView activityRoot,
      @NonNull EditText fakeFocus, @NonNull TextView ikeaCardNote,
      @NonNull TextView ikeaFamilyCardHeader, @NonNull TextInputLayout ikeaFamilyLay,
      @NonNull TextInputEditText ikeaFamilyNumber, @NonNull Button ikeaOkButton,
      @NonNull Button loginButton, @NonNull Button signUpButton) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.fakeFocus = fakeFocus;
    this.ikeaCardNote = ikeaCardNote;
    this.ikeaFamilyCardHeader = ikeaFamilyCardHeader;
    this.ikeaFamilyLay = ikeaFamilyLay;
    this.ikeaFamilyNumber = ikeaFamilyNumber;
    this.ikeaOkButton = ikeaOkButton;
    this.loginButton = loginButton;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IkeaFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IkeaFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. A given parent only supplies layout params, and
    // attaching is done explicitly next so the binding can be built from the inflated root itself.
    View root = inflater.inflate(R.layout.ikea_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind also serves views inflated elsewhere, provided the view is this layout's root.
    return bind(root);
  }

  @NonNull
  public static IkeaFamilyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call to the error path,
    // with id still holding the id that failed.
    missingId: {
      // The root itself is this view, so it is cast rather than looked up; a root that is not a
      // ScrollView throws ClassCastException here.
      ScrollView activityRoot = (ScrollView) rootView;

      id = R.id.fake_focus;
      // The generic result is assigned to the declared type, so a view of another class under this
      // id fails with ClassCastException rather than the missing-view error.
      EditText fakeFocus = ViewBindings.findChildViewById(rootView, id);
      if (fakeFocus == null) {
        break missingId;
      }

      id = R.id.ikea_card_note;
      TextView ikeaCardNote = ViewBindings.findChildViewById(rootView, id);
      if (ikeaCardNote == null) {
        break missingId;
      }

      id = R.id.ikea_family_card_header;
      TextView ikeaFamilyCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (ikeaFamilyCardHeader == null) {
        break missingId;
      }

      id = R.id.ikea_family_lay;
      TextInputLayout ikeaFamilyLay = ViewBindings.findChildViewById(rootView, id);
      if (ikeaFamilyLay == null) {
        break missingId;
      }

      id = R.id.ikea_family_number;
      TextInputEditText ikeaFamilyNumber = ViewBindings.findChildViewById(rootView, id);
      if (ikeaFamilyNumber == null) {
        break missingId;
      }

      id = R.id.ikea_ok_button;
      Button ikeaOkButton = ViewBindings.findChildViewById(rootView, id);
      if (ikeaOkButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new IkeaFamilyBinding((ScrollView) rootView, activityRoot, fakeFocus, ikeaCardNote,
          ikeaFamilyCardHeader, ikeaFamilyLay, ikeaFamilyNumber, ikeaOkButton, loginButton,
          signUpButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing login button is reported by the name of R.id.login_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
