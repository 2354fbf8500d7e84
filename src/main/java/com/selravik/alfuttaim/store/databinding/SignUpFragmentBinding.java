/*
 * Exposes the views of the sign_up_fragment layout: a RelativeLayout root, two text views, a
 * LinearLayout section and two sign-up buttons. inflate builds the view tree and passes it to
 * bind. bind resolves all five children by id and returns a binding only when each of them is
 * present.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class SignUpFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ikeaAccountBenefits;

  @NonNull
  public final TextView ikeaCardInfo;

  @NonNull
  public final LinearLayout ikeaFamilyLayout;

  @NonNull
  public final Button signUpForAccount;

  @NonNull
  public final Button signUpForFamily;

  private SignUpFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ikeaAccountBenefits, @NonNull TextView ikeaCardInfo,
      @NonNull LinearLayout ikeaFamilyLayout, @NonNull Button signUpForAccount,
      @NonNull Button signUpForFamily) {
    this.rootView = rootView;
    this.ikeaAccountBenefits = ikeaAccountBenefits;
    this.ikeaCardInfo = ikeaCardInfo;
    this.ikeaFamilyLayout = ikeaFamilyLayout;
    this.signUpForAccount = signUpForAccount;
    this.signUpForFamily = signUpForFamily;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView attaches afterwards, so passing true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.sign_up_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in order: the two text views, the section layout, then the account and
    // family buttons. id tracks the current lookup, so a break reports the first missing view.
    missingId: {
      id = R.id.ikea_account_benefits;
      TextView ikeaAccountBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ikeaAccountBenefits == null) {
        break missingId;
      }

      id = R.id.ikea_card_info;
      TextView ikeaCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (ikeaCardInfo == null) {
        break missingId;
      }

      id = R.id.ikea_family_layout;
      LinearLayout ikeaFamilyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ikeaFamilyLayout == null) {
        break missingId;
      }

      id = R.id.sign_up_for_account;
      Button signUpForAccount = ViewBindings.findChildViewById(rootView, id);
      if (signUpForAccount == null) {
        break missingId;
      }

      id = R.id.sign_up_for_family;
      Button signUpForFamily = ViewBindings.findChildViewById(rootView, id);
      if (signUpForFamily == null) {
        break missingId;
      }

      // Reached only when all five were found; the cast requires the root to be a RelativeLayout.
      return new SignUpFragmentBinding((RelativeLayout) rootView, ikeaAccountBenefits, ikeaCardInfo,
          ikeaFamilyLayout, signUpForAccount, signUpForFamily);
    }
    // Converts the id to its resource name. For example, a layout lacking sign_up_for_family gives
    // a message ending in that name after the other four lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
