/*
 * Wraps one setting row: a LinearLayout with a right-arrow image and two text views, name and
 * title. bind looks each one up by id and either returns a binding holding all three or throws.
 * SettingFragmentLbmLayoutBinding calls it for each of its ten rows, so a row lacking any of these
 * ids fails that whole settings binding.
 */
package com.selravik.alfuttaim.store.databinding;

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

import com.selravik.alfuttaim.store.R;

public final class SettingItemViewWithDividerPaddingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  private SettingItemViewWithDividerPaddingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRightArrow, @NonNull TextView name, @NonNull TextView title) {
    this.rootView = rootView;
    this.ivRightArrow = ivRightArrow;
    this.name = name;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemViewWithDividerPaddingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemViewWithDividerPaddingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the view by hand; a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.setting_item_view_with_divider_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemViewWithDividerPaddingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_right_arrow, then name, then title. id holds the view being searched, so the
    // exception names the first absent view.
    missingId: {
      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new SettingItemViewWithDividerPaddingBinding((LinearLayout) rootView, ivRightArrow,
          name, title);
    }
    // getResourceName turns the id into its resource name for the message; a row missing only
    // title reports title after the other two lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
